/*
 * Shows an approval detail screen whose bottom tab bar is set at random on each initView to one of
 * three layouts: a fixed authorized-status text, two action items, or three action items. Tapping
 * "拒绝" opens a refusal popup, and any other item only toasts its label. The right-hand text in the
 * title bar opens the history list screen.
 */
package com.alleno.prototype.module.antibacterial_manage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.ViewStyler;
import app.popup.RefusePopup;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.widget.TabLayout;
import com.alleno.txutils.util.ToastUtils2;

public class AntibacterialDetailActivity extends BaseTitleActivity {

    TabLayout tabLayout;
    LinearLayout bottomLayout;

    @Override
    public int getViewByXml() {
        return R.layout.activity_antibacterial_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_antibiotic_detail);
        bottomLayout = findViewById(R.id.ll_antibiotic_detail_bottom);

        // Math.random()*10 truncates to 0..9. Taking that mod 3 gives 0 for 0, 3, 6 and 9, and
        // gives 1 or 2 for three values each, so the status-text layout appears about 4 times in
        // 10.
        int random = (int) (Math.random() * 10) % 3;
        if (random == 0) {
            tabLayout.setText(Html.fromHtml("张伟医生<font color='#555555'>已授权</font>"));
        } else if (random == 1) {
            tabLayout.setItems(new String[]{"批准", "拒绝"});
        } else if (random == 2) {
            tabLayout.setItems(new String[]{"批准", "拒绝", "搁置"});
        }

        tabLayout.setItemClickListener(new TabLayout.ItemClickListener() {
            @Override
            public void onItemClick(String label, View view, int index) {
                // Labels not matched here, such as "搁置", fall through to default together with
                // "批准" and are only toasted.
                switch (label) {
                    case "拒绝":
                        showConfirmDialog();
                        break;
                    case "批准":
                    default:
                        ToastUtils2.showShort(label);
                }
            }
        });

        new ViewStyler().applyShadow(this, bottomLayout, 5, 16, Color.parseColor("#c6c6c6"));
    }

    /**
     * A new popup is built on every call; confirming it only toasts "拒绝" and ignores the entered
     * text.
     */
    private void showConfirmDialog() {
        RefusePopup popup = new RefusePopup(this);
        popup.setConfirmClick(new RefusePopup.RefuseConfirmListener() {
            @Override
            public void onClick(EditText editText, String text) {
                ToastUtils2.showShort("拒绝");
            }
        });
        popup.show();
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("授权审批");

        // tvRight is inherited from BaseTitleActivity, so it is configured here, alongside the
        // title text, rather than in initView.
        tvRight.setText("历史");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimActivity(new Intent(AntibacterialDetailActivity.this, AntibacterialHistoryActivity.class));
            }
        });
    }
}
