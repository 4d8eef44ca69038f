/*
 * Binds each FuncItem to an item_func_app cell for a MultiType grid. It loads the icon with Glide
 * and switches the cell between normal and edit behaviour from the item's type tag. The click
 * handler reads both listener fields at click time, so a listener set after binding still receives
 * clicks from cells already bound. A listener left null makes its kind of tap do nothing.
 */
package binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.function.model.FuncItem;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.model.SectionBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A cell of the function grid: the app's icon and name. In edit mode (tag 1 = in "常用", tag 2 =
 * can be added) a corner "-" or "+" reports to the edit listener; otherwise a tap on the cell
 * reports to the item listener. Both get the cell's adapter position.
 */
public class FuncItemAdapter extends ItemViewBinder<FuncItem, FuncItemAdapter.ViewHolder> {

    public interface OnEditClickListener {
        void onClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** The section whose menu the grid shows. */
    private final SectionBean section;
    private OnEditClickListener onEditClickListener;
    private OnItemClickListener onItemClickListener;

    public FuncItemAdapter(SectionBean section) {
        this.section = section;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_func_app, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, FuncItem item) {
        holder.name.setText(item.getName());
        // The placeholder shows while loading; Glide.with(view) ties the request to this view, so
        // a recycled cell's earlier load is replaced.
        Glide.with(holder.icon).load(item.getIcon()).placeholder(R.drawable.ic_placeholder).into(holder.icon);
        int tag = item.getIcTypeTag();
        // Any other tag, such as 0, means normal mode: the corner icon is hidden and taps go to
        // the item listener.
        boolean editing = tag == 1 || tag == 2;
        holder.edit.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Set even while hidden; tag 2 and every tag other than 1 get the add icon.
        holder.edit.setImageResource(tag == 1 ? R.mipmap.ic_corner_delete : R.mipmap.ic_corner_add);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so it stays right after items
            // move; NO_POSITION, a cell being removed or not yet laid out, drops the tap.
            int position = holder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (editing) {
                if (onEditClickListener != null) onEditClickListener.onClick(v, position);
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView edit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_func_icon);
            name = itemView.findViewById(R.id.tv_func_name);
            edit = itemView.findViewById(R.id.iv_func_edit);
        }
    }
}
