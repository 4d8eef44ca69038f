package adapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.message.model.TeamMemberAddPatientBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;

import java.util.List;

/**
 * 可邀请的患者: each patient account with its master's account, name and phone, and whether it is
 * picked (members already in the team are picked and greyed).
 */
public class PatientAddAdapter extends BaseQuickAdapter<TeamMemberAddPatientBean> {

    public PatientAddAdapter(List<TeamMemberAddPatientBean> data) {
        super(R.layout.item_team_member_add_patient, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, TeamMemberAddPatientBean item) {
        holder.setText2(R.id.tv_master_account, item.getMaster_username());
        holder.setText2(R.id.tv_master_name, item.getMaster_name());
        holder.setText2(R.id.tv_master_phone, item.getMaster_phone());
        holder.setImageRes(R.id.iv_select, item.isCheck() ? R.drawable.ic_select_true : R.drawable.ic_select_false);
        holder.itemView.setAlpha(item.isEnable() ? 1f : 0.5f);
    }
}
