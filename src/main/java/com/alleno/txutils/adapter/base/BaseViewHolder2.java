/*
 * RecyclerView holder that caches child views by id. Each setter looks up its view through getView
 * and returns the holder, so calls can be chained.
 */
package com.alleno.txutils.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Maps view ids to views found under convertView, so each id is searched only once per holder.
     */
    private final SparseArray<View> views;
    public View convertView;

    protected BaseViewHolder2(View view) {
        super(view);
        views = new SparseArray<>();
        convertView = view;
    }

    public BaseViewHolder2 setBackground(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder2 setImageRes(int viewId, int res) {
        ImageView v = getView(viewId);
        v.setImageResource(res);
        return this;
    }

    public BaseViewHolder2 setText2(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder2 setTextColor2(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder2 setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view's space collapses rather than staying reserved.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public View getConvertView() {
        return this.convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // On a cache miss, findViewById searches the item view. A null result is stored but reads
        // back as null, so the search is repeated on the next lookup.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast. Asking for the wrong view type fails with ClassCastException where the
        // caller uses the result.
        return (T) view;
    }
}
