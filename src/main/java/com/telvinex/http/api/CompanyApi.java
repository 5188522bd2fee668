/*
 * Requests company info from the fixed path "mine/getMineCompanyInfo"; the class has no fields or
 * constructor arguments.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 用户公司
 */
public final class CompanyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mine/getMineCompanyInfo";
    }
}
