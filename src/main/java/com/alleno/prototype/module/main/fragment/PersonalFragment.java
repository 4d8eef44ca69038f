/*
 * Builds the personal center tab. initView shares a SectionViewModel with the host activity and
 * reads the section argument. It fills the avatar, name and employee number from the logged-in
 * user, then chooses visible rows from the section's business type, the release flag and a
 * sign-type config value. initClick wires each row to an activity or web page, and initData
 * observes the consultation work state and listens for home tab events. workState links both
 * sides: updateWorkState sets it from the observed status, and the avatar click uses it as the
 * checked item of a dialog whose choice goes back through the view model.
 */
package com.alleno.prototype.module.main.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.bus.RxBus;

import com.alleno.prototype.R;
import com.alleno.prototype.AppBooleans;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.databinding.FragmentPersonalBinding;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.personal.activity.MultiSearchActivity;
import com.alleno.prototype.module.personal.activity.PersonalInfoActivity;
import com.alleno.prototype.module.personal.activity.SharePatientClientActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.module.schedule.activity.ScheduleActivity;
import com.alleno.prototype.module.session.CommonExpressionActivity;
import com.alleno.prototype.module.setting.activity.SettingActivity;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.network.model.SetTreatStateBean;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.model.SectionBean;

import event.AvatarUpdateEvent;

import app.image.ImageLoader2;
import app.home.sections.SectionViewModel;
import app.account.UserHelper;
import app.session.UserSession;
import app.config.AppConfigManager;
import app.helper.ContactPrefs;
import app.group.AddMenuPopup;
import app.ca.bjca.BjcaSignHelper;
import app.log.AppLog;

import java.util.Arrays;
import java.util.List;

public class PersonalFragment extends BaseTitleFragment {

    /**
     * Assigned in createBinding; every view access in this class goes through it.
     */
    private FragmentPersonalBinding binding;

