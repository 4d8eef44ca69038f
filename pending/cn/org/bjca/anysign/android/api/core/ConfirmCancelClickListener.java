/*
 * Handles clicks on the confirm and cancel buttons. Confirm is refused, by posting message 5 so
 * the input handler shows a prompt, until the input text holds charCount characters at four text
 * positions each; otherwise it marks the view confirmed and completed, calls onConfirm and
 * releases the view. Cancel releases the view first and then calls onCancel.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Message;
import android.view.View;
import android.widget.Button;

class ConfirmCancelClickListener
        implements View.OnClickListener
{
    final SignCommentView commentView;
    final Button confirmButton;
    final Button cancelButton;

    ConfirmCancelClickListener(SignCommentView paramSignCommentView, Button paramButton1, Button paramButton2) {
        this.commentView = paramSignCommentView;
        this.confirmButton = paramButton1;
        this.cancelButton = paramButton2;
    }

    @Override
    public void onClick(View paramView)
    {
        if (paramView.equals(confirmButton))
        {
            // Integer division counts whole characters: with charCount 6, an editable text of
            // length 20 is 5 characters and message 5 is posted.
            if (this.commentView.inputText.getEditableText().length() / 4 < this.commentView.charCount)
            {
                Message message = this.commentView.inputHandler.obtainMessage();
                message.what = 5;
                this.commentView.inputHandler.sendMessage(message);
                return;
            }
            this.commentView.confirmed = true;
            this.commentView.completed = true;
            if (this.commentView.listener != null) {
                this.commentView.listener.onConfirm();
            }
            this.commentView.release();
        }
        else if (paramView.equals(cancelButton))
        {
            this.commentView.release();
            if (this.commentView.listener != null) {
                this.commentView.listener.onCancel();
            }
        }
    }
}
