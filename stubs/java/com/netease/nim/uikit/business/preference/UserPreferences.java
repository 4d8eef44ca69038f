// Stand-in for the NIM UI kit (a source module no registry serves): the user's chat settings, in shared preferences.
package com.netease.nim.uikit.business.preference;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class UserPreferences {
    public static boolean isEarPhoneModeEnable() {
        return Utils.getApp().getSharedPreferences("UIKit", Context.MODE_PRIVATE).getBoolean("earPhoneMode", false);
    }
}
