/*
 * Renders a chat message whose attachment carries a JSON list of patients as a contact card, and
 * opens patient details when the card is tapped. bindContentView decodes the list into the
 * patients field, and onItemClick reads that field to choose between a web page for one patient
 * and a list screen for several, so a tap acts on whatever the last bind decoded.
 */
package com.alleno.prototype.module.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contactcard.patient.PatientMsgItem;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.patient.activity.SimplePatientListActivity;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.helper.AvatarUtils;

import app.image.ImageLoader2;

import app.bridge.HybridPrefs;

import java.util.ArrayList;

import app.log.AppLog;

public class MsgViewHolderPatient extends MsgViewHolderBase {


    private TextView tvName;
    private TextView tvDiagnose;
    private ImageView ivImg;
    /**
     * Decoded from the attachment extra on each bind; null when there is no attachment or the JSON
     * yields nothing, and onItemClick treats null as lost data.
     */
    private ArrayList<PatientMsgItem> patients;

    public MsgViewHolderPatient(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private PatientAttachment patientAttachment;

    @Override
    protected void bindContentView() {
        // Clear the previous message's data first, because view holders are reused and the early
        // returns below must not leave stale text or patients behind.
        patients = null;
        tvName.setText("");
        tvDiagnose.setText("");
        if (null == message.getAttachment()) return;

        patientAttachment = (PatientAttachment) message.getAttachment();
        patients = JsonHelper.fromJson(patientAttachment.getExtra(), new TypeToken<ArrayList<PatientMsgItem>>() {
        });

        if (patients == null || patients.size() == 0) return;

        PatientMsgItem patientMsgItem = patients.get(0);

        tvName.setText(patientMsgItem.getName());
        tvDiagnose.setText(patientMsgItem.getDiagnosis());

        // The avatar is a default picture chosen from the first patient's name and gender, even
        // when the card represents several patients.
        String headImage = AvatarUtils.getDefaultAvatar(patientMsgItem.getName(), patientMsgItem.getGender());
        ImageLoader2.getInstance().loadImage(context, ivImg, headImage);

        if (patients != null) {
            if (patients.size() == 1) {
                PatientMsgItem patient = patients.get(0);
                if (patient != null) {
                    tvDiagnose.setVisibility(View.VISIBLE);
                    tvDiagnose.setText(patient.getDiagnosis());
                }
            } else {
                // With several patients the name line becomes a count label, e.g. three entries
                // show the number 3 followed by the suffix, and the diagnosis line is hidden.
                tvName.setText(patients.size() + "个患者");
                tvDiagnose.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_contact_card;
    }

    @Override
    protected void inflateContentView() {
        tvName = (TextView) view.findViewById(R.id.rc_name);
        tvDiagnose = (TextView) view.findViewById(R.id.rc_diagnose);
        ivImg = (ImageView) view.findViewById(R.id.rc_img);

    }

    @Override
    protected void onItemClick() {
        super.onItemClick();

        AppLog.log(message.toString());

        if (patients != null) {
            AppLog.log(patients.toString());
            if (patients.size() == 1) {
                // A patient needs either a ready URL or a hospital number to open; with neither, a
                // toast reports the data as lost.
                if (TextUtils.isEmpty(patients.get(0).getHosNo()) && TextUtils.isEmpty(patients.get(0).getPatientUrl())) {
                    ToastUtils2.showShort("数据已经丢失");
                    return;
                }

                String url = patients.get(0).getPatientUrl();

                if (TextUtils.isEmpty(url)) {
                    // A stored URL takes priority; otherwise one is built from the hospital
                    // number.
                    url = HybridPrefs.buildPatientUrl(patients.get(0).getHosNo());
                }

                MDTWebActivity.start(view.getContext(), new HybridActivityParams().setUrl(url));
            } else {
                // Reached for any non-null list whose size is not one, including an empty list
                // left by a bind that decoded no entries.
                SimplePatientListActivity.start(view.getContext(), patients);
            }
        } else {
            ToastUtils2.showShort("数据丢失");
        }
    }

}
