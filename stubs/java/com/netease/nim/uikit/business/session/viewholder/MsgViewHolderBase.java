// Stand-in for the NIM UI kit (a source module no registry serves): one message cell: the sender's head beside a bubble that
// holds the subclass's content layout (getContentResId, found in inflateContentView, filled in
// bindContentView). Received messages sit on the left, sent ones on the right; a sent message that failed has a red "!" beside it.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase implements BaseMultiItemFetchLoadAdapter.ItemHolder<IMMessage> {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The inflated content layout. */
    protected View view;
    protected IMMessage message;
    private LinearLayout row;
    private HeadImageView head;
    private FrameLayout bubble;
    private TextView alert;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** Whether the content sits on a bubble background. */
    public boolean isShowPopBg() {
        return true;
    }

    @Override
    public View create(ViewGroup parent) {
        context = parent.getContext();
        int pad = ScreenUtil.dip2px(8);
        row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        head = new HeadImageView(context);
        head.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(40), ScreenUtil.dip2px(40)));
        bubble = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad, 0, pad, 0);
        bubble.setLayoutParams(params);
        view = LayoutInflater.from(context).inflate(getContentResId(), bubble, false);
        bubble.addView(view);
        bubble.setOnClickListener(v -> {
            // In check mode (the local extension's isShowCheckBox) a tap on the message picks it, as a tap beside it does.
            if (message.getLocalExtension() != null && Boolean.TRUE.equals(message.getLocalExtension().get("isShowCheckBox"))) {
                row.performClick();
            } else {
                onItemClick();
            }
        });
        alert = new TextView(context);
        alert.setText("!");
        alert.setTextColor(0xFFFFFFFF);
        alert.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        alert.setBackground(dot);
        alert.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(20), ScreenUtil.dip2px(20)));
        inflateContentView();
        return row;
    }

    @Override
    public void bind(IMMessage item) {
        message = item;
        boolean received = item.getDirect() == MsgDirectionEnum.In;
        row.removeAllViews();
        row.setGravity(received ? Gravity.START : Gravity.END);
        if (received) {
            row.addView(head);
            row.addView(bubble);
        } else {
            row.addView(alert);
            row.addView(bubble);
            row.addView(head);
        }
        alert.setVisibility(item.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        head.setVisibility(isShowHeadImage() ? View.VISIBLE : View.GONE);
        head.loadBuddyAvatar(item.getFromAccount());
        if (isShowPopBg()) {
            GradientDrawable pop = new GradientDrawable();
            pop.setCornerRadius(ScreenUtil.dip2px(6));
            pop.setColor(received ? 0xFFFFFFFF : 0xFFD4E8FF);
            bubble.setBackground(pop);
        } else {
            bubble.setBackground(null);
        }
        bindContentView();
    }
}
