package com.alleno.prototype.module.session.viewholder;

import android.widget.TextView;

import com.alleno.prototype.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 文本消息: the message's text; also the cell of any message without a cell of its own.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_toast;
    }

    @Override
    protected void inflateContentView() {
        text = view.findViewById(R.id.message);
    }

    @Override
    protected void bindContentView() {
        text.setText(message.getContent());
    }
}
