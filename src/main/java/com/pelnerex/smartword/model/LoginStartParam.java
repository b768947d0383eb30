/*
 * Carries one boolean flag for the login screen through a Parcel, as a Parcelable that CREATOR
 * rebuilds. writeToParcel and the Parcel constructor must stay in step, because the flag travels
 * as a single byte.
 */
package com.pelnerex.smartword.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 启动Login页面的参数
 */

public class LoginStartParam implements Parcelable {
    public static final String LOGIN_START_PARAM = "LOGIN_START_PARAM";

    private boolean loginExpired; // 登录是否过期

    public void setLoginExpired(boolean loginExpired) {
        this.loginExpired = loginExpired;
    }

    public boolean isLoginExpired() {
        return loginExpired;
    }

    public static final Creator<LoginStartParam> CREATOR = new Creator<LoginStartParam>() {
        @Override
        public LoginStartParam createFromParcel(Parcel source) {
            return new LoginStartParam(source);
        }

        @Override
        public LoginStartParam[] newArray(int size) {
            return new LoginStartParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // True is written as byte 1 and false as byte 0, and the constructor below treats any
        // nonzero byte as true.
        dest.writeByte(this.loginExpired ? (byte) 1 : (byte) 0);
    }

    public LoginStartParam() {
    }

    protected LoginStartParam(Parcel in) {
        this.loginExpired = in.readByte() != 0;
    }
}
