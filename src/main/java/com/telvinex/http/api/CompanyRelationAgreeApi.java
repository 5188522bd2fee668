package com.telvinex.http.api;

import e.l.e.i.c_2;

public class CompanyRelationAgreeApi implements c_2 {

    /** id */
    private String applyId;

    public CompanyRelationAgreeApi(String applyId){
        this.applyId = applyId;
    }

    /**
     * applyId goes straight into the path; a null id gives "null".
     */
    @Override
    public String a() {
        return "relation/company/agreeInvite/" + applyId;
    }
}
