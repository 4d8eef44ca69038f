package com.alleno.prototype.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alleno.prototype.R;

/**
 * A bottom action bar: either one line of text, or a row of equally wide labelled items that
 * report clicks with their label and index.
 */
public class TabLayout extends LinearLayout {

    public interface ItemClickListener {
        void onItemClick(String label, View view, int index);
    }

    private ItemClickListener itemClickListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    /** Shows one line of text in place of the items. */
    public void setText(CharSequence text) {
        removeAllViews();
        addView(createCell(text), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows one item per label; the last label set replaces any earlier items or text. */
    public void setItems(String[] labels) {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final String label = labels[i];
            final int index = i;
            TextView cell = createCell(label);
            cell.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            cell.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(label, v, index);
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private TextView createCell(CharSequence text) {
        TextView cell = new TextView(getContext());
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(16);
        cell.setText(text);
        return cell;
    }
}
