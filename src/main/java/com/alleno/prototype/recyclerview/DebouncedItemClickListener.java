package com.alleno.prototype.recyclerview;

import android.os.SystemClock;
import android.view.View;

import app.adapter.BaseItemAdapter;

/**
 * An item click listener that ignores a tap coming less than 500 ms after the last one it passed on.
 */
public abstract class DebouncedItemClickListener implements BaseItemAdapter.OnItemClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClick;

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) return;
        lastClick = now;
        onNoDoubleClick(adapter, view, position);
    }

    protected abstract void onNoDoubleClick(BaseItemAdapter adapter, View view, int position);
}
