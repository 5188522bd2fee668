/*
 * Asks for a company's unread approval count, with the company id put into the URL path. The Bean
 * gives the count and a type code.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 审批未读数量
 */
public final class ApproveUnReadApi implements IRequestApi {

    private String companyId;

    public ApproveUnReadApi(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getApi() {
        // For example, company "c1" produces "approval/instance/noread/num/c1".
        return "approval/instance/noread/num/" + companyId;
    }

    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -257380870190011665L;
        /** 未阅数 */
        private int num;
        /** 类型 */
        private int type;

        public int getNum() {
            return num;
        }

        public int getType() {
            return type;
        }
    }
}
