/*
 * Accepts a non-empty password of 8 to 16 word characters (letters, digits or underscore).
 */
package com.pelnerex.smartword.activity.user.modifypwd;

import android.text.TextUtils;

@Deprecated
class PwdRule {
    private final String pwd;

    public PwdRule(String pwd) {
        this.pwd = pwd;
    }

    public boolean isOK() {
        return !TextUtils.isEmpty(pwd) && pwd.matches("^[\\w]{8,16}$");
    }
}
