/*
 * Asks for the approval templates of a given type within a company. The type is sent as a string,
 * and both values are set through chained setters. Each returned Bean describes a template: its id
 * and name, a kit icon, name and numeric value, and a URL.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 按类型获取审批模板
 */
public final class ApproveAttendanceApi implements IRequestApi {

    private String companyId;
    private String type;

    /**
     * Both setters return this; a field that is never set stays null.
     */
    public ApproveAttendanceApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public ApproveAttendanceApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "approve/model/getModelByType";
    }

    /**
     * Gson fills the fields by matching JSON key names, and the fixed serialVersionUID keeps
     * serialized copies compatible.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 7769736540502064388L;
        private String modelId;
        private String kitIcon;
        private int kitValue;
        private String kitName;
        private String modelName;
        private String url;

        public String getKitIcon() {
            return kitIcon;
        }

        public String getKitName() {
            return kitName;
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

        public String getUrl() {
            return url;
        }
    }
}
