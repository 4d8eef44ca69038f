/*
 * Runs a team chat screen around a TeamMessageFragment and adds a custom title bar, an info board
 * with the remaining reply count and a countdown, and, for some patient sessions, three tabs: chat
 * plus two hybrid web pages. onCreate registers the IM, team, contact and EventBus listeners, and
 * onDestroy removes them. onResume reloads the team info and asks twice, asynchronously, for the
 * group's extra data; the two callbacks (showBottomMore and updateLeftMsgNum) decide which
 * buttons, tips and timer appear. patientSectionId is set in fragment() and read by nearly every
 * branch, and isBusinessClosed is written by both callbacks and read when the overflow menu is
 * tapped.
 */
package com.alleno.prototype.module.session.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.bus.RxBus;

import rx.functions.Action1;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.HybridWebFragment;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.message.activity.HistoryTeamMessageActivity;
import com.alleno.prototype.module.session.BaseMessageActivity;
import com.alleno.prototype.module.session.MessageFragment;
import com.alleno.prototype.module.session.TeamMessageFragment;
import com.alleno.prototype.module.session.model.CreateImaTextNote;
import com.alleno.prototype.module.session.view.PatientInfoBoardView;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.prototype.room.model.LocalData;
import com.alleno.prototype.widget.GivePatientDialog;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.TimeUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;
import com.alleno.txutils.widget.MenuPopupWindow;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nim.uikit.utils.SimpleTeamCallBack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import config.AppConfig;

import app.consult.ui.BottomCloseDialog;
import app.consult.ui.ConsultApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.helper.KeyboardHelper;

import app.log.AppLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import chat.service.PhraseRepository;

import app.viewmodel.SectionRepository;

import rx.Subscription;

/**
 * 群聊界面
 */
public class TeamMessageActivity extends BaseMessageActivity {
    /**
     * Last Team object seen for sessionId; null until requestTeamInfo or an observer supplies one,
     * and the team observers ignore updates while it is null.
     */
    private Team team;
    /**
     * Created in fragment(); the observers, dialogs and bus handlers all call into it without a
     * null check, so they rely on fragment() having run first.
     */
    private TeamMessageFragment fragment;
    private View llChatLeftTime;
    /**
     * Set in fragment() when the launch intent carries key_tag_im_recode equal to tag_im_recode;
     * in that mode the overflow menu offers only the history and note entries and tvRight2 is
     * hidden.
     */
    private boolean isFromH5Record;
    private PatientInfoBoardView layoutPatientInfoBoard;
    /**
     * Written by showBottomMore(extra) from getConversationIsEnd and by updateLeftMsgNum(extra)
     * from isConversationClosed, so its value comes from whichever callback ran last; the overflow
     * menu and hideBarRightCloseBtn read it.
     */
    private boolean isBusinessClosed;
    private FrameLayout flTopTipBar;

    /**
     * Message 0 opens the leave-words sheet (BottomCloseDialog mode 1) and message 1 opens the
     * give-times sheet (mode 2); any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    public final Handler popupHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // The leave-words link puts conversationId and patientName into the page
                    // query, so both must already be set by initCusTitleBar before a message
                    // arrives.
                    final BottomCloseDialog closePopup = new BottomCloseDialog(TeamMessageActivity.this, 1);
                    closePopup.setOnLeaveWordsClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MDTWebActivity.start(TeamMessageActivity.this,
                                    new HybridActivityParams().setUrl(String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/leaveWord?conversation_id=%s&patient_name=%s",conversationId,patientName))
                            );
                        }
                    });

                    closePopup.toggle();
                    break;
                case 1:
                    // Declared final so the confirm listener nested two levels down can dismiss
                    // this sheet after the doctor picks a count.
                    final BottomCloseDialog closePopup2 = new BottomCloseDialog(TeamMessageActivity.this, 2);

                    closePopup2.setOnGiveTimesClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GivePatientDialog dialog = new GivePatientDialog(TeamMessageActivity.this);
                            dialog.setListener(new GivePatientDialog.OnPatientActionListener() {
                                @Override
                                public void onClickCancel(GivePatientDialog dialog, View view) {

                                }

                                @Override
                                public void onClickConfirm(GivePatientDialog dialog, View view, int times) {
                                    // The sheet is dismissed before the request, so it stays
                                    // closed even if giveMsgToPatient fails and shows its failure
                                    // toast.
                                    closePopup2.dismiss();
                                    // The picked count is sent as text; for example, choosing 5
                                    // sends "5" together with conversationId.
                                    TeamMessageActivity.this.giveMsgToPatient(conversationId, String.valueOf(times));
                                }
                            });
                            dialog.showDefault();
                        }
                    });

                    closePopup2.toggle();
                    break;
            }
        }
    };



    /**
     * Turned on by the IM_CHECK_TRUE bus event and off by createNote or the back key; while it is
     * on, the first back press on the chat tab only leaves check mode.
     */
    private boolean isCheckMode;

    /**
     * Created on the first updateLeftMsgNum call that sees a non-empty max time, then fires every
     * second on its own thread until onDestroy cancels it.
     */
    private Timer timerLeftTime;
    private TextView tvChatTips;
    private TextView tvChatLeftTime;
    /**
     * 0 = chat, 1 = patient detail, 2 = service manage; it stays 0 for sessions without tabs, so
     * onBackPressed treats them as the chat tab.
     */
    private int currentTab;
    private View llChatInfoBoard;
    protected ImageView ivLeft;
    protected TextView tvLeft;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected LinearLayout rlTitle;
    protected TextView tvTitle;
    protected ImageView ivRight2;
    protected TextView tvRight2;

