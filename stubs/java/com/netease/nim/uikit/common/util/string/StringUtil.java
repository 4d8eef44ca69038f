// Stand-in for the NIM UI kit (a source module no registry serves): unique names.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
