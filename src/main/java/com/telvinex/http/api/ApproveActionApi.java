/*
 * Builds the request that applies an approval action to a workflow instance, identifying the
 * instance and node, the action, the opinion text and the acting company, member and staff. Each
 * setter returns this so calls can be chained before the request is sent to
 * "approval/instance/action". The class defines no response Bean, so the caller chooses the
 * response type.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 申请/审批按钮操作
 */
public final class ApproveActionApi implements IRequestApi {

    /** 审批流编号 */
    private String instanceId;
    /** 审批动作 */
    private String approvalAction;
    /** 审批意见 */
    private String content;
    /** 审批节点编号 */
    private String linkId;
    /** 群组id */
    private String companyId;
    /** 操作人群成员id */
    private String memberId;
    /** 员工id */
    private String staffId;

    /**
     * The setters accept any value without checks, and a field that is never set stays null.
     */
    public ApproveActionApi setApprovalAction(String approvalAction) {
        this.approvalAction = approvalAction;
        return this;
    }

    public ApproveActionApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public ApproveActionApi setContent(String content) {
        this.content = content;
        return this;
    }

    public ApproveActionApi setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    public ApproveActionApi setLinkId(String linkId) {
        this.linkId = linkId;
        return this;
    }

    public ApproveActionApi setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public ApproveActionApi setStaffId(String staffId) {
        this.staffId = staffId;
        return this;
    }

    @Override
    public String getApi() {
        return "approval/instance/action";
    }
}
