/*
 * Shows a patient list with two view types: type 0 is a header row reading "今天", and type 1 is a
 * patient row. The constructor binds the adapter to the given XRecyclerView and registers one
 * layout per type. convert dispatches on the holder's view type. A patient row shows the name, a
 * clipped out time, the admission number without its first two characters, and a gender avatar
 * made square to a measured layout height.
 */
package patient.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.prototype.R;
import com.alleno.prototype.module.patient.model.Patient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.helper.ViewUtils;
import app.image.ImageLoader2;

import java.util.List;

import app.base.BaseMultiItemAdapter;

public class LeavePatientAdapter extends BaseMultiItemAdapter<MultiItemEntity> {
    /**
     * The list items must report type 0 or 1 to get one of the layouts registered here.
     */
    public LeavePatientAdapter(List<MultiItemEntity> data, XRecyclerView recyclerView) {
        super(data);
        bindToRecyclerView(recyclerView);
        addItemType(0, R.layout.item_list_leave_patient_explv0);
        addItemType(1, R.layout.item_list_leave_patient_explv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // View types other than 0 and 1 fall through, and nothing is bound.
        switch (holder.getItemViewType()){
            case 0:
                this.bindTodayHeader(holder,item);
                break;
            case 1:
                this.bindLeavePatient(holder,item);
                break;
        }
    }

    private void bindTodayHeader(BaseViewHolder holder, MultiItemEntity item) {
        // The tag marks the row's kind, 0 for header and 1 for patient. Both kinds get the same
        // content description.
        holder.itemView.setTag(0);
        holder.itemView.setContentDescription("今天");
        holder.setText(R.id.tv_patient_title, "今天");
    }

    private void bindLeavePatient(BaseViewHolder holder, MultiItemEntity item) {
        holder.itemView.setTag(1);
        holder.itemView.setContentDescription("今天");
        // Items that are not a Patient leave a type-1 row unbound.
        if (item instanceof Patient) {
            Patient data = (Patient) item;
            String out_time = data.getOut_time();
            String in_hospital_sn = data.getIn_hospital_sn();
            if (!TextUtils.isEmpty(out_time)) {
                // Takes the text from the last space up to the last colon, keeping the space, e.g.
                // "D 14:30:00" becomes " 14:30". With no space the start falls back to 0, so
                // "14:30:00" becomes "14:30".
                out_time = out_time.substring(Math.max(out_time.lastIndexOf(" "), 0), out_time.lastIndexOf(":"));
            }
            if (!TextUtils.isEmpty(in_hospital_sn) && in_hospital_sn.length() >= 2) {
                // Drops the first two characters. Unlike the other adapters, shorter values are
                // kept as they are.
                in_hospital_sn = in_hospital_sn.substring(2);
            }
            holder.setText(R.id.tv_list_leave_patient_name, data.getName())
                    .setText(R.id.tv_list_leave_patient_out_time, out_time)
                    .setText(R.id.tv_list_leave_patient_in_hospital_sn, in_hospital_sn);
            ImageView iv_avatar = holder.getView(R.id.iv_avatar);
            // Gender 0 and 1 choose the avatar image; any other value loads nothing.
            if (data.getGender() == 0) {
                ImageLoader2.getInstance().loadImage(iv_avatar.getContext(), iv_avatar, R.mipmap.ic_female);
            } else if (data.getGender() == 1) {
                ImageLoader2.getInstance().loadImage(iv_avatar.getContext(), iv_avatar, R.mipmap.ic_male);
            }
            // Sets the avatar's width and height to the measured height of the linearLayout view,
            // so the image stays square beside that content.
            ViewUtils.setSquareSize(iv_avatar, ViewUtils.measureHeight(holder.getView(com.netease.nim.uikit.R.id.linearLayout)));
        }
    }
}
