/*
 * Shows one department's staff list inside this screen by hosting a ContactMultiDeptFragment.
 * start packs the department under "parentDept" and the SectionBean under "param1"; initView reads
 * both back through parseIntent, and onResume builds the fragment from them and places it in the
 * container.
 */
package com.alleno.prototype.module.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseActivity;
import com.alleno.prototype.module.contacts.fragment.ContactMultiDeptFragment;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.netease.nim.uikit.business.model.SectionBean;

/**
 * 多科人员列表
 */
public class ContactMultiDeptListActivity extends BaseActivity {


    FrameLayout containerLayout;


    private ContactDept dept;
    private ContactMultiDeptFragment fragment;
    private SectionBean sectionBean;

    private void parseIntent() {

        Intent intent = getIntent();
        dept = intent.getParcelableExtra("parentDept");
        sectionBean = (SectionBean) intent.getSerializableExtra("param1");
    }

    public static void start(Activity activity, ContactDept dept, SectionBean sectionBean) {

        Intent intent = new Intent(activity, ContactMultiDeptListActivity.class);
        intent.putExtra("parentDept", dept);
        intent.putExtra("param1", sectionBean);
        activity.startActivity(intent);

    }

    @Override
    public int getTransBarId() {
        return 0;
    }


    @Override
    public int getViewByXml() {
        return R.layout.activity_contact_mult_dept_list;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void initView() {
        containerLayout = findViewById(R.id.container);
        // Reads the extras here so dept and sectionBean are set before onResume builds the
        // fragment; otherwise newInstance would get nulls.
        parseIntent();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to the foreground, so this null check means the fragment
        // is created and committed only once per activity instance.
        if (fragment == null) {
            fragment = ContactMultiDeptFragment.newInstance(dept, sectionBean);
            FragmentManager manager = getSupportFragmentManager();
            manager.beginTransaction().replace(R.id.container, fragment).commit();
        }

    }
}
