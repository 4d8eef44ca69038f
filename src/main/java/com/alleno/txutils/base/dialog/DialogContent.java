package com.alleno.txutils.base.dialog;

import android.view.View;

/** What a BaseDialog shows: its content view, and the set-up run once that view is in place. */
public interface DialogContent {
    View getLayout();

    void initView();
}
