/*
 * Gson target for the log-in and register answers. Fields are filled by name, and any key the
 * server leaves out stays null.
 */
package com.telvinex.http.bean;

import java.util.List;

/**
 * Answer of the log-in and register calls: the session token, the user and their companies.
 */
public final class LoginBean {

    private String token;
    private String userId;
    private String userName;
    private String phone;
    /**
     * Null when the answer has no companyInfos key, so callers must check before iterating.
     */
    private List<CompanyInfos> companyInfos;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public List<CompanyInfos> getCompanyInfos() {
        return companyInfos;
    }
}
