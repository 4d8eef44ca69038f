// Stand-in for the NIM UI kit (a source module no registry serves): file paths under the app's cache folder.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class StorageUtil {
    public static String getWritePath(String fileName, StorageType type) {
        Context app = Utils.getApp();
        File root = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File dir = new File(root, type.folder);
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
