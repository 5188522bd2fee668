/*
 * Read-only record of one approval instance: ids, title, url, status numbers, timestamps and a
 * list of ApproveFieldsBean name and value pairs, all filled only by deserialization.
 */
package com.telvinex.http.bean;

import java.io.Serializable;
import java.util.List;

public class ApproveRecordsBean implements Serializable {

    private static final long serialVersionUID = -3015491763254454659L;
    private long actionTime;
    private int approvalStatus;
    private String companyId;
    private long createDate;
    /**
     * getFields hands back this same list reference, so a caller that edits it edits the bean; it
     * is null when the payload has no fields entry.
     */
    private List<ApproveFieldsBean> fields;
    private int finalStatus;
    private String initiatorName;
    private String instanceId;
    private String title;
    private String url;

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public List<ApproveFieldsBean> getFields() {
        return fields;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
