/*
 * Binds each Schedule in the list to one row of the given layout, copying its date, morning and
 * afternoon text into three TextViews.
 */
package com.alleno.prototype.module.schedule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.schedule.model.Schedule;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<Schedule, BaseViewHolder> {
    public ScheduleAdapter(int layoutResId, List<Schedule> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each bound row; all three view ids must exist in the layout passed to the
     * constructor.
     */
    @Override
    protected void convert(BaseViewHolder helper, Schedule item) {
        helper.setText(R.id.tv_list_schedule_data, item.getDate());
        helper.setText(R.id.tv_list_schedule_am, item.getAm());
        helper.setText(R.id.tv_list_schedule_pm, item.getPm());
    }

}
