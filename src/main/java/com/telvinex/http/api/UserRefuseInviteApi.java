package com.telvinex.http.api;

import library.network.http.request.BaseApi;

/**
 *    desc   : 受邀人拒绝邀请
 */
public final class UserRefuseInviteApi implements BaseApi {

    private String companyId;
    private String notifyId;

    /**
     * Mirrors UserAgreeInviteApi field for field; getPath is the only difference.
     */
    public UserRefuseInviteApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public UserRefuseInviteApi setNotifyId(String notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    @Override
    public String getPath() {
        return "staff/refuse";
    }
}
