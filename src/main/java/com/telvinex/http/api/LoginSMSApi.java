/*
 * Logs in at login/sms with a phone number and an SMS verification code. Both values are set by
 * chained setters before the request is sent, and no response type is declared.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public final class LoginSMSApi
        implements IRequestApi {

    private String phone;
    private String verifyCode;

    public LoginSMSApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    public LoginSMSApi setVerifyCode(String verifyCode){
        this.verifyCode = verifyCode;
        return this;
    }

    @Override
    public String getApi() {
        return "login/sms";
    }
}
