/*
 * Holds a password and accepts it only when CheckStrong rates it OK and it has at most 16
 * characters.
 */
package com.pelnerex.smartword.model.user.registerlogin;

import com.pelnerex.smartword.util.security.CheckStrong;

public class PassWord {

    class PwdRule {

        private final String pwd;

        public PwdRule(String pwd) {
            this.pwd = pwd;
        }

        /**
         * Both conditions must hold; the length cap is applied here, on top of CheckStrong.
         */
        public boolean isOK() {
            return CheckStrong.GetPwdSecurityLevel(pwd) == CheckStrong.SafeType.OK &&
                    pwd.length() <= 16;
        }
    }
    private final String pwd;

    public PassWord(String pwd) {
        this.pwd = pwd;
    }

    public boolean isValid() {
        return new PwdRule(pwd).isOK();
    }
}
