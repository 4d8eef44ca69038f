/*
 * Keeps app configuration in two forms: named parameters in a Room table, read through a
 * synchronized in-memory set of the ones already used, and a JSON list of page beans in shared
 * preferences that drives action lookups and page dialogs. loadParams gives the caller the local
 * parameters first. It then fetches remote ones, saves them on an I/O thread and, if any used
 * parameter changed, clears the memory set and prompts for a restart. The typed getters resolve
 * names through findParam, which fills the memory set from the database. fetchAppConfig downloads
 * the bean list and showPageDialogs replays it for each page.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.alleno.txutils.db.room.RoomDb;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.APPConfigBean;
import com.alleno.txutils.network.model.APPConfigParam;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ShareDataUtils;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.log.AppLog;
import chat.service.AccountRepository;
import config.AppConfigParamDao;

public class AppConfigManager {

    private static final String TAG = "app-config";
    //已使用的配置项 内存缓存
    private static HashSet<APPConfigParam> cachedParams = new HashSet<>();
    /**
     * Page name of the bean being examined in showPageDialogs; it is reassigned for every bean and
     * used as the preference key for one-time dialogs.
     */
    private static String currentPage;

    /**
     * Entry used by the background task in loadParams; it delegates to the synchronized check, so
     * reading the shared set cannot interleave with findParam or setCachedParams.
     */
    static boolean hasConfigUpdate(List<APPConfigParam> params, List<APPConfigParam> remoteParams) {
        return checkConfigUpdate(params, remoteParams);
    }

    /**
     * Replaces the whole used-parameter set; loadParams passes null after an update so later
     * lookups reload from the database, and findParam recreates the set when it next finds a row.
     */
    static synchronized void setCachedParams(HashSet<APPConfigParam> params) {
        cachedParams = params;
    }

    /**
     * 参数项已更新，更新之前未使用过的不会提示
     */
    private static synchronized boolean checkConfigUpdate(List<APPConfigParam> params, List<APPConfigParam> remoteParams) {
        // Only parameters already read through findParam are compared, and an update is reported
        // when such a parameter has a non-empty local value that differs from the remote one.
        // Example: used name a, local a=1 and remote a=2 gives true; a remote list lacking a also
        // gives true because null differs from 1; an empty local value for a is skipped.
        LogUtils.dTag(TAG, "已使用的配置项\n" + JsonHelper.toJson(cachedParams));
        LogUtils.dTag(TAG, "checkConfigUpdate start");
        // If any of the three collections is null or empty, no update is reported.
        if (CollectionUtils.isNotEmpty(cachedParams) && CollectionUtils.isNotEmpty(params) && CollectionUtils.isNotEmpty(remoteParams)) {
            for (APPConfigParam cachedParam : cachedParams) {
                String localValue = findMatchingValue(cachedParam, params);
                String remoteValue = findMatchingValue(cachedParam, remoteParams);
                if (!TextUtils.isEmpty(localValue) && !TextUtils.equals(localValue, remoteValue)) {
                    LogUtils.dTag(TAG, "checkConfigUpdate end");
                    return true;
                }
            }
        }
        LogUtils.dTag(TAG, "checkConfigUpdate end");
        return false;
    }

    /**
     * Returns the first stored bean whose type is action, skipping null entries; a missing or
     * unreadable stored list, or one with no such bean, gives null.
     */
    public static APPConfigBean getActionConfig(Activity activity) {
        List<APPConfigBean> list = loadConfigBeans(activity);
        if (list != null) {
            for (APPConfigBean bean : list) {
                if (bean != null && TextUtils.equals("action", bean.getType())) {
                    return bean;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Looks in the memory set first, then queries the database by name; a database hit is added to
     * the set so the next lookup for that name avoids the query. An empty name, or a name found in
     * neither place, gives null.
     */
    @Nullable
    private static synchronized APPConfigParam findParam(String name) {
        long start = TimeUtils.getNowMills();
        if (!TextUtils.isEmpty(name)) {
            if (CollectionUtils.isNotEmpty(cachedParams)) {
                for (APPConfigParam param : cachedParams) {
                    if (TextUtils.equals(param.getName(), name)) {
                        LogUtils.dTag(TAG, "查找-内存-耗时" + (TimeUtils.getNowMills() - start) + " " + JsonHelper.toJson(param));
                        return param;
                    }
                }
            }
            // The query runs synchronously on the caller's thread while the class lock is held.
            APPConfigParam param = RoomDb.Companion.getDatabase().getConfigDao().getByName(name);
            if (param != null) {
                // The set can be null after setCachedParams(null), so it is rebuilt before adding.
                if (cachedParams == null) {
                    cachedParams = new HashSet<>();
                }
                cachedParams.add(param);
                LogUtils.dTag(TAG, "查找-数据库-耗时" + (TimeUtils.getNowMills() - start) + " " + JsonHelper.toJson(param));
                return param;
            }
        }
        return null;
    }

    /**
     * Reads the bean list that saveConfigBeans stored under the preference key app_info_config; a
     * parse exception is printed and turns into null.
     */
    public static List<APPConfigBean> loadConfigBeans(Activity activity) {
        try {
            String json = ShareDataUtils.getValueWithContext(activity, "app_info_config", "");
            return JsonHelper.fromJson(json, new TypeToken<List<APPConfigBean>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing parameter, a null value or text that is not an integer gives the default: value 12
     * returns 12, while value abc throws inside parseInt, is caught, and returns defaultValue.
     */
    public static int getIntParam(String name, int defaultValue) {
        APPConfigParam param = findParam(name);
        if (param != null && param.getValue() != null) {
            try {
                return Integer.parseInt(param.getValue());
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * Returns the stored text as is, even when empty; only a missing parameter or a null value
     * falls back to the default.
     */
    public static String getStringParam(String name, String defaultValue) {
        APPConfigParam param = findParam(name);
        if (param != null && param.getValue() != null) {
            return param.getValue();
        }
        return defaultValue;
    }

    /**
     * Boolean.parseBoolean does not throw: it gives true only for true in any letter case and
     * false for anything else, so a value such as yes returns false rather than defaultValue.
     */
    public static boolean getBooleanParam(String name, boolean defaultValue) {
        APPConfigParam param = findParam(name);
        if (param != null && param.getValue() != null) {
            try {
                return Boolean.parseBoolean(param.getValue());
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * Returns the value of the first entry whose name equals the given parameter's name, or null
     * when none matches or the collection is empty.
     */
    @Nullable
    private static String findMatchingValue(APPConfigParam cachedConfig, Collection<APPConfigParam> params) {
        if (CollectionUtils.isNotEmpty(params)) {
            for (APPConfigParam param : params) {
                if (TextUtils.equals(param.getName(), cachedConfig.getName())) {
                    return param.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when no activity is on top, because the activity is needed to write the result
     * to preferences.
     */
    public static void fetchAppConfig() {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            prepareFetch(activity);
            AccountRepository.fetchAppConfigs("1269doctor", new ResponseCallback<HttpResultNew<List<APPConfigBean>>>() {
                @Override
                public void onError(TxException ex) {
                    AppLog.log("获取APP配置信息，并缓存: " + ex.getDetailMessage());
                }

                @Override
                public void onSuccess(HttpResultNew<List<APPConfigBean>> result) {
                    // Only code 0 counts as success, and its data replaces the stored bean list
                    // even when null or empty; other codes go to onError, which only logs.
                    if (result.getCode() == 0) {
                        List<APPConfigBean> configBeans = result.getData();
                        saveConfigBeans(activity, configBeans);
                    } else {
                        onError(new TxException(result.getMessage()));
                    }
                }
            });
        }
    }

    public static void prepareFetch(final Activity activity) {
    }

    /**
     * Shows each enabled dialog bean configured for the given page. Persistent beans are shown on
     * every call; others are shown once, and a preference flag keyed by the page name marks them
     * as shown.
     */
    public static void showPageDialogs(Activity activity, String page_android) {
        List<APPConfigBean> configBeans = loadConfigBeans(activity);
        if (configBeans != null) {
            boolean updated = false;
            for (APPConfigBean bean : configBeans) {
                currentPage = bean.getPage_android();
                // Beans with no Android page are skipped.
                if (!TextUtils.isEmpty(currentPage)) {
                    if (TextUtils.equals("dialog", bean.getType()) && TextUtils.equals(page_android, currentPage)) {
                        int enabled = bean.getEnabled();
                        if (1 == enabled) {
                            if (bean.isIs_persistent()) {
                                showDialog(activity, bean);
                            } else if (!bean.isIs_persistent()) {
                                // The flag is keyed by page rather than by bean, so once one
                                // one-time dialog for a page has been shown, any other one-time
                                // dialog for that page reads true and stays hidden.
                                boolean value = ShareDataUtils.getValueWithContext(activity, currentPage, false);
                                if (!value) {
                                    ShareDataUtils.putValueWithContext(activity, currentPage, true);
                                    showDialog(activity, bean);
                                    updated = true;
                                }
                            }
                        }
                    }

                }
            }
            // The list is written back only when a one-time dialog was shown during this call.
            if (updated) {
                saveConfigBeans(activity, configBeans);
            }
        }
    }

    /**
     * Reads all stored parameters on the calling thread and reports them at once when present. The
     * network refresh still runs, but it reaches the callback only when there was no local data,
     * with either the remote list or a failure. With no local data and no connection, the result
     * is failure code -1.
     */
    public static void loadParams(Context context, final AppConfigCallback callback) {
        final List<APPConfigParam> params = RoomDb.Companion.getDatabase().getConfigDao().getAll();
        final boolean hasData = CollectionUtils.isNotEmpty(params);
        if (hasData) {
            callback.onLoaded(params);
            LogUtils.dTag(TAG, "获取APP配置信息，并缓存: 使用本地");
        }
        if (NetworkUtils.isConnected()) {
            // The context goes to the response callback only when nothing local was reported.
            AccountRepository.fetchAppConfigParams(new ResponseCallback<HttpResultNew<List<APPConfigParam>>>(hasData ? null : context) {
                @Override
                public void onError(TxException ex) {
                    if (!hasData) {
                        callback.onFailure(ex.getResultCode(), ex.getDetailMessage());
                    }
                }

                @Override
                public void onSuccess(HttpResultNew<List<APPConfigParam>> result) {
                    if (result.getCode() == 0 && result.getData() != null) {
                        List<APPConfigParam> remoteParams = result.getData();
                        // A separate copy goes to saveParams, which removes unnamed entries from
                        // its list in place, so the list passed to onLoaded keeps every remote
                        // entry.
                        final List<APPConfigParam> savedParams = new ArrayList<>(remoteParams);
                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
                            @Override
                            public Boolean doInBackground() {
                                // Compares the local list captured before the request against the
                                // used-parameter set; this must run before setCachedParams clears
                                // that set, and the save then replaces the table.
                                boolean hasConfigUpdate = hasConfigUpdate(params, savedParams);
                                AppConfigManager.saveParams(savedParams);
                                return hasConfigUpdate;
                            }

                            @Override
                            public void onSuccess(Boolean result) {
                                // ThreadUtils delivers this callback on the main thread, where the
                                // dialog can be shown.
                                if (result) {
                                    // Clearing the set makes later getters re-read the newly saved
                                    // rows instead of the values already used.
                                    AppConfigManager.setCachedParams(null);
                                    LogUtils.dTag(TAG, "获取APP配置信息，并缓存: 使用接口更新本地");
                                    try {
                                        Activity activity = ActivityUtils.getTopActivity();
                                        if (activity != null) {
                                            // Confirming relaunches the app so the new values take
                                            // effect.
                                            CusDialog.create(activity)
                                                    .setTitleText("提示")
                                                    .setContent("检测到配置有更新，需重启APP生效")
                                                    .setCancelButton("取消", null)
                                                    .setConfirmButton("确定", (dialog, view) -> {
                                                        dialog.dismiss();
                                                        AppUtils.relaunchApp(true);
                                                    })
                                                    .showDialog(false);
                                        } else {
                                            // With no top activity, the notice becomes a long
                                            // toast.
                                            ToastUtils2.showLong("检测到配置有更新，需重启APP生效");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        if (!hasData) {
                            callback.onLoaded(remoteParams);
                            LogUtils.dTag(TAG, "获取APP配置信息，并缓存: 使用接口");
                        }
                    } else {
                        // A non-zero code or null data is routed through onError, so the
                        // no-local-data case still reports failure.
                        onError(new TxException(result));
                    }
                }
            });
        } else {
            if (!hasData) {
                callback.onFailure(-1, "无网络");
            }
        }
    }

    private static boolean hasParamName(APPConfigParam param) {
        return !TextUtils.isEmpty(param.getName());
    }

    /**
     * A null or empty list stores an empty string under app_info_config instead of JSON.
     */
    public static void saveConfigBeans(Activity activity, List<APPConfigBean> configBeans) {
        if (configBeans != null && configBeans.size() > 0) {
            ShareDataUtils.putValueWithContext(activity, "app_info_config", JsonHelper.toJson(configBeans));
        } else {
            ShareDataUtils.putValueWithContext(activity, "app_info_config", "");
        }
    }

    /**
     * Clears the whole table before inserting, so afterwards it holds exactly the named entries of
     * the given list; a null or empty list leaves it empty. Entries with an empty or null name are
     * removed from the passed list itself.
     */
    public static void saveParams(List<APPConfigParam> params) {
        AppConfigParamDao paramDao = RoomDb.Companion.getDatabase().getConfigDao();
        paramDao.deleteAll();
        if (CollectionUtils.isNotEmpty(params)) {
            CollectionUtils.filter(
                    params,
                    (APPConfigParam param) -> hasParamName(param)
            );

            paramDao.upsertAll(params);
        }
    }

    /**
     * Builds a dialog from the bean's info text. setButtonsVisibility gets VISIBLE or GONE
     * depending on whether negative text exists, and the positive button is added only when its
     * text is set. Both buttons just dismiss.
     */
    private static void showDialog(Activity activity, APPConfigBean bean) {
        APPConfigBean.InfoBean info = bean.getInfo();
        CusDialog dialog = new CusDialog(activity);
        dialog.setTitleText(info.getTitle());
        dialog.setContent(info.getContent());
        String negative_text = info.getNegative_text();
        if (!TextUtils.isEmpty(negative_text)) {
            dialog.setButtonsVisibility(View.VISIBLE);
            CusDialog.DialogClickListener listener = new CusDialog.DialogClickListener() {
                @Override
                public void onClick(CusDialog dialog, View view) {
                    dialog.dismiss();
                }
            };
            dialog.setCancelButton(negative_text, listener);
        } else {
            dialog.setButtonsVisibility(View.GONE);
        }
        String positive_text = info.getPositive_text();
        if (!TextUtils.isEmpty(positive_text)) {
            CusDialog.DialogClickListener listener = new CusDialog.DialogClickListener() {
                @Override
                public void onClick(CusDialog dialog, View view) {
                    dialog.dismiss();
                }
            };
            dialog.setConfirmButton(positive_text, listener);
        }
        dialog.showDialog(false);
    }

}
