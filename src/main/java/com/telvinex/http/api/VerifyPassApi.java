package com.telvinex.http.api;

import library.network.http.request.BaseApi;

/**
 *    desc   : 验证登录密码
 */
public final class VerifyPassApi implements BaseApi {

    /** password */
    private String password;

    /**
     * Returns this for chaining; password stays null until set.
     */
    public VerifyPassApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getPath() {
        return "login/verifyLogin";
    }
}
