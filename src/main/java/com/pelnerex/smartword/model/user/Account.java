/*
 * Holds account identity fields with empty-string defaults. mobile and pwd are public fields,
 * while uid and accountName are private behind getters and setters. Gson keys follow the field
 * names, so renaming a field loses values already saved.
 */
package com.pelnerex.smartword.model.user;

/**
 * 账号：学生 ID（UID，请求头 UID）、绑定的手机号、用户名注册时的账号名，以及登录页记住的密码。
 * User 在此之上加会话和资料；LoginRecordManager 用它单独记住上次登录的账号和密码（"ACCOUNT"）。
 * 两者都以 Gson 保存。
 */
public class Account {
    /**
     * The mobile number the account logs in with, or the text typed into the account field.
     */
    public String mobile = "";
    /**
     * The password as typed, kept only in the login record.
     */
    public String pwd = "";
    private String accountName = "";
    /**
     * Exposed as getUID and setUID, although the field itself is named uid.
     */
    private String uid = "";

    public Account() {
    }

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The user name of an account registered by name rather than by mobile number.
     */
    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
