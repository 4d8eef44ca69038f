package com.netease.nim.uikit.utils;

import androidx.annotation.Nullable;

import com.alleno.txutils.network.model.IMGroupExtraBean;

/**
 * 群扩展信息回调: extra is null when it could not be had; code is 200 on success.
 */
public interface SimpleTeamCallBack {
    void callBack(@Nullable IMGroupExtraBean extra, int code, String errorMsg);
}
