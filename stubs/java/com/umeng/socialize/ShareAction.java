// Stand-in for the UMeng share SDK (not served): no share platform (WeChat) can be reached here, so each
// share or board open reports onStart and then onError with a "not available" error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private BaseMediaObject media;
    private String text;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        fail(platform != null ? platform : SHARE_MEDIA.WEIXIN);
    }

    public void open() {
        // No board is shown in this stub: the failure is reported for the first listed target, or
        // WEIXIN when the list is empty, while UMeng shows a board to pick from.
        fail(displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN);
    }

    /**
     * The config is ignored in this stub; in UMeng it sets how the board looks.
     */
    public void open(ShareBoardConfig config) {
        open();
    }

    private void fail(SHARE_MEDIA media) {
        if (callback != null) {
            callback.onStart(media);
            callback.onError(media, new IllegalStateException("Share to " + media + " is not available"));
        }
    }
}
