// Stand-in for the NIM UI kit (a source module no registry serves): a cell that shows the picture of an image or video message
// in the first MsgThumbImageView (else ImageView) of its content layout.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.io.File;

public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** The file to show for the message's local file path. */
    protected abstract String thumbFromSourceFile(String path);

    @Override
    protected void inflateContentView() {
        thumbnail = find(view, MsgThumbImageView.class);
        if (thumbnail == null) {
            thumbnail = find(view, ImageView.class);
        }
    }

    @Override
    protected void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        String path = attachment instanceof VideoAttachment ? ((VideoAttachment) attachment).getThumbPath()
                : attachment instanceof ImageAttachment ? ((ImageAttachment) attachment).getPath() : null;
        String thumb = path != null && new File(path).isFile() ? thumbFromSourceFile(path) : null;
        Bitmap bitmap = thumb != null ? MsgThumbImageView.decode(thumb, 480) : null;
        if (thumbnail != null) {
            thumbnail.setImageBitmap(bitmap);
        }
    }

    private static ImageView find(View v, Class<? extends ImageView> type) {
        if (type.isInstance(v)) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
