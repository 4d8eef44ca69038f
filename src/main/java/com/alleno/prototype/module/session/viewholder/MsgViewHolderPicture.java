/*
 * Shows an image message as a thumbnail and opens a preview on tap, preferring a remote picture
 * URL when the attachment provides one.
 */
package com.alleno.prototype.module.session.viewholder;

import android.text.TextUtils;

import com.alleno.prototype.R;
import com.netease.nim.uikit.HistoryImageAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.IMPreviewHelper;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.consult.ui.PicturePreviewDialog;

import java.util.ArrayList;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // The source path is used unchanged as the thumbnail, so no separate thumbnail file is
        // produced.
        return path;
    }

    @Override
    protected void onItemClick() {
        MsgAttachment msgAttachment = message.getAttachment();
        // Only a history-image attachment with a non-empty picture URL gets the single-image
        // preview dialog, opened at index 0; every other case, including an empty URL, falls back
        // to the messaging kit's own image and video preview.
        if (msgAttachment instanceof HistoryImageAttachment) {

            HistoryImageAttachment historyImageAttachment = (HistoryImageAttachment) msgAttachment;
            String url = historyImageAttachment.getPictureUrl();
            if (!TextUtils.isEmpty(url)) {
                ArrayList<String> previewImages = new ArrayList<>();
                previewImages.add(url);
                PicturePreviewDialog.showPreview(this.context, previewImages, 0);
            } else {
                IMPreviewHelper.previewImageAndVideo(this.context, this.message);
            }

        } else {
            IMPreviewHelper.previewImageAndVideo(this.context, this.message);
        }
    }
}
