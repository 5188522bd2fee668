/*
 * Logs the current user out through the user/logout path; the request carries no values.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 退出登录
 */
public final class LogoutApi
        implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
