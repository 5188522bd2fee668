/*
 * Requests a company's role list by appending the constructor's id to a fixed path. Each entry is
 * modelled as a read-only Bean holding a role id and a role name.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 公司职务列表
 */
public final class CompanyJobApi implements IRequestApi {

    private String companyId;
    public CompanyJobApi(String companyId){
        this.companyId = companyId;
    }

    @Override
    public String getApi() {
        // For companyId "c3" the path is "contacts/rolesList/c3"; a null id becomes "null" in the
        // path.
        return "contacts/rolesList/" + companyId;
    }

    public static final class Bean implements Serializable {
        private static final long serialVersionUID = -7394700228593961527L;

        private String roleId;
        private String roleName;

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
