/*
 * Binds each Dept to a row showing its name, uses that name as the row's content description, and
 * tags the row as a parent so ExpandStickyRecyclerView treats it as a group header.
 */
package com.alleno.prototype.module.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.Dept;
import com.alleno.prototype.widget.ExpandStickyRecyclerView;

public class DeptAdapter extends BaseQuickAdapter<Dept,BaseViewHolder> {
    protected DeptAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, Dept dept) {
        holder.setText(R.id.tv_dept0,dept.getDept_name());
        holder.itemView.setContentDescription(dept.getDept_name());
        holder.itemView.setTag(ExpandStickyRecyclerView.typeParent);
    }
}
