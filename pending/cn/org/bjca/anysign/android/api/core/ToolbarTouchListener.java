/*
 * Handles the OK, eraser and cancel image buttons of the single signing pad. Each button shows its
 * pressed background from config on ACTION_DOWN, then on ACTION_UP restores the normal one and
 * acts. OK commits and confirms only when signPad has content, eraser clears the pad, and cancel
 * calls onCancel and releases the view.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class ToolbarTouchListener
        implements View.OnTouchListener
{
    final SignCommentView commentView;
    final ImageButton okButton;
    final ImageButton eraserButton;
    final ImageButton cancelButton;

    ToolbarTouchListener(SignCommentView commentView, ImageButton okButton, ImageButton eraserButton,
            ImageButton cancelButton) {
        this.commentView = commentView;
        this.okButton = okButton;
        this.eraserButton = eraserButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        if (paramView.equals(okButton))
        {
            // Returning true on down keeps the gesture coming here; other actions before the up
            // are consumed without change.
            if (paramMotionEvent.getAction() == 0) {
                paramView.setBackground(this.commentView.config.getOKP());
                return true;
            }
            if (paramMotionEvent.getAction() != 1) {
                return true;
            }
            paramView.setBackground(this.commentView.config.getOK());
            // With an empty pad, OK only restores its background and nothing is confirmed.
            if (this.commentView.signPad.hasContent())
            {
                // confirmed is set before commit and completed after it; onConfirm runs before
                // release.
                this.commentView.confirmed = true;
                this.commentView.signPad.commit();
                this.commentView.completed = true;
                if (this.commentView.listener != null) {
                    this.commentView.listener.onConfirm();
                }
                this.commentView.release();
            }
        }
        else if (paramView.equals(eraserButton))
        {
            if (paramMotionEvent.getAction() == 0)
            {
                paramView.setBackground(this.commentView.config.getEraserP());
                return true;
            }
            if (paramMotionEvent.getAction() != 1) {
                return true;
            }
            paramView.setBackground(this.commentView.config.getEraser());
            this.commentView.signPad.clear();
        }
        else if (paramView.equals(cancelButton))
        {
            if (paramMotionEvent.getAction() == 0) {
                paramView.setBackground(this.commentView.config.getCancelP());
                return true;
            }
            if (paramMotionEvent.getAction() == 1)
            {
                paramView.setBackground(this.commentView.config.getCancel());
                if (this.commentView.listener != null) {
                    this.commentView.listener.onCancel();
                }
                this.commentView.release();
            }
            // Cancel consumes every event, while the OK and eraser branches fall through to false
            // after handling the up.
            return true;
        }
        return false;
    }
}
