package com.alleno.prototype.module.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;

import app.account.AccountApi;
import app.account.AppUpdater;
import app.account.UserHelper;
import androidx.viewbinding.ViewBinding;
import app.bus.RxBus;
import app.ca.bjca.BjcaSignHelper;
import app.commonvideo.CommonVideoManager;
import app.config.RouterUtils;
import app.log.AppLog;
import app.viewmodel.SectionRepository;
import app.home.sections.SectionViewModel;

import com.blankj.utilcode.util.ClickUtils;
import com.alleno.ccvideolibrary.service.FloatVideoWindowService;
import com.alleno.prototype.AppBooleans;
import com.alleno.prototype.CustomApplication;
import com.alleno.prototype.R;
import com.alleno.prototype.databinding.ActivityHomeBinding;
import com.alleno.prototype.module.common_video.activity.BaseCommonVideoActivity;
import com.alleno.prototype.module.login.LoginActivity;
import com.alleno.prototype.module.main.activity.editHeaderTag.EditHeaderTagActivity;
import com.alleno.prototype.module.main.fragment.MainFragment;
import com.alleno.prototype.module.message.model.ActionEvent;
import com.alleno.prototype.module.security_verify.LockActivity;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.module.session.reminder.ReminderItem;
import com.alleno.prototype.module.session.reminder.ReminderManager;
import com.alleno.prototype.module.session.tools.IMObserverHelper;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.txutils.service.KeepAliveService;
import com.alleno.txutils.util.AppBadgeHelper;
import com.alleno.txutils.util.SafeCheckUtils;
import com.alleno.txutils.util.TextHelper;
import com.google.android.material.tabs.TabLayout;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.xikang.xksocket.XKVideoServLib;

import location.LocationHelper;
import location.NotifyServiceHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Home screen with one tab per loaded section. It also keeps the app badge and tab unread count in
 * step through the reminder callback.
 */
