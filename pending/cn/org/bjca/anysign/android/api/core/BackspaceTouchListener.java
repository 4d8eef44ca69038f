/*
 * Deletes the handwritten character before the cursor when the delete button is released, keeping
 * the input text, bitmapList and the skip-recognition marker in step. Each character takes four
 * text positions, so the cursor offset divided by 4 counts the characters before it, and index j -
 * 1 in commitment and bitmapList is the one removed. When the removed index is
 * skipRecognitionIndex, skipRecognition is turned off and the index reset to -1.
 */
package cn.org.bjca.anysign.android.api.core;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;

import java.util.List;

class BackspaceTouchListener
        implements View.OnTouchListener
{
    final SignCommentView commentView;
    final ImageButton deleteButton;

    BackspaceTouchListener(SignCommentView paramSignCommentView, ImageButton paramImageButton) {
        this.commentView = paramSignCommentView;
        this.deleteButton = paramImageButton;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        if (paramView.equals(deleteButton))
        {
            if (paramMotionEvent.getAction() == 0) {
                return true;
            }
            if (paramMotionEvent.getAction() != 1) {
                return true;
            }
            // For example, a line-break-free cursor offset of 12 gives j = 3, so the character at
            // index 2 is the one removed.
            int j = commentView.inputText.getSelectionStartWithoutLineBreak() / 4;
            resetSkip: {
                if (j > 0)
                {
                    // If the commitment text before the cursor formats to empty, there is no
                    // written character to remove and nothing is deleted.
                    if (TextUtils.isEmpty(BJCAAnySignGenUtil.format(commentView.commitment.subSequence(0, j).toString()))) {
                        return false;
                    }
                    // remove blank characters silently, then the first written one
                    while (j >= 0)
                    {
                        CharSequence sequence = commentView.commitment;
                        int previous = j - 1;
                        // A commitment position that formats to empty is removed through
                        // deleteNoChangeCallBack rather than delete, its bitmap dropped, and the
                        // loop moves one step left.
                        if (TextUtils.isEmpty(BJCAAnySignGenUtil.format(sequence.subSequence(previous, j).toString())))
                        {
                            commentView.inputText.deleteNoChangeCallBack();
                            commentView.bitmapList.remove(previous);
                            j--;
                            continue;
                        }
                        commentView.inputText.delete();
                        commentView.bitmapList.remove(previous);
                        commentView.leftTouchView.clearDrawing();
                        // The labelled break skips the j <= 0 path and lands on the reset of the
                        // skip state at the end.
                        if (commentView.skipRecognitionIndex == previous) {
                            break resetSkip;
                        }
                        return false;
                    }
                    return false;
                }
                if (!commentView.inputText.delete()) {
                    return false;
                }
                commentView.leftTouchView.clearDrawing();
                List list = commentView.bitmapList;
                int previous = j - 1;
                list.remove(previous);
                if (commentView.skipRecognitionIndex != previous) {
                    return false;
                }
            }
            // Reached only when the removed index equals skipRecognitionIndex; removing any other
            // character leaves the skip state as it was.
            commentView.skipRecognition = false;
            commentView.skipRecognitionIndex = -1;
        }
        return false;
    }
}
