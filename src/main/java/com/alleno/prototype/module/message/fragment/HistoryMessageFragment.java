package com.alleno.prototype.module.message.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alleno.prototype.module.session.MessageFragment;

/**
 * 漫游记录: the messages of a chat (argument "router_param") read-only, from the anchor on when one
 * is given.
 */
public class HistoryMessageFragment extends MessageFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("account") == null) {
                args.putString("account", args.getString("router_param"));
            }
            args.putBoolean("EXTRA_IS_RECORD", true);
        }
        super.onCreate(savedInstanceState);
    }
}
