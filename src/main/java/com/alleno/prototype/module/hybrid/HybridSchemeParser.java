/*
 * Recognizes links in the app's alleno1269doctor scheme and routes them. Links to the velreria and
 * unimp hosts open an embedded mini app, the h5 host opens MDTWebActivity with the inner url,
 * other app-scheme links go to RouterUtils, and WebUtils gets the first chance at special schemes.
 * extractUrl pulls the target out of such a link, and appendParams uses that target to choose the
 * query separator. parseUrlType classifies a link without acting on it. route stores every URL it
 * sees in the shared static currentUrl before handling it.
 */
package com.alleno.prototype.module.hybrid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import app.velreria.MiniAppManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.util.ToastUtils2;

import app.web.WebUtils;

import java.util.List;

import app.config.RouterUtils;

/**
 * Web页面方案描述，路由控制
 */
public class HybridSchemeParser {

    /**
     * Last URL passed to route, including URLs that route declines; it starts empty.
     */
    private static String currentUrl = "";

    public static String extractUrl(String url){
        try {
            if (!TextUtils.isEmpty(url)) {
                // For velreria and unimp links the result is everything after "url=" in the query,
                // or null when that key is absent. A link without "?" is searched whole, because
                // indexOf gives -1 and adding 1 makes the start 0.
                if (url.startsWith("alleno1269doctor://velreria")) {
                    url = url.substring(url.indexOf("?")+1);
                    String baseUrlKey = "url=";
                    int keyPos = url.indexOf(baseUrlKey);
                    String actualUrl = null;
                    if(keyPos >= 0){
                        actualUrl = url.substring(keyPos+baseUrlKey.length());
                    }
                    return actualUrl;
                }else if (url.startsWith("alleno1269doctor://unimp")) {
                    url = url.substring(url.indexOf("?")+1);
                    String baseUrlKey = "url=";
                    int keyPos = url.indexOf(baseUrlKey);
                    String actualUrl = null;
                    if(keyPos >= 0){
                        actualUrl = url.substring(keyPos+baseUrlKey.length());
                    }
                    return actualUrl;
                }else if (url.startsWith("alleno1269doctor://h5")) {
                    url = url.substring(url.indexOf("?")+1);
                    String baseUrlKey = "url=";
                    int keyPos = url.indexOf(baseUrlKey);
                    if(keyPos < 0){
                        return null;
                    }
                    // h5 links recurse on the inner value, so an inner http URL is reduced
                    // further. For example, an inner URL ending in #/home yields /home.
                    return extractUrl(url.substring(keyPos+baseUrlKey.length()));
                }else {
                    if (url.startsWith("http")) {
                        // For plain http URLs the part after the last "#" is returned, which gives
                        // a hash-routed page its route. Without a "#" the URL comes back
                        // unchanged.
                        int lastPos = url.lastIndexOf("#");
                        if(lastPos>=0){
                            return url.substring(lastPos+1);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }

    public static String appendParams(String url, List<Pair<String,String>> pairList){
        try {
            // A null or empty pair list leaves the URL untouched.
            if(pairList == null || pairList.size() <= 0){
                return url;
            }
            // The separator is chosen from the extracted target, but the pairs are appended to the
            // full url. A target containing "?" with text after it gets "&", a target ending in
            // "?" gets nothing, and a target without "?" gets "?". For example, target p?a=1 with
            // pairs (b,2) and (c,3) appends &b=2&c=3.
            String actualUrl = extractUrl(url);
            if(actualUrl.contains("?")){
                if(!actualUrl.endsWith("?")){
                    url += "&";
                }
            }else{
                url += "?";
            }
            for(int i=0;i<pairList.size();i++){
                Pair<String,String> pair = pairList.get(i);
                String splitSymbol = i==0 ? "" : "&";
                url += String.format("%s%s=%s",splitSymbol,pair.first,pair.second);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return url;
    }

    /**
     * 路由控制
     * @param context
     * @param params
     * @return 处理了，返回true。未处理返回false
     */
    public static boolean route(Context context,HybridActivityParams params) {
        try {
            String url = params.getUrl();
            LogUtils.iTag("web-url",url);
            // The URL is stored before any check, so currentUrl also holds URLs that route
            // declines.
            setCurrentUrl(url);
            if (WebUtils.handleSpecialScheme(url)){
                // 已经被处理了
                return true;
            }
            // Only empty URLs and URLs outside the app scheme return false. Every other path
            // returns true, including one where an exception was caught.
            if(TextUtils.isEmpty(url) || !url.startsWith("alleno1269doctor")){
                // 非本应用的协议，未处理
                return false;
            }
            if(url.startsWith("alleno1269doctor://unimp") || url.startsWith("alleno1269doctor://velreria")){
                url = url.substring(url.indexOf("?")+1);
                // The app id runs to the next '&', or to the end when the link carries only the id.
                int idEnd = url.indexOf("&");
                // For the query appid=abc&url=pages/index, the id is abc, taken after the first
                // "=" up to the "&", and actualUrl is pages/index. Without a url key, openApp
                // receives null.
                String appId = url.substring(url.indexOf("=")+1,idEnd >= 0 ? idEnd : url.length());
                String baseUrlKey = "url=";
                int keyPos = url.indexOf(baseUrlKey);
                String actualUrl = null;
                if(keyPos >= 0){
                    actualUrl = url.substring(keyPos+baseUrlKey.length());
                }
                MiniAppManager.openApp(appId,actualUrl);
            }else if(url.startsWith("alleno1269doctor://h5")){
                url = url.substring(url.indexOf("?")+1);
                // 解析出url参数
                String baseUrlKey = "url=";
                int keyPos = url.indexOf(baseUrlKey);
                if(keyPos >= 0){
                    String appUrl = url.substring(keyPos+baseUrlKey.length());
                    // The caller's params object is changed in place to carry the inner URL before
                    // the intent sends it.
                    params.setUrl(appUrl);
                    Intent intent = new Intent(context, MDTWebActivity.class);
                    intent.putExtra("activity_params",params);
                    context.startActivity(intent);
                }else{
                    ToastUtils2.showShort("路由异常");
                }
            }else{
                // Any other host in the app scheme is left to RouterUtils.
                RouterUtils.routeUrl(url);
            }
            return true;
        } catch (Exception e) {
            ToastUtils2.showShort("路由异常");
            e.printStackTrace();
        }
        return true;
    }

    public enum URlType {
        H5,TINY_APP,NATIVE,MPAAS,UNIMP,UNKNOWN
    }

    /**
     * Checks run in order. The app's own h5 host is classed as H5 before the generic URL test
     * runs. A link in the generic app scheme becomes NATIVE only after the specific hosts and the
     * URL test fail. Empty input or an exception gives UNKNOWN.
     */
    public static URlType parseUrlType(String url){
        try {
            if (!TextUtils.isEmpty(url)){
                if (url.startsWith("alleno1269doctor://velreria")){
                    return URlType.TINY_APP;
                }else if (url.startsWith("mpaas")){
                    return URlType.MPAAS;
                }else if (url.startsWith("alleno1269doctor://unimp")){
                    return URlType.UNIMP;
                }else if (url.startsWith("alleno1269doctor://h5")) {
                    return URlType.H5;
                }else if (RegexUtils.isURL(url)){
                    return URlType.H5;
                }else if (url.startsWith("alleno1269doctor")){
                    return URlType.NATIVE;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return URlType.UNKNOWN;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static void setCurrentUrl(String currentUrl) {
        HybridSchemeParser.currentUrl = currentUrl;
    }
}
