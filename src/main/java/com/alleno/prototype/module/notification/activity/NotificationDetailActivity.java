/*
 * Shows a detail screen whose bottom TabLayout is filled at random on each initView: either a
 * fixed HTML line, or a row of two or three action items. Tapping the refuse item opens a
 * RefusePopup, and any other item shows its own text as a toast. The bottom bar gets a grey shadow
 * from ViewStyler.
 */
package com.alleno.prototype.module.notification.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.widget.TabLayout;
import com.alleno.txutils.util.ToastUtils2;

import app.helper.ViewStyler;

import app.popup.RefusePopup;

public class NotificationDetailActivity extends BaseTitleActivity {

  LinearLayout bottomLayout;
  TabLayout tabLayout;

  @Override
  protected void setTitleName(TextView titleView) {
    titleView.setText("会议信息");
  }

  @Override
  public int getViewByXml() {
    return R.layout.activity_notification_detail;
  }

  /**
   * Nothing is loaded here; all content is set in initView.
   */
  @Override
  public void initData() {

  }

  @Override
  public void initView() {
    bottomLayout = (LinearLayout) findViewById(R.id.ll_notification_detail_bottom);
    tabLayout = (TabLayout) findViewById(R.id.tl_notification_detail);


    // Math.random() * 10 truncates to 0–9. Then % 3 maps 0, 3, 6 and 9 to 0, maps 1, 4 and 7 to 1,
    // and maps 2, 5 and 8 to 2. So the HTML-text case comes up 4 times in 10, and each item case 3
    // times in 10.
    int random = (int) (Math.random() * 10) % 3;
    if (random == 0) {
      tabLayout.setText(Html.fromHtml("李达康医生<font color='#555555'>已授权</font>"));
    } else if (random == 1) {
      tabLayout.setItems(new String[]{"批准", "拒绝"});
    } else if (random == 2) {
      tabLayout.setItems(new String[]{"批准", "拒绝", "搁置"});
    }

    tabLayout.setItemClickListener(new TabLayout.ItemClickListener() {
      @Override
      public void onItemClick(String text, View view, int pos) {
        ToastUtils2.showShort(text);
      }
    });
    tabLayout.setItemClickListener(new TabLayout.ItemClickListener() {
      @Override
      public void onItemClick(String text, View view, int pos) {
        switch (text) {
          case "拒绝":
            showConfirmDialog();
            break;
          default:
            ToastUtils2.showShort(text);
        }
      }
    });

    new ViewStyler().applyShadow(this,bottomLayout, 5, 16, Color.parseColor("#c6c6c6"));
  }

  private void showConfirmDialog() {
    RefusePopup refusePopup = new RefusePopup(this);
    refusePopup.setConfirmClick(new RefusePopup.RefuseConfirmListener() {
      @Override
      public void onClick(EditText editText, String content) {
        ToastUtils2.showShort("拒绝");
      }
    });
    refusePopup.show();
  }
}
