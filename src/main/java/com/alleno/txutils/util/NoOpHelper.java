/*
 * Provides an empty static method that does nothing when called.
 */
package com.alleno.txutils.util;

public final class NoOpHelper {
    /** 空方法 */
    public static void noOp() {
    }
}