public class HomeActivity extends BaseCommonVideoActivity
        implements ReminderManager.UnreadNumChangedCallback {

    /**
     * Static, so it outlives this activity. It is only ever set while false, so once any section
     * has biz_type "internet" it stays true for the process.
     */
    public static boolean isInternetMode = false;
    private ActivityHomeBinding binding;
    private SectionViewModel viewModel;
    private ArrayList<Fragment> fragments;
    private boolean fromSplash;

    private void initEmergencyFloat() {
        FloatingView.get()
                    .customView(R.layout.layout_float_emergency);
        FloatingView.get()
                    .add();
        FloatingView.get()
                    .listener(new MagnetViewListener() {//监听
                        @Override
                        public void onRemove(FloatingMagnetView magnetView) {

                        }

                        @Override
                        public void onClick(FloatingMagnetView magnetView) {
                            EmergencyCallActivity.Companion.start(HomeActivity.this);
                        }
                    });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // Pixel margins: 20 from the left and 300 from the bottom. Top and right keep their
        // defaults.
        params.setMargins(20, params.topMargin, params.rightMargin, 300);
        FloatingView.get()
                    .layoutParams(params);
        FloatingView.get()
                    .attach(this);
    }

    private void scheduleImConnect() {
        // 监听未读红点变化
        setupReminders(true);
        // The IM connect runs 30 s later on this thread's looper. connectImIfNeeded rechecks the
        // SDK status at that moment, so a login made in between is not repeated.
        new Handler().postDelayed(this::connectImIfNeeded, 30 * 1000);


    }

    private void initVideoServer() {
        if (AppBooleans.VIDEO_ENABLED) {
            XKVideoServLib.getInstance()
                          .initWithAppId(this, "YOUR_APP_ID", "https://video.example:9997");
            // Login polling starts 2 s after the video library is initialised.
            new Handler().postDelayed(this::connectVideoService, 2000);
        }
    }

    private void checkLockScreen() {
        // An empty lock password is read as a first install and forces the lock setup screen.
        boolean isFirstAppInstanced = TextUtils.isEmpty(UserHelper.getLockPassword(this));
        if (isFirstAppInstanced) {
            LockActivity.start(this, true, false);

        }
    }

    private void loadSections() {
        // The sections observer fires on every emission. Each one rebuilds the tabs and reruns
        // initPage.
        SectionRepository.getInstance().refreshSections();

        viewModel.loadTabs(this);
        viewModel.getSections()
                 .observe(this, this::onSectionsLoaded);
    }

    /**
     * The enable and disable paths mirror each other. The unread callback, keep-alive service and
     * IM observers are all switched together.
     */
    private void setupReminders(boolean enable) {
        // 红点提醒
        if (enable) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
            KeepAliveService.startKeepAlive(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
            KeepAliveService.stopKeepAlive(this);

        }

        // IM
        IMObserverHelper.getInstance().observe(enable);
    }

    private void toggleFloatingView(boolean show) {
        if (show) {
            initEmergencyFloat();
            initLocation();
        } else {
            // Hiding stops location as well as removing the float, matching the show path.
            LocationHelper.INSTANCE.stop();
            FloatingView.get()
                        .remove();
        }
    }

    private void startNotifyService() {
        NotifyServiceHelper.getInstance()
                         .start();
    }

    @Override
    protected ViewBinding getViewByBinding() {
        // viewModel is first assigned here. Code that uses it can only run after the base class
        // has called this method.
        viewModel = new ViewModelProvider(this).get(SectionViewModel.class);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void setTitleName(TextView tvTitleContent) {
        tvTitleContent.setText("首页");
        ivLeft.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);

    }

    @Override
    protected void initClick() {
        super.initClick();

        binding.ivAddEdit.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                startAnimActivity(EditHeaderTagActivity.class);
            }
        });
        // Returning false leaves the long press unconsumed, so a click can still follow it.
        binding.ivAddEdit.setOnLongClickListener(view -> {
            RouterUtils.openMiddlewareDebug();

            return false;
        });

    }

    @Override
    public void initData() {
        loadSections();

        scheduleImConnect();

        startNotifyService();

        initVideoServer();
        BjcaSignHelper.getInstance()
                      .refreshSession(this);
        // 安全检查
        SafeCheckUtils.checkAppEnv(this);

        IMTools.checkPush(this);

    }

    @Override
    public void initView() {
        parseIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments stays null until sections load. Results are forwarded to each tab by hand.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this screen directly. ClickUtils handles the
        // press with this hint text.
        ClickUtils.back2HomeFriendly("再按一次退出");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消监听通知提醒
        setupReminders(false);
        AccountApi.clearSession(this);

        toggleFloatingView(false);

        FloatVideoWindowService.stopFloatService(this);
    }

    /**
     * super is not called, so no state is saved. Together with the adapter's null saveState, tabs
     * are rebuilt from sections instead of restored.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // parseIntent reads getIntent(), so the new intent must be set first.
        setIntent(intent);
        parseIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes true while the screen is paused and false while it is resumed.
        IMTools.setIMNotificationConfig(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.log("HomeActivity", "onResume");
        // Either flag sends the user to login on every resume, not just once.
        if (CustomApplication.isShowKODialog || CustomApplication.isWontAutoLogin) {
            startAnimActivity(LoginActivity.class);
        }
        IMTools.setIMNotificationConfig(false);
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        int unreadCount = item.getUnread();
        // A zero from the item falls back to the SDK's total unread count. The badge and the tab
        // count always get the same value.
        if (unreadCount == 0) {
            unreadCount = NIMClient.getService(MsgService.class)
                                   .getTotalUnreadCount();
        }

        AppBadgeHelper.setBadgeCountWithIcon(this, unreadCount, R.mipmap.logo);
        viewModel.setCount(unreadCount);
    }

    private void connectImIfNeeded() {
        StatusCode status = NIMClient.getStatus();
        // Connects only when the SDK is logged out or will not log in by itself. Other states are
        // left to the SDK.
        if (status == StatusCode.UNLOGIN || status.wontAutoLogin()) {
            IMTools.connectNIM(this, false);
        }
    }

    private void connectVideoService() {
        CommonVideoManager.startLoginPolling(this);
    }

    private void initLocation() {
        LocationHelper.INSTANCE.start(this);
    }

    private void initPage() {
        // Only launches that come from the splash check for updates. Lock and float checks run
        // every time.
        if (fromSplash) {
            AppUpdater.checkAppUpdate(this, false);
        }
        checkLockScreen();

        // The emergency float and location tracking run only while a section with id "9" exists.
        toggleFloatingView(MessageDataEx.findBySectionId("9") != null);
    }

    public static void start(Activity context, boolean withLock, boolean isSplash) {
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.putExtra("show_lock", withLock);
        homeIntent.putExtra("is_splash", isSplash);
        context.startActivity(homeIntent);
    }

    private void onSectionsLoaded(@NotNull List<SectionBean> sectionBeans) {
        String[] titles = new String[sectionBeans.size()];
        fragments = new ArrayList<>();
        for (int i = 0; i < sectionBeans.size(); i++) {

            SectionBean sectionBean = sectionBeans.get(i);
            // Once true it is not recomputed, so later non-internet sections cannot clear it.
            if (!isInternetMode) {
                isInternetMode = TextUtils.equals("internet", sectionBean.getBiz_type());
            }
            // Only the first section is marked current at build time, matching the scroll to
            // position 0 below.
            if (i == 0) {
                MessageDataEx.setCurrentTabPos(sectionBeans.get(i)
                                                           .setCurrentTabPos(i));
            }
            titles[i] = TextHelper.valueOrDash(sectionBean.getName());
            fragments.add(MainFragment.newInstance(sectionBean));
        }
        PagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Nullable
            @Override
            public Parcelable saveState() {
                return null;
            }
        };

        binding.viewPager.setAdapter(mAdapter);
        binding.tab.setupWithViewPager(binding.viewPager);

        for (int i = 0; i < titles.length; i++) {
            String fragmentTitle = titles[i];
            binding.tab.addTab(binding.tab.newTab()
                                          .setText(fragmentTitle));
        }
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentTabPos1 = tab.getPosition();

                // The tab position indexes sectionBeans directly, then an event is posted so
                // listeners refresh for the new tab.
                MessageDataEx.setCurrentTabPos(sectionBeans.get(currentTabPos1)
                                                           .setCurrentTabPos(currentTabPos1));

                RxBus.getDefault()
                     .post(new ActionEvent("2h2y345k6k6j7h5"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        binding.tab.setScrollPosition(0, 0, false);

        mAdapter.notifyDataSetChanged();
        // Runs after the tabs are built and again on every sections update.
        initPage();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        fromSplash = intent.getBooleanExtra("is_splash", false);
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // The extra is removed after reading, so a later parseIntent on the same intent does
            // not reopen the session. Session types other than P2P and Team are ignored.
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (message != null) {
                switch (message.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(this, message.getSessionId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(this, message.getSessionId());
                        break;
                }
            }
        }
    }

}
