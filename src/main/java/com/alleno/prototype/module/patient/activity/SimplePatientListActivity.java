/*
 * Shows a list of patients that start passes in as an ArrayList under "patient". Each row shows
 * the name, admission number and a default avatar, and a tap opens that patient's page in
 * MDTWebActivity, using the item's URL or one built from its admission number.
 */
package com.alleno.prototype.module.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.recyclerview.DebouncedItemClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.adapter.BaseItemAdapter;

import app.helper.AvatarUtils;

import app.bridge.HybridPrefs;

import app.image.ImageLoader2;

import java.util.ArrayList;

public class SimplePatientListActivity extends BaseTitleActivity{

    public static void start(Context context, ArrayList<PatientMsgItem> patientList) {
        Intent intent = new Intent(context, SimplePatientListActivity.class);
        intent.putExtra("patient", patientList);
        context.startActivity(intent);
    }

    /**
     * Assigned only in setTitleName, from the intent, so it must be read before initView for the
     * list to be built.
     */
    ArrayList<PatientMsgItem> patients;
    BaseItemAdapter<PatientMsgItem> patientAdapter;
    XRecyclerView patientListView;

    @Override
    public int getViewByXml() {
        return R.layout.activity_simple_patient;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        patientListView = findViewById(R.id.xrv);

        // With no list in the intent, the list view gets no layout manager or adapter.
        if (patients == null){
            return;
        }
        patientListView.setLayoutManager(new LinearLayoutManager(this));
        patientListView.setAdapter(patientAdapter = new BaseItemAdapter<PatientMsgItem>(R.layout.item_simple_patient, patients) {
            @Override//重写方法为患者进行添值
            protected void convert(BaseViewHolder holder, PatientMsgItem patients) {
                // Each row shows the name, "住院号: " followed by the number, and a default avatar
                // chosen from the name and gender.
                holder.setText(R.id.tv_title, patients.getName())
                        .setText(R.id.tv_in_hos_no, "住院号: " + patients.getHosNo());
                ImageLoader2.getInstance().loadImage(SimplePatientListActivity.this, (ImageView)holder.getView(R.id.iv_avatar), AvatarUtils.getDefaultAvatar(patients.getName(), patients.getGender()));
            }
        });

        // 移除Item更新时的动画，避免adapter刷新时闪烁
        patientListView.setItemAnimator(null);
        // The position indexes patients, the same list the adapter displays.
        patientAdapter.setOnNoDoubleClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {
                // 分享 -> 网页 -> 点击后跳转
                PatientMsgItem ret = patients.get(position);
                // patientUrl为空时按住院号拼装
                String patientUrl = ret.getPatientUrl();
                patientUrl = TextUtils.isEmpty(patientUrl) ? HybridPrefs.buildPatientUrl(ret.getHosNo()) : patientUrl;
                // The URL is the only value set on the HybridActivityParams.
                MDTWebActivity.start(SimplePatientListActivity.this, new HybridActivityParams().setUrl(patientUrl));
            }
        });
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("患者分享列表");
        // Cast from getSerializableExtra; start stores an ArrayList of PatientMsgItem under this
        // key.
        patients = (ArrayList<PatientMsgItem>) getIntent().getSerializableExtra("patient");
    }
}
