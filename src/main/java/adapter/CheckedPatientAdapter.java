/*
 * Shows the names of the picked patients, one item layout per patient. It only writes text and
 * keeps no state, so the caller's list alone decides order and content.
 */
package adapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.message.model.TeamMemberAddPatientBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;

import java.util.List;

/**
 * 已选患者: the names of the patients picked for the team.
 */
public class CheckedPatientAdapter extends BaseQuickAdapter<TeamMemberAddPatientBean> {

    public CheckedPatientAdapter(List<TeamMemberAddPatientBean> data) {
        super(R.layout.item_team_member_add_patient_checked, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, TeamMemberAddPatientBean item) {
        holder.setText2(R.id.tv_name, item.getName());
    }
}
