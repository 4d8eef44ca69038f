/*
 * Receives results from the double-view signing component and forwards them to the
 * SignCommentView's listener. On confirm it merges the returned scaled bitmaps and points into
 * signBitmap, sized by single_width and single_height from commentConfig and drawn with its
 * lineMax and penColor, before calling onConfirm so the listener can read the finished bitmap.
 * Delete events are ignored.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;
import cn.org.bjca.anysign.core.utils.BJCAAnysignUtils;

import java.util.ArrayList;

class DoubleViewCallback
        implements BJCAAnySignDoubleViewListener
{
    final SignCommentView commentView;

    DoubleViewCallback(SignCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onCancel()
    {
        if (commentView.listener != null) {
            commentView.listener.onCancel();
        }
    }

    @Override
    public void onConfirm(ArrayList<ScaleBitmapAndPoints> paramArrayList)
    {
        BJCAAnysignUtils utils = new BJCAAnysignUtils(this.commentView.context);
        // The configured width and height are cast to int, dropping any fraction, before the
        // bitmap is built.
        this.commentView.signBitmap = utils.finalBitmap(paramArrayList, (int) this.commentView.commentConfig.single_width,
                (int) this.commentView.commentConfig.single_height, this.commentView.commentConfig.lineMax,
                this.commentView.commentConfig.penColor);
        if (this.commentView.listener != null) {
            this.commentView.listener.onConfirm();
        }
    }

    @Override
    public void onDelete() {}
}
