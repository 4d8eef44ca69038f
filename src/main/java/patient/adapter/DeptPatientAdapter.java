/*
 * Binds a flat list of Dept entries where each item is either a department header row or one
 * patient row, chosen by the item's dept_show flag. Both sub-layouts live in the same item view,
 * and each branch flips the two containers in opposite directions so only one is shown. A header
 * shows the department name and patient count. A patient row shows a trimmed admission number, a
 * shortened admission date with day count, a diagnosis, a bed badge coloured by gender and a state
 * label styled by critical level.
 */
package patient.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.Dept;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.widget.CircularbgOfTextview;

import com.alleno.txutils.util.DisplayUtils;
import app.helper.StringUtils;

import java.util.List;

import app.adapter.BaseItemAdapter;

public class DeptPatientAdapter extends BaseItemAdapter<Dept> {

    /**
     * Passes the row layout and the list straight to the base adapter, which owns the data.
     */
    public DeptPatientAdapter(int layoutResId, List<Dept> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Dept item) {
        // A true dept_show marks a header, whose count is the item's patient_size followed by "人".
        if (item.isDept_show()) {
            holder.setGone(R.id.ll_patient_explv0, true);
            holder.setGone(R.id.ll_list_my_patient, false);
            holder.setText(R.id.tv_dept0, item.getDept_name())
                    .setText(R.id.tv_dept_count, item.getPatient_size() + "人")
                    .setImageResource(R.id.iv_patient_arrow0, R.mipmap.ic_collapse)
                    .setBackgroundRes(R.id.ll_patient_explv0, R.drawable.horizontal_line_shape);
        } else {
            holder.setGone(R.id.ll_list_my_patient, true);
            holder.setGone(R.id.ll_patient_explv0, false);
            Patient patient = item.getPatient();
            String hospitalSn = patient.getIn_hospital_sn();
            // Drops the first two characters, e.g. "AB1234" becomes "1234". Exactly two characters
            // gives "", and null, empty or shorter values are shown blank.
            if (!TextUtils.isEmpty(hospitalSn) && hospitalSn.length() >= 2) {
                hospitalSn = patient.getIn_hospital_sn().substring(2, patient.getIn_hospital_sn().length());
            } else {
                hospitalSn = "";
            }
            String in_date = patient.getIn_date();
            if (!StringUtils.isNullOrEmpty(in_date)) {
                // Keeps the text before the last space and appends the day count, e.g. "D T" with
                // in_days 3 becomes "D (3天)".
                in_date = in_date.substring(0, in_date.lastIndexOf(" ")) + " (" + patient.getIn_days() + "天)";
            }
            String diagnosis = TextUtils.isEmpty(patient.getDiagnosis()) ? "--" : patient.getDiagnosis();
            holder.setText(R.id.tv_list_my_patient_name, patient.getName())
                    .setText(R.id.tv_list_my_patient_in_hospital_sn, hospitalSn)
                    .setText(R.id.tv_list_my_patient_in_time, in_date)
                    .setText(R.id.tv_list_my_patient_diagnosis, "诊断：" + diagnosis);
            // The circular badge shows the bed number as returned, with no fallback for empty
            // values.
            CircularbgOfTextview view = holder.getView(R.id.circular);
            view.setNumber(patient.getBed_no());
            TextView tvState = holder.getView(R.id.tv_state);
            //noinspection ConstantConditions
            GradientDrawable gradientDrawable = (GradientDrawable) tvState.getBackground().mutate();
            // A 5 dp corner radius, converted to pixels for this view's display density.
            gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(tvState.getContext(), 5));
            //判断性别
            if (patient.getGender() == 0) {
                // Gender 0 and 1 get fixed badge colours; any other value leaves the badge colour
                // as it was.
                view.setCircleBgColor(Color.parseColor("#fc8080"));
            } else if (1 == patient.getGender()) {
                view.setCircleBgColor(Color.parseColor("#6baef4"));
            }
            //判断病情
            if ("病危".equals(patient.getCritical_level())) {
                // Each of the three known levels sets the same label text plus a 1 dp stroke and
                // text colour in one matching hue. Any other level leaves the label's text and
                // style as they were.
                holder.setText(R.id.tv_state, "病危");
                gradientDrawable.setStroke(DisplayUtils.dpToPx(tvState.getContext(), 1), Color.parseColor("#ff1515"));
                holder.setTextColor(R.id.tv_state, Color.parseColor("#ff1515"));
            } else if ("病重".equals(patient.getCritical_level())) {
                holder.setText(R.id.tv_state, "病重");
                gradientDrawable.setStroke(DisplayUtils.dpToPx(tvState.getContext(), 1), Color.parseColor("#f6c022"));
                holder.setTextColor(R.id.tv_state, Color.parseColor("#f6c022"));
            } else if ("一般".equals(patient.getCritical_level())) {
                holder.setText(R.id.tv_state, "一般");
                gradientDrawable.setStroke(DisplayUtils.dpToPx(tvState.getContext(), 1), Color.parseColor("#00c4c4"));
                holder.setTextColor(R.id.tv_state, Color.parseColor("#00c4c4"));
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        // Calls the base implementation and returns its holder unchanged.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, layoutResId);
        return baseViewHolder;
    }
}
