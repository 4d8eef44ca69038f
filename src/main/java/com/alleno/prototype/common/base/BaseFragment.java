/*
 * Base for fragments that builds the root view from a view binding or a layout id, optionally
 * wraps it in a shared title-bar layout, and then runs the page setup hooks. onCreateView fills
 * rootView, passes the arguments to handleArguments and calls initPage. initPage runs initView,
 * initClick and initData in that order and then starts listening for network changes.
 * onDestroyView reverses this: it cancels the pending call, stops the network listener,
 * unsubscribes every subscription added through addSubscription and drops the binding.
 */
package com.alleno.prototype.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.alleno.prototype.R;
import com.alleno.txutils.util.ToastUtils2;

import page.PageInitializer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import androidx.viewbinding.ViewBinding;

import rx.Subscription;

/**
 * @Description Fragment基类
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseFragment extends Fragment implements PageInitializer, NetworkUtils.OnNetworkStatusChangedListener {
    protected Call call;
    protected View rootView;
    /**
     * Set from createBinding on each onCreateView and cleared in onDestroyView, so it is only
     * valid between those two calls.
     */
    private ViewBinding binding;

    //存放当前fragment的所有订阅事件,便于取消订阅
    private final List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Searches rootView, because getView is overridden. Returns null before a root view exists.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    /**
     * 获得根布局
     */
    @Override
    public View getView() {
        return rootView;
    }

    protected void initClick() {
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null binding takes priority; getLayoutId is consulted only when createBinding
        // returns null.
        binding = createBinding(container);
        if (binding != null) {
            if (isTitleBarEnabled()) {
                // With a title bar, the shared title layout becomes the root and the binding's
                // root is only handed to setTitleView; placing it is left to that hook.
                rootView = inflater.inflate(R.layout.activity_root_title, container, false);
                View vView = rootView.findViewById(R.id.v_base_tab_holder);
                if (isTabVisible()) {
                    vView.setVisibility(View.VISIBLE);
                } else {
                    vView.setVisibility(View.GONE);
                }
                setTitleView(binding.getRoot());
            } else {
                if (binding != null) {
                    rootView = binding.getRoot();
                }
            }

        } else {
            // With neither a binding nor a non-zero layout id, rootView is not assigned here.
            if (getLayoutId() != 0) {
                if (isTitleBarEnabled()) {
                    rootView = inflater.inflate(R.layout.activity_root_title, container, false);
                    View tabView = rootView.findViewById(R.id.v_base_tab_holder);
                    if (isTabVisible()) {
                        tabView.setVisibility(View.VISIBLE);
                    } else {
                        tabView.setVisibility(View.GONE);
                    }
                    // In the layout-id path with a title bar, setTitleView receives null and the
                    // getLayoutId layout is not inflated here.
                    setTitleView(null);
                } else {
                    rootView = inflater.inflate(getLayoutId(), container, false);
                }
            }
        }

        // Arguments are handled before initPage so that initView and initData can use values read
        // from them.
        handleArguments(getArguments());

        initPage();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this);

        // Each subscription collected so far is checked, and ones that have already ended are
        // skipped.
        for (Subscription event : subscriptions) {
            if (!event.isUnsubscribed()) {
                event.unsubscribe();
            }
        }

        if (binding != null) {
            binding = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDisconnected() {

    }

    protected void addSubscription(Subscription event) {
        subscriptions.add(event);
    }

    /**
     * Override to return a binding; returning null falls back to getLayoutId.
     */
    protected @Nullable
    ViewBinding createBinding(@Nullable ViewGroup container) {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    public boolean isTabVisible() {
        return false;
    }

    protected void setTitleView(@Nullable View titleView) {
    }

    public boolean isTitleBarEnabled() {
        return false;
    }

    protected void initPage() {
        initView();
        initClick();
        initData();

        // Registered after initData and removed in onDestroyView, so the network callbacks are
        // tied to the view's lifetime.
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    public void handleArguments(Bundle arguments) {
    }

    /**
     * 跳转意图
     */
    public void launchIntent(Intent intent) {
        ActivityUtils.startActivity(intent);
    }

    /**
     * 跳转Activity
     */
    public void launchActivity(Class<? extends Activity> clz) {
        ActivityUtils.startActivity(clz);
    }

    public void showToast2(String message) {
        ToastUtils2.showShort(message);
    }
}
