package com.alleno.txutils.util;

import okhttp3.MediaType;

public class MediaTypeUtils {
    public static boolean isTextMediaType(MediaType mediaType) {
        //text/*
        if (mediaType != null && mediaType.type() != null && "text".equals(mediaType.type())) {
            return true;
        }
        //json、xml、html、webviewhtml
        if (mediaType != null && mediaType.subtype() != null && ("json".equals(mediaType.subtype())
                || "xml".equals(mediaType.subtype())
                || "html".equals(mediaType.subtype())
                || "webviewhtml".equals(mediaType.subtype()))) {
            // Reached when the subtype alone matches, whatever the type, so application/json and
            // application/xml count. application/vnd.api+json does not, because the subtype must
            // equal json exactly.
            return true;
        }

        return false;
    }
}
