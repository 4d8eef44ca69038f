/*
 * Refreshable list of Operation rows shown by NarcosisAdapter with the item_list_narcosis layout,
 * separated by a RecyclerViewDivider in #f6f6f6.
 */
package com.alleno.prototype.module.operation_narcosis.fragment;

import app.adapter.BaseItemAdapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseNewRefreshListFragment;
import com.alleno.prototype.module.operation_narcosis.model.Operation;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.recyclerview.RecyclerViewDivider;
import com.alleno.txutils.network.model.HttpResultNew;

import narcosis.NarcosisAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation list whose requestData requests nothing. The ten placeholder items built in createAdapter
 * are its only content.
 */
public class OperationFragment extends BaseNewRefreshListFragment<Operation, Operation> {

  @Override
  public void requestData(MyResponseCallback<HttpResultNew<List<Operation>>> callback) {
  }

  @Override
  public BaseItemAdapter<Operation> createAdapter() {
    // Each Operation comes from its no-arg constructor with no setter called before it is added.
    List<Operation> list = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      Operation operation = new Operation();
      list.add(operation);
    }

    return new NarcosisAdapter(R.layout.item_list_narcosis, list);
  }

  @Override
  public List<Operation> convertData(List<Operation> data) {
    // Returns null for any input list.
    return null;
  }

  @Override
  public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
    // Takes the hosting activity from getActivity(), so the fragment must be attached when the
    // decoration is built.
    return new RecyclerViewDivider(getActivity(), 10, Color.parseColor("#f6f6f6"));
  }

  @Override
  public void onItemClick(BaseItemAdapter adapter, View view, int position) {
  }
}
