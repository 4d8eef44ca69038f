// Stand-in for the NIM UI kit (a source module no registry serves): user profile change listener.
package com.netease.nim.uikit.api.model.user;

import java.util.List;

public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
