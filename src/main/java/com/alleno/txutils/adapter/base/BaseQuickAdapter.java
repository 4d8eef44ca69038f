/*
 * A RecyclerView adapter that inflates every row from one layout and hands each row with its item
 * to the subclass's convert. It sets one click handler per created row, which reports the row's
 * current position to the item click listener. The list passed in is kept as given, not copied, so
 * callers that change it must notify the adapter.
 */
package com.alleno.txutils.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over one row layout: subclasses fill each row in convert; taps go to the item click listener. */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    protected List<T> data;
    private final int layoutResId;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(BaseViewHolder2 holder, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext stays null until the first row is created, so convert may use it, but code that
        // runs earlier cannot.
        mContext = parent.getContext();
        BaseViewHolder2 holder = new BaseViewHolder2(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because holders are reused and rows move; a tap
            // that reports NO_POSITION while an update is pending is ignored.
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
