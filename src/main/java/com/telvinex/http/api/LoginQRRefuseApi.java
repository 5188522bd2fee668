/*
 * Refuses a QR code login. The uuid passed to the constructor is appended to the path, so the uuid
 * abc gives login/refuse/abc, and a null uuid gives login/refuse/null.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 二维码-拒绝登录接口
 */
public final class LoginQRRefuseApi
        implements IRequestApi {

    private final String uuid;

    public LoginQRRefuseApi(String uuid){
        this.uuid = uuid;
    }

    @Override
    public String getApi() {
        return "login/refuse/" + uuid;
    }
}
