/*
 * Immutable pair of company id and name, written to or read from a company's join QR code.
 */
package com.telvinex.http.bean;

/**
 * What a company's join QR code holds (as JSON: companyId, companyName).
 */
public final class CompanyQRBean {

    private final String companyId;
    private final String companyName;

    public CompanyQRBean(String companyId, String companyName) {
        this.companyId = companyId;
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
