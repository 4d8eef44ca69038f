/*
 * Dismisses the option picker dialog when the handler runs it, 500 ms after
 * OptionPickerClickListener has replied.
 */
package com.alleno.prototype.module.mdt;

import android.content.DialogInterface;

class DismissDialogRunnable implements Runnable {
    final OptionPickerClickListener listener;
    final DialogInterface dialog;

    DismissDialogRunnable(OptionPickerClickListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
