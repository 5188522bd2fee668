/*
 * Refuses an invite by appending the constructor's applyId to a fixed path, e.g. "abc" gives
 * "relation/company/refuseInvite/abc".
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public class CompanyRelationRefuseApi implements IRequestApi {

    /** id */
    private String applyId;

    public CompanyRelationRefuseApi(String applyId){
        this.applyId = applyId;
    }

    @Override
    public String getApi() {
        return "relation/company/refuseInvite/" + applyId;
    }
}
