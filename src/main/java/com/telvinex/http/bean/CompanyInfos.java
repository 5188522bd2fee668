/*
 * Final, read-only holder for one company membership, with company and staff ids and names.
 * isMainStaff is kept as an int, so its getter returns a number that defaults to 0, not a boolean.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public final class CompanyInfos implements Serializable {

    private static final long serialVersionUID = 2105543893683029909L;
    private String companyId;
    private String companyName;
    private int isMainStaff;
    private String staffId;
    private String staffName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getIsMainStaff() {
        return isMainStaff;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }
}
