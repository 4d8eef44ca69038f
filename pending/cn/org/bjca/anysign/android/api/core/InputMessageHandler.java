/*
 * Applies each UI step of handwriting input on the handler's thread, chosen by message code: 1
 * inserts a character image, 3, 4 and 5 show prompts, 6 starts online recognition, and 7 and 8
 * turn the two-character page back or forward. Codes arrive from the touch listeners,
 * InputTimeUpListener and RecognitionResultHandler. Nothing is done when the message is null or
 * the view has lost its left pad or context. In paging, the left pad shows pagedText at pageIndex
 * and the right pad the character after it, and pageIndex moves in steps of 2.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignTaggedImageSpan;

import java.util.ArrayList;
import java.util.List;

class InputMessageHandler
        extends Handler
{
    /**
     * The owning view; every case reads and writes its fields directly.
     */
    final SignCommentView inputView;

    InputMessageHandler(SignCommentView paramSignCommentView) {
        this.inputView = paramSignCommentView;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        if (paramMessage != null && this.inputView.leftTouchView != null && this.inputView.context != null) {
            int what = paramMessage.what;
            int i = 0;
            Context context;
            String s;
            switch (what) {
                case 1:
                {
                    // a recognised character: insert its image into the input text
                    this.inputView.recognizing = false;
                    // obj is a two-element list built by InputTimeUpListener or
                    // RecognitionResultHandler: index 0 is the image shown inline in the text,
                    // index 1 the bitmap kept in bitmapList.
                    List localList = (ArrayList) paramMessage.obj;
                    BJCAAnySignTaggedImageSpan localBJCAAnySignTaggedImageSpan = new BJCAAnySignTaggedImageSpan(
                            this.inputView.context.getApplicationContext(), (Bitmap) localList.get(0));
                    // The four-letter placeholder gives each character span four text positions,
                    // which is why cursor offsets are divided by 4 throughout.
                    SpannableString localSpannableString = new SpannableString("face");
                    int selectionStartWithoutLineBreak = this.inputView.inputText.getSelectionStartWithoutLineBreak();
                    int selectionStart = this.inputView.inputText.getSelectionStart();
                    Editable editableText = this.inputView.inputText.getEditableText();
                    // every character image takes four text positions
                    int j = selectionStartWithoutLineBreak / 4;
                    // When the character being inserted is the last one, for example j = 9 with
                    // charCount 10, the commitment view shows a completion notice.
                    if (j == this.inputView.charCount - 1) {
                        this.inputView.commitmentView.setText("输入完成！");
                    }
                    // Cursor inside the text: the new span goes in at the cursor and its bitmap at
                    // the same index j in bitmapList.
                    if (selectionStart >= 0 && selectionStart < this.inputView.inputText.length()) {
                        localBJCAAnySignTaggedImageSpan.tag = j;
                        BJCAAnySignTaggedImageSpan[] spans = editableText.getSpans(0, editableText.length(),
                                BJCAAnySignTaggedImageSpan.class);
                        // The spans at array positions j onward get their tag raised by one before
                        // the new span takes tag j.
                        for (int tag = localBJCAAnySignTaggedImageSpan.tag; tag < spans.length; tag++) {
                            spans[tag].tag++;
                        }
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                        // edge does not extend the span.
                        localSpannableString.setSpan(localBJCAAnySignTaggedImageSpan, 0, 4, 33);
                        // The range test above uses the raw selectionStart, but the insert uses
                        // the line-break-free offset.
                        this.inputView.inputText.insert(selectionStartWithoutLineBreak, localSpannableString);
                        this.inputView.bitmapList.add(j, localList.get(1));
                        this.inputView.onInputChanged();
                    } else {
                        localBJCAAnySignTaggedImageSpan.tag = j;
                        localSpannableString.setSpan(localBJCAAnySignTaggedImageSpan, 0, 4, 33);
                        this.inputView.inputText.appendSpan(localSpannableString);
                        this.inputView.bitmapList.add(localList.get(1));
                    }
                    // The pad's bitmap is read for the preview before the pad is cleared just
                    // below.
                    if (this.inputView.portrait) {
                        this.inputView.previewView.updatePreview(this.inputView.leftTouchView.getFixedBitmap());
                    }
                    if (this.inputView.leftTouchView != null) {
                        this.inputView.leftTouchView.clearDrawing();
                    }
                    break;
                }
                case 2:
                {
                    int intValue = (Integer) paramMessage.obj;
                    Editable editableText = this.inputView.inputText.getEditableText();
                    BJCAAnySignTaggedImageSpan[] spans = editableText.getSpans(0, editableText.length(),
                            BJCAAnySignTaggedImageSpan.class);
                    // sort the spans by tag
                    for (; i < spans.length; i++) {
                        for (int k = i; k < spans.length; k++) {
                            BJCAAnySignTaggedImageSpan localBJCAAnySignTaggedImageSpan2 = spans[k];
                            int tag = localBJCAAnySignTaggedImageSpan2.tag;
                            BJCAAnySignTaggedImageSpan localBJCAAnySignTaggedImageSpan3 = spans[i];
                            if (tag < localBJCAAnySignTaggedImageSpan3.tag) {
                                spans[i] = localBJCAAnySignTaggedImageSpan2;
                                spans[k] = localBJCAAnySignTaggedImageSpan3;
                            }
                        }
                    }
                    int k = intValue / 4;
                    break;
                }
                case 3:
                    // Case 3 clears the pad and shows a long toast asking the user to write inside
                    // the input box.
                    if (this.inputView.leftTouchView != null) {
                        this.inputView.leftTouchView.clearDrawing();
                    }
                    context = this.inputView.context;
                    s = "请在输入框内输入";
                    Toast.makeText(context, s, 1).show();
                    break;
                case 4:
                {
                    // Case 4 means the input is already full: recognition ends, the pad and the
                    // left character label are cleared.
                    this.inputView.recognizing = false;
                    Toast.makeText(this.inputView.context, "您已输入完毕", 1).show();
                    if (this.inputView.leftTouchView != null) {
                        this.inputView.leftTouchView.clearDrawing();
                    }
                    this.inputView.leftCharView.setText("");
                    break;
                }
                // Case 5 comes from ConfirmCancelClickListener when confirm is pressed before
                // every character is written.
                case 5:
                    context = this.inputView.context;
                    s = "请您将确认信息输入完毕";
                    Toast.makeText(context, s, 1).show();
                    break;
                case 6:
                {
                    // start online recognition of the current character
                    int k = this.inputView.inputText.getSelectionStartWithoutLineBreak() / 4;
                    StringBuilder str = this.inputView.leftTouchView.getStrings();
                    // The appended record "-1,0,-1,-1" is exactly 10 characters long.
                    str.append("-1,");
                    str.append("0,");
                    str.append("-1");
                    str.append(",");
                    str.append("-1");
                    // So a length of 10 or less means the pad returned no strokes; code 3 goes to
                    // recognitionHandler and nothing is recognised.
                    if (str.length() <= 10) {
                        this.inputView.recognitionHandler.sendEmptyMessage(3);
                        break;
                    }
                    // Without a network, code 2 makes recognitionHandler show a no-network toast
                    // and clear the pad.
                    if (!BJCAAnySignOCRObj.getSingleton().isNetworkAvailable(this.inputView.context)) {
                        this.inputView.recognitionHandler.sendEmptyMessage(2);
                        break;
                    }
                    // The expected character is the commitment character at the cursor index; one
                    // that formats to empty skips the network and is accepted directly as code 1.
                    String expected = this.inputView.commitment.subSequence(k, k + 1).toString();
                    if (BJCAAnySignGenUtil.format(expected).equals("")) {
                        this.inputView.recognitionHandler.sendEmptyMessage(1);
                        break;
                    }
                    // Recognition runs on its own thread; its result returns through
                    // recognitionHandler, not through this handler.
                    new RecognitionThread(this, str, expected).start();
                    break;
                }
                case 7:
                {
                    // previous page
                    if (this.inputView.pageIndex <= 0) {
                        // Already on the first page: nothing turns and pageIndex is pinned at 0.
                        this.inputView.pageIndex = 0;
                        break;
                    }
                    // Strokes are saved before pageIndex moves, so they are stored under the page
                    // being left.
                    this.inputView.saveCurrentPage();
                    // The labels take the previous page's two characters: from pageIndex 4 they
                    // show characters 2 and 3.
                    this.inputView.leftCharView.setText(this.inputView.pagedText.subSequence(this.inputView.pageIndex - 2, this.inputView.pageIndex - 1));
                    this.inputView.rightCharView.setText(this.inputView.pagedText.subSequence(this.inputView.pageIndex - 1, this.inputView.pageIndex));
                    // When the right slot holds a full-width space (U+3000), writing on the right
                    // pad is turned off.
                    if (this.inputView.pagedText.subSequence(this.inputView.pageIndex - 1, this.inputView.pageIndex).toString().equals("　")) {
                        this.inputView.setRightInputEnabled(false);
                    } else {
                        this.inputView.setRightInputEnabled(true);
                    }
                    this.inputView.leftTouchView.clearDrawing();
                    this.inputView.rightTouchView.clearDrawing();
                    // Saved previews are restored only for slots that have points, using the image
                    // in pageBitmaps.
                    if (this.inputView.pagePoints[this.inputView.pageIndex - 2] != null) {
                        this.inputView.leftTouchView.setImagePreview(this.inputView.pageBitmaps[this.inputView.pageIndex - 2], null);
                    }
                    if (this.inputView.pagePoints[this.inputView.pageIndex - 1] != null) {
                        this.inputView.rightTouchView.setImagePreview(this.inputView.pageBitmaps[this.inputView.pageIndex - 1], null);
                    }
                    // pageIndex is lowered only after the slots are read through the pageIndex - 2
                    // and - 1 offsets; the indicator then highlights pageIndex / 2, e.g. 2 / 2 =
                    // page 1.
                    this.inputView.pageIndex -= 2;
                    this.inputView.updatePageButtons();
                    TextView view = this.inputView.pageIndicatorView;
                    view.setText(this.inputView.applyHighlightSpans(this.inputView.indicatorText, this.inputView.indicatorColor, this.inputView.pageIndex / 2));
                    // Both preview flags are set even when a slot had no saved image;
                    // ActionButtonTouchListener also checks pagePoints before wiping a pad.
                    this.inputView.leftPreviewShown = true;
                    this.inputView.rightPreviewShown = true;
                    break;
                }
                case 8:
                {
                    // next page
                    if (this.inputView.pageIndex >= this.inputView.pagedText.length() - 2) {
                        // Already on the last page: with 8 characters in pagedText, pageIndex
                        // stops at 6.
                        break;
                    }
                    // Saved before moving forward so the strokes stay under the old pageIndex.
                    this.inputView.saveCurrentPage();
                    // Unlike the previous-page case, pageIndex moves first and every read below
                    // uses the new value.
                    this.inputView.pageIndex += 2;
                    TextView view = this.inputView.pageIndicatorView;
                    view.setText(this.inputView.applyHighlightSpans(this.inputView.indicatorText, this.inputView.indicatorColor, this.inputView.pageIndex / 2));
                    this.inputView.updatePageButtons();
                    this.inputView.leftTouchView.clearDrawing();
                    this.inputView.rightTouchView.clearDrawing();
                    this.inputView.leftTouchView.clearDrawing();
                    this.inputView.rightTouchView.clearDrawing();
                    this.inputView.leftCharView.setText(this.inputView.pagedText.subSequence(this.inputView.pageIndex, this.inputView.pageIndex + 1));
                    if (this.inputView.pageBitmaps[this.inputView.pageIndex] != null) {
                        this.inputView.leftTouchView.setImagePreview(this.inputView.pageBitmaps[this.inputView.pageIndex], null);
                    }
                    this.inputView.rightCharView.setText(this.inputView.pagedText.subSequence(this.inputView.pageIndex + 1, this.inputView.pageIndex + 2));
                    if (this.inputView.pagedText.subSequence(this.inputView.pageIndex + 1, this.inputView.pageIndex + 2).toString().equals("　")) {
                        this.inputView.setRightInputEnabled(false);
                    } else {
                        this.inputView.setRightInputEnabled(true);
                    }
                    if (this.inputView.pageBitmaps[this.inputView.pageIndex + 1] != null) {
                        this.inputView.rightTouchView.setImagePreview(this.inputView.pageBitmaps[this.inputView.pageIndex + 1], null);
                    }
                    this.inputView.leftPreviewShown = true;
                    this.inputView.rightPreviewShown = true;
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(paramMessage);
        }
    }
}
