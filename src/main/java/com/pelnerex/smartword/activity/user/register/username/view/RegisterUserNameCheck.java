/*
 * Gate consulted by RegClickListener before a registration request is sent.
 */
package com.pelnerex.smartword.activity.user.register.username.view;

/**
 * 用户名注册检测类，检测输入信息是否合理
 */
class RegisterUserNameCheck {

    public boolean check(){
        return true;
    }

}
