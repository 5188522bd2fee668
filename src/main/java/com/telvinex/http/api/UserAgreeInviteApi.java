/*
 * Sends a company id and a notification id to staff/agree; the two chained setters may be called
 * in either order, and an unset one stays null.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 受邀人同意邀请
 */
public final class UserAgreeInviteApi implements IRequestApi {

    private String companyId;
    private String notifyId;

    public UserAgreeInviteApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public UserAgreeInviteApi setNotifyId(String notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    @Override
    public String getApi() {
        return "staff/agree";
    }
}
