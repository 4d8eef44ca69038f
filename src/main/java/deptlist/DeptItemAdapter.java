/*
 * Binds department rows of a multi-type list, showing each department's name, its member count
 * and, on the first department of a letter group, that letter. The binder looks items up in its
 * own department list, so that list must hold the shown departments in the shown order. Taps go to
 * a listener that can be set or replaced at any time.
 */
package deptlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.model.ContactDept;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 科室行: a department with its member count; the first department of each letter shows the letter.
 * A tap hands the department to the click listener.
 */
public class DeptItemAdapter extends ItemViewBinder<ContactDept, DeptItemAdapter.Holder> {

    /**
     * This is the caller's list itself, not a copy, and it is read on every bind and every section
     * lookup.
     */
    private final List<ContactDept> depts;
    private OnDeptClickListener clickListener;

    public interface OnDeptClickListener {
        void onDeptClick(ContactDept dept);
    }

    public DeptItemAdapter(List<ContactDept> depts) {
        this.depts = depts;
    }

    public void setClickListener(OnDeptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The place in the department list of the first department under the letter, or -1. */
    public int getPositionForSection(char letter) {
        for (int i = 0; i < depts.size(); i++) {
            String l = depts.get(i).getLetter();
            // Only the first character is compared, ignoring case: for letters "b", "B", "c", both
            // 'b' and 'B' give 0.
            if (l != null && !l.isEmpty() && Character.toUpperCase(l.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_contact_dept, parent, false));
    }

    @Override
    protected void onBindViewHolder(Holder holder, ContactDept item) {
        holder.name.setText(item.getDept_name());
        // A null member list shows nothing; otherwise 3 members show as "3人".
        holder.desc.setText(item.getUsers() == null ? "" : item.getUsers().size() + "人");
        String letter = item.getLetter();
        // The letter shows only if this item's own index equals the section's first index: with
        // letters "a", "A", "b", the item at index 1 finds section 0 and hides its letter.
        boolean first = letter != null && !letter.isEmpty() && depts.indexOf(item) == getPositionForSection(letter.charAt(0));
        holder.index.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.index.setText(first ? String.valueOf(letter.charAt(0)) : "");
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still applies.
            if (clickListener != null) {
                clickListener.onDeptClick(item);
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView desc;
        final TextView index;

        Holder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.tv_contact_dept);
            desc = view.findViewById(R.id.tv_desc);
            index = view.findViewById(R.id.tv_index);
        }
    }
}
