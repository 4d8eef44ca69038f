/*
 * Binds ContactDoctor items into rows showing name, bracketed employee id, department and avatar.
 * Each row has a select toggle and a child click on its info icon. The toggle flips the item's
 * checked flag, notifies an optional listener with the new state and rebinds the row.
 */
package app.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.model.ContactDoctor;

import app.helper.AvatarUtils;
import app.image.ImageLoader2;

import java.util.List;

import app.adapter.BaseItemAdapter;

public class ContactDoctorAdapter extends BaseItemAdapter<ContactDoctor> {

    private boolean selectable;
    private OnDoctorCheckedListener checkListener;

    public ContactDoctorAdapter(List<ContactDoctor> list, boolean selectable) {
        super(R.layout.item_contact_doctor, list);
        this.selectable = selectable;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ContactDoctor item) {
        helper.setText(R.id.tv_contact_doctor, item.getName());
        String employee_id = item.getEmployee_id();
        // An empty id clears the text, so a recycled row keeps no old id. Example: id "1024" shows
        // as "(1024)".
        if (TextUtils.isEmpty(item.getEmployee_id())) {
            helper.setText(R.id.tv_employee_id, "");
        } else {
            helper.setText(R.id.tv_employee_id, "(" + employee_id + ")");
        }
        helper.setText(R.id.tv_dept_name, item.getDept_name());
        ImageView rbSelect = helper.getView(R.id.rbt_select);
        // When hidden, the toggle's selected state is not reset.
        rbSelect.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (selectable) {
            rbSelect.setSelected(item.isChecked());
        }
        rbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = item.isChecked();
                // The flag flips first, so the listener receives the new checked value.
                // notifyItemChanged then redraws the row at its current layout position.
                item.setChecked(!checked);
                if (null != checkListener) {
                    checkListener.onChecked(item, !checked);
                }
                notifyItemChanged(helper.getLayoutPosition());
            }
        });

        // Registers the info icon for the adapter's item-child click callback. Handling is left to
        // whoever listens.
        helper.addOnClickListener(R.id.iv_contact_info);

        ImageView avatarView = helper.getView(R.id.iv_avatar);
        Object avatarUrl = item.getBitmapAvatar();
        // The null check guards String.valueOf, which would otherwise yield the text "null". Only
        // a non-null, non-empty avatar loads directly.
        if (avatarUrl != null && !TextUtils.isEmpty(String.valueOf(avatarUrl))) {
            ImageLoader2.loadImage(avatarView.getContext(), avatarView,  avatarUrl);
        } else {
            // Otherwise a default avatar built from name and gender is passed as the fallback,
            // along with the empty or null value.
            ImageLoader2.loadImageWithFallback(avatarView.getContext(), avatarView, avatarUrl, AvatarUtils.getDefaultAvatar(item.getName(), item.getGender()));
        }
    }

    public OnDoctorCheckedListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(OnDoctorCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnDoctorCheckedListener {
        void onChecked(ContactDoctor contactDoctor, boolean checked);
    }

}
