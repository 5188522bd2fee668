package com.telvinex.http.api;

import e.l.e.i.c_2;

public final class CompanySwitchApi implements c_2 {

    private String companyId;

    public CompanySwitchApi(String companyId){
        this.companyId = companyId;
    }

    /**
     * companyId goes into the path unchanged; a null id gives "null".
     */
    @Override
    public String a() {
        return "staff/setMainStaff/" + companyId;
    }
}
