/*
 * Creates the adapter for temporary orders by fixing the type to "temp". Rows then use
 * ShortAdviceDataAdapter and the temporary-order request key.
 */
package advice;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Temporary order rows: LongAdviceAdapter of type "temp".
 */
public class ShortAdviceAdapter extends LongAdviceAdapter {

    public ShortAdviceAdapter(Activity activity, List<MultiItemEntity> data, XRecyclerView recyclerView) {
        super(activity, data, recyclerView, "temp");
    }
}
