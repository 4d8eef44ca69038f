/*
 * Binds ContactDept items into department rows for a BaseItemAdapter list and answers
 * SectionIndexer queries by each item's letter. Each bound row gets a select toggle that flips the
 * item's checked flag, reports it to an optional listener and rebinds the row. A row shows an
 * index letter only when it is the first row for that letter.
 */
package app.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.model.ContactDept;

import java.util.List;

import app.adapter.BaseItemAdapter;

public class ContactDeptAdapter extends BaseItemAdapter<ContactDept> implements SectionIndexer {

    /**
     * Fixed at construction. It decides whether the select toggle is shown.
     */
    private boolean selectable;
    private OnDeptCheckedListener checkListener;

    public ContactDeptAdapter(List<ContactDept> list, boolean selectable) {
        super(R.layout.item_contact_dept, list);
        this.selectable = selectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContactDept item) {
        ImageView headerImage = helper.getView(R.id.iv_header);
        headerImage.setColorFilter(ContextCompat.getColor(context, cn.org.bjca.unifysdk.R.color.colorPrimary));
        helper.setText(R.id.tv_contact_dept, item.getDept_name());
        helper.addOnClickListener(R.id.iv_contact_dept_member);
        ImageView rbSelect = helper.getView(R.id.rbt_select);
        // When hidden, the toggle's selected state is left as the recycled view had it.
        rbSelect.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (selectable) {
            rbSelect.setSelected(item.isChecked());
        }
        // The listener is reattached on every bind, so a recycled view always toggles the item it
        // currently shows.
        rbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = item.isChecked();
                // The flag flips before the listener call, so the listener sees the new state.
                item.setChecked(!checked);
                if (null != checkListener) {
                    checkListener.onChecked(item, !checked);
                }
                notifyItemChanged(helper.getLayoutPosition());
            }
        });

        // BaseViewHolder.setGone shows the view when its flag is true and hides it when false.
        if (TextUtils.isEmpty((item.getLetter()))) {
            helper.setGone(com.netease.nim.uikit.R.id.tv_index, false);
        } else {
            // getPositionForSection compares uppercased letters. A lowercase first letter, such as
            // 'b' (98), never equals 'B' (66), so index is -1 and the header stays hidden.
            int index = getPositionForSection(item.getLetter().charAt(0));
            // indexOf uses equals, so an item equal to an earlier one gets that item's position.
            if (data.indexOf(item) == index) {
                helper.setGone(com.netease.nim.uikit.R.id.tv_index, true);
                helper.setText(com.netease.nim.uikit.R.id.tv_index, String.valueOf(item.getLetter().charAt(0)));
            } else {
                helper.setGone(com.netease.nim.uikit.R.id.tv_index, false);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan in list order. Every item reached needs a non-empty letter, since charAt(0)
        // is taken on it.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getLetter().toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first letter without uppercasing it.
        return getItem(position).getLetter().charAt(0);
    }

    public void setCheckListener(OnDeptCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnDeptCheckedListener {
        void onChecked(ContactDept item, boolean checked);
    }

}
