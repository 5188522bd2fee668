package com.telvinex.http.api;

import e.l.e.i.c_2;

/**
 * 注册获取验证码
 */
public final class GetRegisterCodeApi
        implements c_2 {

    private String phone;

    public GetRegisterCodeApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    /**
     * Phone is the only field, and it is null until set.
     */
    @Override
    public String a() {
        return "sms/app/reg";
    }
}
