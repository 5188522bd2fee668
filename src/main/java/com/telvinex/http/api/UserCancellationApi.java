/*
 * Sends a password to user/cancel. The nested Bean types the reply but carries no fields.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 申请注销账号
 */
public final class UserCancellationApi implements IRequestApi {

    /** password */
    private String password;

    public UserCancellationApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "user/cancel";
    }

    /**
     * Declares no fields and is not Serializable, so a reply parsed into it holds no data.
     */
    public static final class Bean {
    }
}
