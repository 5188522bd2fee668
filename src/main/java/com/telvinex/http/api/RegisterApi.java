/*
 * Gathers password, phone and user name for the user/regThenLogin request; the three chained
 * setters work in any order, and any one left uncalled keeps its field null.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 注册
 */
public final class RegisterApi implements IRequestApi {

    /** 密码 */
    private String password;
    /** 手机号 */
    private String phone;
    /** 用户名 */
    private String userName;

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public String getApi() {
        return "user/regThenLogin";
    }
}
