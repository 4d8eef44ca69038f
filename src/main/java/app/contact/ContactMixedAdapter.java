/*
 * Binds a list mixing ContactDept and ContactDoctor items into one row layout, switching the row's
 * parts by item type. Every view that differs between the types is set in both branches, because a
 * recycled row may have shown the other type. Both types share the select toggle and one listener
 * that receives the item as Object. Section lookup considers only departments, so doctors never
 * start or report a section.
 */
package app.contact;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;

import app.image.ImageLoader2;

import java.util.List;

import app.adapter.BaseItemAdapter;

public class ContactMixedAdapter extends BaseItemAdapter<Object> implements SectionIndexer {

    private boolean selectable;
    private OnMixedCheckedListener checkListener;
    /**
     * When false, the online-status label is hidden on every row.
     */
    private boolean showOnlineStatus;

    public ContactMixedAdapter(List<Object> list, boolean selectable, boolean showOnlineStatus) {
        super(R.layout.item_contact_multi_dept, list);
        this.selectable = selectable;
        this.showOnlineStatus = showOnlineStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ImageView headerImage = helper.getView(R.id.iv_header);
        TextView tvHeader = helper.getView(R.id.tv_header);
        if (item instanceof ContactDept) {
            final ContactDept deptItem = (ContactDept) item;
            // Department rows hide the secondary name line and always show the tinted department
            // icon instead of a text header.
            helper.setGone(R.id.tv_dept_name, false);
            headerImage.setVisibility(View.VISIBLE);
            tvHeader.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_header, R.drawable.ic_contact_dept);
            headerImage.setColorFilter(ContextCompat.getColor(context, cn.org.bjca.unifysdk.R.color.colorPrimary));
            helper.setText(R.id.tv_contact_dept, deptItem.getDept_name());
            // The member icon is handed to the adapter's item-child click callback.
            helper.addOnClickListener(R.id.iv_contact_dept_member);
            ImageView rbSelect = helper.getView(R.id.rbt_select);
            rbSelect.setVisibility(selectable ? View.VISIBLE : View.GONE);
            if (selectable) {
                rbSelect.setSelected(deptItem.isChecked());
            }
            // Reattached on each bind so the toggle acts on the department this row currently
            // shows. The checked flag flips before the listener call and the row rebind.
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = deptItem.isChecked();
                    deptItem.setChecked(!checked);
                    if (null != checkListener) {
                        checkListener.onChecked(deptItem, !checked);
                    }
                    notifyItemChanged(helper.getLayoutPosition());
                }
            });

            // The index letter appears only on the first department whose uppercased first letter
            // equals this item's raw first letter. A lowercase letter such as 'd' (100) never
            // matches 'D' (68), so no header is shown.
            if (TextUtils.isEmpty((deptItem.getLetter()))) {
                helper.setGone(com.netease.nim.uikit.R.id.tv_index, false);
            } else {
                int index = getPositionForSection(deptItem.getLetter().charAt(0));
                if (data.indexOf(deptItem) == index) {
                    helper.setGone(com.netease.nim.uikit.R.id.tv_index, true);
                    helper.setText(com.netease.nim.uikit.R.id.tv_index, String.valueOf(deptItem.getLetter().charAt(0)));
                } else {
                    helper.setGone(com.netease.nim.uikit.R.id.tv_index, false);
                }
            }
            // Department rows never show online status.
            helper.setGone(R.id.tv_online_state, false);
        } else if (item instanceof ContactDoctor) {
            // Doctor rows never show the index letter and always show the department name line.
            helper.setGone(com.netease.nim.uikit.R.id.tv_index, false);
            final ContactDoctor doctorItem = (ContactDoctor) item;
            helper.setGone(R.id.tv_dept_name, true);
            helper.setText(R.id.tv_contact_dept, doctorItem.getName());
            helper.setText(R.id.tv_dept_name, doctorItem.getDept_name());
            ImageView rbSelect = helper.getView(R.id.rbt_select);
            rbSelect.setVisibility(selectable ? View.VISIBLE : View.GONE);
            if (selectable) {
                rbSelect.setSelected(doctorItem.isChecked());
            }
            // Same toggle flow as for departments. The listener receives the doctor as the Object
            // argument.
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = doctorItem.isChecked();
                    doctorItem.setChecked(!checked);
                    if (null != checkListener) {
                        checkListener.onChecked(doctorItem, !checked);
                    }
                    notifyItemChanged(helper.getLayoutPosition());
                }
            });

            // With no avatar, the name is shown as a text header. Gender 1 picks def_sex_1, and
            // any other value picks def_sex_0.
            if (TextUtils.isEmpty(doctorItem.getAvatar())) {
                headerImage.setVisibility(View.GONE);
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(doctorItem.getName());
                tvHeader.setBackgroundColor(ColorUtils.getColor(doctorItem.getGender() == 1 ? R.color.def_sex_1 : R.color.def_sex_0));
            } else {
                headerImage.setVisibility(View.VISIBLE);
                tvHeader.setVisibility(View.GONE);
                // Removes any colorPrimary tint left on the image by a department row before the
                // photo loads.
                headerImage.clearColorFilter();
                ImageLoader2.loadImage(headerImage.getContext(), headerImage, doctorItem.getAvatar());
            }

            if (showOnlineStatus) {
                helper.setGone(R.id.tv_online_state, true);
                TextView tvState = helper.getView(R.id.tv_online_state);
                // Status 0 gets the 在线 label in white on colorPrimary. Any other value gets the 离线
                // label in grey on a lighter grey.
                if (doctorItem.getOnline_status() == 0) {
                    tvState.setText("在线");
                    tvState.setTextColor(Color.parseColor("#ffffff"));
                    tvState.setBackgroundColor(ContextCompat.getColor(context, cn.org.bjca.unifysdk.R.color.colorPrimary));
                } else {
                    tvState.setText("离线");
                    tvState.setTextColor(Color.parseColor("#B5B5B5"));
                    tvState.setBackgroundColor(Color.parseColor("#DADADA"));
                }
            } else {
                helper.setGone(R.id.tv_online_state, false);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Doctors are skipped, and each department reached needs a non-empty letter. Returns -1
        // when no department matches.
        for (int i = 0; i < getItemCount(); i++) {
            Object obj = getItem(i);
            if (obj instanceof ContactDept && ((ContactDept) obj).getLetter().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        Object obj = getItem(position);
        if (obj instanceof ContactDept) {
            // Char code of the department's first letter, not uppercased.
            return ((ContactDept) obj).getLetter().charAt(0);
        }

        // Doctors belong to no section.
        return -1;
    }

    public void setCheckListener(OnMixedCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnMixedCheckedListener {
        void onChecked(Object item, boolean checked);
    }

}
