/*
 * Fills each surgery row with five text fields taken from one OperationRecordsBean. The layout is
 * chosen by the caller instead of being fixed here.
 */
package adapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.case_history.model.OperationRecordsBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.adapter.BaseItemAdapter;

/**
 * 手术记录 rows: record time, operation, start time, anaesthesia and procedure.
 */
public class OperationRecordAdapter extends BaseItemAdapter<OperationRecordsBean> {

    /**
     * Any layout passed in must contain all five text view ids that convert sets, or binding a row
     * fails on the missing view.
     */
    public OperationRecordAdapter(int layoutResId, List<OperationRecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OperationRecordsBean item) {
        holder.setText(R.id.tv_time, item.getRecord_time())
                .setText(R.id.tv_operation_name, item.getOperation_name())
                .setText(R.id.tv_operation_start_time, item.getOperation_time())
                .setText(R.id.tv_narcosis_way, item.getAnes_way())
                .setText(R.id.tv_operation_process, item.getOperation_procedure());
    }
}
