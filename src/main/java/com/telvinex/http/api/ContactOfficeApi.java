/*
 * Requests the staff list of one office. The company id, office id and an active-state filter are
 * held in fields set by chained setters, because getApi returns a fixed path. Each reply row is a
 * Bean whose avatar, role names, staff id and staff name can be read through getters.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class ContactOfficeApi implements IRequestApi {

    /**
     * activeState defaults to 0 if setActiveState is not called; the ids default to null.
     */
    private int activeState;

    /** 企业ID */
    private String companyId;

    /** 部门ID */
    private String officeId;

    /**
     * Each setter returns this, so the three values can be set in one chain and in any order.
     */
    public ContactOfficeApi setActiveState(int activeState) {
        this.activeState = activeState;
        return this;
    }

    public ContactOfficeApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public ContactOfficeApi setOfficeId(String officeId) {
        this.officeId = officeId;
        return this;
    }

    @Override
    public String getApi() {
        return "office/staffList";
    }

    public static final class Bean implements Serializable {
        private static final long serialVersionUID = -165856003617869778L;

        private int activeState;

        private String avatar;

        private String companyId;

        private String companyTel;

        private long createDate;

        private String directLeaderStaffId;

        private String formatCreateDate;

        private boolean isResign;

        private String no;

        private String position;

        private String roleNames;

        private String staffId;

        private String staffName;

        /** UserID */
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getRoleNames() {
            return roleNames;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }
    }
}
