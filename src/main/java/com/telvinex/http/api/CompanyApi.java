package com.telvinex.http.api;

import e.l.e.i.c_2;

/**
 *    desc   : 用户公司
 */
public final class CompanyApi implements c_2 {

    /**
     * Has no fields; the fixed path alone identifies this request.
     */
    @Override
    public String a() {
        return "mine/getMineCompanyInfo";
    }
}
