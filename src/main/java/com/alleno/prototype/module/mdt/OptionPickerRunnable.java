/*
 * Builds and shows the single-choice option dialog on the main thread, where optionPicker posts
 * it. The sheet's init value preselects an item, the title is set only when non-empty, and taps go
 * to OptionPickerClickListener, which reads this runnable's sheet, bridge and callback. Touching
 * outside closes the dialog with no reply.
 */
package com.alleno.prototype.module.mdt;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.model.ActionSheet;

import wendu.dsbridge.CompletionHandler;

class OptionPickerRunnable implements Runnable {
    final MdtJsBridge bridge;
    final String[] options;
    final ActionSheet sheet;
    final CompletionHandler callback;

    OptionPickerRunnable(MdtJsBridge bridge, String[] options, ActionSheet sheet, CompletionHandler callback) {
        this.bridge = bridge;
        this.options = options;
        this.sheet = sheet;
        this.callback = callback;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(MdtJsBridge.getActivity(bridge), R.style.XUITheme_AlertDialog)
                .setSingleChoiceItems(options, sheet.getInit(), new OptionPickerClickListener(this)
                ).create();

        if (!TextUtils.isEmpty(sheet.getTitle())) {
            alertDialog.setTitle(sheet.getTitle());
        }

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
