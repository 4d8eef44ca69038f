/*
 * Routes touches on the buttons and writing pads of the paged, two-character handwriting screen to
 * the shared SignCommentView. Submit saves the current page and, when every character is filled,
 * marks the view confirmed and completed, notifies the listener and releases the view; cancel
 * releases and notifies unless the view is flipped or locked. Previous and next consume the press
 * and, on release, post message 7 or 8 to the view's input handler, which performs the page turn.
 * Redo buttons and touches on a shown preview clear one pad and null its slot in pagePoints and
 * pageBitmaps, the left pad mapping to pageIndex and the right pad to pageIndex + 1.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.core.utils.DeviceIdUtils;

class ActionButtonTouchListener
        implements View.OnTouchListener
{
    /**
     * The view whose state every branch reads and writes; the touched view is compared by equals
     * against these buttons and the view's own redo buttons and pads to pick a branch.
     */
    final SignCommentView commentView;
    final TextView submitView;
    final TextView cancelView;
    final TextView previousView;
    final TextView nextView;

    ActionButtonTouchListener(SignCommentView commentView, TextView submitView, TextView cancelView,
            TextView previousView, TextView nextView) {
        this.commentView = commentView;
        this.submitView = submitView;
        this.cancelView = cancelView;
        this.previousView = previousView;
        this.nextView = nextView;
    }

    /**
     * Returning true for ACTION_DOWN (action 0) keeps the rest of the gesture coming to this
     * listener, so ACTION_UP (action 1) can trigger the step; returning false leaves the event to
     * the view itself.
     */
    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        if (paramView.equals(submitView))
        {
            // Saved before the fast-click and fill checks, so strokes still on screen count toward
            // isAllFilled even when this touch is then dropped.
            this.commentView.saveCurrentPage();
            // Submit does not filter by action, so one tap can reach this point more than once; a
            // true from isFastClick consumes the event and stops here.
            if (DeviceIdUtils.isFastClick()) {
                return true;
            }
            if (!this.commentView.isAllFilled())
            {
                Toast.makeText(this.commentView.context, "请完成全部手写抄录后进行提交。", 0).show();
                return false;
            }
            // Both flags are set before onConfirm so the listener already sees the final state;
            // release runs only after the callback.
            this.commentView.confirmed = true;
            this.commentView.completed = true;
            if (this.commentView.listener != null) {
                this.commentView.listener.onConfirm();
            }
            this.commentView.release();
        }
        else if (paramView.equals(cancelView))
        {
            // While the view is flipped or locked, cancel does nothing and the gesture is not
            // consumed.
            if (this.commentView.flipped || this.commentView.locked) {
                return false;
            }
            // The down is consumed only so later events arrive; any non-down event, moves
            // included, goes on to the release below, gated by isFastClick.
            if (paramMotionEvent.getAction() == 0) {
                return true;
            }
            paramMotionEvent.getAction();
            if (DeviceIdUtils.isFastClick()) {
                return true;
            }
            // Unlike submit, cancel releases the view before calling onCancel.
            this.commentView.release();
            if (this.commentView.listener != null) {
                this.commentView.listener.onCancel();
            }
        }
        else
        {
            // Previous and next only choose the handler and message code here; the shared send at
            // the end posts it, so the page turn runs later on the handler's thread rather than
            // inside this touch callback.
            Handler handler;
            int what;
            if (paramView.equals(previousView))
            {
                if (paramMotionEvent.getAction() == 0) {
                    return true;
                }
                if (paramMotionEvent.getAction() != 1) {
                    return false;
                }
                handler = this.commentView.inputHandler;
                // Code 7 selects the previous-page case of InputMessageHandler; code 8 below
                // selects next page.
                what = 7;
            }
            else
            {
                if (!paramView.equals(nextView))
                {
                    // Left redo clears the left pad and forgets the character saved for the slot
                    // at pageIndex.
                    if (paramView.equals(this.commentView.leftRedoButton))
                    {
                        this.commentView.leftTouchView.clearDrawing();
                        this.commentView.leftWritten = false;
                        this.commentView.pagePoints[this.commentView.pageIndex] = null;
                        this.commentView.pageBitmaps[this.commentView.pageIndex] = null;
                        return false;
                    }
                    if (paramView.equals(this.commentView.rightRedoButton))
                    {
                        this.commentView.rightTouchView.clearDrawing();
                        this.commentView.rightWritten = false;
                        // The bounds check keeps pageIndex + 1 inside the arrays: with 5 slots and
                        // pageIndex 4 the right pad has no slot, so only its drawing is cleared.
                        if (this.commentView.pageIndex < this.commentView.pagePoints.length - 1)
                        {
                            this.commentView.pagePoints[this.commentView.pageIndex + 1] = null;
                            this.commentView.pageBitmaps[this.commentView.pageIndex + 1] = null;
                        }
                        return false;
                    }
                    // touching a shown preview starts the character over
                    if (paramView.equals(this.commentView.leftTouchView))
                    {
                        // Only a saved preview is wiped; when the slot has no points, touching the
                        // pad leaves the strokes being drawn alone.
                        if (this.commentView.leftPreviewShown && this.commentView.pagePoints[this.commentView.pageIndex] != null)
                        {
                            this.commentView.leftTouchView.clearDrawing();
                            this.commentView.pagePoints[this.commentView.pageIndex] = null;
                            this.commentView.pageBitmaps[this.commentView.pageIndex] = null;
                            this.commentView.leftPreviewShown = false;
                        }
                        return false;
                    }
                    // The right pad restarts only when its preview flag is set and the slot after
                    // pageIndex holds points; the page-turn cases of InputMessageHandler set both
                    // preview flags to true.
                    if (paramView.equals(this.commentView.rightTouchView) && this.commentView.rightPreviewShown
                            && this.commentView.pagePoints[this.commentView.pageIndex + 1] != null)
                    {
                        this.commentView.rightTouchView.clearDrawing();
                        if (this.commentView.pageIndex < this.commentView.pagePoints.length - 1)
                        {
                            this.commentView.pagePoints[this.commentView.pageIndex + 1] = null;
                            this.commentView.pageBitmaps[this.commentView.pageIndex + 1] = null;
                        }
                        this.commentView.rightPreviewShown = false;
                    }
                    // Pad touches return false so the pad itself still receives the gesture and
                    // can draw.
                    return false;
                }
                if (paramMotionEvent.getAction() == 0) {
                    return true;
                }
                if (paramMotionEvent.getAction() != 1) {
                    return false;
                }
                handler = this.commentView.inputHandler;
                what = 8;
            }
            // The message is obtained from the chosen handler but sent through inputHandler; both
            // branches choose inputHandler, so they are the same object.
            Message message = handler.obtainMessage(what);
            this.commentView.inputHandler.sendMessage(message);
        }
        return false;
    }
}
