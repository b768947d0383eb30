/*
 * Hashes bytes with a named MessageDigest algorithm and renders the result as lowercase hex, two
 * characters per byte.
 */
package com.pelnerex.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Encryption {
    private Encryption() {

    }

    public static String encode(String origin, String method) {
        return encode(origin.getBytes(), method);
    }

    public static String encode(byte[] origin, String method) {
        try {
            MessageDigest digest = MessageDigest.getInstance(method);
            digest.update(origin);
            byte[] messageDigest = digest.digest();
            int digestLen = messageDigest.length;
            StringBuilder sb = new StringBuilder(messageDigest.length * 2);
            for (int i = 0; i < digestLen; i++) {
                // Masking before the shift keeps the signed byte from carrying its sign into the
                // int, so byte 0xAB gives "a" here and "b" below.
                sb.append(Integer.toHexString((0xF0 & messageDigest[i]) >>> 4));
                sb.append(Integer.toHexString(0x0F & messageDigest[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException nsex) {
            // An unknown algorithm name prints the trace and returns an empty string.
            nsex.printStackTrace();
            return "";
        }
    }
}
