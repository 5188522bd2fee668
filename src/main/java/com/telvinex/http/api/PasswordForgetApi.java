/*
 * Resets a password by phone number at login/forgetPassword. The request sends the phone number,
 * the verification code the user received and the new password, all set by chained setters. The
 * setters can be called in any order.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 通过手机号重置密码
 */
public final class PasswordForgetApi
        implements IRequestApi {

    private String phone;
    private String verifyCode;
    private String password;

    public PasswordForgetApi setVerifyCode(String verifyCode){
        this.verifyCode = verifyCode;
        return this;
    }

    public PasswordForgetApi setPassword(String pass){
        password = pass;
        return this;
    }

    public PasswordForgetApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "login/forgetPassword";
    }

}
