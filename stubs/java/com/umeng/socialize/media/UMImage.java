// Stand-in for the UMeng share SDK (not served): an image to share, given by URL or path.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
