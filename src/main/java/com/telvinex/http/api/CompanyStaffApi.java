/*
 * Requests a company's address book. The filters (active state, show-all flag, job status,
 * permission flag, search key and select type) are held in fields set by chained setters, while
 * getApi returns a fixed path. The reply Bean is a tree node: childList holds nested Beans of the
 * same type, alongside parentId and level. check is the only Bean field with a setter, so code can
 * mark nodes after the reply has been read.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class CompanyStaffApi implements IRequestApi {

    /** 在职状态 */
    private int activeState;

    /** 是否全部显示 */
    private int allShowView;

    /** 企业ID */
    private String companyId;

    /** 任职状态 */
    private int jobStatus;

    /** 是否有权限 */
    private int operationalPermissions;

    /**搜索条件*/
    private String searchKey;

    /** 查询类型 */
    private int selectType;

    /**
     * Every int filter defaults to 0, and companyId and searchKey default to null, when their
     * setters are not called. Values are stored without any checks.
     */
    public CompanyStaffApi setActiveState(int activeState) {
        this.activeState = activeState;
        return this;
    }

    public CompanyStaffApi setAllShowView(int allShowView) {
        this.allShowView = allShowView;
        return this;
    }

    public CompanyStaffApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public CompanyStaffApi setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
        return this;
    }

    public CompanyStaffApi setOperationalPermissions(int operationalPermissions) {
        this.operationalPermissions = operationalPermissions;
        return this;
    }

    public CompanyStaffApi setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    public CompanyStaffApi setSelectType(int selectType) {
        this.selectType = selectType;
        return this;
    }

    @Override
    public String getApi() {
        // No id is appended to this path; companyId stays in its field, like the other filters.
        return "office/getAddressBook/";
    }

    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 1110062227515336726L;
        private String id;
        private String name;
        private String avatar;
        private String parentId;
        private int type;
        private int officeNum;
        private int staffNum;
        private int activeState;
        private int level;
        /**
         * The list holds the same Bean type, so the reply can be walked recursively. A node whose
         * reply had no children keeps a null childList.
         */
        private List<Bean> childList;

        /**
         * check starts as false and changes only through setCheck, which returns this so calls can
         * be chained.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getParentId() {
            return parentId;
        }

        public int getType() {
            return type;
        }

        public int getOfficeNum() {
            return officeNum;
        }

        public int getStaffNum() {
            return staffNum;
        }

        public int getActiveState() {
            return activeState;
        }

        public int getLevel() {
            return level;
        }

        public List<Bean> getChildList() {
            return childList;
        }

        public boolean isCheck() {
            return check;
        }

        public Bean setCheck(boolean check) {
            this.check = check;
            return this;
        }
    }
}
