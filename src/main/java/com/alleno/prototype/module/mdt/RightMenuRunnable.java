/*
 * Runs on the main thread, posted by setRightMenu: parses the menus from params, builds a
 * RightMenuPopup and shows it under the title bar's menu anchor. It keeps the bridge and callback
 * so RightMenuClickListener can reply and reopen the popup. Null or empty params show nothing.
 */
package com.alleno.prototype.module.mdt;

import android.text.TextUtils;

import com.alleno.prototype.module.mdt.model.RightMenuBean;
import com.alleno.txutils.util.JsonHelper;

import java.util.List;

import app.group.RightMenuPopup;

import wendu.dsbridge.CompletionHandler;

class RightMenuRunnable implements Runnable {


    final MdtJsBridge bridge;
    final Object params;
    final CompletionHandler callback;

    RightMenuRunnable(MdtJsBridge bridge, Object params, CompletionHandler callback) {
        this.bridge = bridge;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (params == null || TextUtils.isEmpty(params.toString())) {
            return;
        }

        List<RightMenuBean.MenusBean> rightMenuList = JsonHelper.fromJsonClass(params.toString(), RightMenuBean.class)
                .getMenus();

        // The listener gets both this runnable and the popup, so a click can reply through the
        // callback and show this same popup again.
        RightMenuPopup rightMenuPopup = new RightMenuPopup(MdtJsBridge.getActivity(bridge), rightMenuList);
        rightMenuPopup.setOnMenuClickListener(new RightMenuClickListener(this, rightMenuPopup));
        rightMenuPopup.showPopupWindow(MdtJsBridge.getTitleBarViews(bridge).getMenuAnchor());
    }

}
