// Stand-in for the NIM UI kit (a source module no registry serves): a list adapter whose rows come in several kinds; each kind
// is an ItemHolder that builds its row once and fills it for every item it shows.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    public interface ItemHolder<T> {
        View create(ViewGroup parent);

        void bind(T item);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ItemHolder<Object> item;

        @SuppressWarnings("unchecked")
        Holder(View view, ItemHolder<?> item) {
            super(view);
            this.item = (ItemHolder<Object>) item;
        }
    }

    private final List<T> data;

    protected BaseMultiItemFetchLoadAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    /** The row kind of item. */
    protected abstract int getViewType(T item);

    protected abstract ItemHolder<T> createItemHolder(int viewType);

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHolder<T> item = createItemHolder(viewType);
        return new Holder(item.create(parent), item);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.item.bind(data.get(position));
    }
}
