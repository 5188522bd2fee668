package com.telvinex.http.api;

import e.l.e.i.c_2;

/**
 * 退出登录
 */
public final class LogoutApi
        implements c_2 {

    /**
     * No fields at all. The path alone identifies this request.
     */
    @Override
    public String a() {
        return "user/logout";
    }
}
