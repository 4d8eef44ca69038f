/*
 * Lists notifications with NotificationListAdapter, seeded in createAdapter with ten empty
 * MessageModel rows under a grey header. Tapping any row opens NotificationDetailActivity through
 * startAnimActivity.
 */
package com.alleno.prototype.module.notification.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseListTitleActivity;
import com.alleno.prototype.module.notification.adapter.NotificationListAdapter;
import com.alleno.prototype.module.notification.model.MessageModel;
import com.alleno.prototype.network.callback.ListResponseNewCallback;
import com.alleno.prototype.recyclerview.RecyclerViewDivider;

import com.alleno.txutils.util.DisplayUtils;

import helper.HeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends BaseListTitleActivity<MessageModel, MessageModel> {

  @Override
  protected String getTitleString() {
    return "消息列表";
  }

  @Override
  public BaseQuickAdapter<MessageModel, BaseViewHolder> createAdapter() {
    // Ten default MessageModel objects are the list's whole starting data; requestData sends no
    // request.
    List<MessageModel> list = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      list.add(new MessageModel());
    }
    // item_list_notification2 is the row layout NotificationListAdapter inflates for each
    // MessageModel.
    BaseQuickAdapter<MessageModel, BaseViewHolder> adapter = new NotificationListAdapter(R.layout.item_list_notification2, list);
    // A 15dp header in #efefef sits above the first row. DisplayUtils converts it to pixels for
    // the current screen density.
    adapter.addHeaderView(HeaderHelper.createHeaderView(this, Color.parseColor("#efefef"), DisplayUtils.dpToPx(this, 15.0f)));
    return adapter;
  }

  @Override
  public void requestData(ListResponseNewCallback<MessageModel> callback) {

  }

  @Override
  public List<MessageModel> convertData(List<MessageModel> data) {
    // Returns null for any input list.
    return null;
  }

  @Override
  public void onPrepareData(BaseQuickAdapter<MessageModel, BaseViewHolder> adapter, RecyclerView recyclerView) {

  }

  @Override
  public RecyclerView.ItemDecoration isDividerItemDecorationEnabled() {
    return new RecyclerViewDivider(this, 0, 0);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The clicked position and adapter are not read; every row opens the same detail screen.
    startAnimActivity(new Intent(this, NotificationDetailActivity.class));
  }
}
