/*
 * Requests, for one company, the staff who have no department set, through the
 * office/getNotOfficeStaff path. companyId is the only request value, and setCompanyId returns
 * this so the call can be chained. The server answers with Bean records, which expose only getters
 * once they are filled from the response.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 存在用工的人员中 没有设置部门成员的列表
 */
public final class ContactsStaffNoOfficeApi
        implements IRequestApi {

    /**
     * Holds the company whose staff are queried, and stays null until setCompanyId is called.
     */
    private String companyId;

    public ContactsStaffNoOfficeApi setCompanyId(String companyId){
        this.companyId = companyId;
        return this;
    }

    @Override
    public String getApi() {
        return "office/getNotOfficeStaff";
    }

    public final static class Bean implements Serializable {

        private static final long serialVersionUID = -4127049159910449659L;


        private String avatar;
        private String companyId;
        private String companyName;
        private String companyTel; //电话号码
        private String no; //员工号
        private String staffId;
        private String staffName;
        private String userId;
        /**
         * Holds the activation state as a primitive int, so it can never be null; code that reads
         * it compares it against the numeric states in the comment.
         */
        private int activeState; //0、未激活 1、已激活
        /**
         * A primitive boolean, so it reads false whenever it has not been filled in.
         */
        private boolean isResign; //是否离职（true|false）

        public int getActiveState() {
            return activeState;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getNo() {
            return no;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isResign() {
            return isResign;
        }
    }
}
