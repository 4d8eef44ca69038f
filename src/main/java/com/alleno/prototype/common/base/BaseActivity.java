/*
 * Base for activities, adding request cancellation, optional EventBus registration and page-dialog
 * setup on top of BaseTxActivity. Retrofit calls registered through addCall, together with the
 * single mCall, are cancelled in onDestroy. init shows any page dialogs keyed by the concrete
 * class's simple name, registers with EventBus if enabled, and then runs the parent's init.
 * checkLogin caches the session user, or closes the activity when there is none.
 */
package com.alleno.prototype.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import app.config.AppConfigManager;
import app.session.UserSession;
import com.alleno.prototype.R;
import com.alleno.txutils.network.model.TxUser;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;

import java.util.ArrayList;

public abstract class BaseActivity extends BaseTxActivity {
    /**
     * 当前用户
     */
    protected TxUser currentUser;

    protected ArrayList<Call> mCallList;

    protected Call mCall;
    /**
     * This flag is read only in init, so setEventBusEnabled must be called before init runs for
     * registration to happen.
     */
    private boolean isEventBusEnabled = false;


    private void initAppConfig() {
        String className = getClass().getSimpleName();
        // getSimpleName is empty for anonymous subclasses, so those get no page dialogs.
        if (!TextUtils.isEmpty(className)) {
            AppConfigManager.showPageDialogs(this, className);
        }
    }

    /**
     * Creates the list on demand so that calls added before beforeOnCreate are kept.
     */
    protected final void addCall(Call call) {
        if (mCallList == null) {
            mCallList = new ArrayList<>();
        }
        mCallList.add(call);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        if (mCallList == null) {
            mCallList = new ArrayList<>();
        }
        super.beforeOnCreate(savedInstanceState);
    }

    /**
     * When no session user exists, this shows a toast, finishes the activity and returns false.
     * Callers should stop their setup on false.
     */
    protected boolean checkLogin() {
        currentUser = UserSession.getCurrentUser();
        if (currentUser == null) {
            toast(getString(R.string.login_first));
            finish();
            return false;

        } else {
            return true;
        }
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {
        initAppConfig();
        if (isEventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        super.init();
    }

    @Override
    protected void onDestroy() {
        if (mCallList != null && mCallList.size() > 0) {
            for (Call call : mCallList) {
                call.cancel();
            }
            mCallList.clear();

        }
        if (mCall != null) {
            mCall.cancel();
        }
        // The registration is checked instead of the flag, so unregister runs only when this
        // instance is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void setEventBusEnabled() {
        isEventBusEnabled = true;
    }
}
