/*
 * Builds a request to quit a company, holding an int reason code, a free-text remark and the
 * company id, each set by a chained setter. getApi returns a fixed path, so the company id is not
 * placed in the URL.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public final class CompanyLeaveApi implements IRequestApi {

    /** 离职原因 */
    private int leavingReasons;

    /** 备注 */
    private String remark;

    /** 公司id */
    private String companyId;

    /**
     * leavingReasons defaults to 0 if this setter is never called; the value is stored without a
     * range check.
     */
    public CompanyLeaveApi setLeavingReasons(int leavingReasons) {
        this.leavingReasons = leavingReasons;
        return this;
    }

    public CompanyLeaveApi setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public CompanyLeaveApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    @Override
    public String getApi() {
        return "mine/quitMineCompanyByCompanyId";
    }
}
