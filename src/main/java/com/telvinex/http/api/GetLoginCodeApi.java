/*
 * Asks the sms/login path to send a login verification code to the phone number set through the
 * chained setPhone; no response type is declared.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 登录获取验证码接口
 */
public final class GetLoginCodeApi
        implements IRequestApi {

    private String phone;

    public GetLoginCodeApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "sms/login";
    }
}
