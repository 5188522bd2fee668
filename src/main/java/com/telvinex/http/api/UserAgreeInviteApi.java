package com.telvinex.http.api;

import library.network.http.request.BaseApi;

/**
 *    desc   : 受邀人同意邀请
 */
public final class UserAgreeInviteApi implements BaseApi {

    private String companyId;
    private String notifyId;

    /**
     * Same fields as UserRefuseInviteApi; only the path differs, agree versus refuse.
     */
    public UserAgreeInviteApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public UserAgreeInviteApi setNotifyId(String notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    @Override
    public String getPath() {
        return "staff/agree";
    }
}
