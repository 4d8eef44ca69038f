/*
 * Lists approval history with a divider between rows. The rows are ten empty AntibacterialHistory
 * objects built when the adapter is created. The request, preparation and click hooks that the
 * base list activity requires are empty here, so this class fetches nothing and does nothing when
 * a row is tapped.
 */
package com.alleno.prototype.module.antibacterial_manage.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseListTitleActivity;
import com.alleno.prototype.module.antibacterial_manage.adapter.AntibacterialHistoryAdapter;
import com.alleno.prototype.module.antibacterial_manage.model.AntibacterialHistory;
import com.alleno.prototype.network.callback.ListResponseNewCallback;
import com.alleno.prototype.recyclerview.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     授权历史记录
 * </pre>
 */
public class AntibacterialHistoryActivity extends BaseListTitleActivity<AntibacterialHistory, AntibacterialHistory> {

    @Override
    protected String getTitleString() {
        return "历史";
    }

    @Override
    public BaseQuickAdapter<AntibacterialHistory, BaseViewHolder> createAdapter() {
        // Ten default-constructed items give the item layout ten rows to render, so the list shows
        // content without any data source.
        List<AntibacterialHistory> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new AntibacterialHistory());
        }
        return new AntibacterialHistoryAdapter(R.layout.item_list_antibacterial_history, list);
    }

    @Override
    public void onPrepareData(BaseQuickAdapter<AntibacterialHistory, BaseViewHolder> adapter, RecyclerView recyclerView) {

    }

    @Override
    public void requestData(ListResponseNewCallback<AntibacterialHistory> llistHttpListener) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public List<AntibacterialHistory> convertData(List<AntibacterialHistory> data) {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
        // This RecyclerViewDivider is the decoration handed to the base list for its rows.
        return new RecyclerViewDivider(this);
    }
}