    private LinearLayout llPatientTab;
    private TextView tvTabPatientIM;
    private TextView tvTabPatientDetail;
    private TextView tvTabServiceManage;
    private FrameLayout llWVPatientDetail;
    private FrameLayout llWVServiceManage;
    private HybridWebFragment fragDetail;
    private HybridWebFragment fragManage;
    private LinearLayout llTeamSession;
    private String patientSectionId;
    private String patientId;
    private String patientName;
    private String conversationId;
    private Subscription subscriptionCustom;
    private Class<? extends Activity> backToClass;
    /**
     * Each tab tap makes the chosen label 20sp at full alpha and the other two 16sp at 0.6 alpha,
     * then swaps which container is visible; the keyboard is hidden first so it does not cover the
     * web pages.
     */
    View.OnClickListener patientTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardHelper.hideKeyboard(TeamMessageActivity.this);
            switch (v.getId()) {
                case R.id.tv_tab_im:
                    currentTab = 0;
                    tvTabPatientIM.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tvTabPatientIM.setAlpha(1);
                    tvTabPatientDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvTabPatientDetail.setAlpha(0.6f);
                    tvTabServiceManage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvTabServiceManage.setAlpha(0.6f);
                    findViewById(R.id.message_fragment_container).setVisibility(View.VISIBLE);
                    llWVPatientDetail.setVisibility(View.GONE);
                    llWVServiceManage.setVisibility(View.GONE);
                    // Only the chat tab shows the top tip bar again and re-queries the extra,
                    // since the other tabs hide the info board and tip bar.
                    flTopTipBar.setVisibility(View.VISIBLE);
                    updateLeftMsgNum();
                    break;
                case R.id.tv_tab_patient_detail:
                    currentTab = 1;
                    tvTabPatientDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tvTabPatientDetail.setAlpha(1);
                    tvTabPatientIM.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvTabPatientIM.setAlpha(0.6f);
                    tvTabServiceManage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvTabServiceManage.setAlpha(0.6f);
                    findViewById(R.id.message_fragment_container).setVisibility(View.GONE);
                    llWVPatientDetail.setVisibility(View.VISIBLE);
                    llWVServiceManage.setVisibility(View.GONE);
                    // The board is hidden here; switching back to chat lets updateLeftMsgNum
                    // decide whether to show it again.
                    llChatInfoBoard.setVisibility(View.GONE);
                    flTopTipBar.setVisibility(View.GONE);
                    // The detail page is built once, on the first visit, and then kept; later
                    // visits only toggle visibility, so its web state survives tab switches.
                    if (null == fragDetail) {
                        // String.format writes a null patientId or patientSectionId as the text
                        // null in the query.
                        fragDetail = HybridWebFragment.newInstance(new HybridActivityParams().setUrl(
                                String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/patientInfo?patient_id=%s&section_id=%s", patientId, patientSectionId)).setHasTitleBar(false));
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.ll_patient_detail, fragDetail)
                                .commit();
                    }
                    break;
                case R.id.tv_tab_service_manage:
                    currentTab = 2;
                    tvTabServiceManage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tvTabServiceManage.setAlpha(1);
                    tvTabPatientDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvTabPatientDetail.setAlpha(0.6f);
                    tvTabPatientIM.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvTabPatientIM.setAlpha(0.6f);
                    findViewById(R.id.message_fragment_container).setVisibility(View.GONE);
                    llWVPatientDetail.setVisibility(View.GONE);
                    llWVServiceManage.setVisibility(View.VISIBLE);
                    tvRight2.setVisibility(View.GONE);
                    llChatInfoBoard.setVisibility(View.GONE);
                    flTopTipBar.setVisibility(View.GONE);
                    // Same lazy, build-once rule as the detail tab, through initWebView.
                    if (null == fragManage) {
                        initWebView();
                    }

                    // tvRight is given the 备注 label while hidden; its click handler chooses its
                    // action by this text, so the label decides what it does when it is shown
                    // again.
                    String allText = "备注";
                    tvRight.setText(allText);
                    tvRight.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * The extras are account, customization, backToClass and, when given, anchor; CLEAR_TOP with
     * SINGLE_TOP reuses an instance already on top, which then gets onNewIntent instead of
     * onCreate.
     */
    public static void start(Context context, String contactId,
                             SessionCustomization customization, Class<? extends Activity> from, IMMessage anchor) {

        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", from);

        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }

        intent.setClass(context, TeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * ***************************************** 生命周期 ********************************************
     */
    @Override
    protected int getContentViewId() {
        // Layout that holds the title bar, tab strip, info board, message container and both web
        // containers looked up below.
        return R.layout.im_team_session_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; initCusTitleBar reads patientSectionId, which only
        // fragment() assigns, so fragment() has to have run by the time findViews runs.
        super.onCreate(savedInstanceState);

        // Requests the group extra from the remote IM data with no callback, before any view or
        // branch reads the extra.
        MessageDataEx.getGroupExtraByNimRemote(sessionId, null);

        findViews();

        initCustomServerInfo();

        // Unchecked cast of the Serializable extra; it is null when the caller passed no class,
        // and onBackPressed then finishes instead of navigating.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");

        // Each register call here has a matching call with false in onDestroy, and the same
        // listener instances have to be passed both times.
        registerTeamUpdateObserver(true);
        registerCustomObserver(true);

        // Pairs with unregister in onDestroy; EventBus throws if the same subscriber is registered
        // twice.
        EventBus.getDefault().register(this);
        // 注册监听
        registerObservers(true);

        // Stores the session type in the shared cache, which other code reads, such as the
        // DemoCache.getSessionId lookup in showMedicalRecordDialog.
        DemoCache.setSessionTypeEnum(SessionTypeEnum.Team);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
        registerCustomObserver(false);

        // Passing false with the same observer instance is what removes it from the message
        // service.
        registerObservers(false);

        EventBus.getDefault().unregister(this);

        // Cancelling stops the timer thread; without it the task would keep posting UI updates
        // after the activity is destroyed.
        if(timerLeftTime != null){
            timerLeftTime.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the consult-type flag is refreshed on reuse; the title bar, IDs and tab setup keep
        // the values from the first onCreate.
        initCustomServerInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The team is re-read on every resume, so a name or member-count change made elsewhere
        // shows up in the title.
        requestTeamInfo();

        // Stores the open session id under current_im_target_id so other code can tell which chat
        // is on screen.
        ShareDataUtils.putValueWithContext(this, "current_im_target_id", sessionId);
        // Two separate asynchronous extra requests: one sets the buttons and input panel, the
        // other sets the reply-count board and countdown.
        showBottomMore();
        updateLeftMsgNum();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both web fragments get every result, because each page may have started an activity of
        // its own; a tab never opened has no fragment and is skipped.
        if (fragDetail != null) {
            fragDetail.onActivityResult(requestCode, resultCode, data);
        }
        if (fragManage != null) {
            fragManage.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * ****************************** 观察者 **********************************
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            IMMessage message = messages.get(0);
            if (!message.getSessionId().equals(sessionId)) {
                return;
            }

            // The cast assumes every notification-type message carries a NotificationAttachment;
            // only UpdateTeam notifications refresh the buttons and the reply count.
            if (message.getMsgType() == MsgTypeEnum.notification) {
                NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();
                if (notificationAttachment.getType().equals(NotificationType.UpdateTeam)) {
                    showBottomMore();
                    updateLeftMsgNum();
                }
            }
        }
    };

    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates that arrive before the first team load are dropped; the next onResume still
            // loads the team.
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                // Matches by team id and stops at the first match, so only this session's team can
                // change the title.
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null || TeamMessageActivity.this.team == null) {
                return;
            }

            // The removed team is passed straight to updateTeamInfo, so the title and fragment
            // take the removed team's last data.
            if (team.getId().equals(TeamMessageActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Member changes re-render the list so names and avatars follow the member data;
            // removals change nothing here.
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {

        }
    };

    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Every friend or blacklist change redraws the message list, because nicknames and
            // display rules can depend on contact state.
            fragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            fragment.refreshMessageList();
        }
    };

    /**
     * Keeps the activity and fragment on the same Team and sets the title, for example "Ward(12人)"
     * for a team named Ward with 12 members; a null team changes nothing.
     */
    private void updateTeamInfo(Team team) {
        if (team == null) {
            return;
        }

        this.team = team;
        fragment.setTeam(this.team);
        setTitle(team == null ? sessionId : team.getName() + "(" + team.getMemberCount() + "人)");

    }

    private void onRequestTeamInfoFailed() {
        // Shows a toast and closes the screen; reached only when the remote fetch in
        // requestTeamInfo fails or returns no team.
        ToastHelper.showToast(this, "获取群组信息失败!");
        finish();
    }

    /**
     * ************************* 消息收发 **********************************
     */
    private void registerCustomObserver(boolean register) {
        // The subscription is stored so the false call can end it; the guard skips a missing or
        // already ended subscription.
        if (register) {
            subscriptionCustom = RxBus.getDefault().toObservable(IMMessage.class).subscribe(new Action1<IMMessage>() {

                @Override
                public void call(IMMessage imMessage) {

                }
            });
        } else {
            if (subscriptionCustom != null && !subscriptionCustom.isUnsubscribed()) {
                subscriptionCustom.unsubscribe();//移除事件监听
            }
        }
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = (MsgServiceObserve) NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }

    private void registerTeamUpdateObserver(boolean register) {
        // All three registrations share one flag, so onCreate and onDestroy add and remove them
        // together.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    /**
     * 请求群基本信息
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(sessionId);
        // Uses the local team cache first and goes to the network only on a cache miss; a failed
        // fetch ends the activity through onRequestTeamInfoFailed.
        if (t != null) {
            updateTeamInfo(t);
        } else {
            // 请求
            NimUIKit.getTeamProvider().fetchTeamById(sessionId, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    /**
     * ************************* 初始化 **********************************
     */
    protected void findViews() {
        // Board views are looked up before the title bar, though initCusTitleBar does not use
        // them.
        initChatInfoBoard();
        initCusTitleBar();
    }

    private void initChatInfoBoard() {
        flTopTipBar = (FrameLayout) findView(R.id.fl_top_tip_bar);
        llChatInfoBoard = findView(R.id.ll_chat_info_board);
        tvChatTips = (TextView) findView(R.id.tv_chat_tips);
        tvChatLeftTime = (TextView) findView(R.id.tv_chat_left_time);
        llChatLeftTime = findView(R.id.ll_chat_left_time);
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    /**
     * 分诊或全科会话时记录会话类型
     */
    private void initCustomServerInfo() {
        // If any link in the extra chain is null the exception is caught and type stays empty, so
        // nothing is stored.
        String type = "";
        try {
            type = MessageDataEx.getIMGroupExtra(sessionId).getData().getConversation().getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both 分诊 and 全科 store the same value 分诊 under the session id, so readers of that key
        // cannot tell the two apart.
        if (TextUtils.equals("分诊", type) || TextUtils.equals("全科", type)) {
            ShareDataUtils.putValueWithContext(this, sessionId, "分诊");
        }
    }

    /**
     * Looks up the title and tab views, then decides which right-side controls show and what they
     * do from the team type and patientSectionId; several branches set ivRight's visibility in
     * turn, and the last one to run decides it.
     */
    private void initCusTitleBar() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlTitle = (LinearLayout) findViewById(R.id.rl_title);

        ivRight2 = (ImageView) findViewById(R.id.iv_right2);
        tvRight2 = (TextView) findViewById(R.id.tv_right2);

        llPatientTab = findViewById(R.id.ll_patient_tab);
        llTeamSession = findViewById(R.id.ll_team_session);
        tvTabPatientIM = findViewById(R.id.tv_tab_im);
        tvTabPatientDetail = findViewById(R.id.tv_tab_patient_detail);
        tvTabServiceManage = findViewById(R.id.tv_tab_service_manage);
        llWVPatientDetail = findViewById(R.id.ll_patient_detail);
        llWVServiceManage = findViewById(R.id.ll_patient_service_manage);
        layoutPatientInfoBoard = findViewById(R.id.layout_patient_info_board);

        tvTitle.setText(UserInfoHelper.getTeamTitle(sessionId));

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivRight.setImageResource(R.drawable.ic_group_icon);
        // The drawable id is stored as the tag so the click handler below can tell the group icon
        // is showing; initRightMenu replaces that handler completely.
        ivRight.setTag(R.drawable.ic_group_icon);
        ivRight.setVisibility(MessageDataEx.isMyTeam(sessionId) ? View.VISIBLE : View.GONE);
        // Patient teams hide the group icon, but the team-type check below can make it visible
        // again; for example, a patient team of type COMMON ends with the icon visible.
        if (MessageDataEx.isPatientTeam(sessionId)) {
            ivRight.setVisibility(View.GONE);
            String section = MessageDataEx.getSectionId(sessionId);
            // Sections 9, 19 and 20 get the patient info board; showBottomMore and
            // updateLeftMsgNum apply the same three-way check later.
            if (TextUtils.equals("9", section) || TextUtils.equals("19", section) || TextUtils.equals("20", section)) {
                layoutPatientInfoBoard.show(sessionId);
            } else {
                layoutPatientInfoBoard.hide();
            }
        } else {
            ivRight.setVisibility(View.VISIBLE);
        }
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) v.getTag() == R.drawable.ic_group_icon) {
                    Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
                    // Team info opens only when the cached team exists and the user is still a
                    // member; otherwise a toast is shown.
                    if (team != null && team.isMyTeam()) {
                        NimUIKit.startTeamInfo(TeamMessageActivity.this, sessionId);
                    } else {
                        ToastHelper.showToast(TeamMessageActivity.this, R.string.team_invalid_tip);
                    }
                }
            }
        });

        // Read here and put into the web links; patientName is read at the end of this method,
        // before any click handler can fire.
        patientId = MessageDataEx.getPatientId(sessionId);
        conversationId = MessageDataEx.getConversationId(sessionId);
        String team_type = MessageDataEx.getTeamType(sessionId);
        // COMMON teams show the group icon. CUSTOM teams go by section: 8, 10 and 12 get only the
        // overflow menu, 5, 11 and 6 also get the tabs, and any other section asks
        // SectionRepository. Other team types keep the earlier visibility.
        if (TextUtils.equals("COMMON", team_type)) {
            ivRight.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("CUSTOM", team_type)) {
            if (TextUtils.equals(patientSectionId, "8") ||
                    TextUtils.equals(patientSectionId, "10")||
                    TextUtils.equals(patientSectionId, "12")) {
                ivRight.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                tvRight2.setVisibility(View.GONE);
                initRightMenu();
            } else if(TextUtils.equals(patientSectionId, "5")||
                    TextUtils.equals(patientSectionId, "11")||
                    TextUtils.equals(patientSectionId, "6")) {
                ivRight.setVisibility(View.GONE);
                ivRight2.setVisibility(View.GONE);
                showPatientTab();
                initRightMenu();
            } else {
                // 根据当前业务执行逻辑
                SectionRepository.getInstance().fetchCurrentBizType(this,sessionId,false,(viewType)->{
                    if(TextUtils.equals(viewType,"chronic")) {
                        // 慢病处理
                        ivRight.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the label text: 备注 opens the remark page, 既往 goes to the
                // detail page if it exists, 结束 asks to close, and 漫游记录 opens the message history;
                // any other label does nothing.
                if (tvRight.getText().toString().equals("备注")) {
                    MDTWebActivity.start(TeamMessageActivity.this,
                            new HybridActivityParams().setUrl(String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/remark?patient_id=%s&patient_name=%s",patientId,patientName))
                    );

                } else if (tvRight.getText().toString().equals("既往")) {
                    if (null != fragDetail) {
                        fragDetail.confirmOptionMenuClick();
                    }
                } else if (tvRight.getText().toString().equals("结束")) {
                    showCloseDialog();
                } else if (tvRight.getText().toString().equals("漫游记录")) {
                    HistoryTeamMessageActivity.start(
                            TeamMessageActivity.this,
                            sessionId,
                            null,
                            TeamMessageActivity.class,
                            null);
                }
            }
        });

        tvRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second right button knows only 备注 and 结束; any other label does nothing.
                if (tvRight2.getText().toString().equals("备注")) {
                    MDTWebActivity.start(TeamMessageActivity.this,
                            new HybridActivityParams().setUrl(String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/remark?patient_id=%s&patient_name=%s",patientId,patientName))
                    );

                } else if (tvRight2.getText().toString().equals("结束")) {
                    showCloseDialog();
                }
            }
        });

        patientName = MessageDataEx.getPatientName(sessionId);
    }

    private void giveMsgToPatient(String conversation, String times) {
        // A response with code 0 shows success and reloads the reply count; any other code goes
        // through onError, so the same failure toast appears for HTTP and business errors.
        ConsultApi.giveMsgTimes(conversation, times, new MyResponseCallback<HttpResultNew>() {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort("赠送失败");
            }

            @Override
            public void onSuccess(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils2.showShort("赠送成功");
                    updateLeftMsgNum();
                } else {
                    onError(new TxException(hrn));
                }
            }
        });
    }

