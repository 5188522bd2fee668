/*
 * Holds a password for the login/verifyLogin request; the single setter returns this so the
 * request can be built inline.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 验证登录密码
 */
public final class VerifyPassApi implements IRequestApi {

    /** password */
    private String password;

    public VerifyPassApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "login/verifyLogin";
    }
}
