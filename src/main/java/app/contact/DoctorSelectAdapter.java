/*
 * Binds ContactDoctor items into avatar-only cells for a selection list. Tapping a cell's avatar
 * opens ContactInfoActivity for the doctor shown there.
 */
package app.contact;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;

import app.image.ImageLoader2;

import java.util.List;

import app.adapter.BaseItemAdapter;

public class DoctorSelectAdapter extends BaseItemAdapter<ContactDoctor> {

    public DoctorSelectAdapter(List<ContactDoctor> list) {
        super(R.layout.item_select_user, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ContactDoctor item) {
        ImageView avatarView = helper.getView(R.id.iv_avatar);
        Object avatarUrl = item.getBitmapAvatar();
        // Passes getBitmapAvatar as is, with no empty check or default avatar.
        ImageLoader2.loadImage(avatarView.getContext(), avatarView, avatarUrl);
        // The click listener is replaced on each bind, so a recycled cell opens the doctor it
        // currently shows.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactInfoActivity.start(avatarView.getContext(), item);
            }
        });
    }

}
