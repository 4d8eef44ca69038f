// Stand-in for the NetEase IM SDK (not served in the called form): the profiles of the IM server's
// accounts (the hospital's staff, patients and system accounts), as the last login synced them.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserService {
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();

    /** Keeps the profiles the IM server sent at login: [{account, name, avatar, gender}]. */
    public void sync(JSONArray profiles) {
        for (int i = 0; profiles != null && i < profiles.length(); i++) {
            JSONObject p = profiles.optJSONObject(i);
            GenderEnum gender = "1".equals(p.optString("gender")) ? GenderEnum.MALE
                    : "0".equals(p.optString("gender")) ? GenderEnum.FEMALE : GenderEnum.UNKNOWN;
            users.put(p.optString("account"), new UserInfo(p.optString("account"), p.optString("name"), p.optString("avatar"), gender));
        }
    }

    /** Null for an account nobody has described. */
    public UserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }
}
