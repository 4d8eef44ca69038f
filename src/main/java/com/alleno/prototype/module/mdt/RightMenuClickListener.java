/*
 * Replies with the tapped menu position as an int, then posts ShowRightMenuRunnable 500 ms later
 * to show the same popup again under the menu anchor.
 */
package com.alleno.prototype.module.mdt;

import app.group.RightMenuPopup;

class RightMenuClickListener implements RightMenuPopup.MenuClickListener {
    final RightMenuRunnable runnable;
    final RightMenuPopup rightMenuPopup;

    RightMenuClickListener(RightMenuRunnable runnable, RightMenuPopup rightMenuPopup) {
        this.runnable = runnable;
        this.rightMenuPopup = rightMenuPopup;
    }

    @Override
    public void OnMenuClick(int position) {
        if (runnable.callback != null) {
            runnable.callback.complete(position);
        }

        MdtJsBridge.getHandler(runnable.bridge).postDelayed(new ShowRightMenuRunnable(this), 500);
    }
}
