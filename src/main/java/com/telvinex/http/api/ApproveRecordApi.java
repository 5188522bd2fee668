/*
 * Builds a paged query for the user's own applications. It filters by company, template id,
 * keyword, status and approval type, and sets the page number and page size through chained
 * setters. Page size defaults to 20. The int fields currentPage, status and type hold 0 until set,
 * so an unset int filter is 0, not absent. The Bean is one page of results: the current page, its
 * size, the total count, the records and the server's count-related flags.
 */
package com.telvinex.http.api;

import com.telvinex.http.bean.ApproveRecordsBean;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 我的申请 列表
 */
public final class ApproveRecordApi implements IRequestApi {

    /** 当前页码 */
    private int currentPage;
    /** 当前页码数据条目 */
    private int currentPageSize = 20;
    /**
     * Replaces the default of 20 rows per page.
     */
    public ApproveRecordApi setCurrentPageSize(int currentPageSize) {
        this.currentPageSize = currentPageSize;
        return this;
    }
    /** 企业id */
    private String companyId;

    public ApproveRecordApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    /**
     * There is no starting value, so the page is 0 until this is called.
     */
    public ApproveRecordApi setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    /** 模板编号 */
    private String modelId;

    public ApproveRecordApi setModelId(String modelId) {
        this.modelId = modelId;
        return this;
    }

    /** 	搜索关键字  */
    private String searchWord;

    public ApproveRecordApi setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        return this;
    }

    /** 	状态 */
    private int status;

    /**
     * status and type are plain ints; callers pick the codes, and nothing here checks them.
     */
    public ApproveRecordApi setStatus(int status) {
        this.status = status;
        return this;
    }

    /** 	审批类别	 */
    private int type;

    public ApproveRecordApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "approval/instance/list";
    }

    /**
     * Gson maps each JSON key to the field with the same spelling, including isSearchCount, whose
     * getter drops the extra "is".
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -7197405207003670524L;
        /** 当前页码 */
        private int current;
        private boolean hitCount;
        /** 是否需要搜索总条数 */
        private boolean isSearchCount;
        private boolean optimizeCountSql;
        /** 当前页码内容 */
        private List<ApproveRecordsBean> records;
        /** 当前页码内容条目 */
        private int size;
        /** 总条目 */
        private int total;

        public int getCurrent() {
            return current;
        }

        public List<ApproveRecordsBean> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        /**
         * total counts every matching record, while size counts the entries on this page. For
         * example, total 45 with size 20 means this page holds at most 20 of the 45 records.
         */
        public int getTotal() {
            return total;
        }

        public boolean isHitCount() {
            return hitCount;
        }

        public boolean isOptimizeCountSql() {
            return optimizeCountSql;
        }

        public boolean isSearchCount() {
            return isSearchCount;
        }
    }
}
