/*
 * Looks up user records by username and copies the first record's name and avatar into the IM
 * SDK's own profile. Every path ends in exactly one onComplete call. The call passes null for a
 * null list, a request error, a non-zero code or missing data. Otherwise it passes the full
 * returned list, even when that list is empty.
 */
package app.user;

import com.alleno.ccvideolibrary.tuiroom.network.model.CCUserInfo;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

public class UserProfileSync {
    public interface SyncCallback {
        void onComplete(List<CCUserInfo> users);
    }

    /**
     * 查询用户信息并同步到 IM 自身用户信息（姓名/头像）
     * @param usernameList 用户账号列表
     */
    public static void syncSelfInfo(List<String> usernameList, SyncCallback callback) {
        if (usernameList == null) {
            callback.onComplete(null);
            return;
        }
        UserApi.queryUsersByName(usernameList, new ResponseCallback<HttpResultNew<List<CCUserInfo>>>() {
            @Override
            public void onError(TxException e) {
                callback.onComplete(null);
            }

            @Override
            public void onSuccess(HttpResultNew<List<CCUserInfo>> hrn) {
                // A response with a non-zero code or null data is treated as a failure by routing
                // it through onError.
                if (hrn.getCode() != 0 || hrn.getData() == null) {
                    onError(new TxException(hrn));
                    return;
                }
                List<CCUserInfo> list = hrn.getData();
                CCUserInfo user = list.isEmpty() ? null : list.get(0);
                if (user != null) {
                    V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                    v2TIMUserFullInfo.setFaceUrl(user.getAvatar());
                    v2TIMUserFullInfo.setNickname(user.getName());
                    // The IM update gets a null callback, so its outcome never affects onComplete.
                    V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo,null);
                }
                callback.onComplete(hrn.getData());
            }
        });
    }
}
