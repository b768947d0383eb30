/*
 * Validates a user name: it must be non-empty, have 6 to 12 word characters, and start with a
 * letter.
 */
package com.pelnerex.smartword.model.user.registerlogin;

import android.text.TextUtils;

public class UserName {

    class UserNameRule {

        private final String userName;

        public UserNameRule(String userName) {
            this.userName = userName;
        }

        /**
         * The emptiness check runs first so a null name fails before matches is called. For
         * example, "abc_12" passes, "1abcde" fails on its first character, and "abc" fails on
         * length.
         */
        public boolean isOK() {
            return !TextUtils.isEmpty(userName)
                    && userName.matches("^[\\w]{6,12}$")
                    && Character.isLetter(userName.charAt(0));
        }
    }

    private final String userName;

    public UserName(String userName) {
        this.userName = userName;
    }

    public boolean isValid() {
        return new UserNameRule(userName).isOK();
    }
}
