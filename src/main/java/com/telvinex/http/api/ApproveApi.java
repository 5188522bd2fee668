/*
 * Fetches the approval-flow groups for one company. The company id is fixed at construction and
 * put into the URL path, not sent as a field. Each Bean is one group: its flows, group id and
 * name, and a sort value.
 */
package com.telvinex.http.api;

import com.telvinex.http.bean.ApproveFlowBean;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 审批流
 */
public final class ApproveApi implements IRequestApi {

    private final String companyId;

    public ApproveApi(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getApi() {
        // The id is appended as a path segment. For example, "c1" gives
        // "approval/instance/approval/list/c1", and a null id would produce the text "null".
        return "approval/instance/approval/list/" + companyId;
    }

    /**
     * Serializable with a fixed serialVersionUID, so serialized instances stay compatible as long
     * as the field layout is unchanged.
     */
    public static final class Bean implements Serializable {

        private static final long serialVersionUID = 4901843906419312000L;
        /** 审批流列表 */
        private List<ApproveFlowBean> approvalFlowList;
        /** 群组id */
        private String companyId;
        /** 审批流组id */
        private String groupId;
        /** 审批流组名称 */
        private String groupName;
        /** 排序 */
        private int sort;

        public List<ApproveFlowBean> getApprovalFlowList() {
            return approvalFlowList;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getSort() {
            return sort;
        }
    }
}
