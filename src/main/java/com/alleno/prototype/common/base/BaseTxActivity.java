/*
 * Root activity that runs a fixed creation sequence. The order is beforeOnCreate, the framework
 * onCreate, afterOnCreate, then the content view from a view binding or a layout id, with the
 * shared title layout wrapped around it when hasTitleBar is true. After that come initView,
 * initClick and initData, followed by registration for network changes. onDestroy hides the
 * keyboard, drops the network listener and unsubscribes the tracked RxJava subscriptions. The
 * class also provides toast, log and start helpers, forces the font scale through getResources,
 * and reports resume and pause to the analytics agent for every screen except StatementActivity.
 */
package com.alleno.prototype.common.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBinding;
import app.helper.KeyboardHelper;
import app.log.AppLog;
import rx.Subscription;

import com.blankj.utilcode.util.NetworkUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.setting.activity.StatementActivity;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.util.DisplayUtils;
import com.alleno.txutils.util.ToastUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTxActivity extends AppCompatActivity implements NetworkUtils.OnNetworkStatusChangedListener {


    /**
     * Entries stay in the list after they are unsubscribed. onDestroy skips nulls and
     * subscriptions that are already unsubscribed.
     */
    private final List<Subscription> mSubscriptions = new ArrayList<>();


    /**
     * 获取布局id
     *
     * @return
     */
    protected int getViewByXml() {
        // 0 means no layout. With no binding as well, onCreate sets no content view at all.
        return 0;
    }

    /**
     * 获取ViewBinding
     *
     * @return
     */
    protected ViewBinding getViewByBinding() {

        // A non-null binding takes precedence over getViewByXml in onCreate.
        return null;
    }

    /**
     * 界面顶部状态栏，默认无
     * true有,false无
     */
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 沉浸栏id
     */
    protected int getTransBarId() {
        return 0;
    }

    @Override
    public Resources getResources() {
        // Every resource lookup passes the base resources through DisplayUtils.resetFontScale.
        return DisplayUtils.resetFontScale(this, super.getResources());
    }



    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {

    }

    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so work done here happens before the framework sets up the
        // activity.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A launcher intent that reaches an activity which is not the task root finishes at once
        // instead of stacking a second launch on the running task. afterOnCreate and init are then
        // skipped.
        if (!isTaskRoot()) { // 判断是否是根Activity
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        afterOnCreate(savedInstanceState);

        //布局初始化
        int contentViewId = getViewByXml();
        ViewBinding binding = getViewByBinding();
        if (binding != null) {
            // With a binding and a title bar, the binding's root goes to setTitleView. The base
            // setTitleView does nothing, so a subclass must override it to place the content.
            if (hasTitleBar()) {
                setContentView(R.layout.activity_root_title);
                setTitleView(binding.getRoot());
            } else {
                setContentView(binding.getRoot());
            }
        } else if (contentViewId != 0) {
            if (hasTitleBar()) {
                setContentView(R.layout.activity_root_title);
                // Passing null makes the override inflate getViewByXml itself, as
                // BaseTitleActivity does.
                setTitleView(null);
            } else {
                setContentView(contentViewId);
            }
        }
        // Runs even when no content view was set.
        init();
    }

    protected void setTitleView(@Nullable View titleView) {

    }



    /**
     * 初始化
     */
    protected void init() {
        //初始化view
        initView();
        //初始化点击事件
        initClick();
        //初始化数据
        initData();
        //注册网络监听
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 初始化view
     */
    protected void initView() {

    }


    /**
     * 点击事件
     */
    protected void initClick() {

    }

    /**
     * 添加订阅的方法
     */
    protected void addSubscription(Subscription subscription) {
        // Null is accepted here and skipped on destroy.
        this.mSubscriptions.add(subscription);
    }

    /**
     * 获取上个Activity传过来的数据
     */
    public void getIntentData(Intent intent) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消键盘
        KeyboardHelper.hideKeyboard(this);
        //解除网络监听
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        //解除订阅
        for (Subscription subscription : this.mSubscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * 打印
     */
    public void log(Object msg) {
        AppLog.log(msg);
    }

    /**
     * 跳转动画Activity
     */
    public void startAnimActivity(Class<?> cls) {
        this.startActivity(new Intent(this, cls));

    }

    /**
     * 跳转动画Activity
     */
    public void startAnimActivity(Intent intent) {
        this.startActivity(intent);

    }

    /**
     * 吐司
     */
    public void toast(String msg) {
        ToastUtils2.showShort(msg);
    }

    /**
     * 吐司
     */
    public void toast(int msgRes) {
        ToastUtils2.showShortRes(msgRes);
    }

    /**
     * 吐司
     */
    public void toastLong(String msg) {
        ToastUtils2.showLong(msg);
    }

    /**
     * 吐司
     */
    public void toastLong(int msgRes) {
        ToastUtils2.showLongRes(msgRes);
    }

    /**
     * 吐司
     */
    public void toast(TxException e) {
        // Shows the exception's detail message as a short toast.
        toast(e.getDetailMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatementActivity is left out of the analytics session calls, on pause as well as on
        // resume.
        if (!(this instanceof StatementActivity)) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!(this instanceof StatementActivity)) {
            MobclickAgent.onPause(this);
        }
    }
}
