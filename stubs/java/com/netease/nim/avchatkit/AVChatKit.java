// Stand-in for the NIM AVChatKit (a source module no registry serves): the account calls are made as.
package com.netease.nim.avchatkit;

import com.netease.nimlib.NimHost;

public class AVChatKit {
    /** The logged-in IM account, or null. */
    public static String getAccount() {
        return NimHost.account();
    }
}
