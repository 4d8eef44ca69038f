/*
 * Root activity that sets up a fixed lifecycle. onCreate calls beforeOnCreate before the platform
 * onCreate, then finishes a duplicate launcher instance, then calls afterOnCreate. It then picks
 * the content: a ViewBinding takes precedence over an XML id, and either is wrapped in the title
 * layout when hasTitleBar is true. Finally init calls initView, initClick and initData in that
 * order and registers for network status changes. onDestroy undoes the registration and
 * unsubscribes the Rx subscriptions gathered by addSubscription. Every resource lookup goes
 * through a font-scale reset. Analytics page tracking runs only when a stored boolean flag is
 * true.
 */
package com.alleno.txutils.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.alleno.txutils.R;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.DisplayUtils;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.log.AppLog;

import androidx.viewbinding.ViewBinding;

import rx.Subscription;

public abstract class BaseTxActivity extends AppCompatActivity implements NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Filled by addSubscription and walked in onDestroy. The list is never cleared.
     */
    private List<Subscription> mSubscriptions = new ArrayList<>();

    public boolean hasTitleBar() {
        return false;
    }

    protected ViewBinding getViewByBinding() {
        return null;
    }

    protected int getViewByXml() {
        return 0;
    }

    protected int getTransBarId() {
        return 0;
    }

    protected void beforeOnCreate(Bundle savedInstanceState) {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can set fields or window state before the
        // platform creates the activity.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // When a MAIN/LAUNCHER intent starts this activity in a task that already has a root, the
        // activity finishes and returns early. afterOnCreate, setContentView and init are then
        // skipped.
        if (!isTaskRoot()) { // Activity 不是 task 的根节点
            Intent intent = getIntent();
            String action = intent.getAction();

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish(); // 结束当前 Activity
                return;
            }
        }
        afterOnCreate(savedInstanceState);
        int xmlId = getViewByXml();
        ViewBinding bindingView = getViewByBinding();
        // If there is neither a binding nor an XML id (getViewByXml returns 0), no content view is
        // set, but init still runs.
        if (bindingView != null) {
            if (hasTitleBar()) {
                setContentView(R.layout.activity_root_title);
                setTitleView(bindingView.getRoot());
            } else {
                setContentView(bindingView.getRoot());
            }
        } else if (xmlId != 0) {
            if (hasTitleBar()) {
                setContentView(R.layout.activity_root_title);
                // Passes null so that setTitleView inflates getViewByXml itself inside the title
                // layout.
                setTitleView(null);
            } else {
                setContentView(xmlId);
            }
        }
        init();
    }

    protected void init() {
        initView();
        initClick();
        initData();
        // Registered after initData. The onConnected and onDisconnected defaults are empty, so
        // subclasses must override them to react.
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    protected void initView() {
    }

    protected void initClick() {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this);
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        // Only non-null subscriptions that are still active get unsubscribed.
        for (Subscription subscription : mSubscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    public void startAnimActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startAnimActivity(Intent intent) {
        startActivity(intent);
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    protected void setTitleView(@Nullable View contentView) {
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {

    }

    @Override
    public void onDisconnected() {
    }

    public void log(Object o) {
        AppLog.print(o);
    }

    public void toast(String msg) {
        ToastUtils2.showShort(msg);
    }

    public void toast(int res) {
        ToastUtils2.showShortRes(res);
    }

    public void toast(TxException e) {
        // Shows the exception's detail message as a short toast through toast(String).
        toast(e.getDetailMessage());
    }

    public void toastLong(String msg) {
        ToastUtils2.showLong(msg);
    }

    public void toastLong(int res) {
        ToastUtils2.showLongRes(res);
    }

    public void getIntentData(Intent intent) {
    }

    @Override
    public Resources getResources() {
        // Every resource lookup, including those made by views, returns resources processed by
        // DisplayUtils.resetFontScale.
        return DisplayUtils.resetFontScale(this, super.getResources());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read from shared data on each resume and defaults to false, so analytics
        // page tracking is skipped unless the value was stored as true.
        boolean analysisOpen = ShareDataUtils.getValueWithContext(this, "sp1", false);
        if (analysisOpen) {
            //umeng 统计
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is read again here rather than cached, so the pause call depends on its current
        // stored value.
        boolean analysisOpen = ShareDataUtils.getValueWithContext(this, "sp1", false);
        if (analysisOpen) {
            //umeng 统计
            MobclickAgent.onPause(this);
        }
    }
}
