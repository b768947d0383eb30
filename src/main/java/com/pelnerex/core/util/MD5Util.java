/*
 * Hashes text through EncryptUtils.md5, treating null as the empty string, so null and "" give the
 * same digest.
 */
package com.pelnerex.core.util;

/**
 * The lower-case hex md5 of a text (passwords are sent this way).
 */
public final class MD5Util {
    private MD5Util() {
    }

    public static String getMD5(String text) {
        return EncryptUtils.md5(text == null ? "" : text);
    }
}
