package com.alleno.txutils.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alleno.txutils.network.model.TxUser;

import java.util.ArrayList;

import app.config.AppConfigManager;

import eventbus.EventBusHelper;

import http.HttpCall;

public abstract class BaseActivity extends BaseTxActivity {

    protected TxUser currentUser;
    protected HttpCall mCall;
    protected ArrayList<HttpCall> mCallList;
    private boolean isEventBusEnabled = false;

    /**
     * getSimpleName() is empty for anonymous classes, so those pages never look up page dialogs.
     */
    private void initAppConfig() {
        String className = getClass().getSimpleName();

        if (!TextUtils.isEmpty(className)) {
            AppConfigManager.showPageDialogs(this, className);
        }
    }

    protected final void addCall(HttpCall call) {
        if (mCallList == null) {
            mCallList = new ArrayList<>();
        }
        mCallList.add(call);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the list exists before any subclass hook; addCall's null
        // check covers calls made even earlier.
        mCallList = new ArrayList<>();
        super.beforeOnCreate(savedInstanceState);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {

        initAppConfig();

        // setEventBusEnabled must be called before init() runs (for example in beforeOnCreate or
        // afterOnCreate); calling it later never registers this instance.
        if (isEventBusEnabled) EventBusHelper.getDefault().register(this);

        super.init();
    }

    @Override
    protected void onDestroy() {
        if (mCallList != null && mCallList.size() > 0) {
            for (HttpCall call : mCallList) {
                call.cancel();
            }
            mCallList.clear();
        }
        if (mCall != null) {
            mCall.cancel();
        }
        // Checked on isRegistered rather than the flag, so a registration made elsewhere is also
        // undone.
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void setEventBusEnabled() {
        this.isEventBusEnabled = true;
    }
}
