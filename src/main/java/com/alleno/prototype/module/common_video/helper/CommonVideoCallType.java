package com.alleno.prototype.module.common_video.helper;

/**
 * Which video service carries the current call: the Xikang device link or the app's own (TRTC) call.
 */
public enum CommonVideoCallType {
    TYPE_XK,
    TYPE_APP
}
