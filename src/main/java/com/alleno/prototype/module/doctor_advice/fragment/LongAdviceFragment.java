/*
 * Refreshing list of standing doctor orders for a query key and an order type. The key and type
 * come from the fragment arguments. After that, each String posted on the default RxBus replaces
 * the key, clears the list and triggers a refresh. requestData fetches orders for the current key
 * and type, and convertData wraps each result as a LongAdviceBean row for LongAdviceAdapter. The
 * subscription is made in initView and released in onDestroyView.
 */
package com.alleno.prototype.module.doctor_advice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;

import rx.functions.Action1;

import app.bus.RxBus;

import advice.LongAdviceAdapter;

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

import rx.Subscription;

/**
 * 长嘱
 *
 */
public class LongAdviceFragment extends BaseRefreshListFragment<MultiItemEntity, DoctorOrderResult> {
    //当前查询条件，收到刷新事件时更新
    public static String adviceKey;

    /**
     * Defaults to long but is replaced by the key2 argument whenever arguments exist, which makes
     * it null if that key is absent.
     */
    private String adviceType = "long";
    private Subscription subscription;

    private void subscribeRefresh() {
        //收到新的查询条件后刷新列表
        subscription = RxBus.getDefault().toObservable(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                // adviceKey is static, so every instance of this fragment sees the new key.
                adviceKey = s;
                recyclerView.scrollToPosition(0);
                // Posted so that the clear and the refresh run on the main thread after the scroll
                // to the top.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        adapter.notifyDataSetChanged();

                        recyclerView.refresh();
                    }
                });
            }
        });

        addSubscription(subscription);
    }

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<DoctorOrderResult>>> callBack) {
        // Cancels any request still in flight, so a response for an earlier key cannot arrive
        // after the new one.
        if (call != null) {
            call.cancel();
            call = null;
        }

        call = ServiceFactory.getService(DoctorOrderApi.class).listOrders(adviceKey, adviceType);
        call.enqueue(callBack);
    }

    @Override
    public void initView() {
        subscribeRefresh();
        super.initView();
    }

    @Override
    public BaseItemAdapter<MultiItemEntity> createAdapter() {
        BaseItemAdapter<MultiItemEntity> itemAdapter = new LongAdviceAdapter(getActivity(), items, recyclerView, adviceType);
        itemAdapter.setRecyclerView(recyclerView);
        return itemAdapter;
    }

    @Override
    public List<MultiItemEntity> convertData(List<DoctorOrderResult> entities) {
        List<MultiItemEntity> data = new ArrayList<>();
        for (DoctorOrderResult entity :
                entities) {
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
        // key1 sets the shared static key, so creating another instance with arguments overwrites
        // it for all instances.
        Bundle bundle = getArguments();
        if (bundle != null) {
            adviceKey = bundle.getString("key1");
            adviceType = bundle.getString("key2");
        }
    }

    @Override
    public void onDestroyView() {
        // subscription is only set in initView, so this relies on initView having run for this
        // view.
        if(!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
