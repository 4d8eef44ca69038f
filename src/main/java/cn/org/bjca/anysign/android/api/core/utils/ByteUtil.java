/*
 * Splits an int into four bytes; -1 gives four bytes of 0xFF.
 */
package cn.org.bjca.anysign.android.api.core.utils;

public class ByteUtil {
    /** Big-endian: 1 gives {0, 0, 0, 1}. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
