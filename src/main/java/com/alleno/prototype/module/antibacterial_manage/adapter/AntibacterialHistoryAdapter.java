package com.alleno.prototype.module.antibacterial_manage.adapter;

import com.alleno.prototype.module.antibacterial_manage.model.AntibacterialHistory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 授权历史 rows; the rows are placeholders, so the layout's own content is shown.
 */
public class AntibacterialHistoryAdapter extends BaseQuickAdapter<AntibacterialHistory, BaseViewHolder> {

    public AntibacterialHistoryAdapter(int layoutResId, List<AntibacterialHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AntibacterialHistory item) {
    }
}
