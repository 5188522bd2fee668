/*
 * Approves a request to join the company at apply/company/agree. The same call supplies the new
 * staff record: department, job title and post, direct leader, staff number, work phone, hire date
 * and a form remark. applyId names the request being approved, and notifyId names the notification
 * it arrived in. Every setter returns this, so the values can be chained in any order.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 同意申请加入公司
 */
public final class MessageApplyAgreeApi
        implements IRequestApi {

    private String applyId;
    private String directLeaderStaffId;
    /**
     * A primitive long whose unit is not shown; if setHireDate is never called it stays 0.
     */
    private long hireDate; //入职日期
    private String no; //员工工号
    private String notifyId;
    /**
     * A single String even though the name is plural; this class does no splitting or joining of
     * its own.
     */
    private String officeIds; //部门
    private String position; //职务
    /**
     * Both position and postId can be sent together; the comment says a chosen job title is also
     * stored as a post.
     */
    private String postId; //岗位ID   兼容之前的版本，如果选择了职务也会存岗位的
    private String remark; //表单备注侧的值
    private String companyTel; //工作电话

    public MessageApplyAgreeApi setApplyId(String applyId){
        this.applyId = applyId;
        return this;
    }

    public MessageApplyAgreeApi setDirectLeaderStaffId(String directLeaderStaffId){
        this.directLeaderStaffId = directLeaderStaffId;
        return this;
    }

    public MessageApplyAgreeApi setHireDate(long hireDate){
        this.hireDate = hireDate;
        return this;
    }

    public MessageApplyAgreeApi setNo(String no){
        this.no = no;
        return this;
    }

    public MessageApplyAgreeApi setNotifyId(String notifyId){
        this.notifyId = notifyId;
        return this;
    }

    public MessageApplyAgreeApi setOfficeIds(String officeIds){
        this.officeIds = officeIds;
        return this;
    }

    public MessageApplyAgreeApi setPosition(String position){
        this.position = position;
        return this;
    }

    public MessageApplyAgreeApi setPostId(String postId){
        this.postId = postId;
        return this;
    }

    public MessageApplyAgreeApi setRemark(String remark){
        this.remark = remark;
        return this;
    }

    public MessageApplyAgreeApi setCompanyTel(String companyTel){
        this.companyTel = companyTel;
        return this;
    }

    @Override
    public String getApi() {
        return "apply/company/agree";
    }
}
