/*
 * Fills one examination report row from its result bean, copying six fields straight into their
 * text views.
 */
package listadapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.examine_check.model.CheckResult;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.adapter.BaseItemAdapter;

/**
 * 检查报告 rows: item, site, time, doctor, diagnosis and findings.
 */
public class CheckListAdapter extends BaseItemAdapter<CheckResult> {

    public CheckListAdapter(int layoutResId, List<CheckResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CheckResult item) {
        // No field is formatted or checked here; each getter's string goes straight to its view in
        // the row layout.
        holder.setText(R.id.tv_check_name, item.getItem_name())
                .setText(R.id.tv_check_point, item.getCheck_point())
                .setText(R.id.tv_check_time, item.getTime())
                .setText(R.id.tv_check_doctor, item.getDoctor_name())
                .setText(R.id.tv_check_diagnosis, item.getDiagnosis())
                .setText(R.id.tv_check_desc, item.getDesc());
    }
}
