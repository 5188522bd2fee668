/*
 * Logs in with a phone number and a password at the login/password path. Both values are set by
 * chained setters and are held as plain fields until the request is built.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public final class LoginPassApi
        implements IRequestApi {

    //封装请求参数
    private String phone;
    private String password;

    public LoginPassApi setPassword(String password){
        this.password = password;
        return this;
    }

    public LoginPassApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "login/password";
    }
}
