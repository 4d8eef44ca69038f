/*
 * Shows a ShareAttachment message as a card with a title, a description and an optional image, and
 * opens the share link in MDTWebActivity when tapped. inflateContentView caches the views,
 * bindContentView fills them and stores the attachment, and onItemClick reads the link from that
 * stored attachment.
 */
package com.alleno.prototype.module.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.image.ImageLoader2;

import app.log.AppLog;

public class MsgViewHolderShare extends MsgViewHolderBase {

    private ImageView ivImg;
    private TextView tvTitle;
    private TextView tvDes;
    /**
     * Set by bindContentView so onItemClick can read the link; a bind that returns early on a null
     * attachment leaves the value from an earlier bind in place.
     */
    private ShareAttachment attachment;

    public MsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        attachment = (ShareAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        tvDes.setText(attachment.getDesc());
        tvDes.setText(attachment.getDesc());
        String imgUrl = attachment.getImgUrl();
        // For an empty URL no load is started, and ivImg is left untouched.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.getInstance().loadPlaceholderImage(context, ivImg, imgUrl);
        }

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_share_card;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDes = (TextView) view.findViewById(R.id.tv_des);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
    }


    @Override
    protected void onItemClick() {
        // The base click handling runs first and the message is logged; only a non-empty link
        // starts the web page.
        super.onItemClick();
        AppLog.log(message.toString());
        String url = attachment.getLink();
        if (!TextUtils.isEmpty(url)) {
            MDTWebActivity.start(view.getContext(), new HybridActivityParams().setUrl(url));
        }

    }
}
