// Replacement of the app's backend, written for this project: messages by type, answering applications and relations, staff tree, jobs, message settings.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.BackendServer.obj;

public final class MessageRoutes {

    /** The message tab's row title of each notifyType (1..6). */
    private static final String[] TYPE_NAMES = {"", "加入申请", "公告通知", "审批消息", "考勤消息", "邀请消息", "公司关系"};

    private MessageRoutes() {}

    public static void register(BackendServer s) {
        s.route("notify/notifyStatistics", MessageRoutes::statistics);
        s.route("notify/queryByType", MessageRoutes::byType);
        s.route("notify/setToReadByType", r -> {
            State.User u = r.user();
            int type = r.num("notifyType", -1);
            for (State.Notify n : State.all(r.state.notifies, n -> n.userId.equals(u.userId) && (type == -1 || n.notifyType == type))) {
                n.isRead = 1;
            }
            return null;
        });
        s.route("apply/company/agree", MessageRoutes::agreeApply);
        s.route("apply/company/refuse", r -> {
            State.Apply a = pendingApply(r);
            a.status = 2;
            applyChanged(r, a).put("reason", r.str("reason"));
            return null;
        });
        s.route("relation/company/agreeInvite/{applyId}", r -> answerRelation(r, 0));
        s.route("relation/company/refuseInvite/{applyId}", r -> answerRelation(r, 2));
        s.route("office/getAddressBook/", r -> {
            r.user();
            return tree(r.state, r.str("companyId"), "0", 1, r.num("selectType", 1) == 2);
        });
        s.route("contacts/rolesList/{companyId}", r -> {
            r.user();
            State.Company c = r.state.company(r.param);
            if (c == null) {
                throw new Refusal("公司不存在");
            }
            List<Object> list = new ArrayList<>();
            for (State.Role role : c.roles) {
                list.add(obj("roleId", role.roleId, "roleName", role.roleName));
            }
            return list;
        });
        s.route("notify/queryIsSendRank", r -> {
            State.User u = r.user();
            int type = r.num("notifyType", 0);
            return obj("isSend", u.mutedTypes.contains(type) ? 0 : 1, "orderId", u.toppedTypes.contains(type) ? 1 : 0);
        });
        s.route("notify/upgradeSend", r -> setFlag(r.user().mutedTypes, r.num("notifyType", 0), r.num("isSend", 1) == 0));
        s.route("notify/changeOrder", r -> setFlag(r.user().toppedTypes, r.num("notifyType", 0), r.num("orderId", 0) == 1));
    }

    private static boolean setFlag(List<Integer> types, int type, boolean on) {
        types.remove(Integer.valueOf(type));
        if (on) {
            types.add(type);
        }
        return true;
    }

    /** The user's messages of the type (0 = any), newest first, holding the word (title, content or extra) when given. */
    private static List<State.Notify> messages(Request r, int type, String word) {
        State.User u = r.user();
        List<State.Notify> list = State.all(r.state.notifies, n -> n.userId.equals(u.userId) && (type == 0 || n.notifyType == type)
                && (word.isEmpty() || (n.title + n.content + n.extra.values()).contains(word)));
        list.sort(Comparator.comparingLong((State.Notify n) -> n.pushTime).reversed());
        return list;
    }

