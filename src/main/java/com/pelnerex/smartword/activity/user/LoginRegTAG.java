/*
 * Log tag string made of a shared prefix plus this class's suffix.
 */
package com.pelnerex.smartword.activity.user;

public class LoginRegTAG {
    public final static String TAG = "LS_WORD" + "LoginRegTAG";
}
