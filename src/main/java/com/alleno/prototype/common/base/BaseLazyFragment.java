/*
 * Base for fragments that defer their first data load until the view is set up and the fragment is
 * marked visible to the user. onCreateView builds the root from createView or a layout id.
 * onActivityCreated then handles arguments, runs initView and marks the view as created, while
 * setUserVisibleHint tracks visibility. Both paths call lazyLoad, which runs initData once per
 * fragment instance, on whichever of the two events comes last. onDestroyView cancels the pending
 * call and every added subscription.
 */
package com.alleno.prototype.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;

import page.PageInitializer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Subscription;

/**
 * @Description Fragment基类
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseLazyFragment extends Fragment implements PageInitializer {
    protected Call call;
    /**
     * 当前Fragment是否可见
     */
    protected boolean isUserVisible;
    /**
     * 是否是第一次加载数据
     */
    private boolean isFirstLoad = true;
    /**
     * 根view
     */
    protected View rootView;
    /**
     * view是否初始化
     */
    private boolean isViewCreated;
    //存放当前fragment的所有订阅事件,便于取消订阅
    private List<Subscription> subscriptions = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Casts unchecked to the caller's expected view type and searches rootView through the
        // overridden getView.
        return (T) getView().findViewById(id);
    }

    /**
     * 获得根布局
     */
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleArguments(getArguments());
        initView();
        // Set after initView so that lazyLoad cannot run initData before the views are found.
        isViewCreated = true;
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createView takes priority, and the layout id is used only when it returns null. A zero
        // id leaves rootView unassigned.
        if (createView(container) != null) {
            rootView = createView(container);
        } else {
            if (getLayoutId() != 0) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (call != null) {
            call.cancel();
        }

        for (Subscription event : subscriptions) {
            if (!event.isUnsubscribed()) {
                event.unsubscribe();
            }
        }

        super.onDestroyView();
    }

    protected void addSubscription(Subscription event) {
        subscriptions.add(event);
    }

    protected View createView(@Nullable ViewGroup container) {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    public void handleArguments(Bundle arguments) {
    }

    //做预加载就可以重写该方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so the visible flag matches what Fragment
        // recorded.
        if (getUserVisibleHint()) {
            isUserVisible = true;
            onVisible();
        } else {
            isUserVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 视图初始化之后以及数据加载可见时调用
     */
    protected void lazyLoad() {
        // Example: if the hint turns true before onActivityCreated, that first lazyLoad is skipped
        // on isViewCreated and the call from onActivityCreated loads instead. If
        // setUserVisibleHint(true) never arrives, initData does not run.
        if (isViewCreated && isUserVisible && isFirstLoad) {
            initData();
            // Never reset, so hiding and showing the fragment again, or recreating its view, does
            // not reload.
            isFirstLoad = false;
        }
    }

    /**
     * 跳转意图
     */
    public void launchIntent(Intent intent) {
        ActivityUtils.startActivity(intent);
    }
}
