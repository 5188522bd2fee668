/*
 * Confirms a QR code login. The uuid passed to the constructor is appended to the path, so the
 * uuid abc gives login/permit/abc, and a null uuid gives login/permit/null.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 二维码-确定登录接口
 */
public final class LoginQRPermitApi
        implements IRequestApi {

    private final String uuid;

    public LoginQRPermitApi(String uuid){
        this.uuid = uuid;
    }

    @Override
    public String getApi() {
        return "login/permit/" + uuid;
    }
}
