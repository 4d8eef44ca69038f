/*
 * Binds patients to rows that show a trimmed admission number, a shortened admission date with day
 * count, a diagnosis, a bed badge coloured by gender and a state label styled by critical level.
 * An optional selection marker can be added. A flag fixed at construction decides whether the
 * marker is shown. Each Patient's isSelect decides whether the marker appears selected.
 */
package patient.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.widget.CircularbgOfTextview;

import com.alleno.txutils.util.DisplayUtils;
import app.helper.StringUtils;

import java.util.List;

import app.adapter.BaseItemAdapter;

public class SelectablePatientAdapter extends BaseItemAdapter<Patient> {
    /**
     * Set only through the constructors; convert reads it for every row.
     */
    private boolean selectable;

    public SelectablePatientAdapter(int layoutResId, List<Patient> data, boolean selectable) {
        super(layoutResId, data);
        this.selectable = selectable;
    }

    public SelectablePatientAdapter(int layoutResId, List<Patient> data) {
        // The two-argument form builds a list with the selection marker turned off.
        this(layoutResId, data, false);
    }

    @Override
    protected void convert(BaseViewHolder holder, Patient item) {
        // The marker's visibility follows the flag, and its selected state is only touched when
        // the flag is set.
        holder.setGone(R.id.rbt_select, selectable);
        if (selectable) {
            ImageView ivSelect = holder.getView(R.id.rbt_select);
            ivSelect.setSelected(item.isSelect());
        }

        String hospitalSn = item.getIn_hospital_sn();
        if (!TextUtils.isEmpty(hospitalSn) && hospitalSn.length() >= 2) {
            // Drops the first two characters, e.g. "AB1234" becomes "1234". Null, empty or shorter
            // values become "".
            hospitalSn = item.getIn_hospital_sn().substring(2, item.getIn_hospital_sn().length());
        } else {
            hospitalSn = "";
        }
        String in_date = item.getIn_date();
        if (!StringUtils.isNullOrEmpty(in_date)) {
            // Keeps the text before the last space and adds the day count, e.g. "D T" with in_days
            // 3 becomes "D (3天)".
            in_date = in_date.substring(0, in_date.lastIndexOf(" ")) + " (" + item.getIn_days() + "天)";
        }
        String diagnosis = TextUtils.isEmpty(item.getDiagnosis()) ? "--" : item.getDiagnosis();
        holder.setText(R.id.tv_list_my_patient_name, item.getName())
                .setText(R.id.tv_list_my_patient_in_hospital_sn, hospitalSn)
                .setText(R.id.tv_list_my_patient_in_time, in_date)
                .setText(R.id.tv_list_my_patient_diagnosis, "诊断：" + diagnosis);
        CircularbgOfTextview view = holder.getView(R.id.circular);
        // An empty or null bed number shows as "--" on the badge.
        view.setNumber(StringUtils.isNullOrEmpty(item.getBed_no()) ? "--" : item.getBed_no());

        TextView tvState = holder.getView(R.id.tv_state);
        //noinspection ConstantConditions
        GradientDrawable gradientDrawable = (GradientDrawable) tvState.getBackground().mutate();
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(tvState.getContext(), 5));
        //判断性别
        if (item.getGender() == 0) {
            view.setCircleBgColor(Color.parseColor("#fc8080"));
        } else if (1 == item.getGender()) {
            view.setCircleBgColor(Color.parseColor("#6baef4"));
        }
        //判断病情
        if ("病危".equals(item.getCritical_level())) {
            holder.setText(R.id.tv_state, "病危");
            gradientDrawable.setStroke(DisplayUtils.dpToPx(tvState.getContext(), 1), Color.parseColor("#ff1515"));
            holder.setTextColor(R.id.tv_state, Color.parseColor("#ff1515"));
        } else if ("病重".equals(item.getCritical_level())) {
            holder.setText(R.id.tv_state, "病重");
            gradientDrawable.setStroke(DisplayUtils.dpToPx(tvState.getContext(), 1), Color.parseColor("#f6c022"));
            holder.setTextColor(R.id.tv_state, Color.parseColor("#f6c022"));
        } else if ("一般".equals(item.getCritical_level())) {
            holder.setText(R.id.tv_state, "一般");
            gradientDrawable.setStroke(DisplayUtils.dpToPx(tvState.getContext(), 1), Color.parseColor("#00c4c4"));
            holder.setTextColor(R.id.tv_state, Color.parseColor("#00c4c4"));
        }
    }
}
