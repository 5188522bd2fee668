/*
 * Read-only entry for one workbench item: icon, app url, name, id, level, mobile type, parent id
 * and pc route. The int fields default to 0 and the strings default to null when absent.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public class WorkbenchChildBean implements Serializable {

    private static final long serialVersionUID = -4565353483346558399L;
    private String appIcon;
    private String appUrl;
    private String applicationName;
    private String id;
    private int level;
    private int mobileType;
    /**
     * parentId is a plain string, and nothing here checks that any entry with that id exists.
     */
    private String parentId;
    private String pcRoute;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getMobileType() {
        return mobileType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPcRoute() {
        return pcRoute;
    }
}
