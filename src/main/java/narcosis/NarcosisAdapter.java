package narcosis;

import com.alleno.prototype.module.operation_narcosis.model.Operation;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.adapter.BaseItemAdapter;

/**
 * 手术麻醉 rows; the rows are placeholders, so the layout's own text is shown.
 */
public class NarcosisAdapter extends BaseItemAdapter<Operation> {

    public NarcosisAdapter(int layoutResId, List<Operation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Operation item) {
    }
}
