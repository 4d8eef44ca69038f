/*
 * Holds the login state, all backed by shared preferences through ShareDataUtils: three tokens
 * cached on a lazily created singleton, the NIM account and token, a login flag and the current
 * user. Token getters return the in-memory value and reload it from storage only while it is
 * empty; setters update memory and storage together. The user is cached in a static field.
 * getCurrentUser fills it from stored JSON, getUserAs always refreshes it, and saveUserJson clears
 * it so the next read parses the JSON again.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.TxSdk;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SysUserResult;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ShareDataUtils;

import api.AccountApi;

import java.util.List;

public class UserSession {

    public final static String TAG = "b";

    protected UserSession(){
        /*Singleton*/
    }

    /**
     * Volatile, so the double-checked lock in getInstance does not hand another thread a partly
     * built instance.
     */
    private static volatile UserSession instance = null;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by every caller; setUser, getUserAs and saveUserJson each replace or clear it.
     */
    private static TxUser cachedUser;

    private String token;
    private String accessToken;
    private String refreshToken;

    /**
     * Blank strings are written rather than keys removed, so the token getters find an empty
     * cache, reread storage and get back an empty string.
     */
    public void clearSession(Context context) {
        setAccessToken(context, "");
        setRefreshToken(context, "");
        setUser(null);
        setToken(context, "");
        setNimToken(context, "");
        setNimAccount(context, "");
        setLoggedIn(context, false);
    }

    public String getAccessToken(Context context) {
        // An empty cached value counts as not loaded, so a stored empty token is read from storage
        // again on every call.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = ShareDataUtils.getValueWithContext(context, "access_token", "");
        }
        return accessToken;
    }

    public String getNimAccount(Context context) {
        return ShareDataUtils.getValueWithContext(context, "key_nim_account", "");
    }

    public String getNimToken(Context context) {
        return ShareDataUtils.getValueWithContext(context, "key_nim_token", "");
    }

    public String getRefreshToken(Context context) {
        if (TextUtils.isEmpty(refreshToken)) {
            refreshToken = ShareDataUtils.getValueWithContext(context, "refresh_token", "");
        }
        return refreshToken;
    }

    public String getToken(Context context) {
        if (TextUtils.isEmpty(token)) {
            token = ShareDataUtils.getValueWithContext(context, "key_token", "");
        }
        return token;
    }

    /**
     * 获取当前登陆用户
     */
    public static TxUser getCurrentUser() {
        // Parsed once from the stored key_user JSON; later calls return the cached object until
        // setUser, getUserAs or saveUserJson changes it.
        if (cachedUser == null) {
            String defaultValue = "";
            String userJson = ShareDataUtils.getValueWithContext(TxSdk.getInstance().getContext(), "key_user", defaultValue);
            cachedUser = JsonHelper.fromJsonClass(userJson, TxUser.class);
        }
        return cachedUser;
    }

    /**
     * Based on the cached user object, not on the is_login flag that setLoggedIn stores.
     */
    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    /**
     * Always parses the stored JSON into the requested subclass, so fields only that subclass has
     * are filled in, and leaves that object as the cached current user.
     */
    public static <T extends TxUser> T getUserAs(Class<T> clazz) {
        String userJson = ShareDataUtils.getValueWithContext(TxSdk.getInstance().getContext(), "key_user", "");
        T t = JsonHelper.fromJsonClass(userJson, clazz);
        cachedUser = t;
        return t;
    }

    public static void saveUser(TxUser user) {
        UserSession.getInstance().setUser(user);
    }

    /**
     * 以json字符串形式保存用户
     */
    public void saveUserJson(String userJson){
        // The cache is cleared instead of parsed here; the next getCurrentUser call parses the new
        // JSON.
        cachedUser = null;
        ShareDataUtils.putValueWithContext(TxSdk.getInstance().getContext(), "key_user", userJson);
    }

    public void setAccessToken(Context context, String accessToken) {
        this.accessToken = accessToken;
        ShareDataUtils.putValueWithContext(context, "access_token", this.accessToken);
    }

    public void setUser(TxUser user) {
        cachedUser = user;
        // A null user is stored as an empty string, so the old JSON under the key is overwritten.
        if (user != null) {
            ShareDataUtils.putValueWithContext(TxSdk.getInstance().getContext(), "key_user", JsonHelper.toJson(user));
        }else{
            ShareDataUtils.putValueWithContext(TxSdk.getInstance().getContext(), "key_user", "");
        }
    }

    public void setLoggedIn(Context context, boolean loggedIn) {
        ShareDataUtils.putValueWithContext(context, "is_login", loggedIn);
    }

    public void setNimAccount(Context context, String nimAccount) {
        ShareDataUtils.putValueWithContext(context, "key_nim_account", nimAccount);
    }

    public void setNimToken(Context context, String nimToken) {
        ShareDataUtils.putValueWithContext(context, "key_nim_token", nimToken);
    }

    public void setRefreshToken(Context context, String refreshToken) {
        this.refreshToken = refreshToken;
        ShareDataUtils.putValueWithContext(context, "refresh_token", this.refreshToken);
    }

    public void saveTokenExpiry(Context context, long validPeriod) {
        // Seconds since the epoch: integer division drops the milliseconds, so 5,999 ms gives 5.
        long l = System.currentTimeMillis() / 1000;
        ShareDataUtils.putValueWithContext(context, "expires_in", validPeriod);
        ShareDataUtils.putValueWithContext(context, "last_refresh_token", l);
    }

    public void setToken(Context context, String token) {
        this.token = token;
        ShareDataUtils.putValueWithContext(context, "key_token", this.token);
    }

    /**
     * Runs asynchronously; the result arrives through callback.
     */
    public static void fetchSysUsers(ResponseCallback<HttpResultNew<List<SysUserResult>>> callback){
        ServiceFactory.getService(AccountApi.class).getSystemUsers().enqueue(callback);
    }
}
