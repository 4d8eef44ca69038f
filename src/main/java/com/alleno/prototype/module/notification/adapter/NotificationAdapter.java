/*
 * Binds Notification items into draggable list rows: a square picture sized to the height of the
 * text block, then the title, an unread badge, the content and the time. The drag handle follows
 * dragEnabled.
 */
package com.alleno.prototype.module.notification.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.notification.model.Notification;
import com.alleno.prototype.widget.RedDotView;

import app.helper.ViewUtils;

import app.image.ImageLoader2;

public class NotificationAdapter extends BaseItemDraggableAdapter<Notification, BaseViewHolder> {
  private boolean dragEnabled;

  protected NotificationAdapter() {
    super(null);
  }

  @Override
  protected void convert(BaseViewHolder helper, Notification item) {
    ImageView imageView = helper.getView(R.id.iv_pic);
    // The picture's side is the measured height of R.id.linearLayout, so the image stays square
    // and matches the row's text block.
    int height = ViewUtils.measureHeight(helper.getView(R.id.linearLayout));
    ViewUtils.setSquareSize(imageView, height);
    ImageLoader2.getInstance().loadImage(imageView.getContext(), imageView, item.getPicId());

    helper.setGone(R.id.iv_drag, isDragEnabled());
    helper.setText(R.id.tv_notice_title, item.getTitle());
    helper.setGone(R.id.tv_dot,item.getNum()>0);

    RedDotView badgeView = helper.getView(R.id.tv_dot);
    // Counts above 99 show "...", so 150 gives "..." and 7 gives "7". The dot itself is hidden
    // when num is 0 or less.
    badgeView.setBadge(10, (item.getNum() > 99) ? "..." : item.getNum() + "");
    helper.setText(R.id.avstv_detail, item.getContent());
    helper.setText(R.id.tv_time, item.getTime());
  }

  public boolean isDragEnabled() {
    return dragEnabled;
  }
}
