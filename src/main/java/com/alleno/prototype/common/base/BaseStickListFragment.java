/*
 * Base lazy fragment for a list with a sticky header. It inflates a header view into a frame
 * around the recycler view and hides it. It then attaches the subclass's item decoration and fills
 * the list with a multi-item adapter whose item clicks come back to this fragment. initData relies
 * on the adapter and recycler view that initView creates, so initView must run first. Subclasses
 * supply the header layout and its wiring, the decoration and the adapter.
 */
package com.alleno.prototype.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.prototype.R;
import com.alleno.prototype.widget.ExpandStickyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStickListFragment<T extends MultiItemEntity, S> extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {

    ExpandStickyRecyclerView stickyRecyclerView;
    FrameLayout expandListContainer;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    private View stickView;
    /**
     * Starts empty and is never null. Subclasses fill it.
     */
    protected List<T> dataList = new ArrayList<>();


    /**
     * setupAdapter and afterLoadData are empty here, so subclasses bind their data by overriding
     * setupAdapter. The adapter passed in is the one built in initView, and it is still null if
     * initView has not run.
     */
    @Override
    public void initData() {
        //数据变换后绑定
        setupAdapter(adapter, stickyRecyclerView);
        afterLoadData();
    }

    /**
     * 数据加载后
     */
    private void afterLoadData() {

    }

    /**
     * 设置adapter
     */
    public void setupAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView recyclerView) {

    }


    @Override
    public void initView() {
        expandListContainer = rootView.findViewById(R.id.fl_expand_list);
        stickyRecyclerView = rootView.findViewById(R.id.expand_sticky_rv);

        //吸顶头部布局
        stickView = LayoutInflater.from(getActivity()).inflate(getStickViewLayoutId(), null);
        // Inflating with a null parent drops the header root's own layout params, so these
        // explicit params give it full width and content height.
        expandListContainer.addView(stickView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //各个头部的控件处理
        initStickView(stickView);

        //是否先隐藏吸顶布局
        stickView.setVisibility(View.GONE);

        // A null decoration is skipped. getItemDecoration is called twice, once to test the value
        // and once to supply it.
        if (getItemDecoration() != null) {
            stickyRecyclerView.addItemDecoration(getItemDecoration());
        }
        stickyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Because this is a BaseMultiItemQuickAdapter, each item's type from MultiItemEntity picks
        // its item layout.
        adapter = createAdapter();
        // Clicks go to onItemClick, which subclasses implement because this class only declares
        // the interface.
        adapter.setOnItemClickListener(this);
        stickyRecyclerView.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_sticklist_title;
    }

    /**
     * 初始化吸顶布局
     *
     * @param view The view
     */
    public abstract void initStickView(View view);

    /**
     * Gets item decoration.
     *
     * @return the item decoration
     */
    public abstract RecyclerView.ItemDecoration getItemDecoration();

    /**
     * 创建adapter
     *
     * @return the base multi item quick adapter
     */
    public abstract BaseMultiItemQuickAdapter<T, BaseViewHolder> createAdapter();

    /**
     * 获取吸顶view布局id
     *
     * @return 布局id int
     */
    public abstract int getStickViewLayoutId();

}
