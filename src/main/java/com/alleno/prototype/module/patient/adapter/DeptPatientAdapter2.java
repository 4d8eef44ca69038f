/*
 * Renders one flat list that mixes department rows and patient rows, and picks the binding by the
 * holder's view type. Department rows are tagged as parents and show a patient count. Patient rows
 * are tagged as children, and each one sets its own divider by peeking at the next entry in mData.
 */
package com.alleno.prototype.module.patient.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.Dept;
import com.alleno.prototype.module.patient.model.Patient;
import com.alleno.prototype.widget.ExpandStickyRecyclerView;

public class DeptPatientAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    protected DeptPatientAdapter2() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()){
            case 0:
                // View type 0 is a department: its name, its patient count with a unit suffix, the
                // expand arrow and a white background.
                Dept dept = (Dept)item;
                holder.setText(R.id.tv_dept0,dept.getDept_name())
                        .setText(R.id.tv_dept_count,dept.getPatient_size()+"人");
                holder
                        .itemView
                        .setContentDescription(dept.getDept_name());
                holder.itemView.setTag(ExpandStickyRecyclerView.typeParent);
                holder.setImageResource(R.id.iv_patient_arrow0,R.mipmap.ic_expand);
                holder.setBackgroundColor(R.id.ll_patient_explv0, Color.WHITE);
                break;
            case 1:
                Patient patient = (Patient)item;
                // For a patient row, the content description is the department name, not anything
                // of the patient's own.
                holder.itemView.setContentDescription(patient.getDept_name());
                holder.itemView.setTag(ExpandStickyRecyclerView.typeChild);
                // 下一项仍是病人时隐藏分割线
                int postEx = holder.getAbsoluteAdapterPosition()+1;
                // For [Dept, Patient, Patient, Dept], the patient at 1 sees a Patient at 2 and
                // hides its divider, while the patient at 2 sees a Dept and keeps it. A last entry
                // keeps its divider because postEx equals getItemCount.
                if(postEx<getItemCount()&& mData.get(postEx) instanceof Patient){
                    holder.setGone(R.id.split11,true);
                }else {
                    holder.setGone(R.id.split11,false);
                }
                break;
        }

    }
}
