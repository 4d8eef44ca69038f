/*
 * Two-tab screen that puts a fresh order-list fragment into R.id.fl_advice on each tab click and
 * opens on the long-term tab in initData. show builds each fragment's arguments from this
 * activity's intent, so the in_hospital_sn must already be in "key1" when the screen is started.
 */
package com.alleno.prototype.module.doctor_advice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.doctor_advice.fragment.LongAdviceFragment;
import com.alleno.prototype.module.doctor_advice.fragment.ShortAdviceFragment;

/**
 * 医嘱: a patient's long-term and temporary orders ("key1" = in_hospital_sn), one tab each.
 */
public class DoctorAdviceActivity extends BaseTitleActivity {
    private TextView longTab, shortTab;

    @Override
    public int getViewByXml() {
        return R.layout.activity_doctor_advice;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("医嘱");
    }

    @Override
    public void initView() {
        longTab = findViewById(R.id.tv_advice_long);
        shortTab = findViewById(R.id.tv_advice_short);
        longTab.setOnClickListener(v -> show(true));
        shortTab.setOnClickListener(v -> show(false));
    }

    @Override
    public void initData() {
        show(true);
    }

    private void show(boolean longTerm) {
        Bundle args = new Bundle();
        // A missing extra is passed on as null; the fragments receive no other patient key.
        args.putString("key1", getIntent().getStringExtra("key1"));
        // key2 is "long" for both tabs; which list appears is decided by the fragment class, not
        // by this value.
        args.putString("key2", "long");
        Fragment fragment = longTerm ? new LongAdviceFragment() : new ShortAdviceFragment();
        fragment.setArguments(args);
        // The list fragments load once they are visible to the user.
        fragment.setUserVisibleHint(true);
        // Each click replaces the fragment with a new instance, so switching tabs reloads the list
        // instead of keeping the previous one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_advice, fragment).commit();
        // The active tab gets #1e5aa8 and the other gray; both colors are set on every call, so
        // one click updates both tabs.
        longTab.setTextColor(longTerm ? Color.parseColor("#1e5aa8") : Color.GRAY);
        shortTab.setTextColor(longTerm ? Color.GRAY : Color.parseColor("#1e5aa8"));
    }
}