    private SectionViewModel viewModel;
    /**
     * The work state dialog uses this as its checked index, so 0 checks offline and 1 checks
     * online. It starts at 0 until a state is observed.
     */
    private int workState = 0;
    /**
     * True only when the section's business type is "internet". It stays false when there is no
     * section, which hides the service row and the work state label.
     */
    private boolean isInternet;
    private static final String ARG_SECTION = "param1";
    /**
     * Set only by readArguments and null when no section was passed; the chat record row then
     * ignores taps.
     */
    private SectionBean section;

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(R.string.personal_title);
    }

    /**
     * Uses the same pattern as the task list tab with different icons. Search is blocked with a
     * toast while contacts load, and the plus icon's popup is anchored to ivRight.
     */
    private void initRightIcons() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white_q);
        ivRight.setImageResource(R.mipmap.ic_search_white_q);
        ivRight.setOnClickListener(v -> {
            if (ContactPrefs.isContactLoading(getActivity())) {
                ToastUtils2.showShort("通讯录尚未加载完成，请稍后");
            } else {
                launchActivity(MultiSearchActivity.class);
            }
        });

        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_plus_w);
        ivRight2.setImageResource(R.mipmap.ic_plus_w);
        ivRight2.setOnClickListener(v -> new AddMenuPopup(requireActivity()).showPopupWindow(ivRight));
    }

    private void bindEvents() {
        // Avatar update events reload the avatar image from the URL carried in the event.
        addSubscription(RxBus.getInstance().toObservable(AvatarUpdateEvent.class).subscribe(this::updateAvatar));
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(PersonalFragment::onTabEvent));
    }

    /**
     * Runs only in release builds. For the "community" customer-service role it hides the chat
     * record row and the work state label and makes the avatar unclickable, so the state dialog
     * cannot open. For other roles it observes the treat state with this fragment as lifecycle
     * owner, so LiveData delivers updates only while the fragment is active.
     */
    private void observeWorkState() {
        if (!AppBooleans.IS_RELEASE) {
            return;
        }
        if (TextUtils.equals(UserHelper.getCustomerServiceRole(), "community")) {
            binding.llChatRecord.setVisibility(View.GONE);
            binding.tvWorkState.setVisibility(View.GONE);
            binding.rlAvatar.setClickable(false);
        } else {
            viewModel.getTreatState().observe(this, this::updateWorkState);
        }
    }

    /**
     * @return A new instance of fragment PersonalFragment.
     */
    public static PersonalFragment newInstance(SectionBean param) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SECTION, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs only when the current tab and the tapped tab are both index 4, meaning the personal tab
     * is tapped while already shown. A tap that switches to or away from it does nothing.
     */
    private static void refreshOnTabSelected(EventAction ev) {
        if (TextUtils.equals("EventHomeTabPos", ev.id)) {
            if (ev.currentPos == 4) {
                if (ev.clickPos == 4) {
                    AppLog.log("刷新个人中心");
                }
            }
        }
    }

    private void updateAvatar(AvatarUpdateEvent ev) {
        // Events can arrive after the fragment is detached, so the image load is skipped unless
        // the fragment still has an activity and is added.
        if (getActivity() != null && isAdded()) {
            ImageLoader2.loadImage(getActivity(), binding.ivAvatar, ev.avatarUrl);
        }
    }

    private static void onTabEvent(EventAction ev) {

    }

    /**
     * A null bean hides the label. Status 1 gets online text and colours, and any other value,
     * such as 0 or 2, gets offline styling. In both cases workState keeps the raw status for the
     * dialog.
     */
    private void updateWorkState(SetTreatStateBean bean) {
        if (bean != null) {
            binding.tvWorkState.setVisibility(View.VISIBLE);
            workState = bean.getStatus();
            if (1 == workState) {
                binding.tvWorkState.setText("咨询在线");
                binding.tvWorkState.setTextColor(Color.parseColor("#ffffff"));
                binding.tvWorkState.setBackgroundColor(Color.parseColor("#FAAF26"));
            } else {
                binding.tvWorkState.setText("咨询离线");
                binding.tvWorkState.setTextColor(Color.parseColor("#B5B5B5"));
                binding.tvWorkState.setBackgroundColor(Color.parseColor("#DADADA"));
            }
        } else {
            binding.tvWorkState.setVisibility(View.GONE);
        }
    }

    /**
     * which is the index of the tapped item: tapping the first item sends "0" and the second sends
     * "1". The dialog closes right after the request. The label itself is redrawn by
     * updateWorkState when the observed state changes.
     */
    private void onWorkStateSelected(DialogInterface dialog, int which) {
        viewModel.updateTreatState(requireActivity(), String.valueOf(which));
        dialog.dismiss();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            section = (SectionBean) args.getSerializable(ARG_SECTION);
        }
    }

    private void showWorkStateDialog() {
        final String[] items = {"咨询离线", "咨询在线"};
        // workState preselects the current item; for example, status 1 checks the online entry.
        Dialog dlg = new AlertDialog.Builder(getActivity(), R.style.XUITheme_AlertDialog).setSingleChoiceItems(items, workState, this::onWorkStateSelected).create();
        dlg.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dlg.show();
    }

    @Override
    protected void initClick() {
        super.initClick();
        //个人信息
        binding.llPersonalInfo.setOnClickListener(v -> launchIntent(new Intent(requireActivity(), PersonalInfoActivity.class)));
        //个人日程
        binding.llPersonalSchedule.setOnClickListener(v -> launchIntent(new Intent(requireActivity(), ScheduleActivity.class)));
        //切换咨询状态
        binding.rlAvatar.setOnClickListener(v -> {
            // isShown is false when the label or any ancestor is hidden. The dialog therefore
            // cannot open outside release builds, for non-internet sections, for the community
            // role, or after a null state hid the label.
            if (binding.tvWorkState.isShown()) {
                showWorkStateDialog();
            }
        });
        //设置
        binding.llPersonalSetting.setOnClickListener(v -> launchIntent(new Intent(requireActivity(), SettingActivity.class)));
        //帮助中心
        binding.llPersonalHelp.setOnClickListener(v -> MDTWebActivity.start(requireActivity(), new HybridActivityParams().setUrl("https://news.example/#/newsDetail?id=64136")));
        //电子名片
        binding.llPersonalECard.setOnClickListener(v -> MDTWebActivity.start(requireActivity(), new HybridActivityParams().setUrl("https://portal.hospital.example:19081/front/ehospital-doctor-front/#/jobCard")));
        //聊天记录
        binding.llChatRecord.setOnClickListener(v -> {
            // With no section the tap is ignored; otherwise the section's id is filled into the
            // section_id query of the record page.
            if (section == null) {
                return;
            }
            String url = String.format("https://portal.hospital.example:19081/front/ehospital-doctor-front/#/treatRecord?section_id=%s", section.getId());
            MDTWebActivity.start(requireActivity(), new HybridActivityParams().setUrl(url));

        });

        //患者二维码
        binding.llPersonalShare.setOnClickListener(v -> launchActivity(SharePatientClientActivity.class));
        //ca管理
        binding.llPersonalCaManager.setOnClickListener(v -> {
            BjcaSignHelper.getInstance().openManagerPage();
        });
        //医生名片二维码
        binding.ivQrCode.setOnClickListener(v -> {
            // Chronic sections open a team QR page with the section's team id, and other types
            // open the doctor card page. initView shows this icon only for chronic sections.
            if (TextUtils.equals("chronic", section.getBiz_type())) {
                MDTWebActivity.start(requireActivity(), String.format("https://portal.hospital.example:19081/front/chronic-doctor-front/#/teamQrcode?team_id=%s", section.getTeam_id()));
            } else {
                MDTWebActivity.start(requireActivity(), "https://portal.hospital.example:19081/front/ehospital-doctor-front/#/doctorCard");
            }
        });

        //编辑常用语
        binding.llPersonalEditCyy.setOnClickListener(v -> CommonExpressionActivity.start("customer_service_doctor"));
    }

    @Override
    public void initData() {
        // This reads binding and viewModel, so it depends on createBinding and initView having
        // run.
        observeWorkState();
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(PersonalFragment::refreshOnTabSelected));
    }

    @Override
    public void initView() {
        // Scoping to requireActivity() gives this fragment the same SectionViewModel instance as
        // the host activity and its other fragments, rather than a per-fragment copy.
        viewModel = new ViewModelProvider(requireActivity()).get(SectionViewModel.class);

        // Must run before the section-based visibility checks below, which read section.
        readArguments();

        ivLeft.setVisibility(View.GONE);
        bindEvents();
        User user = UserSession.getUserAs(User.class);
        // With no logged-in user the method stops here. The right icons and the section- and
        // config-based visibility below are then not applied, and those views keep their layout
        // defaults.
        if (user == null) {
            return;
        }
        ImageLoader2.loadRoundedImage(getActivity(), binding.ivAvatar, UserHelper.getAvatarOrIcon(user), 4, UserHelper.getGenderIcon(user.getGender()));
        String name = user.getName();
        binding.tvFmPersonalName.setText(name);

        String employeeId = "工号：" + user.getEmployee_id();
        binding.tvFmPersonalEmployeeId.setText(employeeId);
        //设置顶部icon
        initRightIcons();

        if (section != null) {
            isInternet = TextUtils.equals("internet", section.getBiz_type());
        }

        if (isInternet) {
            binding.llService.setVisibility(View.VISIBLE);
            binding.tvWorkState.setVisibility(View.VISIBLE);
        } else {
            binding.llService.setVisibility(View.GONE);
            binding.tvWorkState.setVisibility(View.GONE);
        }
        // This check comes after the internet check, so outside release builds the work state
        // label stays hidden even for internet sections. That matches observeWorkState's early
        // return.
        if (!AppBooleans.IS_RELEASE) {
            binding.tvWorkState.setVisibility(View.GONE);
        }

        // The QR icon shows only for chronic sections; a null section or any other type hides it.
        if (section != null && TextUtils.equals(section.getBiz_type(), "chronic")) {
            findView(R.id.iv_qr_code).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.iv_qr_code).setVisibility(View.GONE);
        }

        // An empty or missing sign.type leaves the CA manager row at its layout default. A value
        // matching one of the two listed sign types shows the row, and any other value hides it.
        String signType = AppConfigManager.getStringParam("sign.type", "");
        if (!TextUtils.isEmpty(signType)) {
            List<String> signTypes = Arrays.asList("ywx", "bjca");
            findView(R.id.ll_personal_ca_manager).setVisibility(signTypes.contains(signType) ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@Nullable ViewGroup container) {
        // Inflated without attaching to the container, and kept in binding for the view accesses
        // above.
        binding = FragmentPersonalBinding.inflate(getLayoutInflater(), container, false);
        return binding;
    }
}
