/*
 * Sets up Glide for the whole app so that it caches images on disk. The cache goes in a "glide"
 * folder under the helper's cache directory and is capped at 250 MiB, with the least recently used
 * entries removed first.
 */
package com.alleno.prototype.utils.ImageView;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.alleno.txutils.util.MediaFileHelper;

@GlideModule
public class GlideCacheModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        String diskCacheDir = MediaFileHelper.getCacheDir() + "/glide";
        // 1024 * 1024 * 250 = 262,144,000 bytes, well within int range.
        int diskCacheSize = 1024 * 1024 * 250;
        builder.setDiskCache(new DiskLruCacheFactory(diskCacheDir, diskCacheSize));
    }

}
