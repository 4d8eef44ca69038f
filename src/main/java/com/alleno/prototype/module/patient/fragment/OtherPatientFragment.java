/*
 * Shows a list whose only content is a fixed no-related-data message added as a header, with
 * pull-to-refresh turned off. It reuses LeavePatientAdapter over items and does nothing on item
 * clicks.
 */
package com.alleno.prototype.module.patient.fragment;

import app.adapter.BaseItemAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.prototype.common.base.BaseNewRefreshListFragment;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import patient.adapter.LeavePatientAdapter;

public class OtherPatientFragment extends BaseNewRefreshListFragment<MultiItemEntity, Patient> {
    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<Patient>>> responseCallback) {
    }


    @Override
    public void initData() {
        // With pull-to-refresh off, the message header is the only visible content.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.addSingleHeaderView(createErrorView("暂无相关数据"));
        // Notifying the adapter after the header is added makes the list draw it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseItemAdapter<MultiItemEntity> createAdapter() {
        // Uses the same adapter class as the leave list, bound to items and the recycler view.
        return new LeavePatientAdapter(items,recyclerView);
    }

    @Override
    public List<MultiItemEntity> convertData(List<Patient> data) {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
    }
}
