/*
 * Searches companies by name and models each match as a read-only Bean holding an id, a name and
 * an isJoin flag. The name is set by a chained setter and held in a field, because getApi returns
 * a fixed path.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 企业
 */
public final class CompanySearchApi implements IRequestApi {

    private String companyName;

    public CompanySearchApi setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    @Override
    public String getApi() {
        return "company/selectByName";
    }



    public final static class Bean implements Serializable {

        private static final long serialVersionUID = -3887286710806559214L;

        /** 公司ID */
        private String companyId;

        /** 公司名称 */
        private String companyName;

        /** 是否已加入公司 */
        private boolean isJoin;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Reads the isJoin field; a Bean whose reply lacked the value keeps the default of false.
         */
        public boolean isJoin() {
            return isJoin;
        }
    }
}
