/*
 * Read-only post and duty entry with an id pair, a description and a sort value, used as the
 * element type of CompanyListBean's post duty list.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public class CompanyPostDutyBean implements Serializable {

    private static final long serialVersionUID = 1620902078589542280L;
    private String description;
    private String dutyId;
    private String postId;
    /**
     * sort is a String, so any text comparison on it puts "10" before "9".
     */
    private String sort;

    public String getDescription() {
        return description;
    }

    public String getDutyId() {
        return dutyId;
    }

    public String getPostId() {
        return postId;
    }

    public String getSort() {
        return sort;
    }
}
