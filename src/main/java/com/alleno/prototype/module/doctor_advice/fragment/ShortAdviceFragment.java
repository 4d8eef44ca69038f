/*
 * Refreshing list of temporary doctor orders, always requested with the type temp. Like the
 * long-order list, it takes its query key from the key1 argument. Any String posted on the default
 * RxBus becomes the new key, clears the list and reloads it. Both fragments listen for the same
 * String events, so one post refreshes both when both are subscribed. Results are wrapped as
 * LongAdviceBean rows for ShortAdviceAdapter.
 */
package com.alleno.prototype.module.doctor_advice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;

import rx.functions.Action1;

import app.bus.RxBus;

import advice.ShortAdviceAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.prototype.common.base.BaseRefreshListFragment;
import com.alleno.prototype.module.doctor_advice.model.DoctorOrderResult;
import com.alleno.prototype.module.doctor_advice.model.LongAdviceBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import doctor.advice.api.DoctorOrderApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时嘱
 *
 */
public class ShortAdviceFragment extends BaseRefreshListFragment<MultiItemEntity, DoctorOrderResult> {
    //当前查询条件，收到刷新事件时更新
    public static String adviceKey;


    private void subscribeRefresh() {
        //收到新的查询条件后刷新列表
        addSubscription(RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                adviceKey = s;
                recyclerView.scrollToPosition(0);
                // Posted to run on the main thread after the scroll to the top.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        adapter.notifyDataSetChanged();

                        recyclerView.refresh();
                    }
                });
            }
        }));
    }

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<DoctorOrderResult>>> callBack) {
        // Cancels an unfinished request before starting one for the current key.
        if (call != null) {
            call.cancel();
            call = null;
        }

        call = ServiceFactory.getService(DoctorOrderApi.class).listOrders(adviceKey, "temp");
        call.enqueue(callBack);
    }

    @Override
    public void initView() {
        subscribeRefresh();
        super.initView();

    }

    @Override
    public BaseItemAdapter<MultiItemEntity> createAdapter() {

        // Unlike the long-order list, the adapter gets no order type, and setRecyclerView is not
        // called here.
        BaseItemAdapter<MultiItemEntity> itemAdapter = new ShortAdviceAdapter(getActivity(), items, recyclerView);
        return itemAdapter;
    }

    @Override
    public List<MultiItemEntity> convertData(List<DoctorOrderResult> entities) {
        List<MultiItemEntity> data = new ArrayList<>();
        for (DoctorOrderResult entity :
                entities) {
            // Each result becomes exactly one row, so an empty response gives an empty list.
            data.add(new LongAdviceBean(entity));
        }
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            adviceKey = bundle.getString("key1");
        }
    }

}
