// Stand-in for the NIM UI kit (a source module no registry serves): online-state change listener.
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
