/*
 * Asks the sms/app/reg path to send a registration verification code to the phone number set
 * through the chained setPhone; no response type is declared.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 注册获取验证码
 */
public final class GetRegisterCodeApi
        implements IRequestApi {

    private String phone;

    public GetRegisterCodeApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "sms/app/reg";
    }
}
