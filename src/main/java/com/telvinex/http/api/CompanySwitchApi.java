package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

public final class CompanySwitchApi implements IRequestApi {

    private String companyId;

    public CompanySwitchApi(String companyId){
        this.companyId = companyId;
    }

    /**
     * companyId goes into the path unchanged; a null id gives "null".
     */
    @Override
    public String getApi() {
        return "staff/setMainStaff/" + companyId;
    }
}
