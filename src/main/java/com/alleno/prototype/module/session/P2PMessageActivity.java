/*
 * Hosts a one-to-one chat: it titles the screen with the peer's name, stores the peer as the
 * current IM target and records P2P as the session type on each resume, and builds a
 * MessageFragment from the launching intent's extras with "type" forced to P2P, placed in the
 * layout's fragment container.
 */
package com.alleno.prototype.module.session;

import android.os.Bundle;

import com.alleno.prototype.R;
import com.alleno.txutils.util.ShareDataUtils;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 单聊界面: a one-to-one chat with a colleague, titled with the colleague's name.
 */
public class P2PMessageActivity extends BaseMessageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored on every resume, so the stored target is always the chat most recently brought to
        // the front.
        ShareDataUtils.putValueWithContext(this, "current_im_target_id", sessionId);
        DemoCache.setSessionTypeEnum(SessionTypeEnum.P2P);
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Replaces any "type" in the extras, so the fragment always opens a P2P chat.
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }
}
