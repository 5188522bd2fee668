/*
 * Read-only holder for a flow entry's company, group, model, icon and url values; with only
 * getters, the fields get values solely through deserialization and otherwise stay null or zero.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public class ApproveFlowBean implements Serializable {

    private static final long serialVersionUID = 8447563042984714306L;
    private String companyId;
    private String groupId;
    /**
     * icon is an int while iconUrl is a string; the two are separate and either may sit at its
     * default of 0 or null.
     */
    private int icon;
    private String iconUrl;
    private int kitValue;
    private String modelId;
    private String modelName;
    /**
     * A long, unlike the int fields here; it reads 0 when the payload omits it.
     */
    private long updateDate;
    private String url;

    public String getCompanyId() {
        return companyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getKitValue() {
        return kitValue;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getUrl() {
        return url;
    }
}
