/*
 * Computes MD5 or SHA1 digests as lowercase hex by delegating to Encryption.encode, and returns an
 * empty string for null or empty byte input.
 */
package com.pelnerex.core.util;

public class EncryptUtils {
    public static String md5(String origin) {
        // Strings are turned into bytes with the platform default charset.
        return md5(origin.getBytes());
    }

    public static String sha1(String origin) {
        return sha1(origin.getBytes());
    }

    public static String md5(byte[] origin) {
        if (origin == null || origin.length == 0) {
            return "";
        }
        return Encryption.encode(origin, "MD5");
    }

    public static String sha1(byte[] origin) {
        if (origin == null || origin.length == 0) {
            return "";
        }
        return Encryption.encode(origin, "SHA1");
    }
}
