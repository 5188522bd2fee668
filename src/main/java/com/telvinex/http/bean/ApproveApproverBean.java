/*
 * Read-only holder for one approver's member id, staff name and status; there are no setters, so
 * the fields are filled only by deserialization and otherwise stay null.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public class ApproveApproverBean implements Serializable {

    private static final long serialVersionUID = 6821913680317677897L;
    private String memberId;
    private String staffName;
    private String status;

    public String getMemberId() {
        return memberId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStatus() {
        return status;
    }
}
