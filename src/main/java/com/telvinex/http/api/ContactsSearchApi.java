/*
 * Searches contacts page by page. Filter flags, a search key, a search type and paging values are
 * held in fields set by chained setters, while getApi returns a fixed path. The reply Bean is one
 * page, whose records and total can be read through getters. Each RecordsBean row describes one
 * match with its type, id, name, phone, avatar, company and full path.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class ContactsSearchApi implements IRequestApi {

    private int activeState;

    /** 是否全部显示 */
    private int allShowView;

    /** 任职状态 */
    private int jobStatus;

    /** 是否有权限 */
    private int operationalPermissions;

    /**
     * currentPage starts at 0 unless it is set; whether pages count from 0 or from 1 is not
     * decided in this code.
     */
    private int currentPage;

    /**
     * The page size defaults to 20, so a request that never calls setCurrentPageSize asks for 20
     * rows per page.
     */
    private int currentPageSize = 20;

    private String searchKey;

    /** 查询类型 */
    private int searchType;

    public ContactsSearchApi setActiveState(int activeState) {
        this.activeState = activeState;
        return this;
    }

    public ContactsSearchApi setAllShowView(int allShowView) {
        this.allShowView = allShowView;
        return this;
    }

    public ContactsSearchApi setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
        return this;
    }

    public ContactsSearchApi setOperationalPermissions(int operationalPermissions) {
        this.operationalPermissions = operationalPermissions;
        return this;
    }

    public ContactsSearchApi setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    /**
     * Any int is stored here, including 0 or a negative value; no range check is made.
     */
    public ContactsSearchApi setCurrentPageSize(int currentPageSize) {
        this.currentPageSize = currentPageSize;
        return this;
    }

    public ContactsSearchApi setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    public ContactsSearchApi setSearchType(int searchType) {
        this.searchType = searchType;
        return this;
    }

    @Override
    public String getApi() {
        return "office/classificationStatistics/";
    }

    /**
     * Holds one page of results. If total counts every match, then at the default size of 20 a
     * total of 45 needs 3 pages, because 45 divided by 20 rounds up to 3.
     */
    public static final class Bean implements Serializable {

        private int current;

        private List<RecordsBean> records;

        private int size;

        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * A row of records. type is an int code whose values are not defined in this code, and
     * fullPath is kept as a single String.
     */
    public static final class RecordsBean implements Serializable {

        private static final long serialVersionUID = 8246636300389418204L;

        /** 在职状态 */
        private int activeState;

        /** 头像 */
        private String avatar;

        /** 企业ID */
        private String companyId;

        /** 企业名称 */
        private String companyName;

        /** 完整路径 */
        private String fullPath;

        /** ID */
        private String id;

        /** 名称 */
        private String name;

        /** 手机号 */
        private String phone;

        /** 数据类型 */
        private int type;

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

        public String getFullPath() {
            return fullPath;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getType() {
            return type;
        }
    }
}
