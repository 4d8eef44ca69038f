/*
 * Handles the quit-group response for AdvancedTeamMemberRemoveActivity: code 0 shows a success
 * toast and closes that activity, while any other code is wrapped in a TxException and passed to
 * onError, which shows its detail message.
 */
package com.alleno.prototype.module.message.activity;

import android.content.Context;

import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

class RemoveMemberCallback extends MyResponseCallback<HttpResultNew> {
    /**
     * Held so onSuccess can close the screen.
     */
    final AdvancedTeamMemberRemoveActivity activity;

    RemoveMemberCallback(AdvancedTeamMemberRemoveActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(TxException e) {
        ToastUtils2.showShort(e.getDetailMessage());
    }

    @Override
    public void onSuccess(HttpResultNew hrn) {
        if (hrn.getCode() == 0) {
            ToastUtils2.showLong("移除成功");
            activity.finish();
        } else {
            onError(new TxException(hrn));
        }
    }
}
