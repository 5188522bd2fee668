/*
 * Sends a phone number and a new password to login/resetPassword through chained setters. Unlike
 * PasswordForgetApi, it carries no verification code.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 通过密码修改密码
 */
public final class PasswordModifyApi
        implements IRequestApi {

    private String phone;
    private String password;

    public PasswordModifyApi setPassword(String pass){
        password = pass;
        return this;
    }

    public PasswordModifyApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "login/resetPassword";
    }
}
