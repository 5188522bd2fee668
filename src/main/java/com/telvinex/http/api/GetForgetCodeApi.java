package com.telvinex.http.api;

import e.l.e.i.c_2;

/**
 * 忘记密码获取验证码接口
 */
public final class GetForgetCodeApi
        implements c_2 {

    private String phone;

    public GetForgetCodeApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    /**
     * Only this path sets it apart from the login and register code requests.
     */
    @Override
    public String a() {
        return "sms/app/resetPsd";
    }
}
