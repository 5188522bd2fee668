/*
 * Builds a join-company application from a company id, a reason, the inviting user and a staff
 * name, each set through a chained setter that returns this. The path is fixed, so all four values
 * live only in the fields, and any value not set stays null.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public final class CompanyJoinApi implements IRequestApi {

    /** 公司id */
    private String companyId;

    /** 申请理由 */
    private String applyReason;

    /** 邀请用户的ID */
    private String inviteUser;

    /** 员工姓名 */
    private String staffName;

    public CompanyJoinApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public CompanyJoinApi setApplyReason(String applyReason) {
        this.applyReason = applyReason;
        return this;
    }

    public CompanyJoinApi setInviteUser(String inviteUser) {
        this.inviteUser = inviteUser;
        return this;
    }

    public CompanyJoinApi setStaffName(String staffName) {
        this.staffName = staffName;
        return this;
    }

    @Override
    public String getApi() {
        return "apply/company/join";
    }
}
