/*
 * Fills each lab report row with the report's name only; the layout and the list come from the
 * caller through the base item adapter.
 */
package listadapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.examine_check.model.ExamineResult;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.adapter.BaseItemAdapter;

/**
 * 检验报告 rows: the name of each lab report.
 */
public class ExamineListAdapter extends BaseItemAdapter<ExamineResult> {

    public ExamineListAdapter(int layoutResId, List<ExamineResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExamineResult item) {
        holder.setText(R.id.tv_examine_name, item.getName());
    }
}
