/*
 * Shows the picked members as a strip of avatars, one item layout per member. It keeps no state of
 * its own, so the list passed in decides which avatars appear and in what order.
 */
package adapter;

import com.alleno.prototype.R;
import com.alleno.prototype.module.message.model.TeamMemberRemoveBean;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.adapter.base.BaseViewHolder2;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

/**
 * 已选成员: the avatars of the members picked for removal.
 */
public class CheckedMemberAdapter extends BaseQuickAdapter<TeamMemberRemoveBean> {

    public CheckedMemberAdapter(List<TeamMemberRemoveBean> data) {
        super(R.layout.item_team_member_remove_checked, data);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, TeamMemberRemoveBean item) {
        // The explicit HeadImageView type argument is needed because loadBuddyAvatar belongs to
        // that view class. The avatar is looked up by the member's account.
        holder.<HeadImageView>getView(R.id.iv_header).loadBuddyAvatar(item.getAccount());
    }
}
