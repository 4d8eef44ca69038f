/*
 * Callback for the request that SettingActivity sends when the user logs out. Both outcomes are
 * only logged under the UserSession tag, and nothing in the UI or session changes here.
 */
package com.alleno.prototype.module.setting.activity;

import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import app.log.AppLog;

import app.session.UserSession;

class LogoutCallback extends MyResponseCallback<HttpResultNew> {
    final SettingActivity settingActivity;

    LogoutCallback(SettingActivity activityIn) {
        settingActivity = activityIn;
    }

    @Override
    public void onError(TxException e) {
        AppLog.info(UserSession.TAG, "logout remote error: " + e.getDetailMessage());
    }

    @Override
    public void onSuccess(HttpResultNew hrn) {
        AppLog.info(UserSession.TAG, "logout success");
    }
}
