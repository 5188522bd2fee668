package com.telvinex.http.api;

import e.l.e.i.c_2;

/**
 * 二维码-拒绝登录接口
 */
public final class LoginQRRefuseApi
        implements c_2 {

    private final String uuid;

    public LoginQRRefuseApi(String uuid){
        this.uuid = uuid;
    }

    @Override
    public String a() {
        // Same as the permit request except for the path prefix "login/refuse/".
        return "login/refuse/" + uuid;
    }
}
