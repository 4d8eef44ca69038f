/*
 * Renders a chat message that carries a RegisterAttachment as a card. The attachment's extra JSON
 * is parsed into a CardExtraBean, and that bean's content string is parsed again into a
 * GHCardBean, which supplies the department name and fee shown on the card. inflateContentView
 * caches the three views, bindContentView fills them, and onItemClick opens the URL held by the
 * parsed CardExtraBean, so taps do nothing while that bean is null.
 */
package com.alleno.prototype.module.session.viewholder;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.model.CardExtraBean;
import cn.rongcloud.contactcard.patient.model.GHCardBean;

import com.alleno.prototype.R;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.TextHelper;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import app.config.RouterUtils;

public class MsgViewHolderRegister extends MsgViewHolderBase {

    LinearLayout mLayout;
    TextView mName;
    TextView mDiagnose;

    RegisterAttachment mAttachment;
    /**
     * Holds the parsed extra from the latest bind and is reset to null at the start of each bind,
     * so a tap never uses another message's URL when parsing throws early.
     */
    CardExtraBean mCardExtraBean;

    public MsgViewHolderRegister(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // Incoming messages get the _l drawable and outgoing ones the _r drawable.
        if (message.getDirect() == MsgDirectionEnum.In) {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_l);
        } else {
            mLayout.setBackgroundResource(R.drawable.bg_pop_url_r);
        }
        mAttachment = (RegisterAttachment) message.getAttachment();
        // Clearing the bean and both texts first means a failed parse leaves blank fields, not
        // values from the message this reused holder showed before.
        mCardExtraBean = null;
        mName.setText("");
        mDiagnose.setText("");
        try {
            String content = mAttachment.getExtra();
            mCardExtraBean = JsonHelper.fromJsonClass(content, CardExtraBean.class);
            // Two-stage parse, because the card's content field is itself a JSON string. Any
            // exception here is caught below; mCardExtraBean may already be set by then, so the
            // click can still open its URL.
            GHCardBean ghCardBean = JsonHelper.fromJsonClass(mCardExtraBean.getContent(), GHCardBean.class);
            mName.setText(TextHelper.valueOrDash(ghCardBean.getDeptName()));
            mDiagnose.setText("¥" + ghCardBean.getRegFee());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_registered;
    }


    @Override
    protected void inflateContentView() {
        mLayout = view.findViewById(R.id.rc_layout);
        mName = view.findViewById(R.id.rc_name);
        mDiagnose = view.findViewById(R.id.rc_diagnose);
    }

    @Override
    protected void onItemClick() {
        if (mCardExtraBean != null) {
            String jumpUrl = mCardExtraBean.getUrl();
            if (!TextUtils.isEmpty(jumpUrl)) {
                RouterUtils.openWebActivity(jumpUrl);
            }
        }
    }
}
