/*
 * Receives the outcome of online recognition on the handler's thread. Code 1 means the written
 * character matched: unless the input is already full, which posts 4, it renders the pad into the
 * same two bitmaps as InputTimeUpListener and posts them as code 1 to the input handler. Code 2
 * reports a missing network and code 3 a failed or rejected recognition from recognitionResult;
 * both end the recognizing state and, when they get that far, clear the pad. Any other code is
 * ignored.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class RecognitionResultHandler
        extends Handler
{
    final SignCommentView commentView;

    RecognitionResultHandler(SignCommentView paramSignCommentView) {
        this.commentView = paramSignCommentView;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        // The superclass default runs before the view checks, for every code.
        super.handleMessage(paramMessage);
        if (this.commentView.leftTouchView != null && this.commentView.context != null) {
            int what = paramMessage.what;
            // Codes 2 and 3 fall through to the shared clearDrawing at the end of this branch;
            // code 1 takes the else branch.
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        return;
                    }
                    // recognition failed or returned a message
                    if (this.commentView.leftTouchView == null || this.commentView.context == null
                            || this.commentView.recognitionResult == null) {
                        return;
                    }
                    this.commentView.recognizing = false;
                    Toast toast;
                    // "-1" counts as a recognition error toward ocrErrorTime and shows
                    // distinguishErrorText only when that text is not empty; any other result is
                    // shown itself as a short toast.
                    if (this.commentView.recognitionResult.equals("-1")) {
                        this.commentView.ocrErrorCount++;
                        if (!this.commentView.commentConfig.distinguishErrorText.equals("")) {
                            toast = Toast.makeText(this.commentView.context.getApplicationContext(),
                                    this.commentView.commentConfig.distinguishErrorText, 1);
                            toast.show();
                        }
                    } else {
                        toast = Toast.makeText(this.commentView.context.getApplicationContext(),
                                this.commentView.recognitionResult, 0);
                        toast.show();
                    }
                    if (this.commentView.leftTouchView == null) {
                        return;
                    }
                } else {
                    if (this.commentView.context == null || this.commentView.leftTouchView == null) {
                        return;
                    }
                    this.commentView.recognizing = false;
                    Toast.makeText(this.commentView.context.getApplicationContext(), "当前没有可用网络无法识别！", 1).show();
                }
                this.commentView.leftTouchView.clearDrawing();
            } else {
                // recognition passed: hand the character images to the input handler
                if (this.commentView.leftTouchView == null || this.commentView.context == null
                        || this.commentView.inputText == null) {
                    return;
                }
                // Cleared so the pause listener ignores these strokes, since they are inserted
                // here.
                this.commentView.leftTouchView.isDrawn = false;
                // Input may have filled while recognition ran; then code 4 is posted instead of
                // inserting another character.
                if (this.commentView.inputText.getSelectionStartWithoutLineBreak() / 4 >= this.commentView.charCount
                        || this.commentView.inputText.getEditableWithoutLineBreak().length() / 4 >= this.commentView.charCount) {
                    Message message = this.commentView.inputHandler.obtainMessage();
                    message.what = 4;
                    this.commentView.inputHandler.sendMessage(message);
                    return;
                }
                Bitmap fixedBitmap;
                try {
                    // A pad that fails to produce its bitmap drops the character without posting.
                    fixedBitmap = this.commentView.leftTouchView.getFixedBitmap();
                } catch (Throwable e) {
                    return;
                }
                this.commentView.leftTouchView.resetCorners();
                Bitmap bitmap = this.commentView.drawPointsBitmap(fixedBitmap.getWidth(), fixedBitmap.getHeight(),
                        this.commentView.thumbSize, this.commentView.textBitmapSize);
                Bitmap localBitmap = this.commentView.drawPointsBitmap(fixedBitmap.getWidth(), fixedBitmap.getHeight(),
                        this.commentView.charWidth, this.commentView.charHeight);
                List list = new ArrayList<>();
                list.add(bitmap);
                list.add(localBitmap);
                // Index 0 becomes the inline span image and index 1 the bitmapList entry in
                // InputMessageHandler case 1.
                Message message = this.commentView.inputHandler.obtainMessage();
                message.what = 1;
                message.obj = list;
                this.commentView.inputHandler.sendMessage(message);
            }
        }
    }
}
