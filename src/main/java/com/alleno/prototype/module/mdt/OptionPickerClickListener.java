/*
 * Handles a tap in the option picker: replies with the JSON of the option at the tapped index,
 * then posts the dismissal 500 ms later on the bridge's handler, so the list stays on screen for
 * half a second after the choice.
 */
package com.alleno.prototype.module.mdt;

import android.content.DialogInterface;

import com.alleno.txutils.util.JsonHelper;

class OptionPickerClickListener implements DialogInterface.OnClickListener {
    final OptionPickerRunnable runnable;

    OptionPickerClickListener(OptionPickerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (runnable.callback != null) {
            // The index matches getOptions() because optionPicker built the texts in that order.
            runnable.callback.complete(JsonHelper.toJson(runnable.sheet.getOptions().get(which)));
        }

        MdtJsBridge.getHandler(runnable.bridge).postDelayed(new DismissDialogRunnable(this, dialog), 500);

    }
}