    /** notify/notifyStatistics: one row per type with messages: its newest message and counts; pinned types first. */
    private static Object statistics(Request r) {
        State.User u = r.user();
        List<State.Notify> all = messages(r, 0, r.str("searchWord"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int type = 1; type < TYPE_NAMES.length; type++) {
            int t = type;
            List<State.Notify> ofType = State.all(all, n -> n.notifyType == t);
            if (ofType.isEmpty()) {
                continue;
            }
            State.Notify last = ofType.get(0);
            int unread = State.all(ofType, n -> n.isRead == 0).size();
            State.Company c = r.state.company(last.companyId);
            rows.add(obj("notifyType", type, "notifyTitle", TYPE_NAMES[type], "notifyContent", last.content,
                    "notifyId", last.notifyId, "pushTime", last.pushTime, "isRead", last.isRead,
                    "companyId", last.companyId, "companyName", c == null ? null : c.companyName,
                    "companyIcon", c == null ? null : c.picLogo, "eachTypeTotalNum", ofType.size(),
                    "eachTypeUnreadNum", unread, "eachTypeReadNum", ofType.size() - unread,
                    "isSend", u.mutedTypes.contains(type) ? 0 : 1, "orderId", u.toppedTypes.contains(type) ? 1 : 0));
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> m) -> -(int) m.get("orderId"))
                .thenComparingLong(m -> -(long) m.get("pushTime")));
        return rows;
    }

    /** notify/queryByType: a page (currentPage from 1) of the type's messages; queryMode 1 unread only, 2 read only. */
    private static Object byType(Request r) {
        int mode = r.num("queryMode", 0);
        List<State.Notify> list = State.all(messages(r, r.num("notifyType", 0), r.str("searchWord")),
                n -> mode == 0 || (mode == 1) == (n.isRead == 0));
        return r.page(list, n -> {
            State.Company c = r.state.company(n.companyId);
            State.User sender = n.senderUserId == null ? null : r.state.user(n.senderUserId);
            return obj("notifyId", n.notifyId, "notifyTitle", n.title, "notifyContent", n.content,
                    "isRead", n.isRead, "pushTime", n.pushTime, "createDate", n.pushTime, "delFlag", 0,
                    "companyId", n.companyId, "companyName", c == null ? null : c.companyName, "companyIcon", c == null ? null : c.picLogo,
                    "senderName", sender == null ? n.extra.get("staffName") : sender.userName,
                    "senderAvatar", sender == null ? null : sender.avatar, "extraInfoMap", n.extra);
        });
    }

    /** The pending application of applyId, which the user answers for its company. */
    private static State.Apply pendingApply(Request r) {
        State.User u = r.user();
        State.Apply a = State.find(r.state.applies, x -> x.applyId.equals(r.str("applyId")));
        if (a == null) {
            throw new Refusal("申请不存在");
        }
        if (State.find(r.state.answerers(a.companyId), s -> s.userId.equals(u.userId)) == null) {
            throw new Refusal("你无权处理该申请");
        }
        if (a.status != 0) {
            throw new Refusal("该申请已处理");
        }
        return a;
    }

    /** Shows the application's status in its messages; the answering user's becomes read. Returns that message's extra. */
    private static Map<String, String> applyChanged(Request r, State.Apply a) {
        Map<String, String> mine = null;
        for (State.Notify n : State.all(r.state.notifies, n -> n.notifyType == 1 && a.applyId.equals(n.extra.get("applyId")))) {
            n.extra.put("status", String.valueOf(a.status));
            if (n.userId.equals(r.user().userId)) {
                n.isRead = 1;
                mine = n.extra;
            }
        }
        return mine == null ? State.extra() : mine;
    }

    /** apply/company/agree: the applicant becomes staff with the office (first of officeIds), jobs, director and number given. */
    private static Object agreeApply(Request r) {
        State.Apply a = pendingApply(r);
        List<String> officeIds = Arrays.asList(r.need("officeIds", "请选择部门").split(","));
        for (String id : officeIds) {
            State.Office o = r.state.office(id);
            if (o == null || !o.companyId.equals(a.companyId)) {
                throw new Refusal("部门不存在");
            }
        }
        State.User applicant = r.state.user(a.userId);
        State.Staff st = r.state.staffOf(a.userId, a.companyId);
        if (st == null) {
            st = r.state.addStaff(applicant, a.companyId, a.staffName, officeIds.get(0));
        }
        st.position = r.str("position");
        st.roleIds = new ArrayList<>(State.all(Arrays.asList(r.str("postId").split(",")), id -> !id.isEmpty()));
        st.directLeaderStaffId = r.str("directLeaderStaffId").isEmpty() ? null : r.str("directLeaderStaffId");
        st.no = r.str("no");
        long hireDate = (long) r.dbl("hireDate");
        if (hireDate != 0) {
            st.hireDate = hireDate;
        }
        a.status = 1;
        applyChanged(r, a);
        return null;
    }

    /** relation/company/agreeInvite|refuseInvite/{applyId}: answers a company's relation invitation. */
    private static Object answerRelation(Request r, int status) {
        State.User u = r.user();
        State.Relation rel = State.find(r.state.relations, x -> x.relationId.equals(r.param));
        if (rel == null) {
            throw new Refusal("邀请不存在");
        }
        if (State.find(r.state.answerers(rel.companyId), s -> s.userId.equals(u.userId)) == null) {
            throw new Refusal("你无权处理该邀请");
        }
        if (rel.status != 1) {
            throw new Refusal("该邀请已处理");
        }
        rel.status = status;
        for (State.Notify n : State.all(r.state.notifies, n -> n.notifyType == 6 && rel.relationId.equals(n.extra.get("applyId")))) {
            n.extra.put("activeState", String.valueOf(status));
            if (n.userId.equals(u.userId)) {
                n.isRead = 1;
            }
        }
        return null;
    }

    /** office/getAddressBook/: the offices under parentId (type 1), with the staff of each (type 2) when withStaff. */
    private static List<Object> tree(State state, String companyId, String parentId, int level, boolean withStaff) {
        List<State.Office> offices = State.all(state.offices, o -> o.companyId.equals(companyId) && o.parentId.equals(parentId));
        offices.sort(Comparator.comparingInt(o -> o.sort));
        List<Object> list = new ArrayList<>();
        for (State.Office o : offices) {
            List<Object> children = tree(state, companyId, o.officeId, level + 1, withStaff);
            List<State.Staff> members = State.all(state.staff, s -> !s.resigned && o.officeId.equals(s.officeId));
            list.add(obj("id", o.officeId, "name", o.officeName, "parentId", parentId, "type", 1, "level", level,
                    "officeNum", State.all(state.offices, x -> x.parentId.equals(o.officeId)).size(),
                    "staffNum", members.size(), "activeState", 1, "childList", children));
        }
        if (withStaff) {
            for (State.Staff s : State.all(state.staff, s -> !s.resigned && s.companyId.equals(companyId)
                    && ("0".equals(parentId) ? s.officeId == null : parentId.equals(s.officeId)))) {
                State.User user = s.userId == null ? null : state.user(s.userId);
                list.add(obj("id", s.staffId, "name", s.staffName, "avatar", user == null ? null : user.avatar,
                        "parentId", parentId, "type", 2, "level", level, "activeState", s.activeState));
            }
        }
        return list;
    }
}
