package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 受邀人拒绝邀请
 */
public final class UserRefuseInviteApi implements IRequestApi {

    private String companyId;
    private String notifyId;

    /**
     * Mirrors UserAgreeInviteApi field for field; getApi is the only difference.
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
    public String getApi() {
        return "staff/refuse";
    }
}
