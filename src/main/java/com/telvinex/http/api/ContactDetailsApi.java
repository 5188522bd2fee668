/*
 * Requests one staff member's details by appending the constructor's staffId to a fixed path. The
 * reply is modelled as a read-only Bean of avatar, role, company name and phone, office, position
 * and staff name.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class ContactDetailsApi implements IRequestApi {

    /** 用户ID */
    private String staffId;

    public ContactDetailsApi(String staffId){
        this.staffId = staffId;
    }

    @Override
    public String getApi() {
        // For staffId "s5" the path is "office/sysStaffDetail/s5"; a null id becomes "null" in the
        // path, and nothing is encoded, so a slash in the id would add a path segment.
        return "office/sysStaffDetail/" + staffId;
    }

    public static final class Bean implements Serializable {

        private static final long serialVersionUID = -8518723651901705135L;

        private String avatar;
        private String roleName;

        private String companyName;
        private String companyId;
        private String companyTel;

        private String officeName;

        private String position;

        private String staffName;

        public String getAvatar() {
            return avatar;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getPosition() {
            return position;
        }

        public String getStaffName() {
            return staffName;
        }
    }
}
