/*
 * Rejects a request to join the company at apply/company/refuse. applyId names the request,
 * notifyId the notification it came in, and reason gives free text for the refusal. All three
 * setters return this so they can be chained.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 拒绝申请加入公司
 */
public final class MessageApplyRefuseApi
        implements IRequestApi {

    private String applyId;
    private String notifyId;
    /**
     * Free text with no length or null check in this class.
     */
    private String reason;

    public MessageApplyRefuseApi setApplyId(String applyId){
        this.applyId = applyId;
        return this;
    }

    public MessageApplyRefuseApi setNotifyId(String notifyId){
        this.notifyId = notifyId;
        return this;
    }

    public MessageApplyRefuseApi setReason(String reason){
        this.reason = reason;
        return this;
    }

    @Override
    public String getApi() {
        return "apply/company/refuse";
    }
}
