package com.alleno.prototype.module.message.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import rx.functions.Action1;

import com.alleno.prototype.AppBooleans;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.message.model.ActionEvent;
import com.alleno.prototype.module.personal.activity.MultiSearchActivity;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.module.session.reminder.ReminderManager;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.network.model.SetTreatStateBean;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.session.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.extension.RTSAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.business.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.business.session.extension.StickerAttachment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import tracking.SessionTracker;

import app.group.AddMenuPopup;
import app.helper.ContactNames;
import app.helper.ContactPrefs;
import app.home.sections.SectionViewModel;
import app.message.RecentContactsViewModel;

import app.bus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.log.AppLog;

public class NimConversationListFragment extends BaseTitleFragment {

    private RecentContactsFragment recentContactsFragment = null;
    private TextView titleView;
    private SectionViewModel workStatusModel;
    private SectionBean section;
    private int workStatus = 0;


    @Override
    public void initData() {
        subscribeEvents();
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        this.titleView = tvTitle;
        tvTitle.setText("消息");

        // The title reflects the current SDK status at once, without waiting for the next status
        // event.
        StatusCode statusCode = NIMClient.getStatus();
        updateTitleForStatus(statusCode);
    }

    private void initRecentList() {
        // section is null when the fragment was created without arguments.
        recentContactsFragment = RecentContactsFragment.newInstance(section);

        final FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, recentContactsFragment).commitAllowingStateLoss();

        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public String getContentTitle(RecentContact recent) {
                // One-to-one sessions take their name from ContactNames. Team and other sessions
                // use UserInfoHelper.
                if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    return ContactNames.getDisplayName(recent.getContactId());
                }
                return UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType());
            }

            @Override
            public void onRecentContactsLoaded() {
                AppLog.log("最近联系人列表加载完毕");
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                switch (recent.getSessionType()) {
                    case P2P:
                        // The display name is recorded before the session opens, for one-to-one
                        // chats only.
                        SessionTracker.setSessionName(ContactNames.getDisplayName(recent.getContactId()));
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    return guess.getValue().getDesc();
                }
                if (attachment instanceof RTSAttachment) {
                    return "[白板]";
                }
                if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                }
                if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                }
                if (attachment instanceof RedPacketAttachment) {
                    return "[红包]";
                }
                if (attachment instanceof RedPacketOpenedAttachment) {
                    RedPacketOpenedAttachment redPacketOpenedAttachment = (RedPacketOpenedAttachment) attachment;
                    return redPacketOpenedAttachment.getDesc(recent.getSessionType(), recent.getContactId());
                }
                // Attachment types not listed above get no custom digest here.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                String uuid = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<String>(1);
                uuids.add(uuid);
                // This is a blocking lookup of the single most recent message by its uuid. Only
                // the first result is used.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    // The tip digest is the "content" entry of the remote extension. It is null
                    // when the message, the extension or the entry is missing.
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });

    }


    @Override
    public void initView() {
        workStatusModel = new ViewModelProvider(requireActivity()).get(SectionViewModel.class);
        // Arguments must be read before initRecentList, because the section is handed to the child
        // list fragment. The model is fetched first because initWorkStatusView observes it. It is
        // activity-scoped, so other fragments of the same activity share it.
        readArguments();

        if (ivLeft != null) {
            ivLeft.setVisibility(View.GONE);
            if (HomeActivity.isInternetMode) {
                this.tvLeftWorkStatue.setVisibility(View.VISIBLE);
                this.ivWorkStatue.setVisibility(View.VISIBLE);
                this.workStatueLayout.setVisibility(View.VISIBLE);
            } else {
                this.tvLeftWorkStatue.setVisibility(View.GONE);
                this.ivWorkStatue.setVisibility(View.GONE);
                this.workStatueLayout.setVisibility(View.GONE);
            }
            // This block comes after the internet-mode block, so it overrides it. When FALSE_ALIAS
            // is false, the work-status views stay hidden even in internet mode.
            if (!AppBooleans.FALSE_ALIAS) {
                this.tvLeftWorkStatue.setVisibility(View.GONE);
                this.ivWorkStatue.setVisibility(View.GONE);
                this.workStatueLayout.setVisibility(View.GONE);
            }
            subscribeEmptyEvents();
            initWorkStatusView();


            ivRight.setVisibility(View.VISIBLE);
            ivRight.setTag(R.mipmap.ic_search_white_q);
            ivRight.setImageResource(R.mipmap.ic_search_white_q);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Search is blocked until the contact book has finished loading.
                    if (ContactPrefs.isContactLoading(getActivity())) {
                        ToastUtils2.showShort("通讯录尚未加载完成，请稍后");
                    } else {
                        launchActivity(MultiSearchActivity.class);

                    }
                }
            });

            ivRight2.setVisibility(View.VISIBLE);
            ivRight2.setTag(R.mipmap.ic_plus_w);
            ivRight2.setImageResource(R.mipmap.ic_plus_w);
            ivRight2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the search icon ivRight, not to the tapped
                    // ivRight2.
                    new AddMenuPopup(getActivity()).showPopupWindow(ivRight);
                }
            });
            initClearButton();
            initRecentList();

        }

    }


    private void subscribeEvents() {
        // A one-element array lets the click lambda update the time of the last accepted tap. It
        // starts at 0, so the first tap always passes the 60-second check.
        long[] clickTimes = new long[]{0};
        // titleView is used here without a null check, so setTitleName must already have stored it
        // before initData runs.
        titleView.setOnClickListener(v -> onTitleClicked(clickTimes, v));

        addSubscription(RxBus.getInstance().toObservable(ActionEvent.class).subscribe(new Action1<ActionEvent>() {
            @Override
            public void call(ActionEvent actionEvent) {
                if (TextUtils.equals("2h2y345k6k6j7h5", actionEvent.id)) {
                    try {
                        // Views are refreshed only while this fragment is attached and the child
                        // list exists. Events that arrive earlier or later are dropped.
                        if (isAdded() && recentContactsFragment != null)
                            recentContactsFragment.updateViews();
                    } catch (Exception ignore) {
                    }
                }
            }
        }));
        addSubscription(RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(new Action1<EventAction>() {
                    @Override
                    public void call(EventAction action) {
                        if ("EventIMStatus".equals(action.id)) {
                            // For this id, action.msg is expected to carry a StatusCode.
                            StatusCode statusCode = (StatusCode) action.msg;
                            updateTitleForStatus(statusCode);
                        }
                    }
                }));
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(action -> onHomeDoubleTab(action)));
    }

    /**
     * 标题点击切换IM到登录状态
     */
    private void onTitleClicked(long[] clickTimes, View v) {
        // Taps are throttled to one per 60 * 1000 = 60000 ms. A tap 30 s after an accepted one
        // does nothing.
        if (System.currentTimeMillis() - clickTimes[0] > 60 * 1000) {
            clickTimes[0] = System.currentTimeMillis();
            StatusCode statusCode = NIMClient.getStatus();
            // A reconnect is forced only when the SDK reports it won't log in again by itself.
            // Other states are left to the SDK.
            if (statusCode.wontAutoLogin()) {
                String text = IMTools.getTextByStatus(statusCode);
                ToastUtils2.showShort(text);
                IMTools.connectNIM(getActivity(), true);
            }
        }
    }

    /**
     * 双击当前Tab后滚动到下一个未读
     */
    private void onHomeDoubleTab(EventAction action) {
        // Scrolling happens only when the tapped tab is the one already showing, i.e. clickPos
        // equals currentPos. It relies on initRecentList having created recentContactsFragment.
        if (TextUtils.equals("EventHomeDoubleTabPos", action.id)
                && action.clickPos == action.currentPos) {
            recentContactsFragment.scrollToNextUnread();
        }
    }


    private void initClearButton() {
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(R.drawable.ic_clear_w);
        ivTitleRight.setOnClickListener(v -> {
            RecentContactsViewModel recentContactsViewModel = new ViewModelProvider(requireActivity()).get(RecentContactsViewModel.class);
            // The position of each label must match the cases in onClearOptionSelected: 0..4 map
            // to 1, 3, 7, 15 and 30 days, 5 clears all, 6 marks all read.
            final CharSequence[] sequences = new CharSequence[]{"删除1天前会话", "删除3天前会话", "删除7天前会话", "删除15天前会话"
                    , "删除30天前会话", "删除全部会话", "将所有会话标记已读"};
            new MaterialDialog.Builder(requireActivity())
                    .title("提示")
                    .items(sequences)
                    .itemsCallback((materialDialog, view, pos, charSequence) -> showClearConfirmDialog(sequences, recentContactsViewModel, materialDialog, view, pos, charSequence))
                    .negativeText("取消")
                    .show();
        });
    }


    private void subscribeEmptyEvents() {
        addSubscription(RxBus.getInstance().toObservable(EventAction.class)
                .subscribe(new Action1<EventAction>() {
                    @Override
                    public void call(EventAction action) {
                    }
                }));
    }


    private static void onClearOptionSelected(int i, RecentContactsViewModel recentContactsViewModel, CharSequence[] sequences, MaterialDialog dialog, DialogAction dialogAction) {
        dialog.dismiss();
        switch (i) {
            case 0:
                recentContactsViewModel.clearContactsBefore(1);
                break;
            case 1:
                recentContactsViewModel.clearContactsBefore(3);
                break;
            case 2:
                recentContactsViewModel.clearContactsBefore(7);
                break;
            case 3:
                recentContactsViewModel.clearContactsBefore(15);
                break;
            case 4:
                recentContactsViewModel.clearContactsBefore(30);
                break;
            case 5:
                recentContactsViewModel.clearAllContacts();
                break;
            case 6:
                recentContactsViewModel.clearUnreadCount();
                break;
        }
        // The toast repeats the chosen label, e.g. "已删除7天前会话" for index 2.
        ToastUtils2.showShort(String.format("已%s", sequences[i]));
    }

    private void showClearConfirmDialog(CharSequence[] sequences, RecentContactsViewModel recentContactsViewModel, MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        final int index = i;

        // The list dialog is closed before the confirmation opens. The chosen index is captured so
        // the positive button acts on it.
        materialDialog.dismiss();

        new MaterialDialog.Builder(requireActivity())
                .title("提示")
                .content(String.format("确认%s", sequences[index]))
                .negativeText("取消")
                .positiveText("确认")
                .onPositive((dialog, dialogAction) -> onClearOptionSelected(index, recentContactsViewModel, sequences, dialog, dialogAction))
                .show();
    }


    private void updateTitleForStatus(StatusCode code) {
        if (titleView == null)
            return;
        String statusText = IMTools.getTextByStatus(code);
        // An empty status text leaves the title unchanged. LOGINED shows the plain title. Any
        // other status is appended, as in "消息(<status text>)".
        if (!TextUtils.isEmpty(statusText)) {
            if (StatusCode.LOGINED == code) {
                titleView.setText("消息");
            } else {
                titleView.setText(String.format("消息(%s)", statusText));
            }
        }
    }


    /// region  工作状态

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    private void initWorkStatusView() {
        // This uses the same gate as initView. When the work-status views are hidden, no click
        // handler or observer is set up.
        if (!AppBooleans.FALSE_ALIAS) {
            return;
        }
        tvLeftWorkStatue.setOnClickListener(v -> {
            if (HomeActivity.isInternetMode) {
                showWorkStatusDialog();
            }
        });
        workStatusModel.getTreatState().observe(this, bean -> updateWorkStatusView(bean));
    }

    private void updateWorkStatusView(SetTreatStateBean bean) {
        if (bean != null) {
            workStatus = bean.getStatus();
            new StringBuilder().append("mCurrentWorkStatus ==").append(workStatus);
            if (tvLeftWorkStatue != null) {
                // Only status 1 counts as online. Any other value shows the offline label and gray
                // dot.
                if (1 == workStatus) {
                    tvLeftWorkStatue.setText("咨询在线");
                    tvLeftWorkStatue.setTextColor(Color.parseColor("#FFFFFF"));
                    ivWorkStatue.setBackgroundResource(R.drawable.shape_green);
                } else {
                    tvLeftWorkStatue.setText("咨询离线");
                    tvLeftWorkStatue.setTextColor(Color.parseColor("#FFFFFF"));
                    ivWorkStatue.setBackgroundResource(R.drawable.shape_gray);

                }
            }
        } else {
            // With no bean, the whole work-status area is hidden instead of showing a stale label.
            if (workStatueLayout != null) workStatueLayout.setVisibility(View.GONE);

        }
    }

    // 工作状态选择
    private void showWorkStatusDialog() {
        // The item index is also the status value. It preselects the current workStatus and is
        // sent as the new state, so the order must stay offline = 0, online = 1.
        String[] items = new String[]{"咨询离线", "咨询在线"};

        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.XUITheme_AlertDialog)
                .setSingleChoiceItems(items, workStatus, (dialog1, which) -> {
                    // The new state goes to the activity-scoped model. The label only changes when
                    // getTreatState emits the updated bean.
                    workStatusModel.updateTreatState(requireActivity(), String.valueOf(which));
                    dialog1.dismiss();
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            section = (SectionBean) args.getSerializable(ARG_PARAM1);
        }
    }


    /**
     * This key is shared by newInstance and readArguments, so both must use the same constant.
     */
    private static final String ARG_PARAM1 = "param1";

    public static NimConversationListFragment newInstance(SectionBean param1) {
        NimConversationListFragment fragment = new NimConversationListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }
}
