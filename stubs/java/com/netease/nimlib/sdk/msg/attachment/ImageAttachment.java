// Stand-in for the NetEase IM SDK (not served in the called form): an image payload; its thumbnail is the image itself.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment extends FileAttachment {
    public String getThumbUrl() {
        return getUrl();
    }
}
