/*
 * Fetches patients through getLeavePatients and shows them as one expandable group. convertData
 * wraps every patient under a single PatientTip, and onDataBound expands each group once data is
 * bound. A tip view laid over the refresh container is hidden during a pull-refresh. When the pull
 * ends it shows again only if items is non-empty. Tapping a patient row opens its detail screen,
 * keyed by in_hospital_sn.
 */
package com.alleno.prototype.module.patient.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListFragment;
import com.alleno.prototype.module.patient.activity.PatientDetailActivity;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.module.patient.model.PatientTip;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.BaseItemAdapter;
import patient.adapter.LeavePatientAdapter;
import patient.PatientService;

public class LeavePatientFragment extends BaseNewRefreshListFragment<MultiItemEntity,Patient> {
    private String todayDate, tomorrowDate;

    private View tipView;

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<Patient>>> responseCallback) {
        call = ServiceFactory.getService(PatientService.class).getLeavePatients();
        call.enqueue(responseCallback);
    }

    @Override
    public void initView() {
        super.initView();
        // Dates are yyyy-MM-dd strings from the device clock; Calendar.add rolls over month and
        // year ends, so the last day of a month gives the next month's first day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        todayDate = simpleDateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE,1);
        tomorrowDate = simpleDateFormat.format(calendar.getTime());
        // The null parent drops the layout root's own params; the FrameLayout params given to
        // addView set full width and wrap-content height.
        tipView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_leave_patient_explv0,null);
        refreshContainer.addView(tipView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.setVisibility(View.GONE);

        recyclerView.setPullRefresh(new XRecyclerView.onPullRefreshListener() {
            @Override
            public void notPullRefresh() {
                // Once a pull ends, the tip is shown only if items holds at least one entry.
                tipView.setVisibility(items.size()>0?View.VISIBLE:View.GONE);
            }

            @Override
            public void onPullRefresh() {
                tipView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public BaseItemAdapter<MultiItemEntity> createAdapter() {
        return new LeavePatientAdapter(items,recyclerView);
    }

    @Override
    public List<MultiItemEntity> convertData(List<Patient> data) {

        List<MultiItemEntity> results = new ArrayList<>();

        PatientTip s1 = new PatientTip();
        // Every patient goes under this one group whatever its date, so results always has exactly
        // one entry, even when data is empty.
        s1.setTime("今天");
        s1.setSubItems(data);

        results.add(s1);

        return results;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        // Group rows are ignored; only a patient row launches the detail screen.
        if(adapter.getItem(position) instanceof Patient){
            Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
            MultiItemEntity entity = items.get(position);
            if(entity instanceof Patient){
                intent.putExtra("in_hospital_sn",((Patient)entity).getIn_hospital_sn());
            }
            launchIntent(intent);
        }
    }

    @Override
    public void onDataBound(BaseItemAdapter<MultiItemEntity> adapter) {
        //设置全部展开
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            if(this.adapter.getItem(i) instanceof AbstractExpandableItem){
                // expand takes an adapter position that counts header views, so the header count
                // is added to the data index i.
                this.adapter.expand(i+this.adapter.getHeaderLayoutCount());
            }
        }
    }
}
