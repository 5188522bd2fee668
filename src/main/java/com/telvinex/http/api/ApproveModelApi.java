/*
 * Asks which approval templates are available for a company and a kit value. kitValue is an int,
 * so leaving it unset sends 0. The returned Bean echoes the company id and kit value along with
 * the template id and name.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 获取可用的审批模板
 */
public final class ApproveModelApi implements IRequestApi {

    private String companyId;
    private int kitValue;

    public ApproveModelApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public ApproveModelApi setKitValue(int kitValue) {
        this.kitValue = kitValue;
        return this;
    }

    @Override
    public String getApi() {
        return "approve/model/getAvailableModel";
    }

    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -1639127249347990607L;

        /** 群组id */
        private String companyId;

        /** kit */
        private int kitValue;

        /** 模板编号 */
        private String modelId;

        /** 模板名称 */
        private String modelName;

        public String getCompanyId() {
            return companyId;
        }

        public int getKitValue() {
            return kitValue;
        }

        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }
    }
}
