/*
 * Binds patient search results to one row layout, cutting the admission and out times back to
 * their last colon. When the out time is empty, the row shows "在院" instead. The split view depends
 * on whether the row is first, and the div view on the row's position against getItemCount().
 */
package patient.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.Patient;

import java.util.List;

import app.adapter.BaseItemAdapter;

public class SearchPatientAdapter extends BaseItemAdapter<Patient> {

    public SearchPatientAdapter(int layoutResId, List<Patient> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Patient item) {
        String out_time = item.getOut_time();
        if (!TextUtils.isEmpty(out_time)) {
            try {
                // E.g. "D 14:30:00" becomes "D 14:30". With no colon, lastIndexOf returns -1 and
                // substring throws.
                out_time = out_time.substring(0, out_time.lastIndexOf(":"));
            } catch (Exception e) {
                // no ':' present, keep the text as it is
            }
        }
        String in_date = item.getIn_date();
        if (!TextUtils.isEmpty(in_date)) {
            try {
                in_date = in_date.substring(0, in_date.lastIndexOf(":"));
            } catch (Exception e) {
                // no ':' present, keep the text as it is
            }
        }
        // Only the row at absolute position 0 passes true for the split view; every other row
        // passes false.
        helper.setGone(R.id.split_item_search, helper.getAbsoluteAdapterPosition() == 0)
                .setText(R.id.tv_search_in_hospital_sn, item.getIn_hospital_sn())
                .setText(R.id.tv_search_dept_name, item.getDept_name())
                .setText(R.id.tv_search_in_time, in_date)
                .setText(R.id.tv_search_out_time, TextUtils.isEmpty(out_time) ? "在院" : out_time)
                .setText(R.id.tv_search_diagnosis, item.getDiagnosis());

        // A position at or past getItemCount() takes the first branch, and all other positions
        // take the second.
        if (helper.getAbsoluteAdapterPosition() >= getItemCount()) {
            helper.setGone(R.id.view_div,false);
        }else {
            helper.setGone(R.id.view_div,true);
        }
    }
}
