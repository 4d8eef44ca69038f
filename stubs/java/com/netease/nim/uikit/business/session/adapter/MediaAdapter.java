// Stand-in for the NIM UI kit (a source module no registry serves): the media gallery's entries (a date header or an image/video message).
package com.netease.nim.uikit.business.session.adapter;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MediaAdapter {
    public static class MediaItem {
        private final IMMessage message;
        private final boolean isDate;

        public MediaItem(IMMessage message, boolean isDate) {
            this.message = message;
            this.isDate = isDate;
        }

        public IMMessage getMessage() {
            return message;
        }

        public boolean isDate() {
            return isDate;
        }
    }
}
