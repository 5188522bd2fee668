package com.telvinex.http.api;

import e.l.e.i.c_2;

/**
 * 登录获取验证码接口
 */
public final class GetLoginCodeApi
        implements c_2 {

    private String phone;

    public GetLoginCodeApi setPhone(String phone){
        this.phone = phone;
        return this;
    }

    /**
     * Same phone-only shape as the other code requests. Only the path differs.
     */
    @Override
    public String a() {
        return "sms/login";
    }
}