    private void restartConversation() {
        // Success shows the server's message; a nonzero code becomes a TxException with that
        // message and is shown as its detail text. Nothing on screen is refreshed here.
        PhraseRepository.cancelApply(conversationId, new MyResponseCallback<HttpResultNew>() {
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew hrn) {
                if (hrn.getCode() == 0) {
                    ToastUtils2.showShort(hrn.getMessage());
                } else {
                    onError(new TxException(hrn.getMessage()));
                }
            }
        });
    }

    private void cancelAccepts() {
        CusDialog dialog = new CusDialog(this).setTitleText("取消确认")
                .setContent("确定取消接诊吗？")
                .setCancelButton("取消", null)
                .setConfirmButton("确定", (wnd, which) -> {
                    wnd.dismiss();

                    // The board and tip bar are hidden as soon as the user confirms, before the
                    // request returns, and stay hidden even if it fails.
                    llChatInfoBoard.setVisibility(View.GONE);
                    flTopTipBar.setVisibility(View.GONE);
                    PhraseRepository.getPhraseByKey(conversationId, new MyResponseCallback<HttpResultNew>() {
                        @Override
                        public void onError(TxException e) {
                            ToastUtils2.showShort(e.getDetailMessage());
                        }

                        @Override
                        public void onSuccess(HttpResultNew hrn) {
                            if (hrn.getCode() == 0) {
                                ToastUtils2.showShort(hrn.getMessage());

                            } else {
                                onError(new TxException(hrn.getMessage()));
                            }
                        }
                    });
                });
        dialog.showCancelable();
        // Runs right after the dialog opens, not after confirmation, so the input panel changes
        // whether or not the user goes on.
        fragment.onInputPanelExpand();
    }

    private void initWebView() {
        // Plain string joining writes a null patientId or section id as the text null.
        fragManage = HybridWebFragment.newInstance(new HybridActivityParams().setUrl("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/serviceManage?patient_id=" + patientId + "&section_id=" + patientSectionId).setHasTitleBar(false));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ll_patient_service_manage, fragManage)
                .commit();
    }

    private void showPatientTab() {
        // Turning off fitsSystemWindows lets the tab strip lay out under the status bar area.
        llTeamSession.setFitsSystemWindows(false);
        llPatientTab.setVisibility(View.VISIBLE);
        tvTabPatientIM.setOnClickListener(patientTabClickListener);
        tvTabPatientDetail.setOnClickListener(patientTabClickListener);
        tvTabServiceManage.setOnClickListener(patientTabClickListener);
        // Section 5 hides the service-manage tab, so it shows only chat and patient detail.
        if (TextUtils.equals(patientSectionId, "5")) {
            tvTabServiceManage.setVisibility(View.GONE);
        }
    }

    @Override
    protected MessageFragment fragment() {
        // Reads the launch extras into fields before building the fragment, and assigns
        // patientSectionId, which later title-bar and menu logic depend on.
        String tag = getIntent().getStringExtra("key_tag_im_recode");
        if (tag != null && tag.equals("tag_im_recode")) {
            isFromH5Record = true;
        }
        String flagUserSign = getIntent().getStringExtra("sign");
        if (!TextUtils.isEmpty(flagUserSign)) {
            // Overwrites the app-wide user sign only when the intent carries a non-empty sign;
            // otherwise the old value stays.
            AppConfig.userSign = flagUserSign;
        }
        patientSectionId = MessageDataEx.getSectionId(sessionId);
        // getExtras can return null for an intent with no extras, so an empty Bundle is used
        // instead.
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // A customization already in the extras wins; the base-class one is added only when the
        // extras lack it.
        if (arguments.getSerializable("customization") == null && getSessionCustomization() != null) {
            arguments.putSerializable("customization", getSessionCustomization());
        }
        arguments.putSerializable("type", SessionTypeEnum.Team);
        // The fragment is told about record mode through EXTRA_IS_RECORD, matching isFromH5Record.
        arguments.putBoolean("EXTRA_IS_RECORD", isFromH5Record);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);

        return fragment;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = "群聊";
        options.logoId = R.mipmap.read;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first. fragDetail is checked whatever tab is showing,
        // once the detail page has been created.
        if (null != fragDetail && fragDetail.goBackInWebView()) {
            return;
        }
        // On the chat tab, back first leaves check mode without closing the screen.
        if (currentTab == 0 && isCheckMode) {
            isCheckMode = false;
            hideIMCheckBox();
            return;
        }
        super.onBackPressed();
        KeyboardHelper.hideKeyboard(this);
        // After the default back handling, the chat tab goes back to backToClass when one was
        // given, clearing screens above it. On the web tabs only the default handling runs.
        if (currentTab == 0) {
            if (backToClass != null) {
                Intent intent = new Intent();
                intent.setClass(this, backToClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(intent);
                finish();
            } else if (isCheckMode) {
                isCheckMode = false;
                hideIMCheckBox();
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(String owner) {
        if (owner == null) {
            return;
        }
        if (owner.equals("IM_CHECK_TRUE")) {
            isCheckMode = true;
            fragment.toggleInputAndMark(false);
        } else if (owner.equals("IM_CHECK_DONE")) {
            createNote();
        }
    }

    /**
     * Collects checked text and image messages, saves them as JSON, opens the remark page with
     * pictext=true, then leaves check mode; if the adapter is null nothing happens and check mode
     * stays on.
     */
    private void createNote() {
        if (fragment.getMessageListPanel().getMsgAdapter() != null) {
            List<IMMessage> items = fragment.getMessageListPanel().getMsgAdapter().getData();
            List<String> strings = new ArrayList<>();
            List<String> images = new ArrayList<>();

            for (IMMessage item : items) {
                if (item.getMsgType() == MsgTypeEnum.text) {
                    Map<String, Object> entry = item.getLocalExtension();
                    // A message without the flag (e.g. one that arrived in check mode) counts as
                    // not checked.
                    if (entry != null && Boolean.TRUE.equals(entry.get("isCheckBoxChecked"))) {
                        // Each checked text becomes nick, full-width colon, content; for example,
                        // nick A with content ok gives A：ok.
                        strings.add(item.getFromNick() + "：" + item.getContent());
                    }
                } else if (item.getMsgType() == MsgTypeEnum.image) {
                    Map<String, Object> entry2 = item.getLocalExtension();
                    if (entry2 != null && Boolean.TRUE.equals(entry2.get("isCheckBoxChecked"))) {
                        MsgAttachment a = item.getAttachment();
                        // Only ImageAttachment instances add their URL; other attachments on image
                        // messages are skipped.
                        if (a instanceof ImageAttachment) {
                            images.add(((ImageAttachment) a).getUrl());
                        }
                    }
                }
            }
            CreateImaTextNote m = new CreateImaTextNote();
            m.setContents(strings);
            m.setImages(images);
            String json= JsonHelper.toJson(m);
            AppLog.print(json);
            // The JSON is saved to the local Room table under the key output, overwriting or
            // adding depending on the DAO's insert rule, before the remark page opens.
            LocalData mm=new LocalData("output", json);
            RoomDbApp.Companion.getDatabase().localDataDao().insert(mm);
            MDTWebActivity.start(this,
                new HybridActivityParams().setUrl(
                String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/remark?patient_id=%s&patient_name=%s&pictext=true", patientId, patientName))
            );
            isCheckMode = false;
            hideIMCheckBox();
        }

    }

    /**
     * Gives every text and image message a new local extension map with the checkbox hidden and
     * unchecked; this replaces the whole map, so any other keys in it are dropped.
     */
    private void hideIMCheckBox() {
        if (fragment.getMessageListPanel().getMsgAdapter() != null) {
            List<IMMessage> items = fragment.getMessageListPanel().getMsgAdapter().getData();
            for (IMMessage item : items) {
                if (item.getMsgType() == MsgTypeEnum.text || item.getMsgType() == MsgTypeEnum.image) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("isShowCheckBox", false);
                    entry.put("isCheckBoxChecked", false);
                    item.setLocalExtension(entry);
                }
            }
            // The adapter is redrawn so the checkboxes go away, and the input and mark controls
            // come back.
            fragment.getMessageListPanel().getMsgAdapter().notifyDataSetChanged();
            fragment.toggleInputAndMark(true);
        }
    }

    private void showBottomMore() {
        // The callback may pass a null extra along with an error code; it is forwarded unchanged,
        // and the helpers below receive it as is.
        MessageDataEx.getIMGroupExtraAsync(sessionId, new SimpleTeamCallBack() {
            @Override
            public void callBack(@Nullable IMGroupExtraBean extra, int code, String errorMsg) {
                 showBottomMore(extra);
            }
        });

    }

    //显示按钮
    private void showBottomMore(IMGroupExtraBean extra) {
        // Only patient teams are handled; for other teams this does nothing.
        if (MessageDataEx.isPatientTeam(sessionId)) {
            isBusinessClosed = MessageDataEx.getConversationIsEnd(extra);

            if (isBusinessClosed) {
               // A closed conversation hides the end button and later shows the farewell button
               // instead of the input panel.
               showEndByeWordsDialog();
            } else {
                // The show flag and count are read by sessionId here, while updateLeftMsgNum reads
                // them from the extra it was given.
                boolean showLeftMsgCount = MessageDataEx.getLeftMsgCountShow(sessionId);
                int leftMsgCount = MessageDataEx.getLeftMsgCount(sessionId);
                // True only when exactly 0 replies remain; for example, section 6 with the flag on
                // and count 0 gets the give-times button, and count 3 gets the input panel.
                boolean hasLeftCount = (leftMsgCount == 0);
                if (showLeftMsgCount && hasLeftCount && (
                        TextUtils.equals(patientSectionId, "11") ||
                                TextUtils.equals(patientSectionId, "6") ||
                                TextUtils.equals(patientSectionId, "12") ||
                                TextUtils.equals(patientSectionId, "5"))
                ) {
                    showGiveTimesDialog();
                } else {
                    fragment.showInputPanel();
                }
            }

            // Record mode hides tvRight2 whether or not the conversation is closed.
            if (isFromH5Record) {
                tvRight2.setVisibility(View.GONE);
            }
            String section = MessageDataEx.getSectionId(sessionId);
            if (TextUtils.equals("9", section) || TextUtils.equals("19", section) || TextUtils.equals("20", section)) {
                layoutPatientInfoBoard.show(sessionId);
            } else {
                layoutPatientInfoBoard.hide();
            }
            // Runs for every patient team, after the input panel or button state has been chosen.
            fragment.onInputPanelExpand();
        }
    }

    private void showEndByeWordsDialog() {
        hideBarRightCloseBtn();
        // The fragment is asked 500 ms later, after its own layout work; the runnable still runs
        // if the screen closes in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.showByeWordsBtn();
            }
        }, 500);

    }

    private void showGiveTimesDialog() {

        // Same 500 ms delay; conversationId is passed so the fragment's give button knows which
        // conversation to credit.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.showGiveMsgBtn(conversationId);
            }
        }, 500);

    }


    private void hideBarRightCloseBtn(){
        // Whichever right button is labelled 结束 is hidden; buttons with other labels stay as they
        // are.
        if (tvRight.getText().toString().equals("结束")) {
            tvRight.setVisibility(View.GONE);
        }

        if (tvRight2.getText().toString().equals("结束")) {
            tvRight2.setVisibility(View.GONE);
        }
        // The overflow icon is hidden only for sections 8 and 10, when the conversation is closed
        // and the screen is not in record mode.
        if ((TextUtils.equals(patientSectionId, "8") ||
                TextUtils.equals(patientSectionId, "10")) && isBusinessClosed && !isFromH5Record ) {
            ivRight.setVisibility(View.GONE);
        }
    }


    /**
     * 右上角按钮显示
     */
    private void initRightMenu() {
        // Section 5 gets 结束复诊 and every other section gets 结束咨询.
        final String strEnd = TextUtils.equals(patientSectionId, "5") ? "结束复诊" : "结束咨询";

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_bar_more);
        // Replaces the group-info handler; the menu shown is chosen at tap time from
        // isFromH5Record and the current isBusinessClosed.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFromH5Record) {
                    List<MenuPopupWindow.MenuItem> menuItems = new ArrayList<MenuPopupWindow.MenuItem>();
                    menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_small_record, "漫游记录", "record"));
                    // Sections 8 and 10 never get the note entry, in any of the three menus.
                    if (!TextUtils.equals(patientSectionId, "8") && !TextUtils.equals(patientSectionId, "10")) {
                        menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_small_note, "备注", "note"));
                    }
                    new MenuPopupWindow(TeamMessageActivity.this, menuItems, (v1, position) -> {
                        // Menu items are matched by their detail key, not their label, so changing
                        // a label text does not change its action.
                        switch (menuItems.get(position).detail) {
                            case "note":
                                MDTWebActivity.start(TeamMessageActivity.this,
                                        new HybridActivityParams().setUrl(String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/remark?patient_id=%s&patient_name=%s", patientId, patientName))
                                );
                                break;

                            case "record":
                                HistoryTeamMessageActivity.start(
                                        TeamMessageActivity.this,
                                        sessionId,
                                        null,
                                        TeamMessageActivity.class,
                                        null);
                                break;
                            default:

                        }
                    }).showPopupWindow(ivRight);
                }else if(isBusinessClosed){
                    List<MenuPopupWindow.MenuItem> menuItems = new ArrayList<MenuPopupWindow.MenuItem>();
                    if (!TextUtils.equals(patientSectionId, "8") && !TextUtils.equals(patientSectionId, "10")) {
                        menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_small_note, "备注", "note"));
                    }
                    // The reopen entry appears only when the extra marks the conversation as
                    // restartable; for sections 8 and 10 that can leave the menu empty.
                    if(MessageDataEx.isConversationRestart(sessionId)) {
                        menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_restart, "重新打开会话", "restart"));
                    }
                    new MenuPopupWindow(TeamMessageActivity.this, menuItems, (v1, position) -> {
                        switch (menuItems.get(position).detail) {
                            case "restart":
                                restartConversation();
                                break;
                            case "note":
                                MDTWebActivity.start(TeamMessageActivity.this,
                                        new HybridActivityParams().setUrl(String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/remark?patient_id=%s&patient_name=%s", patientId, patientName))
                                );
                                break;

                            default:
                        }
                    }).showPopupWindow(ivRight);
                }else {
                    // Open conversation: for example section 11 gets close, 取消接诊 and note (3
                    // items), section 5 gets 结束复诊, 取消复诊（退号） and note, and section 10 gets only
                    // close and cancel.
                    List<MenuPopupWindow.MenuItem> menuItems = new ArrayList<MenuPopupWindow.MenuItem>();
                    menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_close_conversation, strEnd, "close"));
                    if(TextUtils.equals(patientSectionId,"8") ||
                            TextUtils.equals(patientSectionId,"10") ||
                            TextUtils.equals(patientSectionId,"11")
                    ){
                        menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_cancle, "取消接诊", "cancel"));
                    }
                    if(TextUtils.equals(patientSectionId, "6")) {
                        menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_cancle, "取消咨询（退号）", "cancel"));
                    }
                    if(TextUtils.equals(patientSectionId, "5")) {
                        menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_cancle, "取消复诊（退号）", "cancel"));
                    }
                    if (!TextUtils.equals(patientSectionId, "8") && !TextUtils.equals(patientSectionId, "10")) {
                        menuItems.add(new MenuPopupWindow.MenuItem(R.mipmap.ic_small_note, "备注", "note"));
                    }

                    new MenuPopupWindow(TeamMessageActivity.this, menuItems, (v1, position) -> {
                        switch (menuItems.get(position).detail) {
                            case "close":
                                showCloseDialog();
                                break;
                            case "cancel":
                                // All three cancel labels share the cancel key and run the same
                                // cancelAccepts flow.
                                cancelAccepts();
                                break;
                            case "note":
                                MDTWebActivity.start(TeamMessageActivity.this,
                                        new HybridActivityParams().setUrl(String.format("https://doctor-portal.example:19081/front/ehospital-doctor-front/#/remark?patient_id=%s&patient_name=%s", patientId, patientName))
                                );
                                break;
                            default:
                        }
                    }).showPopupWindow(ivRight);
                }
            }
        });
    }

    private void showCloseDialog() {
        // The title uses 复诊 wording for section 5 and 咨询 wording for every other section, matching
        // the menu label.
        CusDialog dialog = new CusDialog(this).setTitleText(TextUtils.equals(patientSectionId, "5") ? "确定结束本次复诊吗" : "确定结束本次咨询吗");
        dialog.setContent("结束后患者将无法向您提问").setCancelButton("取消", new CusDialog.DialogClickListener() {
            @Override
            public void onClick(CusDialog wnd, View which) {
                wnd.dismiss();
            }
        }).setConfirmButton("确认", new CusDialog.DialogClickListener() {
            @Override
            public void onClick(CusDialog wnd, View which) {
                wnd.dismiss();
                // The board is hidden as soon as the user confirms, before the request returns.
                llChatInfoBoard.setVisibility(View.GONE);

                PhraseRepository.deletePhrase(conversationId, new MyResponseCallback<HttpResultNew>() {
                    @Override
                    public void onError(TxException e) {
                        ToastUtils2.showShort(e.getDetailMessage());
                    }

                    @Override
                    public void onSuccess(HttpResultNew hrn) {
                        if (hrn.getCode() == 0) {
                            ToastUtils2.showShort("结束成功");
                        } else {
                            // A response with code 30200 opens the medical-record dialog instead
                            // of an error toast; any other nonzero code shows the server message.
                            if (30200 == hrn.getCode()) {
                                showMedicalRecordDialog();
                            } else {
                                onError(new TxException(hrn.getMessage()));
                            }
                        }
                    }
                });
            }
        }).showCancelable();

        // Runs as soon as the dialog is shown, whatever the user then chooses.
        fragment.onInputPanelExpand();
    }

    //用户未书写完成
    private void showMedicalRecordDialog() {
        String content = "患者病历未书写完成,请完成患者病历书写并签名后再结束复诊";
        CusDialog dialog = new CusDialog(this).setTitleText("患者病历未书写完成")
                .setContent(content)
                .setCancelButton("取消", new CusDialog.DialogClickListener() {
                    @Override
                    public void onClick(CusDialog wnd, View which) {
                        wnd.dismiss();
                    }
                }).setConfirmButton("写病历", new CusDialog.DialogClickListener() {
                    @Override
                    public void onClick(CusDialog wnd, View which) {
                        wnd.dismiss();
                        String conversation_id = "";
                        String patient_id = "";
                        try {
                            // Looked up by the session id in DemoCache, not this activity's
                            // sessionId; a null anywhere in the chain leaves both values empty.
                            IMGroupExtraBean.DataBean.ConversationBean extra = MessageDataEx.getIMGroupExtra(DemoCache.getSessionId()).getData().getConversation();
                            conversation_id = extra.getOrder_no();
                            patient_id = extra.getPatient_id();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Both order_no and patient_id are needed; if either is empty a 参数缺失 toast
                        // appears and nothing opens.
                        if (TextUtils.isEmpty(conversation_id) || TextUtils.isEmpty(patient_id)) {
                            ToastUtils2.showShort("参数缺失");
                            return;
                        }
                        // The patient id goes in as user_id and the order number as order_no in a
                        // fixed app-scheme link.
                        String url = String.format("alleno1269doctor://unimp?appid=__UNI__PLACEHOLDER&url=pages/index/medical-edit?user_id=%s&order_no=%s", patient_id, conversation_id);
                        MDTWebActivity.start(TeamMessageActivity.this,
                                new HybridActivityParams().setUrl(url));
                    }
                });
        dialog.showCancelable();
    }

    /**
     * 更新剩余回复次数
     */
    private void updateLeftMsgNum() {
        // Like showBottomMore, the extra may be null when the fetch fails, and it is passed on
        // unchanged.
        MessageDataEx.getIMGroupExtraAsync(sessionId, new SimpleTeamCallBack() {
            @Override
            public void callBack(@Nullable IMGroupExtraBean extra, int code, String errorMsg) {
                updateLeftMsgNum(extra);
            }
        });
    }

    private void updateLeftMsgNum(IMGroupExtraBean extra) {
        // Sections 9, 19 and 20 refresh the patient info board and stop here, before any board,
        // count or timer logic runs.
        if (TextUtils.equals("9", patientSectionId) || TextUtils.equals("19", patientSectionId) || TextUtils.equals("20", patientSectionId)){
            layoutPatientInfoBoard.refreshPage();
            return;
        }
        if (MessageDataEx.isPatientTeam(sessionId)) {
            isBusinessClosed = MessageDataEx.isConversationClosed(extra);
            if (isBusinessClosed) {
                llChatInfoBoard.setVisibility(View.GONE);

            } else {

                // The count label appears only for sections 11, 6, 5 and 12. custom gives the
                // doctor wording and patient gives the patient wording; for example, patient with
                // 3 gives 患者剩余3次回复, and any other type leaves the board as it was.
                boolean showLeftMsgCount = MessageDataEx.getLeftMsgCountShow(extra);
                if (showLeftMsgCount) {
                    if (TextUtils.equals(patientSectionId, "11") ||
                            TextUtils.equals(patientSectionId, "6") ||
                            TextUtils.equals(patientSectionId, "5")||
                            TextUtils.equals(patientSectionId, "12")) {

                        int leftMsgCount = MessageDataEx.getLeftMsgCount(extra);
                        String leftNumType = MessageDataEx.getCustomLeftNumType(extra);
                        if (TextUtils.equals("custom", leftNumType)) {
                            llChatInfoBoard.setVisibility(View.VISIBLE);
                            tvChatTips.setVisibility(View.VISIBLE);
                            tvChatTips.setText(String.format("医生剩余%d次回复", leftMsgCount));

                        } else if (TextUtils.equals("patient", leftNumType)) {
                            llChatInfoBoard.setVisibility(View.VISIBLE);
                            tvChatTips.setVisibility(View.VISIBLE);
                            tvChatTips.setText(String.format("患者剩余%d次回复", leftMsgCount));
                        }
                    }
                } else {
                    llChatInfoBoard.setVisibility(View.GONE);
                }
                // An empty max time hides the countdown, and sections 8 and 10 also hide the whole
                // board.
                String maxTime = MessageDataEx.getMaxTime(extra);
                if (TextUtils.isEmpty(maxTime)) {
                    llChatLeftTime.setVisibility(View.GONE);
                    if (TextUtils.equals(patientSectionId, "8") ||
                            TextUtils.equals(patientSectionId, "10")) {
                        llChatInfoBoard.setVisibility(View.GONE);
                    }

                } else {
                    // The timer is built only once per activity; later calls leave the running
                    // timer, and the maxTime it captured, unchanged.
                    if (timerLeftTime == null) {
                        timerLeftTime = new Timer();
                        // 每秒刷新剩余时间，会话结束后重新刷新底部面板
                        timerLeftTime.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The remaining time is formatted on the timer thread, and every
                                // view change is posted to the UI thread.
                                String remain = TimeUtils.formatRemaining(maxTime);
                                runOnUiThread(() -> {
                                    // Each tick shows the board and countdown; if the board is on
                                    // screen and the session now counts as closed, it is hidden
                                    // and showBottomMore is asked again. This check repeats every
                                    // second.
                                    if (llChatLeftTime != null) {
                                        llChatInfoBoard.setVisibility(View.VISIBLE);
                                        llChatLeftTime.setVisibility(View.VISIBLE);
                                        tvChatLeftTime.setText(remain);
                                        if(llChatInfoBoard.isShown() && MessageDataEx.isConversationClosed(sessionId)){
                                            llChatInfoBoard.setVisibility(View.GONE);
                                            showBottomMore();
                                        }
                                    }

                                });
                            }
                        }, 0, 1000);
                    }
                }
            }
        } else {
            // Non-patient teams never show the info board.
            llChatInfoBoard.setVisibility(View.GONE);
        }
    }
}
