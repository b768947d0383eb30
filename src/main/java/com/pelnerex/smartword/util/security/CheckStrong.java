/*
 * Grades a password into one of four levels by checking, in order, whether it is empty, whether it
 * is shorter than eight characters, and whether it is made only of ASCII digits or only of ASCII
 * letters.
 */
package com.pelnerex.smartword.util.security;

import android.text.TextUtils;

public class CheckStrong {

    public static final int MIN_PWD_LENGTH = 8;

    //取密码的最大长度（密码位数）为16位
    public static final int MAX_PASSWORD_NUMBER = 16;

    public enum SafeType {
	/**
	 * 密码为空
	 */
	EMPTY,  
	/**
	 * 密码太短
	 */
	VERY_SHORT, 
	/**
	 * 密码很简单
	 */
	VERY_EASY,
	/**
	 * 密码安全
	 */
	OK
    }
    
    public static SafeType GetPwdSecurityLevel(String pwdStr) {
		
		if (TextUtils.isEmpty(pwdStr)) {
			return SafeType.EMPTY;
		}
		
		if (pwdStr.length() < MIN_PWD_LENGTH) {
			return SafeType.VERY_SHORT;
		}

		// matches tests the whole string, so "12345678" is VERY_EASY, while "abc12345" or
		// "abcdefg!" falls through to OK.
		boolean isDigit = pwdStr.matches("[0-9]+");
		boolean isCharUpperOrLower = pwdStr.matches("[a-zA-Z]+");
		if (isDigit || isCharUpperOrLower) {
			return SafeType.VERY_EASY;
		}

		return SafeType.OK;
    }

}
