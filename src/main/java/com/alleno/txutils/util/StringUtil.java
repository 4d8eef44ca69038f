/*
 * Two stateless static helpers: encode writes two lower-case hex digits for each byte, and
 * randomString draws each character uniformly from the 62 letters and digits in CHARS, using one
 * shared SecureRandom.
 */
package com.alleno.txutils.util;

import java.security.SecureRandom;

/**
 * Hex text of a digest, and random nonces for request signing.
 */
public final class StringUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtil() {
    }

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first, then the low one; the & 0xF undoes sign extension, so
            // byte -1 (0xFF) gives "ff" and 0x0A gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        // Length 0 gives an empty string, and a negative length throws here when the builder is
        // sized.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
