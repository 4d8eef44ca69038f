/*
 * Binds each PatientItem to a row with its image and title, then measures the title view and
 * writes its width, with a suffix, to the app log.
 */
package com.alleno.prototype.module.patient.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.PatientItem;

import java.util.List;

import app.log.AppLog;

public class PatientDetailAdapter extends BaseQuickAdapter<PatientItem,BaseViewHolder> {
    public PatientDetailAdapter(int layoutResId, List<PatientItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientItem item) {
        // getPic is passed straight to setImageResource, so it must be a drawable resource id.
        holder.setImageResource(R.id.iv_patient,item.getPic());
        holder.setText(R.id.tv_title,item.getTitle());
        TextView tv = (TextView)holder.getView(R.id.tv_title);
        tv.measure(0, 0);
        int width = tv.getWidth();
        AppLog.log(width+"ssss");
    }
}
