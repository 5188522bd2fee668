package com.telvinex.http.api;

import e.l.e.i.c_2;

public final class LoginSMSApi
        implements c_2 {

    private String phone;
    private String verifyCode;

    public LoginSMSApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    /**
     * Both phone and verifyCode stay null until their setters are called.
     */
    public LoginSMSApi setVerifyCode(String verifyCode){
        this.verifyCode = verifyCode;
        return this;
    }

    @Override
    public String a() {
        return "login/sms";
    }
}
