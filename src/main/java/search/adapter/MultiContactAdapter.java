/*
 * Binds mixed search results into one row layout, choosing the row content by the runtime type of
 * each result's wrapped object. Departments, doctors, function items, groups and recent sessions
 * each get a title, subtitle, avatar and online-state setup. Department rows can carry a selection
 * toggle that updates the department's checked flag and rebinds the row. SectionIndexer is
 * answered from department letters, using character codes as section numbers.
 */
package search.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.function.model.FuncItem;
import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.module.personal.model.MultiSearchResult;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import app.adapter.BaseItemAdapter;
import app.image.ImageLoader2;
import app.helper.AvatarUtils;
import app.helper.ContactNames;

import java.util.List;

public class MultiContactAdapter extends BaseItemAdapter<MultiSearchResult> implements SectionIndexer {

    /**
     * When true, department rows show a select toggle reflecting each department's checked flag.
     */
    private boolean selectable;
    /**
     * When true, doctor rows show an online/offline label.
     */
    private boolean showOnlineState;

    public MultiContactAdapter(List<MultiSearchResult> data, boolean isSelect, boolean showOnlineState) {
        super(R.layout.item_contact_multi_dept, data);
        this.selectable = isSelect;
        this.showOnlineState = showOnlineState;
    }

    // No selection callback is attached, so this always yields null.
    static SelectionCallback refreshSelection(MultiContactAdapter adapter) {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first department whose letter, uppercased, starts with
        // the section's character code. Section 'B' (66) matches a letter "bone". Non-department
        // items are skipped, and -1 means no match. The letter must be non-empty.
        for (int i = 0; i < getItemCount(); i++) {
            MultiSearchResult result = getItem(i);
            Object object = result == null ? null : result.getObject();
            if (!(object instanceof ContactDept)) {
                continue;
            }
            String letter = ((ContactDept) object).getLetter();
            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        MultiSearchResult result = getItem(position);
        Object object = result == null ? null : result.getObject();
        if (!(object instanceof ContactDept)) {
            return -1;
        }
        // Returns the first letter's character code as-is, without uppercasing. Items that are not
        // departments give -1.
        return ((ContactDept) object).getLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // The section array is empty, so indexing works only through the character codes used by
        // the two methods above.
        return new Object[0];
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiSearchResult item) {
        final Object object = item.getObject();
        /**
         * 索引
         */
        String tag = item.getIndexTag();
        // The index header shows only when the tag is non-empty. The second argument true makes
        // the view visible.
        if (!TextUtils.isEmpty(tag)) {
            helper.setGone(com.netease.nim.uikit.R.id.tv_index, true);
            helper.setText(com.netease.nim.uikit.R.id.tv_index, tag);
        } else {
            helper.setGone(com.netease.nim.uikit.R.id.tv_index, false);
        }

        if (object instanceof ContactDept) {
            final ContactDept dept = (ContactDept) object;
            // Department rows hide the subtitle line that every other type shows.
            helper.setGone(R.id.tv_dept_name, false);

            helper.setImageResource(R.id.iv_header, R.drawable.ic_contact_dept);
            helper.setText(R.id.tv_contact_dept, dept.getDept_name());
            // Taps on the member icon are reported through the adapter's child-click listener, not
            // handled here.
            helper.addOnClickListener(R.id.iv_contact_dept_member);

            ImageView rbutton = helper.getView(R.id.rbt_select);
            rbutton.setVisibility(selectable ? View.VISIBLE : View.GONE);
            // The checked state is applied only when the toggle is visible. The click listener
            // below is attached either way.
            if (selectable) {
                rbutton.setSelected(dept.isChecked());
            }
            rbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the department's flag, then rebinds this row at the holder's current
                    // layout position so the toggle redraws. The value from refreshSelection is
                    // not used.
                    boolean selected = dept.isChecked();
                    dept.setChecked(!selected);
                    refreshSelection(MultiContactAdapter.this);
                    notifyItemChanged(helper.getLayoutPosition());
                }
            });
            // Every branch sets the online label's visibility explicitly, because recycled holders
            // may still carry a previous row's state.
            helper.setGone(R.id.tv_online_state, false);
        } else if (object instanceof ContactDoctor) {
            ContactDoctor doctor = (ContactDoctor) object;
            helper.setGone(R.id.tv_dept_name, true);
            helper.setText(R.id.tv_contact_dept, doctor.getName());
            helper.setText(R.id.tv_dept_name, doctor.getDept_name());
            ImageView headerView = (ImageView) helper.getView(R.id.iv_header);
            // If the doctor's avatar can't be shown, the image falls back to a default chosen from
            // the name and gender.
            ImageLoader2.loadImageWithFallback(headerView.getContext(), headerView, doctor.getBitmapAvatar(), AvatarUtils.getDefaultAvatar(doctor.getName(), doctor.getGender()));
            if (showOnlineState) {
                helper.setGone(R.id.tv_online_state, true);
                TextView tvOnline = helper.getView(R.id.tv_online_state);
                // A status of 0 shows the online label on the primary colour. Any other value
                // shows the offline label in grey.
                if (doctor.getOnline_status() == 0) {
                    tvOnline.setText("在线");
                    tvOnline.setTextColor(Color.parseColor("#ffffff"));
                    tvOnline.setBackgroundColor(ContextCompat.getColor(context, cn.org.bjca.unifysdk.R.color.colorPrimary));
                } else {
                    tvOnline.setText("离线");
                    tvOnline.setTextColor(Color.parseColor("#B5B5B5"));
                    tvOnline.setBackgroundColor(Color.parseColor("#DADADA"));
                }
            } else {
                helper.setGone(R.id.tv_online_state, false);
            }
        } else if (object instanceof FuncItem) {
            FuncItem funcItem = (FuncItem) object;

            helper.setGone(R.id.tv_dept_name, true);
            helper.setText(R.id.tv_contact_dept, funcItem.getName());
            // A fixed subtitle marks the row's category. The group and session rows below do the
            // same.
            helper.setText(R.id.tv_dept_name, "工作台");

            ImageView headerView = (ImageView) helper.getView(R.id.iv_header);
            ImageLoader2.loadImage(headerView.getContext(), headerView, funcItem.getIcon());
            helper.setGone(R.id.tv_online_state, false);
        } else if (object instanceof Group) {
            Group group = (Group) object;

            helper.setGone(R.id.tv_dept_name, true);
            // The group title is looked up by group id through UserInfoHelper, not read from the
            // Group object.
            helper.setText(R.id.tv_contact_dept, UserInfoHelper.getTeamTitle(group.getId()));
            helper.setText(R.id.tv_dept_name, "群组");

            ImageView headerView = (ImageView) helper.getView(R.id.iv_header);
            ImageLoader2.loadImage(headerView.getContext(), headerView, R.mipmap.ic_group_item_header);
            helper.setGone(R.id.tv_online_state, false);
        } else if (object instanceof RecentContact) {

            RecentContact recentContact = (RecentContact) object;
            helper.setGone(R.id.tv_dept_name, true);
            helper.setText(R.id.tv_contact_dept, ContactNames.getSessionTitle(recentContact));
            helper.setText(R.id.tv_dept_name, "会话");

            ImageView headerView = (ImageView) helper.getView(R.id.iv_header);
            // The avatar can be a string or a drawable id, which ImageLoader2.loadImage accepts as
            // given.
            ImageLoader2.loadImage(headerView.getContext(), headerView, getSessionAvatar(recentContact));
            helper.setGone(R.id.tv_online_state, false);
        }
    }

    /**
     * Returns either an avatar value or a drawable resource id. It is typed Object so ImageLoader2
     * takes whichever one results. One-to-one sessions use the contact's buddy avatar.
     */
    protected Object getSessionAvatar(RecentContact recent) {
        HeadImageView ivAvatar = new HeadImageView(context);
        // Every non-P2P session is treated as a team and looked up by its contact id.
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            return ivAvatar.getBuddyAvatar(recent.getContactId());
        } else {
            int defaultIcon = R.mipmap.ic_group_item_header;
            Team team = NimUIKit.getTeamProvider().getTeamById(recent.getContactId());
            // An unknown team, or one with no icon, falls back to the group header drawable.
            if (team != null && !TextUtils.isEmpty(team.getIcon())) {
                return team.getIcon();
            } else {
                return defaultIcon;
            }
        }
    }

}
