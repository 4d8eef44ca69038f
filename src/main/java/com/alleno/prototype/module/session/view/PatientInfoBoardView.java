/*
 * Shows a patient panel for a chat session and lets the user change the appointment time. `show`
 * looks up the session's conversation and section id through `MessageDataEx`, then chooses one of
 * two paths. An online conversation gets a remaining-message count or a per-second countdown. An
 * offline one fetches a work order, fills in patient, service, time, address and phone, and turns
 * on the section-based visibility rule. `mCall` holds the latest request, and `hide` cancels it.
 */
package com.alleno.prototype.module.session.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.ClickUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.utils.TimePickerUtils;
import com.alleno.prototype.widget.model.PatientAddressBean;
import com.alleno.prototype.widget.model.WorkOrderBean;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.PhoneDialer;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.utils.MessageDataEx;

import app.helper.DateUtils;

import app.consult.ui.ConsultApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.log.AppLog;

import retrofit2.Call;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患者信息面板
 */
public class PatientInfoBoardView extends FrameLayout {
    /**
     * Kept from the constructor because inflation, the time picker and screen launches all need
     * it; the countdown casts it to `Activity`.
     */
    private final Context context;
    private TextView tvPatientInfo;
    private TextView tvPatientPhone;
    private TextView tvPatientServiceName;
    private TextView tvPatientAppointmentTime;
    private TextView tvPatientServiceAddress;
    private ImageView ivEditAppointmentTime;

    private TextView tvOfflineServiceName;
    private TextView tvKeyOfflineServiceLeft;
    private TextView tvOfflineServiceLeft;

    private Group groupOffline;
    private Group groupOfflineFold;
    private Group groupOnline;
    private Group groupAppointmentTimeAddress;

    private ImageView ivFold;
    private TextView tvFold;

    /**
     * Conversation looked up on the last `show`; `refreshPage` reads its reserve status later.
     */
    private IMGroupExtraBean.DataBean.ConversationBean mConversation;
    /**
     * Section id string that picks the detail URL, the work-order request and whether the
     * time/address group is shown.
     */
    private String mSectionId;
    private String mOrderNo;
    /**
     * Latest request started here; `hide` cancels only this one, since each new request overwrites
     * it.
     */
    private Call mCall;

    /**
     * Stays false until an offline work order loads successfully, so `initItemShow` does nothing
     * for online conversations or before data arrives.
     */
    private boolean initItemShowEnable = false;
    private String sessionId;
    /**
     * Countdown stream for time-controlled online sessions, unsubscribed before a new one starts
     * so two timers never write the same label.
     */
    private Subscription subscription;

