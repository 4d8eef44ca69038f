// Stand-in for the NetEase IM SDK (not served in the called form): start-up options.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
}
