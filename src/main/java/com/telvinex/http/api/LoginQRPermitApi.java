package com.telvinex.http.api;

import e.l.e.i.c_2;

/**
 * 二维码-确定登录接口
 */
public final class LoginQRPermitApi
        implements c_2 {

    private final String uuid;

    public LoginQRPermitApi(String uuid){
        this.uuid = uuid;
    }

    @Override
    public String a() {
        // uuid is appended as is, so a null uuid yields "login/permit/null".
        return "login/permit/" + uuid;
    }
}
