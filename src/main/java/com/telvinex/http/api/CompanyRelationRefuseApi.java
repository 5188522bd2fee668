package com.telvinex.http.api;

import e.l.e.i.c_2;

public class CompanyRelationRefuseApi implements c_2 {

    /** id */
    private String applyId;

    public CompanyRelationRefuseApi(String applyId){
        this.applyId = applyId;
    }

    /**
     * Same path shape as the agree request, with only the action segment different. A null applyId
     * gives "null".
     */
    @Override
    public String a() {
        return "relation/company/refuseInvite/" + applyId;
    }
}
