/*
 * Read-only pair of office id and office name, used as the element type of CompanyListBean's
 * office list.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public class CompanyOfficeBean implements Serializable {

    private static final long serialVersionUID = -7553100495856978035L;
    private String officeId;
    private String officeName;

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }
}
