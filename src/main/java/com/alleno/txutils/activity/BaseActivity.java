/*
 * Base activity that shows per-page config dialogs, optionally subscribes to EventBus, and cancels
 * its Retrofit calls when destroyed. The dialogs are keyed by the runtime subclass's simple name.
 * Calls go in mCallList through addCall, or in the single mCall field, and both are cancelled in
 * onDestroy. setEventBusEnabled only takes effect if called before init() runs inside onCreate,
 * for example from beforeOnCreate or afterOnCreate.
 */
package com.alleno.txutils.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alleno.txutils.network.model.TxUser;

import java.util.ArrayList;

import app.config.AppConfigManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public abstract class BaseActivity extends BaseTxActivity {

    protected TxUser currentUser;
    protected Call mCall;
    protected ArrayList<Call> mCallList;
    private boolean isEventBusEnabled = false;

    private void initAppConfig() {
        String className = getClass().getSimpleName();

        if (!TextUtils.isEmpty(className)) {
            AppConfigManager.showPageDialogs(this, className);
        }
    }

    protected final void addCall(Call call) {
        if (mCallList == null) {
            mCallList = new ArrayList<>();
        }
        mCallList.add(call);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // Runs before super.beforeOnCreate and before the platform onCreate, so the list exists
        // before any subclass hook can call addCall.
        mCallList = new ArrayList<>();
        super.beforeOnCreate(savedInstanceState);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {

        // Runs before super.init, so page dialogs are requested before initView, initClick and
        // initData run.
        initAppConfig();

        // The flag is read only here, so enabling it after init leaves the activity unregistered.
        if (isEventBusEnabled) EventBus.getDefault().register(this);

        super.init();
    }

    @Override
    protected void onDestroy() {
        // Each tracked call is cancelled before the platform teardown. mCall is cancelled
        // separately and is not part of the list unless it was also passed to addCall.
        if (mCallList != null && mCallList.size() > 0) {
            for (Call call : mCallList) {
                call.cancel();
            }
            mCallList.clear();
        }
        if (mCall != null) {
            mCall.cancel();
        }
        // Checks the real registration state rather than the flag, so a registration made
        // elsewhere by a subclass is also undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void setEventBusEnabled() {
        this.isEventBusEnabled = true;
    }
}
