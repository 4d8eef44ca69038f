/*
 * Fills one pathology report row from its bean through the shared item adapter base.
 */
package examineadapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.examine_check.model.PathologicalReportBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.adapter.BaseItemAdapter;

/**
 * 病理报告 rows: report date, reporting doctor, sample time and whether it was printed.
 */
public class PathologicalReportAdapter extends BaseItemAdapter<PathologicalReportBean> {

    public PathologicalReportAdapter(int layoutResId, List<PathologicalReportBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PathologicalReportBean item) {
        // A print status of 1 shows 已打印 and any other value, such as 0, shows 未打印; the sample time
        // is read from getSimple_time.
        holder.setText(R.id.tv_time, item.getReport_date())
                .setText(R.id.tv_doctor_name, item.getReport_doctor_name())
                .setText(R.id.tv_gather_time, item.getSimple_time())
                .setText(R.id.tv_print_state, item.getPrint_status() == 1 ? "已打印" : "未打印");
    }
}
