// Stand-in for the NIM UI kit (a source module no registry serves): what a chat screen adds: input-panel actions and tool-bar buttons.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
    public ArrayList<OptionsButton> buttons;

    /** Hands a result on to the actions, which made their request codes with makeRequestCode. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (actions != null) {
            for (BaseAction action : actions) {
                action.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
