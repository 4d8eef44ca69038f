// Stand-in for the NetEase IM SDK (not served in the called form): genders of a user profile.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
