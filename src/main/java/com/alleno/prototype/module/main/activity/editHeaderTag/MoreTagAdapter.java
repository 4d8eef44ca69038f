/*
 * Shows the sections that are not selected in a grid with an add icon. Tapping an item passes its
 * bind-time position and bean to the listener. The list is the caller's instance, so the
 * activity's removals show up once it calls notifyDataSetChanged.
 */
package com.alleno.prototype.module.main.activity.editHeaderTag;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

public class MoreTagAdapter extends RecyclerView.Adapter<MoreTagAdapter.MoreTagViewHolder> {
    private List<SectionBean> items;
    private OnMoreTagClickListener clickListener;

    public MoreTagAdapter(List<SectionBean> list) {
        this.items = list;
    }

    @Override
    public void onBindViewHolder(final MoreTagViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleView.setText(items.get(position).getName());
        // Uses the same item layout as EditTagAdapter, but with the add icon and with a tap on the
        // whole item instead of on the corner icon.
        holder.cornerView.setImageResource(R.mipmap.ic_corner_add);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean at the bind-time position when tapped. The activity refreshes
                // this grid after each move, so the position matches the list.
                clickListener.onClick(position, items.get(position));
            }
        });
    }

    @Override
    public MoreTagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edit_header_tag, viewGroup, false);
        return new MoreTagViewHolder(view);
    }

    public void setOnItemClickListener(OnMoreTagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class MoreTagViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout rootLayout;
        private ImageView cornerView;

        MoreTagViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_list_text_textView);
            rootLayout = view.findViewById(R.id.rl_root);
            cornerView = view.findViewById(R.id.iv_right_top_corner);
        }
    }

    public interface OnMoreTagClickListener {
        void onClick(int position, SectionBean sectionBean);
    }
}
