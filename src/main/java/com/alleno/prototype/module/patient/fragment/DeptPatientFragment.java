/*
 * Lists departments in a refreshable list. The base fragment calls requestData, passes the
 * response through convertData into items, and the adapter draws from items. A DeptUpdateEvent on
 * the bus replaces the whole list in place. Tapping a row opens that department's patient list.
 */
package com.alleno.prototype.module.patient.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action1;

import app.adapter.BaseItemAdapter;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListFragment;
import com.alleno.prototype.module.patient.activity.DeptPatientListAcitvity;
import com.alleno.prototype.module.patient.model.Dept;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import event.DeptUpdateEvent;
import patient.adapter.DeptPatientAdapter;
import app.bus.RxBus;
import patient.PatientService;

public class DeptPatientFragment extends BaseNewRefreshListFragment<Dept, Dept> {

    @Override
    public void requestData(MyResponseCallback<HttpResultNew<List<Dept>>> responseCallback) {
        call = ServiceFactory.getService(PatientService.class).getDeptList();
        call.enqueue(responseCallback);
    }

    @Override
    public void initView() {
        // The subscription is made before super.initView, so the handler checks adapter for null
        // instead of assuming it already exists.
        subscribeUpdates();
        super.initView();
    }

    // 科室变动时，直接替换掉全部科室
    private void subscribeUpdates(){
        addSubscription(RxBus
                .getInstance().toObservable(DeptUpdateEvent.class)
                .subscribe(new Action1<DeptUpdateEvent>() {
                    @Override
                    public void call(DeptUpdateEvent deptUpdateEvent) {
                        // Clearing and refilling keeps the same items object that createAdapter
                        // handed to the adapter, so notifyDataSetChanged is enough to redraw.
                        items.clear();
                        items.addAll(deptUpdateEvent.getDepts());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public BaseItemAdapter<Dept> createAdapter() {
        return new DeptPatientAdapter(R.layout.item_list_dept,items);
    }

    @Override
    public List<Dept> convertData(List<Dept> data) {
        for (Dept dept : data) {
            // Every fetched department is marked as shown before it reaches items.
            dept.setDept_show(true);
        }
        return data;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        return null;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), DeptPatientListAcitvity.class);
        // position indexes items directly, so rows must match items one to one; the code and name
        // travel as the dept_code and title extras.
        intent.putExtra("dept_code",items.get(position).getDept_code());
        intent.putExtra("title",
                items.get(position).getDept_name());
        launchIntent(intent);
    }

}
