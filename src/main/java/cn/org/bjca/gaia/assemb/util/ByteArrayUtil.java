/*
 * Treats null and zero-length arrays alike as empty.
 */
package cn.org.bjca.gaia.assemb.util;

public class ByteArrayUtil {
    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }
}
