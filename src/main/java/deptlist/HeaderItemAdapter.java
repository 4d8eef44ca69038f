/*
 * Binds title rows into a multi-type list by reusing the department row layout with its letter
 * hidden; every header row shares one click listener.
 */
package deptlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 列表头: a row with a title (e.g. "群组") that opens its own list when tapped.
 */
public class HeaderItemAdapter extends ItemViewBinder<String, RecyclerView.ViewHolder> {

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_contact_dept, parent, false);
        // Hidden once at creation, since header rows never show a letter.
        view.findViewById(R.id.tv_index).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, String item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_contact_dept)).setText(item);
        // The listener is copied onto the row at bind time, so it must be set before rows bind; a
        // row bound earlier keeps the previous listener until it is bound again.
        holder.itemView.setOnClickListener(clickListener);
    }
}
