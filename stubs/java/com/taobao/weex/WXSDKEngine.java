// Stand-in for the weex engine inside the uni-app runtime (not served): records the native modules
// registered by name, which the runtime stand-in's screen (io.dcloud.feature.sdk.UniMPActivity) calls.
package com.taobao.weex;

import com.taobao.weex.common.WXException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<?>> MODULES = new ConcurrentHashMap<>();

    public static boolean registerModule(String moduleName, Class<?> moduleClass) throws WXException {
        if (moduleName == null || moduleName.isEmpty() || moduleClass == null) {
            throw new WXException("Invalid module: " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static Class<?> getModule(String moduleName) {
        return MODULES.get(moduleName);
    }
}
