/*
 * Queries join-company notifications and models each one as a Bean. target and queryMode are set
 * through chained setters and kept in fields, because getApi returns a fixed path. Each Bean
 * carries the notification id and type, sender details, the company name and id, start and invite
 * times, and extra text, and it can only be read through getters.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/** 企业加入的通知请求
 */
public final class CompanyJoinQueryApi implements IRequestApi {

    private String target;
    /**
     * queryMode defaults to 0 if setQueryMode is never called; target defaults to null.
     */
    private int queryMode;

    public CompanyJoinQueryApi setTarget(String target) {
        this.target = target;
        return this;
    }

    public CompanyJoinQueryApi setQueryMode(int queryMode) {
        this.queryMode = queryMode;
        return this;
    }

    @Override
    public String getApi() {
        return "notify/queryJoinCompanyNotify";
    }

    public static final class Bean implements Serializable {
        private static final long serialVersionUID = 8143283159720654453L;

        private String notifyId;
        private int notifyType;
        private String senderName;//邀请者姓名
        private String senderAvatar;//邀请者头像
        private long startTime;//邀请者时间
        private String inviter;//邀请者
        private String companyName;//公司名称
        private String companyId;//公司ID
        private long inviteTime;//邀请加入时间
        private String extraInfo;//申请理由

        public String getNotifyId() {
            return notifyId;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public String getSenderName() {
            return senderName;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getInviter() {
            return inviter;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public long getInviteTime() {
            return inviteTime;
        }

        public String getExtraInfo() {
            return extraInfo;
        }
    }


}
