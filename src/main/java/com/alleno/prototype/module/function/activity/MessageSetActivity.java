/*
 * Shows the detail page for a function account reached through a one-to-one IM session. It fetches
 * the account's name, icon, intro and home URL from the server, and lets the user pin the session
 * or mute its notifications. The session id is read from the launching intent in setTitleName, and
 * initView, initData and the enter button all use it, so it must be read before them. Pin state is
 * kept as tag bit 1 on the SDK's recent contact and mute state in the friend service. The mute
 * request reports back through NoticeCallback, which reaches the binding through getBinding.
 */
package com.alleno.prototype.module.function.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.ActivityMessageSetBinding;
import com.alleno.prototype.module.function.model.FuncInforBean;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.function.api.FunctionMenuApi;
import app.image.ImageLoader2;
import androidx.viewbinding.ViewBinding;

public class MessageSetActivity extends BaseTitleActivity {

    /**
     * Stays null until initData's request succeeds with code 0 and carries data; the enter button
     * checks it before using the home URL.
     */
    private FuncInforBean funcInfo;

    private String sessionId;

    /**
     * Title view handed in by setTitleName; a successful fetch overwrites its text with the
     * account name.
     */
    TextView titleView;

    private ActivityMessageSetBinding binding;

    @Override
    protected ViewBinding getViewByBinding() {
        binding=ActivityMessageSetBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A non-empty home URL wins and opens the web page. Only without one does the button fall
        // back to a P2P chat with sessionId, and with neither it does nothing.
        binding.btMessageSetEnter.setOnClickListener(v -> {
            if (funcInfo!=null&&!TextUtils.isEmpty(funcInfo.getHome_url())){
                MDTWebActivity.start(MessageSetActivity.this,new HybridActivityParams().setUrl(funcInfo.getHome_url()));
            }else {
                if (!TextUtils.isEmpty(sessionId)){
                    NimUIKit.startP2PSession(MessageSetActivity.this, sessionId);
                }
            }
        });
    }

    @Override
    public void initData() {
        mCall = ServiceFactory.getService(FunctionMenuApi.class).getFuncInfoByUsername(sessionId);
        mCall.enqueue(new MyResponseCallback<HttpResultNew<FuncInforBean>>(this) {
            @Override
            public void onError(TxException t) {
                // Any failure, including a non-zero response code passed here from onSuccess,
                // hides the account info block.
                binding.llImAppInfo.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HttpResultNew<FuncInforBean> response) {
                if (response.getCode()== 0) {
                    funcInfo= response.getData();
                    // With code 0 but no data, the info block and the title are left as they were.
                    if (funcInfo!=null){
                        binding.llImAppInfo.setVisibility(View.VISIBLE);
                        // 加载头像
                        ImageLoader2.loadImage(MessageSetActivity.this, binding.ivMessageSetHead, funcInfo.getIcon());
                        binding.tvMessageSetName.setText(funcInfo.getName());
                        binding.tvMessageSetIntroduction.setText(funcInfo.getIntro());
                        titleView.setText(funcInfo.getName());
                    }
                } else {
                    onError(new TxException(response.getMessage()));
                }
            }
        });
    }


    @Override
    public void initView() {

        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(sessionId, SessionTypeEnum.P2P);
        // The session counts as pinned only if its recent contact exists and carries tag bit 1, so
        // with no recent contact the switch starts off.
        boolean isTop = (recent != null && CommonUtil.isTagSet(recent, 1L));
        binding.scMessageSetTop.setChecked(isTop);

        boolean notice = NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId);
        // The SDK answers whether to notify, while the switch means do-not-disturb, so the switch
        // shows the negation.
        binding.scMessageSetNotice.setChecked(!notice);

        // Listeners are attached only after both initial setChecked calls, so showing the stored
        // state does not send toggle requests.
        binding.scMessageSetNotice.setOnCheckedChangeListener((buttonView, isChecked) -> toggleNotify(buttonView, isChecked));
        binding.scMessageSetTop.setOnCheckedChangeListener((buttonView, isChecked) -> toggleTop(buttonView, isChecked));
    }

    /**
     * Stores the session id under the extra key that setTitleName reads back.
     */
    public static void start(Context context, String sessionId) {
        Intent intent = new Intent();
        intent.putExtra("sessionId", sessionId);
        intent.setClass(context, MessageSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setTitleName(TextView title) {
        titleView = title;
        title.setText("应用详情");
        // sessionId stays null if the launching intent lacks the extra.
        sessionId = getIntent().getStringExtra("sessionId");
    }

    // 供 NoticeCallback 访问视图绑定
    static ActivityMessageSetBinding getBinding(MessageSetActivity activity) {
        return activity.binding;
    }


    /**
     * 设置消息免打扰状态*
     */
    private void toggleNotify(CompoundButton buttonView, boolean isChecked) {
        // 选中开关代表开启免打扰，而 API 参数表示是否提醒
        // 所以要取反
        NIMClient.getService(FriendService.class)
                .setMessageNotify(sessionId, !isChecked)
                .setCallback(new NoticeCallback(this, isChecked));
    }

    /**
     * 设置会话置顶状态*
     */
    private void toggleTop(CompoundButton buttonView, boolean isChecked) {
        // The contact is queried again on each toggle because it may have been created or changed
        // since initView.
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(sessionId, SessionTypeEnum.P2P);
        if (isChecked) {
            // Pinning a session that has no recent contact creates an empty one that already
            // carries tag 1, stamped with the current time.
            if (recentContact == null) {
                NIMClient.getService(MsgService.class).createEmptyRecentContact(sessionId,
                        SessionTypeEnum.P2P, 1L, System.currentTimeMillis(), true);
            } else {
                CommonUtil.addTag(recentContact, 1L);
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                toast("已置顶");
            }

        } else {
            // Unpinning a session that has no recent contact has nothing to clear, so it does
            // nothing.
            if (recentContact != null) {
                CommonUtil.removeTag(recentContact, 1L);
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
                toast("已取消置顶");
            }

        }
    }

}
