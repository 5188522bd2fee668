/*
 * Requests an office list for a company and office id. Both ids are held in fields set by chained
 * setters, because getApi returns a fixed path. The reply type ContactChildBean is a tree node
 * whose childList nests the same type, holding office id, name, logo, phone, type, parent id, sort
 * order and remark. A check flag, the only field with a setter, lets callers mark nodes.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class ContactApi implements IRequestApi {

    /** 企业ID */
    private String companyId;

    /** 部门ID */
    private String officeId;
    /**
     * Either id left unset stays null; the setters store values without checking them.
     */
    public ContactApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public ContactApi setOfficeId(String officeId) {
        this.officeId = officeId;
        return this;
    }

    @Override
    public String getApi() {
        return "office/officeList";
    }

    public static final class ContactChildBean implements Serializable {
        private static final long serialVersionUID = -975827162092833188L;

        /**
         * Each child is itself a ContactChildBean, so the tree's depth is limited only by the
         * reply. A node without children keeps a null list.
         */
        private List<ContactChildBean> childList;

        /** 企业ID */
        private String companyId;

        private int level;

        private String master;

        private String masterNames;

        /** 部门ID */
        private String officeId;

        /** 部门Logo */
        private String officeLogo;

        /** 部门名称 */
        private String officeName;

        /** 部门电话 */
        private String officeTel;

        private int officeType;

        /** 父级ID */
        private String parentId;

        /** 备注 */
        private String remark;

        /** 排序 */
        private int sort;

        /**
         * check starts as false and is changed only through setCheck, which returns this so it can
         * be chained.
         */
        private boolean check;

        public List<ContactChildBean> getChildList() {
            return childList;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getOfficeId() {
            return officeId;
        }

        public String getOfficeLogo() {
            return officeLogo;
        }

        public String getOfficeName() {
            return officeName;
        }
        public int getOfficeType() {
            return officeType;
        }

        public String getParentId() {
            return parentId;
        }

        public boolean isCheck() {
            return check;
        }

        public ContactChildBean setCheck(boolean check) {
            this.check = check;
            return this;
        }
    }
}
