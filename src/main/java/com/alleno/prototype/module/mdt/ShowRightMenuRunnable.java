/*
 * Shows the right menu popup again under the menu anchor; RightMenuClickListener posts it 500 ms
 * after a click.
 */
package com.alleno.prototype.module.mdt;

class ShowRightMenuRunnable implements Runnable {
    final RightMenuClickListener listener;

    ShowRightMenuRunnable(RightMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.rightMenuPopup.showPopupWindow(MdtJsBridge.getTitleBarViews(listener.runnable.bridge).getMenuAnchor());
    }
}
