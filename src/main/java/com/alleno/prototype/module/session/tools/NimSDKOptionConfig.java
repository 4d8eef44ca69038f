package com.alleno.prototype.module.session.tools;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * IM SDK 配置: the SDK keeps its data and logs under the app's own files folder, "nim".
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        File root = context.getExternalFilesDir(null);
        options.sdkStorageRootPath = new File(root != null ? root : context.getFilesDir(), "nim").getAbsolutePath();
        return options;
    }
}
