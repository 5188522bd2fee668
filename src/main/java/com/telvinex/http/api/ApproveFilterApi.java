/*
 * Request for the approval types (templates) of one company, used as choices in the approval
 * filter.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 审批筛选的审批类型（公司的审批模板）
 */
public final class ApproveFilterApi implements IRequestApi {

    /**
     * EasyHttp sends the request object's fields as parameters; getApi gives the path under the
     * host.
     */
    private String companyId;

    public ApproveFilterApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    @Override
    public String getApi() {
        return "approve/model/filterList";
    }

    public static final class Bean implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized beans readable while the class's fields stay
         * the same.
         */
        private static final long serialVersionUID = 5129740462391705381L;

        private String modelId;
        private String modelName;

        /** Empty for the entry that filters nothing (全部) */
        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }
    }
}
