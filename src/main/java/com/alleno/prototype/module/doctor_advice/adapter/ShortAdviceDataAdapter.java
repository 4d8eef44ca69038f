/*
 * Binds each order record to one row using only its first execution entry, showing that entry's
 * time and nurse name with the done text, and picks a divider by whether the row is the last one.
 */
package com.alleno.prototype.module.doctor_advice.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.doctor_advice.model.LongAdviceDetail;

import java.util.List;

public class ShortAdviceDataAdapter extends BaseQuickAdapter<LongAdviceDetail, BaseViewHolder> {

    public ShortAdviceDataAdapter(int layoutResId, @Nullable List<LongAdviceDetail> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false for a null list as well as for an empty one.
     */
    private boolean hasData(List list) {
        return list != null && list.size() > 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LongAdviceDetail item) {

        // Items with no data, or with an empty or null date, show an empty row with no dividers.
        baseViewHolder.setText(R.id.tv_advice_explv2_time, "");
        // The reset has to come before the checks because holders are reused, so an early return
        // would otherwise leave the previous row's text and dividers in place.
        baseViewHolder.setText(R.id.tv_advice_done, "");
        baseViewHolder.setGone(R.id.view_advice_split1, false);
        baseViewHolder.setGone(R.id.view_advice_split2, false);
        if (hasData(item.getData())) {

            if (TextUtils.isEmpty(item.getDate())) {
                return;
            }

            // Only the first entry is shown; later entries in the list are not displayed by this
            // adapter.
            LongAdviceDetail.DataBean dataBean = item.getData().get(0);
            baseViewHolder.setText(R.id.tv_advice_explv2_time, dataBean.getTime());
            baseViewHolder.setText(R.id.tv_advice_done, dataBean.getNurse_name() + " " + dataBean.getDone());

            // Same divider rule as AdviceDataAdapter: the last row hides split2 and shows split1.
            if (baseViewHolder.getAbsoluteAdapterPosition() == getItemCount() - 1) {
                baseViewHolder.setGone(R.id.view_advice_split2, true);
                baseViewHolder.setGone(R.id.view_advice_split1, false);
            } else {
                baseViewHolder.setGone(R.id.view_advice_split2, false);
                baseViewHolder.setGone(R.id.view_advice_split1, true);
            }

        }

    }
}
