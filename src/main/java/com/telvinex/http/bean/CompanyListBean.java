/*
 * Read-only description of one company the user belongs to. It carries the company's own ids, name
 * and logo, its root company's id, name and logo, the user's staff and office details, and nested
 * lists of CompanyOfficeBean and CompanyPostDutyBean entries. Every value comes from
 * deserialization alone, because the class has no setters.
 */
package com.telvinex.http.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyListBean implements Serializable {

    private static final long serialVersionUID = 9022585991796057573L;
    private String companyId;
    private String companyName;
    private long createDate;
    /**
     * These four is-fields are ints rather than booleans, so callers compare them with numbers;
     * each reads 0 when the payload leaves it out.
     */
    private int isFounder;
    private int isGroupCompany;
    private int isMainCompany;
    private int isRootCompany;
    private String officeId;
    private String officeName;
    private String picLogo;
    private String rootCompanyId;
    private String rootCompanyName;
    private String rootCompanyPicLogo;
    private String staffId;
    private String staffName;
    /**
     * Both getters return these list references as they are, so edits by a caller show up in the
     * bean; an absent list stays null rather than becoming empty.
     */
    private List<CompanyOfficeBean> officeList;
    private List<CompanyPostDutyBean> postDutyList;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getIsFounder() {
        return isFounder;
    }

    public int getIsGroupCompany() {
        return isGroupCompany;
    }

    public int getIsMainCompany() {
        return isMainCompany;
    }

    public int getIsRootCompany() {
        return isRootCompany;
    }

    public String getOfficeId() {
        return officeId;
    }

    public List<CompanyOfficeBean> getOfficeList() {
        return officeList;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getPicLogo() {
        return picLogo;
    }

    public List<CompanyPostDutyBean> getPostDutyList() {
        return postDutyList;
    }

    public String getRootCompanyId() {
        return rootCompanyId;
    }

    public String getRootCompanyName() {
        return rootCompanyName;
    }

    public String getRootCompanyPicLogo() {
        return rootCompanyPicLogo;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }
}
