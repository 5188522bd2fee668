/*
 * Asks the server at sms/app/resetPsd to send a password-reset verification code to the phone
 * number set through the chained setPhone.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 忘记密码获取验证码接口
 */
public final class GetForgetCodeApi
        implements IRequestApi {

    private String phone;

    public GetForgetCodeApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "sms/app/resetPsd";
    }
}
