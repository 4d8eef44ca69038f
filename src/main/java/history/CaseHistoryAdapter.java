/*
 * Fills one progress-note row of the case history list from its result bean.
 */
package history;

import com.alleno.prototype.R;
import com.alleno.prototype.module.case_history.model.PatientProgressResult;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.adapter.BaseItemAdapter;

/**
 * 病程记录 rows: the note's title as its type, its file, the recording doctor and time.
 */
public class CaseHistoryAdapter extends BaseItemAdapter<PatientProgressResult> {

    public CaseHistoryAdapter(int layoutResId, List<PatientProgressResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientProgressResult item) {
        // The note's title fills the type field and its filename the detail field; the doctor and
        // time are copied as given.
        holder.setText(R.id.tv_list_case_type, item.getTitle())
                .setText(R.id.tv_list_case_detail, item.getFilename())
                .setText(R.id.tv_list_case_doctor, item.getDoctor_name())
                .setText(R.id.tv_list_case_time, item.getTime());
    }
}
