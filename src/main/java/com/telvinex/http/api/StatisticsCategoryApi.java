/*
 * Requests a team's attendance breakdown, filtered by classification, company, office, date and
 * week flag. The reply is read into Bean, which pairs the caller's own StaffListBean with a list
 * of the same type for the staff. Both nested types are filled reflectively and expose only
 * getters.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 团队考勤统计图
 */
public final class StatisticsCategoryApi implements IRequestApi {

    /**
     * Both int fields start at 0 rather than null. A request whose classification or isWeek was
     * never set therefore carries 0, and that cannot be told apart from an explicit 0.
     */
    private int classification;
    private String companyId;
    private String officeId;
    private String workDate;
    private int isWeek;

    public StatisticsCategoryApi setClassification(int classification) {
        this.classification = classification;
        return this;
    }

    public StatisticsCategoryApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public StatisticsCategoryApi setIsWeek(int isWeek) {
        this.isWeek = isWeek;
        return this;
    }

    public StatisticsCategoryApi setOfficeId(String officeId) {
        this.officeId = officeId;
        return this;
    }

    public StatisticsCategoryApi setWorkDate(String workDate) {
        this.workDate = workDate;
        return this;
    }

    @Override
    public String getApi() {
        return "attendance/statistics/getTeamAttendanceClassificationStatistics";
    }

    /**
     * One staff entry; the same type serves both the caller's own row and each row of the staff
     * list, so a field added here appears in both.
     */
    public static final class StaffListBean implements Serializable {

        /**
         * Serializable with a fixed UID, so StaffListBean can travel inside a serialized Bean and
         * stay compatible across compatible edits.
         */
        private static final long serialVersionUID = -6010369056706509974L;
        private long clockDate;
        private int lateNum;
        private int sortNum;
        private String staffId;
        private String staffName;
        private String userIcon;

        public long getClockDate() {
            return clockDate;
        }

        public int getLateNum() {
            return lateNum;
        }

        public int getSortNum() {
            return sortNum;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getUserIcon() {
            return userIcon;
        }
    }

    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 4802119756272665011L;
        /**
         * The caller's own entry is kept apart from staffList. Either one stays null if the
         * response lacks it, so check both before reading them.
         */
        private StaffListBean mySelf;
        private List<StaffListBean> staffList;

        public StaffListBean getMySelf() {
            return mySelf;
        }

        public List<StaffListBean> getStaffList() {
            return staffList;
        }
    }
}
