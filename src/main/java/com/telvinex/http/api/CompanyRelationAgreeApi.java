/*
 * Accepts an invite by appending the constructor's applyId to a fixed path, e.g. "abc" gives
 * "relation/company/agreeInvite/abc".
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public class CompanyRelationAgreeApi implements IRequestApi {

    /** id */
    private String applyId;

    public CompanyRelationAgreeApi(String applyId){
        this.applyId = applyId;
    }

    @Override
    public String getApi() {
        return "relation/company/agreeInvite/" + applyId;
    }
}
