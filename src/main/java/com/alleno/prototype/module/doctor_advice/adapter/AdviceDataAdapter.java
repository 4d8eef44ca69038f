/*
 * Binds each long-order execution record to a row that shows its time and the nurse name followed
 * by the done text, and picks which of two divider views to show by whether the row is the last
 * one.
 */
package com.alleno.prototype.module.doctor_advice.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.doctor_advice.model.LongAdviceDetail;

import java.util.List;

public class AdviceDataAdapter extends BaseQuickAdapter<LongAdviceDetail.DataBean, BaseViewHolder> {

    public AdviceDataAdapter(int layoutResId, @Nullable List<LongAdviceDetail.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LongAdviceDetail.DataBean item) {

        baseViewHolder.setText(R.id.tv_advice_explv2_time, item.getTime());
        baseViewHolder.setText(R.id.tv_advice_done, item.getNurse_name() + " " + item.getDone());

        // For example, with three items the row at position 2 hides split2 and shows split1, and
        // rows 0 and 1 do the reverse.
        if (baseViewHolder.getAbsoluteAdapterPosition() == getItemCount() - 1) {
            baseViewHolder.setGone(R.id.view_advice_split2, true);
            baseViewHolder.setGone(R.id.view_advice_split1, false);
        } else {
            baseViewHolder.setGone(R.id.view_advice_split2, false);
            baseViewHolder.setGone(R.id.view_advice_split1, true);
        }
    }
}
