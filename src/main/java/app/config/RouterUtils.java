/*
 * Registers a fixed table of route paths and activity class names with TheRouter when the class is
 * first loaded. Its helpers wrap TheRouter navigation and attach extras under the keys the target
 * pages read. routeUrl turns a URL into a route path plus query parameters and passes them to
 * openRouteWithParams. registerClassCheck installs an interceptor that lets navigation continue
 * only when the target class can be loaded and shows a toast otherwise. openUrl and
 * openExternalUrl bypass the router and send a view intent.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.TextHelper;
import com.therouter.TheRouter;
import com.therouter.router.Navigator;
import com.therouter.router.NavigatorKt;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;
import com.therouter.router.interceptor.InterceptorCallback;
import com.therouter.router.interceptor.RouterInterceptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.session.BoolConstants;

import app.log.AppLog;

/**
 * 路由工具类
 */
public class RouterUtils {

    // The app's pages by route path (path, class).
    private static final String[][] ROUTES = {
            {"/hybrid/web_activity", "com.alleno.prototype.module.mdt.MDTWebActivity"},
            {"/login/activity", "com.alleno.prototype.module.login.LoginActivity"},
            {"/person/treatRecord", "com.alleno.prototype.module.session.activity.TeamMessageActivity"},
            {"/person/BJCAManagerActivity", "com.alleno.calibrary.ui.BJCAManagerActivity"},
            {"/tools/FileReaderActivity", "com.alleno.prototype.module.hybrid.activity.FileReaderActivity"},
            {"/setting/pattern_lock", "com.alleno.prototype.module.security_verify.LockActivity"},
            {"/contact/dept_list", "com.alleno.prototype.module.contacts.activity.ContactDeptListActivity"},
            {"/contact/ContactMultiDeptChooseActivity", "com.alleno.prototype.module.contacts.activity.ContactMultiDeptChooseActivity"},
    };

    static {
        // Runs once at class initialization, so any static call into this class registers the
        // routes before it navigates; each pair becomes a route item whose last two arguments are
        // empty.
        for (String[] route : ROUTES) {
            RouteMapKt.addRouteItem(new RouteItem(route[0], route[1], "", ""));
        }
    }

    /**
     * Starts department selection for a result delivered back to the activity under requestCode,
     * passing the already-selected ids and the section id; BoolConstants.TRUE_B switches the
     * target to the multi-department chooser.
     */
    public static void openDeptList(Activity activity, int requestCode, String sectionId, ArrayList<String> accids) {
        Navigator postcard = TheRouter.build("/contact/dept_list");
        if (BoolConstants.TRUE_B) {
            postcard = TheRouter.build(
                    "/contact/ContactMultiDeptChooseActivity");
        }
        postcard.withBoolean("is_select", true);
        postcard.withBoolean("for_result", true);
        postcard.withSerializable("select_user_ids", accids);
        postcard.withString("section_id", sectionId);
        postcard.navigation(activity, requestCode);
    }

    public static void registerClassCheck() {
        // Replaces the router-wide interceptor, so every later navigation passes through
        // routeIfClassExists.
        NavigatorKt.setRouterInterceptor((RouterInterceptor) (item, callback) -> {
            routeIfClassExists(item, callback);
        });
    }

    /**
     * Class.forName loads and initializes the class; an empty name or any exception gives false.
     */
    public static boolean classExists(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                Class.forName(className);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean hasRoute(String path) {
        return RouteMapKt.matchRouteMap(path) != null;
    }

    private static void routeIfClassExists(RouteItem item, InterceptorCallback callback) {
        // Not calling onContinue stops the navigation, so a missing class ends with only the
        // toast.
        if (!classExists(item.getClassName())) {
            ToastUtils2.showShort("未找到页面");
            return;
        }

        callback.onContinue(item);
    }

    public static void openRoute(String routePath) {
        TheRouter.build(routePath).navigation();
    }

    public static void openRouteWithBundle(String routePath, Bundle params) {
        TheRouter.build(routePath).with(params).navigation();
    }

    public static void openRouteWithParam(String routePath, String routeParam) {
        TheRouter.build(routePath)
                .withString("param", routeParam)
                .navigation();
    }

    /**
     * Each map entry becomes a string extra under its own key; when the map has exactly one entry,
     * its value is also put under router_param, so {id=7} gives id=7 and router_param=7. A null
     * map navigates with no extras.
     */
    public static void openRouteWithParams(String routePath, HashMap<String, String> routeParams) {
        Navigator postcard = TheRouter.build(routePath);
        if (routeParams != null) {
            Set<String> keySet = routeParams.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = routeParams.get(key);
                AppLog.log("ARouter参数： " + String.format("k=%s v=%s", key, value));
                if (routeParams.size() == 1) {
                    postcard.withString("router_param", value);
                }
                postcard.withString(key, value);
            }
        }
        postcard.navigation();
    }

    /**
     * The context is not used; the URL opens through openExternalUrl.
     */
    public static void openUrl(Context context, String routePath) {
        openExternalUrl(routePath);
    }

    /**
     * Sends an ACTION_VIEW intent for the URI, so whichever installed app handles it opens it.
     */
    public static void openExternalUrl(String urlPath) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(urlPath));
        intent.setAction(Intent.ACTION_VIEW);
        ActivityUtils.startActivity(intent);
    }

    public static void openMiddlewareDebug() {
        // Opens the debug page only when BoolConstants.FALSE_A is true.
        if (BoolConstants.FALSE_A) {
            openRoute("/debug/MiddlerWareActivity");
        }
    }

    public static void routeUrl(String url) {
        try {
            int i = url.indexOf(":");
            if (i >= 0) {
                url = url.substring(i + 2);
            }
            int index = url.lastIndexOf("?");
            String pageName = url;
            HashMap<String, String> params = new HashMap<>();
            if (index >= 0) {
                pageName = url.substring(0, index);
                params.putAll(TextHelper.parseQuery(url.substring(index + 1)));
            }
            if (pageName.contains("session_list/open_session")) {
                openRouteWithParams("/person/treatRecord", params);
            } else {
                // A direct link to this route gets an extra tag parameter that the session-list
                // form does not receive.
                if (TextUtils.equals(pageName, "/person/treatRecord")) {
                    params.put("key_tag_im_recode", "tag_im_recode");
                }
                openRouteWithParams(pageName, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShort("路由异常");
        }
    }

    /**
     * The page URL travels under router_param.
     */
    public static void openWebActivity(String url) {
        TheRouter.build("/hybrid/web_activity")
                .withString("router_param", url).navigation();
    }

    /** Opens the server's page where the OEM information (hospital name, contact) is entered. */
    public static void oemInfoInputH5() {
        // The path is appended to the base URL with no separator added.
        openWebActivity(ServiceFactory.baseUrl() + "h5/oem");
    }

    public static void openSessionPage(String routePath, Context context,
                                       String id, Serializable customization,
                                       Serializable text_message, Serializable pullMessage) {

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity in the task
        // and finishes the activities above it, instead of stacking a new one; pullMessage travels
        // under the key anchor.
        TheRouter.build(routePath)
                .withString("account", id)
                .withSerializable("customization", customization)
                .withSerializable("text_message", text_message)
                .withSerializable("anchor", pullMessage)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }
}
