/*
 * Binds every MessageModel row with the same look: a #009cff card background and a #00a1e9 fill on
 * R.id.view_item_notification, set through ViewStyler. The item's own fields are not read.
 */
package com.alleno.prototype.module.notification.adapter;

import android.graphics.Color;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.notification.model.MessageModel;

import app.helper.ViewStyler;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

  public NotificationListAdapter(int layoutResId, List<MessageModel> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, MessageModel item) {
    CardView cardView = helper.getView(R.id.cv_item_list_notification);
    cardView.setCardBackgroundColor(Color.parseColor("#009cff"));
    // A new ViewStyler is made for each row bound.
    ViewStyler styler = new ViewStyler();
    styler.setBackgroundColor(helper.getView(R.id.view_item_notification), Color.parseColor("#00a1e9"));
  }


}
