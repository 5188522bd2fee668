/*
 * Fetches the dictionary entries for approval types through "dict/approvalType" and takes no
 * parameters. Each Bean entry pairs a display label with a string value. parentId and level place
 * the entry in a hierarchy, and sort orders it.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 审批状态
 */
public final class ApproveStatusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "dict/approvalType";
    }

    /**
     * value is a string even when the server sends a code, so comparisons must use strings.
     */
    public static final class Bean implements Serializable {
        private static final long serialVersionUID = -3882328391566986494L;
        /** 描述 */
        private String description;
        /** 字典id */
        private String dictId;
        /** 文本 */
        private String label;
        /** 层级 */
        private int level;
        /** 父级id */
        private String parentId;
        /** 排序 */
        private int sort;
        /** 所属类型 */
        private String type;
        /** 值 */
        private String value;

        public String getDescription() {
            return description;
        }

        public String getDictId() {
            return dictId;
        }

        public String getLabel() {
            return label;
        }

        public int getLevel() {
            return level;
        }

        public String getParentId() {
            return parentId;
        }

        public int getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