    /**
     * Views are inflated here, but nothing is filled until `show` is called.
     */
    public PatientInfoBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Sends the new time for `mOrderNo`; only a result code of 0 updates the label, and any other
     * code goes through `onError` as a toast.
     */
    private void commitAppointmentTime(String time) {
        mCall = ConsultApi.updateOrderDate(mOrderNo, time, new MyResponseCallback<HttpResultNew>() {
            @Override
            public void onError(TxException err) {
                ToastUtils2.showShort(err.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew result) {
                if (result.getCode() == 0) {
                    if (tvPatientAppointmentTime != null){
                        // `time` arrives with seconds appended, and `setAppointmentTime` trims
                        // them back to minutes for display.
                        setAppointmentTime(time);
                        ToastUtils2.showShort("预约时间成功");
                    }
                } else {
                    onError(new TxException(result));
                }
            }
        });
    }

    private void init() {
        // Passing `this` as the root attaches the layout to this FrameLayout, so later
        // `findViewById` calls on the view also find these children.
        View view = View.inflate(context, R.layout.layout_patient_info_board, this);
        tvPatientInfo = view.findViewById(R.id.tv_patient_info);
        tvPatientPhone = view.findViewById(R.id.tv_phone);
        tvPatientServiceName = view.findViewById(R.id.tv_service_name);
        tvPatientAppointmentTime = view.findViewById(R.id.tv_appointment_time);
        tvPatientServiceAddress = view.findViewById(R.id.tv_service_address);
        ivEditAppointmentTime = view.findViewById(R.id.iv_edit_appointment_time);

        tvOfflineServiceName = view.findViewById(R.id.tv_offline_service_name);
        tvKeyOfflineServiceLeft = view.findViewById(R.id.tv_key_offline_service_left);
        tvOfflineServiceLeft = view.findViewById(R.id.tv_offline_service_left);

        groupOffline = view.findViewById(R.id.group_offline);
        groupOfflineFold = view.findViewById(R.id.group_offline_fold);
        groupOnline = view.findViewById(R.id.group_online);
        groupAppointmentTimeAddress = view.findViewById(R.id.group_appointment_time_address);

        ivFold = view.findViewById(R.id.iv_fold);
        tvFold = view.findViewById(R.id.tv_fold);
    }

    /**
     * Runs on every successful `show`; `setOnClickListener` replaces earlier listeners, so
     * repeated shows do not stack handlers.
     */
    private void initClick() {
        //查看患者信息
        findViewById(R.id.tv_show_patient).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // Without an order number no detail page is opened; section ids other than the
                // three listed are ignored too.
                if (!TextUtils.isEmpty(mOrderNo)) {
                    HybridActivityParams params;
                    if (TextUtils.equals("9", mSectionId)) {
                        String openPreUrl = String.format("alleno1269doctor://unimp?appid=__UNI__4FCEFE6&url=/pages/service/detail?order_no=%s", mOrderNo);
                        params = new HybridActivityParams().setUrl(openPreUrl);
                        MDTWebActivity.start(context, params);
                    }
                    else if (TextUtils.equals("19", mSectionId)) {
                        // These sections need the team id from the session's group extra, so a
                        // missing extra or missing data ends the click with nothing opened.
                        IMGroupExtraBean extra = MessageDataEx.getIMGroupExtra(sessionId);
                        if (extra == null) {
                            return;
                        }

                        if (extra.getData() == null) {
                            return;
                        }
                        String url = String.format("alleno1269doctor://unimp?appid=__UNI__4FCEFE6&url=/pages/service/detail?order_no=%s&team_id=%s", mOrderNo, extra.getData().getTeam_id());
                        params = new HybridActivityParams().setUrl(url);
                        MDTWebActivity.start(context, params);
                    }
                    else if (TextUtils.equals("20", mSectionId)) {
                        IMGroupExtraBean extra = MessageDataEx.getIMGroupExtra(sessionId);
                        if (extra == null) {
                            return;
                        }

                        if (extra.getData() == null) {
                            return;
                        }
                        String url = String.format("alleno1269doctor://unimp?appid=__UNI__602DC91&url=/pages/service/detail?order_no=%s&team_id=%s", mOrderNo, extra.getData().getTeam_id());
                        params = new HybridActivityParams().setUrl(url);
                        MDTWebActivity.start(context, params);
                    }
                }
            }
        });

        //展开/收起
        findViewById(R.id.ll_fold).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The label text itself holds the fold state: "展开" means folded, so the click
                // unfolds it and flips the label and arrow.
                if (tvFold.getText().toString().equals("展开")) {
                    groupOfflineFold.setVisibility(View.VISIBLE);
                    tvFold.setText("收起");
                    ivFold.setImageResource(R.mipmap.ic_arrow_up_gray);
                } else {
                    groupOfflineFold.setVisibility(View.GONE);
                    tvFold.setText("展开");
                    ivFold.setImageResource(R.mipmap.ic_arrow_down_gray);
                }

                // Re-applies the section rule for the time/address group after the fold group
                // changes; it has no effect until the work order has loaded.
                initItemShow();
            }
        });

    }

    /**
     * Section "9" shows the time/address group, while "19" and "20" hide it; other ids leave it
     * unchanged.
     */
    private void initItemShow() {
        if (!initItemShowEnable)
            return;

        if (TextUtils.equals("9", mSectionId)) {
            groupAppointmentTimeAddress.setVisibility(View.VISIBLE);
        }
        else if (TextUtils.equals("19", mSectionId) ||
                TextUtils.equals("20", mSectionId)
        ) {
            groupAppointmentTimeAddress.setVisibility(View.GONE);
        }
    }

    /**
     * The session and section ids are stored before the null check, so the lookups and URLs use
     * the new session even when no conversation is found.
     */
    private void initPatientInfoBoard(String sessionId) {
        this.sessionId = sessionId;
        mSectionId = MessageDataEx.getSectionId(sessionId);

        mConversation = MessageDataEx.getConversation(sessionId);
        AppLog.log(JsonHelper.toJson(mConversation));
        // With no conversation, nothing is loaded and no click listeners are attached for this
        // show.
        if (mConversation == null) {
            return;
        }
        mOrderNo = mConversation.getOrder_no();

        // A type of "1" means online; any other value, null included, takes the offline work-order
        // path.
        boolean isOnline = TextUtils.equals("1", mConversation.getType());
        if (isOnline) {
            loadOnlineService();
        } else {
            loadOfflineService();
        }

        initClick();
        initItemShow();
    }

    /**
     * The offline groups are made visible before the request, so their old content stays on screen
     * until the callback fills it.
     */
    private void loadOfflineService() {
        //展示患者信息
        groupOffline.setVisibility(View.VISIBLE);
        groupOfflineFold.setVisibility(View.VISIBLE);
        groupOnline.setVisibility(View.GONE);
        MyResponseCallback<HttpResultNew<WorkOrderBean>> callback = new MyResponseCallback<HttpResultNew<WorkOrderBean>>() {
            @Override
            public void onError(TxException err) {
                // Any failure, including a nonzero result code sent here from `onSuccess`, hides
                // the whole panel and cancels the call.
                hide();
            }

            @Override
            public void onSuccess(HttpResultNew<WorkOrderBean> result) {
                if (result.getCode() == 0) {
                    WorkOrderBean bean = result.getData();
                    PatientAddressBean address = bean.getAddress();
                    String sex = "";
                    // Sex "0" becomes 女 and "1" becomes 男; other values leave it empty, so sex
                    // "1", name "A", age "30" gives "A 男 30岁".
                    if (TextUtils.equals("0", bean.getPatient_sex())) {
                        sex = "女";
                    } else if (TextUtils.equals("1", bean.getPatient_sex())) {
                        sex = "男";
                    }
                    String baseInfo = String.format("%s %s %s岁", bean.getPatient_name(), sex, bean.getPatient_age());
                    tvPatientInfo.setText(TextHelper.nullToEmpty(baseInfo));

                    tvPatientServiceName.setText(TextHelper.nullToEmpty(bean.getSku_name()));
                    // When the ward reservation state is 1, the ward date is shown instead of the
                    // ordinary reservation date.
                    if (bean.getReserve_order_ward_state() == 1) {
                        setAppointmentTime(bean.getReserve_order_ward_date());
                    } else {
                        setAppointmentTime(bean.getReserve_order_date());
                    }

                    String tempPatientPhone = bean.getPatient_phone();
                    if (address != null) {
                        // Address parts are joined with no separators in the order province, city,
                        // county, detail, house number.
                        String addressStr = String.format("%s%s%s%s%s", address.getProvince(), address.getCity(), address.getCounty(), address.getDetail_address(), address.getHouse_number());
                        tvPatientServiceAddress.setText(TextHelper.nullToEmpty(addressStr));
                        // 编辑时间
                        ivEditAppointmentTime.setColorFilter(getResources().getColor(R.color.colorPrimary, null));
                        // `setOnClickListener` makes the icon clickable, so `refreshPage` runs
                        // after it to switch the icon off again for statuses other than "3" and
                        // "4".
                        ivEditAppointmentTime.setOnClickListener(view -> {
                            pickAndCommitTime();
                        });
                        // A non-empty address phone replaces the patient's own phone for both the
                        // label and the dial action.
                        if (!TextUtils.isEmpty(address.getPhone())) {
                            tempPatientPhone = address.getPhone();
                        }
                        refreshPage();
                    }
                    tvPatientPhone.setText(TextHelper.nullToEmpty(tempPatientPhone));
                    if (!TextUtils.isEmpty(tempPatientPhone)) {
                        String phone = tempPatientPhone;
                        // The phone is copied into a local so the lambda captures the final
                        // number.
                        tvPatientPhone.setOnClickListener(v -> PhoneDialer.INSTANCE.dial(phone));
                    }

                    // Visibility rules are turned on only now that the work order has loaded, then
                    // applied at once.
                    initItemShowEnable = true;
                    initItemShow();
                } else {
                    onError(new TxException(result));
                }
            }
        };
        // The request used depends on the section; for any other section id no request is sent and
        // `mCall` keeps its previous value.
        if (TextUtils.equals("9", mSectionId)) {
            mCall = ConsultApi.getWorkOrder(mOrderNo, callback);
        }
        else if (TextUtils.equals("19", mSectionId)) {
            mCall = ConsultApi.getWorkOrderInfo(mOrderNo, callback);
        }
        else if (TextUtils.equals("20", mSectionId)) {
            mCall = ConsultApi.getWorkOrderSummary(mOrderNo, callback);
        }
    }

    /**
     * Fills the online panel from the conversation alone, with no network request.
     */
    private void loadOnlineService() {
        groupOffline.setVisibility(View.GONE);
        groupOfflineFold.setVisibility(View.GONE);
        groupOnline.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mConversation.getSku_name())) {
            tvOfflineServiceName.setText(mConversation.getSku_name());
        }

        // An `is_control` of "1" selects the message-count limit; anything else selects the time
        // limit.
        boolean isTerm = TextUtils.equals("1", mConversation.getIs_control());
        // Stops any countdown left from an earlier show before choosing a mode, so a count-limited
        // session never keeps a stale timer.
        if (this.subscription != null && !this.subscription.isUnsubscribed())
            this.subscription.unsubscribe();
        // 条数控制
        if (isTerm) {
            Pair<Integer, String> msgRemains = MessageDataEx.getLeftMsgCountHl(sessionId);
            int msgRemain = msgRemains.first;
            // The pair's second value says whose count it is: "patient" shows 患者, and anything
            // else shows 医生, so (5, "patient") reads "5 (患者)".
            String who = "(" + (TextUtils.equals("patient", msgRemains.second) ? "患者" : "医生") + ")";
            tvKeyOfflineServiceLeft.setText("剩余条数");
            tvOfflineServiceLeft.setText(String.format(Locale.CHINA, "%d %s", msgRemain, who));
        }
        // 时间控制
        else {
            tvKeyOfflineServiceLeft.setText("剩余时间");
            // A closed conversation shows all zeros and starts no timer.
            if (MessageDataEx.isConversationClosed(sessionId)) {
                tvOfflineServiceLeft.setText("0天0时0分0秒");
            } else {
                final String finishTime = mConversation.getFinish_time();
                // The timer first fires one second after subscribing, ticks on an io thread and
                // updates the label on the main thread. It stops once the host activity is
                // destroyed. With no finish time, the label keeps whatever text it had.
                if (!TextUtils.isEmpty(finishTime)) {
                    // 每秒刷新剩余时间，页面销毁后停止
                    this.subscription = Observable.interval(1000L, TimeUnit.MILLISECONDS).takeWhile(p -> !((Activity) context).isDestroyed()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(p -> {
                        if (tvOfflineServiceLeft != null) {
                            String countdown = DateUtils.formatCountdown(finishTime);
                            tvOfflineServiceLeft.setText(countdown);
                        }
                    });
                }
            }
        }
    }

    // 选择并提交时间
    private void pickAndCommitTime() {
        // The label holds "yyyy-MM-dd HH:mm", and the picker default gets ":00" added, so "…
        // 09:30" is offered as "… 09:30:00", while the minimum is now with no seconds.
        String oldTime = tvPatientAppointmentTime.getText().toString();
        TimePickerUtils timePickerUtils = new TimePickerUtils(context);
        String minTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        String defaultTime = TextUtils.isEmpty(oldTime) ? minTime : oldTime + ":00";
        timePickerUtils.createTimePicker(3, minTime, null, defaultTime,
                (date, v) -> {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date dateStr = null;
                    try {
                        dateStr = format.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A time that is not later than now shows a toast and opens the picker again;
                    // a time that fails to parse skips this check.
                    if (dateStr != null && !dateStr.after(new Date())) {
                        ToastUtils2.showLong("预约时间不能早于当前时间，请重新选择");
                        pickAndCommitTime();
                    } else {
                        // The server gets the picked minute with ":00" seconds, for example "…
                        // 14:15" sent as "… 14:15:00".
                        commitAppointmentTime(date + ":00");
                    }
                });
    }

    /**
     * Empty or null input leaves the label unchanged.
     */
    private void setAppointmentTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Parsing reads only the leading "yyyy-MM-dd HH:mm" part, so "… 14:15:00" is shown
                // as "… 14:15"; text that cannot be parsed is shown as it is.
                Date date = sdf.parse(time);
                tvPatientAppointmentTime.setText(sdf.format(date));
            } catch (ParseException e) {
                tvPatientAppointmentTime.setText(time);
                e.printStackTrace();
            }
        }
    }

    /**
     * Besides hiding the panel, this is also the offline error path, so a failed load cancels the
     * current request.
     */
    public void hide() {
        setVisibility(GONE);

        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Status "3" or "4" makes the edit icon visible and clickable; any other status makes it fully
     * transparent and unclickable but still takes up layout space.
     */
    public void refreshPage() {
        if (mConversation != null) {
            if (ivEditAppointmentTime != null) {
                String status = mConversation.getReserve_order_status();
                if (TextUtils.equals("3", status) || TextUtils.equals("4", status)) {
                    ivEditAppointmentTime.setAlpha(1f);
                    ivEditAppointmentTime.setClickable(true);
                } else {
                    ivEditAppointmentTime.setAlpha(0f);
                    ivEditAppointmentTime.setClickable(false);
                }
            }
        }
    }

    /**
     * Public entry point: makes the panel visible first, then loads everything for the given
     * session id; it can be called again to switch sessions.
     */
    public void show(String id) {
        setVisibility(VISIBLE);
        initPatientInfoBoard(id);
    }

}
