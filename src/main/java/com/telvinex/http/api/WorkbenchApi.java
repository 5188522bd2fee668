/*
 * Fetches the workbench applications for one company. The company id is fixed at construction and
 * becomes the last segment of the request path. Each reply entry is a Bean that holds a name, an
 * id, a level, a parent id and a list of child entries of a separate type, all filled reflectively
 * and read through getters.
 */
package com.telvinex.http.api;

import com.telvinex.http.bean.WorkbenchChildBean;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 工作台接口
 */
public final class WorkbenchApi implements IRequestApi {

    /**
     * Final and set only by the constructor, so one instance always targets the same company.
     */
    private final String companyId;

    /**
     * No setter exists, so a request for another company needs a new instance.
     */
    public WorkbenchApi(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getApi() {
        // For example, companyId "42" gives "application/getApplication/42". A null id gives a
        // path ending in "null" through string concatenation.
        return "application/getApplication/" + companyId;
    }

    public static final class Bean implements Serializable {

        /**
         * A fixed UID keeps serialized Beans compatible across compatible edits.
         */
        private static final long serialVersionUID = 8881906939315038671L;
        /** 应用名称 */
        private String applicationName;
        /** 子级列表 */
        private List<WorkbenchChildBean> childList;
        /** id */
        private String id;
        /** 层级 */
        private int level;
        /** 父 id */
        private String parentId;

        public String getApplicationName() {
            return applicationName;
        }

        /**
         * Child entries are WorkbenchChildBean, a different type from Bean, so the nesting here is
         * one level deep. The list is null if the response omits it.
         */
        public List<WorkbenchChildBean> getChildList() {
            return childList;
        }

        public String getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getParentId() {
            return parentId;
        }
    }
}
