/*
 * Holds a verification code and a new phone number for the login/resetTel request; the two chained
 * setters may be called in either order before sending.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 更换手机号
 */
public final class PhoneApi implements IRequestApi {

    /** 验证码 */
    private String code;
    /** 新手机号 */
    private String phone;

    public PhoneApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "login/resetTel";
    }
}
