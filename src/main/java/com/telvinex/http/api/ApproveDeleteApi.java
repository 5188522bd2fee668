/*
 * Deletes an approval application, identified by company id and instance id, through
 * "approval/instance/del".
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 删除审批申请单
 */
public final class ApproveDeleteApi implements IRequestApi {

    /** 群组id */
    private String companyId;
    /** 审批流id */
    private String instanceId;

    public ApproveDeleteApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public ApproveDeleteApi setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    @Override
    public String getApi() {
        return "approval/instance/del";
    }

    /**
     * Has no fields, so only the request's success or failure matters. Gson skips any keys in the
     * body that match no field.
     */
    public static final class Bean {

        //删除审批申请单返回参数
    }
}
