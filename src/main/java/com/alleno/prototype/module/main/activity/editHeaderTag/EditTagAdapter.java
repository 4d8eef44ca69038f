/*
 * Shows the selected sections in a grid with a delete icon and supports drag reordering. The list
 * passed in is used as is, so the swaps in onItemMove change the caller's order directly. A
 * touch-down on an item asks the DragStateListener to start a drag. When the drop ends, the holder
 * calls onDragCleared and lowers itself again.
 */
package com.alleno.prototype.module.main.activity.editHeaderTag;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.drag.DragStateListener;
import app.recycler.drag.ItemMoveListener;
import app.recycler.drag.ItemTouchViewHolder;

import com.alleno.prototype.R;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.Collections;
import java.util.List;

public class EditTagAdapter extends RecyclerView.Adapter<EditTagAdapter.EditTagViewHolder> implements ItemMoveListener {

    private List<SectionBean> items;
    private OnTagClickListener clickListener;
    private final DragStateListener dragListener;

    public EditTagAdapter(List<SectionBean> list, DragStateListener listener) {
        items = list;
        dragListener = listener;
    }

    @Override
    public void onBindViewHolder(final EditTagViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The delete listener passes the position bound here. The activity rebinds every item
        // after each delete and each drop, which keeps that position current.
        final SectionBean sectionBean = items.get(position);
        holder.titleView.setText(sectionBean.getName());
        holder.cornerView.setImageResource(R.mipmap.ic_corner_delete);
        holder.cornerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(position, sectionBean);
            }
        });
        holder.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dragListener.onDragSelected(holder);
                }
                // Returning true consumes every touch on the root layout, so that layout gets no
                // click handling.
                return true;
            }
        });
        // Items with this alias hide the delete icon, so they cannot be removed through it, but
        // they can still be dragged.
        if (TextUtils.equals(sectionBean.getAlias(), "yhgzz")) {
            holder.cornerView.setVisibility(View.GONE);
        } else {
            holder.cornerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public EditTagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_edit_header_tag, viewGroup, false);
        return new EditTagViewHolder(view);
    }

    public void setOnItemClickListener(OnTagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // Changes the caller's list in place.
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 当移动的item到触发position时回调
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves the item by swapping it step by step rather than with one swap. Moving from 1 to 3
        // in [A,B,C,D] swaps (1,2) and then (2,3), which gives [A,C,D,B], the same result
        // notifyItemMoved shows.
        if (fromPosition < toPosition) {
            //向下移动 index小的item需要向下滑动
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            //向上移动 index大的item需要向上滑动
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    class EditTagViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        private TextView titleView;
        private RelativeLayout rootLayout;
        private ImageView cornerView;

        EditTagViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_list_text_textView);
            rootLayout = view.findViewById(R.id.rl_root);
            cornerView = view.findViewById(R.id.iv_right_top_corner);
        }

        /**
         * 拖拽选中时抬高item
         */
        @Override
        public void onItemSelected() {
            // Raises the item while it is dragged. onItemClear sets it back to 0.
            itemView.setTranslationZ(10);
        }

        @Override
        public void onItemClear() {
            // Reports the drop to the activity, which rebinds every item.
            dragListener.onDragCleared();
            itemView.setTranslationZ(0);
        }
    }

    public interface OnTagClickListener {
        void onClick(int position, SectionBean sectionBean);
    }
}
