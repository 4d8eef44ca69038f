/*
 * Runs when handwriting on the left pad pauses and decides what happens to the drawn character by
 * posting a code to the input handler. A full input posts 4. Otherwise, when recognition applies,
 * it posts 6 to start online recognition; when recognition is off, unsupported, or the
 * ocrErrorTime limit is reached, it renders the character itself and posts 1 with the two bitmaps.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.Interface.OnInputTimeUpListener;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

import java.util.ArrayList;
import java.util.List;

class InputTimeUpListener
        implements OnInputTimeUpListener
{
    final SignCommentView commentView;

    InputTimeUpListener(SignCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onInputTimeUp()
    {
        // isDrawn is cleared first so the same strokes are handled only once;
        // RecognitionResultHandler clears it again on a match.
        if (!this.commentView.leftTouchView.isDrawn) {
            return;
        }
        this.commentView.leftTouchView.isDrawn = false;
        int selectionStartWithoutLineBreak = this.commentView.inputText.getSelectionStartWithoutLineBreak();
        int i = 4;
        Message localMessage;
        // Both the cursor and the total text must be under charCount characters, four positions
        // each; otherwise the message keeps its default code 4.
        if (selectionStartWithoutLineBreak / 4 < this.commentView.charCount
                && this.commentView.inputText.getEditableWithoutLineBreak().length() / 4 < this.commentView.charCount) {
            // An ocrErrorTime of 0 means no error limit; with a limit of 3, the third failed
            // recognition makes the following characters skip straight to code 1.
            if (!this.commentView.commentConfig.isdistinguish || !BJCAAnySignOCRObj.getSingleton().PHONE_DIS
                    || !BJCAAnySignOCRObj.getSingleton().PHONE_DIS
                    || this.commentView.commentConfig.ocrErrorTime != 0 && this.commentView.ocrErrorCount >= this.commentView.commentConfig.ocrErrorTime) {
                // too many recognition errors: accept the following input without recognition
                if (this.commentView.commentConfig.isdistinguish && BJCAAnySignOCRObj.getSingleton().PHONE_DIS
                        && this.commentView.ocrErrorCount >= this.commentView.commentConfig.ocrErrorTime) {
                    // skipRecognitionIndex is set once, to the first character accepted without
                    // recognition; BackspaceTouchListener resets it when that character is
                    // deleted.
                    if (this.commentView.skipRecognitionIndex == -1) {
                        this.commentView.skipRecognitionIndex = this.commentView.inputText.getSelectionStartWithoutLineBreak() / 4;
                    }
                    this.commentView.skipRecognition = true;
                }
                Bitmap fixedBitmap;
                // If the pad cannot produce its bitmap, the character is dropped and nothing is
                // posted.
                try {
                    fixedBitmap = this.commentView.leftTouchView.getFixedBitmap();
                } catch (Throwable localThrowable) {
                    return;
                }
                this.commentView.leftTouchView.resetCorners();
                // Two renderings of the strokes: thumbSize by textBitmapSize for the inline span,
                // and charWidth by charHeight for bitmapList.
                Bitmap bitmap = this.commentView.drawPointsBitmap(fixedBitmap.getWidth(), fixedBitmap.getHeight(),
                        this.commentView.thumbSize, this.commentView.textBitmapSize);
                Bitmap bitmap1 = this.commentView.drawPointsBitmap(fixedBitmap.getWidth(), fixedBitmap.getHeight(),
                        this.commentView.charWidth, this.commentView.charHeight);
                List localObject1 = new ArrayList<>();
                localObject1.add(bitmap);
                localObject1.add(bitmap1);
                // A null thumbnail posts nothing.
                if (bitmap == null) {
                    return;
                }
                localMessage = this.commentView.inputHandler.obtainMessage();
                localMessage.what = 1;
                localMessage.obj = localObject1;
            } else {
                localMessage = this.commentView.inputHandler.obtainMessage();
                i = 6;
                localMessage.what = i;
            }
        } else {
            localMessage = this.commentView.inputHandler.obtainMessage();
            localMessage.what = i;
        }
        this.commentView.inputHandler.sendMessage(localMessage);
    }
}
