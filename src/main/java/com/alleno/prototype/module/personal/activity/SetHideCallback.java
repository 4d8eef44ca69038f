/*
 * Handles the server reply to the phone-hide request sent by PrivateActivity. On success, it shows
 * a toast and writes the returned is_hide flag to the switch, the user object and the session. On
 * failure, it shows the error detail as a toast.
 */
package com.alleno.prototype.module.personal.activity;

import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import app.session.UserSession;

class SetHideCallback extends MyResponseCallback<HttpResultNew<User>> {

	final PrivateActivity activity;
	/**
	 * The same User instance that PrivateActivity read from the session, updated in place and then
	 * stored back.
	 */
	final User         user;

	SetHideCallback(PrivateActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onError(final TxException error) {
		activity.toast(error.getDetailMessage());
	}

	@Override
	public void onSuccess(final HttpResultNew<User> hrn) {
		// Needs both code 0 and a non-null body; a success code with no data is still treated as
		// an error.
		if (hrn.getCode() == 0 && hrn.getData() != null) {
			User data = hrn.getData();
			activity.toast("设置成功");
			// Takes the flag from the server reply rather than the requested value, so the switch
			// shows the state the server actually stored.
			int isHide = data.getIs_hide();
			PrivateActivity.getBinding(activity).scPhone.setChecked(isHide == 1);
			user.setIs_hide(isHide);
			UserSession.getInstance().setUser(user);
		} else {
			onError(new TxException(hrn));
		}
	}
}
