/*
 * Lists team members with avatar, name and a pick icon. The adapter only reads each bean's check
 * flag and never changes it.
 */
package adapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.message.model.TeamMemberRemoveBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

/**
 * 移除群成员列表: each member with its avatar, name and whether it is picked.
 */
public class MemberRemoveAdapter extends BaseQuickAdapter<TeamMemberRemoveBean> {

    public MemberRemoveAdapter(List<TeamMemberRemoveBean> data) {
        super(R.layout.item_team_member_remove, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, TeamMemberRemoveBean item) {
        holder.<HeadImageView>getView(R.id.iv_header).loadBuddyAvatar(item.getAccount());
        holder.setText2(R.id.tv_name, item.getName());
        // Because the adapter never toggles isCheck, whoever handles the tap must set the flag and
        // refresh the row. Otherwise the icon stays as it was.
        holder.setImageRes(R.id.iv_select, item.isCheck() ? R.drawable.ic_select_true : R.drawable.ic_select_false);
    }
}
