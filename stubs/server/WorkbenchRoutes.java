// Replacement of the app's backend, written for this project: the workbench (main company, applications), notices and approval records.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static server.BackendServer.obj;

public final class WorkbenchRoutes {

    /** ApproveUnReadApi types: the mobileType of the application whose icon shows the count. */
    static final int UNREAD_TO_ME = 3, UNREAD_MINE = 4;

    /** The filter's status dictionary: values -1 (any) and 0..4 as the records' approvalStatus. */
    private static final String[] STATUS_LABELS = {"全部", "待审核", "通过", "拒绝", "撤销", "退回"};

    private WorkbenchRoutes() {}

    public static void register(BackendServer s) {
        s.route("staff/setMainStaff/{companyId}", r -> {
            r.staff(r.param);
            r.user().mainCompanyId = r.param;
            return null;
        });
        s.route("application/getApplication/{companyId}", WorkbenchRoutes::workbench);
        s.route("application/list/all", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (State.Application a : r.state.applications) {
                list.add(obj("applicationId", a.applicationId, "applicationName", a.applicationName,
                        "appIcon", a.appIcon, "appUrl", url(r, a.appUrl), "mobileType", a.mobileType));
            }
            return list;
        });
        s.route("approval/instance/noread/num/{companyId}", r -> {
            State.Staff me = r.staff(r.param);
            int toMe = 0, mine = 0;
            for (State.ApproveInstance i : instances(r, r.param)) {
                if (i.draft || i.readStaffIds.contains(me.staffId)) {
                    continue;
                }
                if (i.status == 0 && i.approverStaffIds.contains(me.staffId) || i.ccStaffIds.contains(me.staffId)) {
                    toMe++;
                } else if (me.staffId.equals(i.initiatorStaffId) && i.actorStaffId != null) {
                    mine++;
                }
            }
            // Only the types with unread approvals are listed: none read gives an empty list
            List<Object> list = new ArrayList<>();
            if (toMe > 0) {
                list.add(obj("type", UNREAD_TO_ME, "num", toMe));
            }
            if (mine > 0) {
                list.add(obj("type", UNREAD_MINE, "num", mine));
            }
            return list;
        });
        s.route("announcement/category/list/{companyId}", r -> {
            r.staff(r.param);
            List<Object> list = new ArrayList<>();
            for (State.NoticeCategory c : State.all(r.state.noticeCategories, c -> c.companyId.equals(r.param))) {
                list.add(obj("categoryId", c.categoryId, "categoryName", c.categoryName, "companyId", c.companyId));
            }
            return list;
        });
        s.route("announcement/announcementList", WorkbenchRoutes::notices);
        s.route("announcement/announcementTemplateDetail", WorkbenchRoutes::notice);
        s.route("approval/instance/approval/list/{companyId}", r -> {
            r.staff(r.param);
            List<Object> groups = new ArrayList<>();
            for (State.ApproveGroup g : State.all(r.state.approveGroups, g -> g.companyId.equals(r.param))) {
                List<Object> flows = new ArrayList<>();
                for (State.ApproveModel m : State.all(r.state.approveModels, m -> g.groupId.equals(m.groupId))) {
                    flows.add(obj("companyId", m.companyId, "groupId", g.groupId, "kitValue", m.kitValue, "modelId", m.modelId,
                            "modelName", m.modelName, "iconUrl", "", "url", url(r, "/webviews/approve?modelId=" + m.modelId)));
                }
                groups.add(obj("groupId", g.groupId, "groupName", g.groupName, "companyId", g.companyId, "sort", g.sort,
                        "approvalFlowList", flows));
            }
            return groups;
        });
        // The filter's approval types: "全部" (modelId "", any), then the company's models.
        s.route("approve/model/filterList", r -> {
            String companyId = r.need("companyId", "请选择公司");
            r.staff(companyId);
            List<Object> list = new ArrayList<>(List.of(obj("modelId", "", "modelName", "全部")));
            for (State.ApproveModel m : State.all(r.state.approveModels, m -> m.companyId.equals(companyId))) {
                list.add(obj("modelId", m.modelId, "modelName", m.modelName));
            }
            return list;
        });
        s.route("dict/approvalType", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < STATUS_LABELS.length; i++) {
                list.add(obj("dictId", "at" + i, "label", STATUS_LABELS[i], "value", String.valueOf(i - 1), "sort", i,
                        "level", 1, "parentId", "0", "type", "approvalType"));
            }
            return list;
        });
        s.route("approval/instance/list", WorkbenchRoutes::records);
        s.route("approval/instance/action", WorkbenchRoutes::act);
        s.route("approval/instance/del", r -> {
            State.ApproveInstance i = instance(r);
            if (!i.initiatorStaffId.equals(r.staff(i.companyId).staffId)) {
                throw new Refusal("只能删除自己的申请");
            }
            if (!i.draft && i.status == 0) {
                throw new Refusal("审批中的申请不能删除，请先撤销");
            }
            r.state.approveInstances.remove(i);
            return null;
        });
    }

    /** A path starting with "/" is on this server. */
    private static String url(Request r, String url) {
        return url != null && url.startsWith("/") ? r.server.url() + url.substring(1) : url;
    }

    private static String staffName(State state, String staffId) {
        State.Staff st = State.find(state.staff, x -> x.staffId.equals(staffId));
        return st == null ? null : st.staffName;
    }

    /** The time as shown in China */
    private static String format(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(time));
    }

    /** The company's applications in groups (first appearance order), each group with its applications as childList. */
    private static Object workbench(Request r) {
        r.staff(r.param);
        Map<String, List<State.Application>> groups = new LinkedHashMap<>();
        for (State.Application a : State.all(r.state.applications, a -> a.companyIds.contains(r.param))) {
            groups.computeIfAbsent(a.groupName, k -> new ArrayList<>()).add(a);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<State.Application>> g : groups.entrySet()) {
            String groupId = "ag" + list.size();
            List<Object> children = new ArrayList<>();
            for (State.Application a : g.getValue()) {
                children.add(obj("id", a.applicationId, "parentId", groupId, "level", 2, "applicationName", a.applicationName,
                        "appIcon", a.appIcon, "appUrl", url(r, a.appUrl), "mobileType", a.mobileType));
            }
            list.add(obj("id", groupId, "parentId", "0", "level", 1, "applicationName", g.getKey(), "childList", children));
        }
        return list;
    }

    private static Map<String, Object> noticeBean(Request r, State.Notice n) {
        String userId = r.user().userId;
        return obj("announcementId", n.announcementId, "announcementTitle", n.title, "author", n.authorStaffId,
                "authorName", staffName(r.state, n.authorStaffId), "category", n.categoryId, "companyId", n.companyId,
                "content", n.content, "isRead", n.readUserIds.contains(userId), "readNum", n.readUserIds.size(),
                "releaseTime", n.releaseTime);
    }

    /** Notices of the company, newest first; category (when sent) and searchWord (in the title) narrow them. */
    private static Object notices(Request r) {
        String companyId = r.need("companyId", "请选择公司");
        r.staff(companyId);
        String category = r.str("category");
        String word = r.str("searchWord").trim();
        List<State.Notice> found = State.all(r.state.notices, n -> n.companyId.equals(companyId)
                && (category.isEmpty() || category.equals(n.categoryId)) && n.title.contains(word));
        found.sort((a, b) -> Long.compare(b.releaseTime, a.releaseTime));
        return r.page(found, n -> noticeBean(r, n));
    }

    /** A notice's details; reading them counts the user as a reader. */
    private static Object notice(Request r) {
        String id = r.need("announcementId", "公告不存在");
        State.Notice n = State.find(r.state.notices, x -> x.announcementId.equals(id));
        if (n == null) {
            throw new Refusal("公告不存在");
        }
        r.staff(n.companyId);
        if (!n.readUserIds.contains(r.user().userId)) {
            n.readUserIds.add(r.user().userId);
        }
        List<Object> resources = new ArrayList<>();
        for (State.NoticeResource res : n.resources) {
            State.Upload u = r.state.uploads.get(res.uploadId);
            resources.add(obj("name", res.name, "suffix", res.suffix, "type", res.type,
                    "size", u == null ? 0 : u.bytes.length, "url", r.server.fileUrl(res.uploadId)));
        }
        Map<String, Object> bean = noticeBean(r, n);
        bean.put("releaseTimeStr", format("yyyy-MM-dd HH:mm", n.releaseTime));
        bean.put("announcementResources", resources);
        return bean;
    }

    private static List<State.ApproveInstance> instances(Request r, String companyId) {
        return State.all(r.state.approveInstances, i -> i.companyId.equals(companyId));
    }

    private static State.ApproveInstance instance(Request r) {
        String id = r.need("instanceId", "审批不存在");
        State.ApproveInstance i = State.find(r.state.approveInstances, x -> x.instanceId.equals(id));
        if (i == null) {
            throw new Refusal("审批不存在");
        }
        return i;
    }

    /**
     * Records of one type: 1 waiting for my approval, 2 approved or refused by me, 3 copied to me, 4 started by me,
     * 5 my drafts; status (-1 = any), modelId and searchWord (title or initiator) narrow them. The records
     * answered count as seen by the user.
     */
    private static Object records(Request r) {
        String companyId = r.need("companyId", "请选择公司");
        String me = r.staff(companyId).staffId;
        int type = r.num("type", 1);
        int status = r.num("status", -1);
        String modelId = r.str("modelId");
        String word = r.str("searchWord").trim();
        List<State.ApproveInstance> found = new ArrayList<>();
        for (State.ApproveInstance i : instances(r, companyId)) {
            boolean ofType = type == 5 ? i.draft && me.equals(i.initiatorStaffId)
                    : !i.draft && (type == 1 ? i.status == 0 && i.approverStaffIds.contains(me)
                    : type == 2 ? me.equals(i.actorStaffId)
                    : type == 3 ? i.ccStaffIds.contains(me)
                    : me.equals(i.initiatorStaffId));
            String initiator = staffName(r.state, i.initiatorStaffId);
            if (ofType && (status < 0 || i.status == status) && (modelId.isEmpty() || modelId.equals(i.modelId))
                    && (i.title.contains(word) || initiator != null && initiator.contains(word))) {
                found.add(i);
            }
        }
        found.sort((a, b) -> Long.compare(b.createDate, a.createDate));
        return r.page(found, i -> {
            if (!i.readStaffIds.contains(me)) {
                i.readStaffIds.add(me);
            }
            List<Object> fields = new ArrayList<>();
            i.fields.forEach((k, v) -> fields.add(obj("fieldName", k, "fieldValue", v)));
            return obj("instanceId", i.instanceId, "companyId", i.companyId, "title", i.title,
                    "initiatorName", staffName(r.state, i.initiatorStaffId), "approvalStatus", i.status, "finalStatus", i.status,
                    "createDate", i.createDate, "actionTime", i.actionTime, "fields", fields,
                    "url", url(r, "/webviews/approve/detail?instanceId=" + i.instanceId));
        });
    }

    /** approvalAction "1" agree or "2" refuse (an approver of a pending record), "3" withdraw (its initiator). */
    private static Object act(Request r) {
        State.ApproveInstance i = instance(r);
        String me = r.staff(i.companyId).staffId;
        String action = r.need("approvalAction", "请选择操作");
        if (i.draft || i.status != 0) {
            throw new Refusal("该审批已结束");
        }
        if ("3".equals(action)) {
            if (!me.equals(i.initiatorStaffId)) {
                throw new Refusal("只能撤销自己的申请");
            }
            i.status = 3;
        } else if ("1".equals(action) || "2".equals(action)) {
            if (!i.approverStaffIds.contains(me)) {
                throw new Refusal("你不是该审批的审批人");
            }
            i.status = Integer.parseInt(action);
            i.actorStaffId = me;
            if (!r.str("content").trim().isEmpty()) {
                i.fields.put("审批意见", r.str("content").trim());
            }
        } else {
            throw new Refusal(400, "不支持的操作");
        }
        i.actionTime = r.state.now();
        i.readStaffIds.clear();
        i.readStaffIds.add(me);
        // Its approval messages show the new status.
        r.state.approvalChanged(i);
        return null;
    }
}
