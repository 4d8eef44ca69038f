package com.alleno.prototype.module.session.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.image.ImageLoader2;

/**
 * 医生名片消息: the doctor's avatar, name, department and title; a tap opens the doctor's card.
 */
public class MsgViewHolderBusinessCard extends MsgViewHolderBase {
    private ImageView ivHeader;
    private TextView rcName;
    private TextView rcDiagnose;

    public MsgViewHolderBusinessCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_doctor;
    }

    @Override
    protected void inflateContentView() {
        ivHeader = view.findViewById(R.id.iv_header);
        rcName = view.findViewById(R.id.rc_name);
        rcDiagnose = view.findViewById(R.id.rc_diagnose);
    }

    @Override
    protected void bindContentView() {
        BusinessCardAttachment card = (BusinessCardAttachment) message.getAttachment();
        rcName.setText(card.getName());
        rcDiagnose.setText(card.getDeptName() + " " + (card.getDocLevel() == null ? "" : card.getDocLevel()));
        ImageLoader2.loadImage(context, ivHeader, card.getAvatar());
    }

    @Override
    protected void onItemClick() {
        BusinessCardAttachment card = (BusinessCardAttachment) message.getAttachment();
        context.startActivity(new Intent(context, ContactInfoActivity.class)
                .putExtra("username", card.getUsername()).putExtra("fromCard", true));
    }
}
