/*
 * Pairs a verification code with a phone number for the user/verifyRegister request; both chained
 * setters may be called in either order, and any unset value stays null.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 验证注册验证码
 */
public final class VerifyRegisterCodeApi implements IRequestApi {

    /** 验证码 */
    private String verifyCode;
    /** 手机号 */
    private String phone;

    public VerifyRegisterCodeApi setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public VerifyRegisterCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/verifyRegister";
    }
}
