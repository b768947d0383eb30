/*
 * Keeps the last login account and password in shared preferences under the key "ACCOUNT".
 * cacheAccountAndPwd only holds the pair in static fields. setAccountAndPwd later writes that pair
 * into the stored account, so call cacheAccountAndPwd first or empty strings are saved.
 */
package com.pelnerex.smartword.activity.user.loginutils;

import com.pelnerex.smartword.model.user.Account;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class LoginRecordManager {

    private static String accountStr = "";
    private static String pwd = "";

    public static void cacheAccountAndPwd(String accountStr, String pwd) {
        LoginRecordManager.accountStr = accountStr;
        LoginRecordManager.pwd = pwd;
    }

    public void setAccountAndPwd(){
        Account account = getAccount();
        account.mobile = accountStr;
        account.pwd = pwd;
        SharedPreferenceUtil.put("ACCOUNT", account);
    }
    /**
     * If nothing is stored, falls back to an account with an empty mobile and password. On a pad
     * the returned password is blanked, but the stored value is unchanged until something writes
     * the account back.
     */
    public Account getAccount() {
        Account account = SharedPreferenceUtil.get("ACCOUNT", Account.class);
        if(account == null){
            account = getDefaultAccount();
        }
        if (Utils.isPad()) {
            account.pwd = "";
        }
        return account;
    }

    private Account getDefaultAccount() {
        Account account = new Account();
        account.pwd = "";
        account.mobile = "";
        return account;
    }

    public void clearPwd() {
        setPwdWithOrginAccount("");
    }

    /**
     * Reads the account through getAccount and replaces only the password, then saves it, so the
     * stored mobile stays as it was.
     */
    public void setPwdWithOrginAccount(String pwd) {
        Account account = getAccount();
        account.pwd = pwd;
        SharedPreferenceUtil.put("ACCOUNT", account);
    }
}
