// Replacement of the app's backend, written for this project: the contacts (offices, sub-companies, staff, details, search) and leaving a company.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.BackendServer.obj;

public final class ContactsRoutes {

    /** officeType of a sub-company listed among a company's offices (its officeId is its companyId). */
    private static final int SUB_COMPANY = 1;

    private ContactsRoutes() {}

    public static void register(BackendServer s) {
        s.route("office/officeList", ContactsRoutes::offices);
        s.route("office/staffList", r -> {
            State.Company c = visibleCompany(r, r.str("companyId"));
            String officeId = r.need("officeId", "请选择部门");
            return staffList(r, State.all(r.state.staff, st -> !st.resigned && st.companyId.equals(c.companyId)
                    && officeId.equals(st.officeId)));
        });
        s.route("office/getNotOfficeStaff", r -> {
            State.Company c = visibleCompany(r, r.str("companyId"));
            return staffList(r, State.all(r.state.staff, st -> !st.resigned && st.companyId.equals(c.companyId)
                    && (st.officeId == null || st.officeId.isEmpty())));
        });
        s.route("office/sysStaffDetail/{staffId}", r -> {
            State.Staff st = State.find(r.state.staff, x -> !x.resigned && x.staffId.equals(r.param));
            if (st == null) {
                throw new Refusal("该成员不存在");
            }
            State.Company c = visibleCompany(r, st.companyId);
            State.Office o = st.officeId == null ? null : r.state.office(st.officeId);
            return obj("avatar", avatar(r, st), "roleName", roleNames(c, st), "companyName", c.companyName,
                    "companyId", c.companyId, "companyTel", phone(r, st), "officeName", o == null ? null : o.officeName,
                    "position", st.position, "staffName", st.staffName);
        });
        s.route("office/classificationStatistics/", ContactsRoutes::search);
        s.route("mine/quitMineCompanyByCompanyId", ContactsRoutes::leave);
    }

    /** The company, refused when unknown or outside the groups of the user's companies. */
    private static State.Company visibleCompany(Request r, String companyId) {
        State.User u = r.user();
        State.Company c = r.state.company(companyId);
        if (c == null) {
            throw new Refusal("公司不存在");
        }
        String root = root(c);
        for (State.Staff st : r.state.staffOf(u)) {
            if (root.equals(root(r.state.company(st.companyId)))) {
                return c;
            }
        }
        throw new Refusal("你不是该公司成员");
    }

    private static String root(State.Company c) {
        return c.rootCompanyId == null ? c.companyId : c.rootCompanyId;
    }

    /** office/officeList: the offices under officeId (top level when absent); at top level also the sub-companies. */
    private static Object offices(Request r) {
        State.Company c = visibleCompany(r, r.str("companyId"));
        String parentId = r.str("officeId").isEmpty() ? "0" : r.str("officeId");
        List<State.Office> offices = State.all(r.state.offices, o -> o.companyId.equals(c.companyId) && o.parentId.equals(parentId));
        offices.sort(Comparator.comparingInt(o -> o.sort));
        List<Object> list = new ArrayList<>();
        for (State.Office o : offices) {
            list.add(obj("companyId", c.companyId, "officeId", o.officeId, "officeName", o.officeName, "officeType", 0,
                    "parentId", o.parentId, "sort", o.sort, "level", level(r, o)));
        }
        if ("0".equals(parentId)) {
            for (State.Company sub : State.all(r.state.companies, x -> c.companyId.equals(x.rootCompanyId))) {
                list.add(obj("companyId", c.companyId, "officeId", sub.companyId, "officeName", sub.companyName,
                        "officeLogo", sub.picLogo, "officeTel", sub.tel, "officeType", SUB_COMPANY, "parentId", "0"));
            }
        }
        return list;
    }

    private static int level(Request r, State.Office o) {
        return "0".equals(o.parentId) ? 1 : level(r, r.state.office(o.parentId)) + 1;
    }

    private static List<Object> staffList(Request r, List<State.Staff> staff) {
        List<Object> list = new ArrayList<>();
        for (State.Staff st : staff) {
            list.add(obj("activeState", st.activeState, "avatar", avatar(r, st), "companyId", st.companyId,
                    "companyName", r.state.company(st.companyId).companyName, "companyTel", phone(r, st),
                    "createDate", st.hireDate, "directLeaderStaffId", st.directLeaderStaffId, "isResign", st.resigned,
                    "no", st.no, "position", st.position, "roleNames", roleNames(r.state.company(st.companyId), st),
                    "staffId", st.staffId, "staffName", st.staffName, "userId", st.userId));
        }
        return list;
    }

    private static String avatar(Request r, State.Staff st) {
        State.User u = st.userId == null ? null : r.state.user(st.userId);
        return u == null ? null : u.avatar;
    }

    private static String phone(Request r, State.Staff st) {
        State.User u = st.userId == null ? null : r.state.user(st.userId);
        return u == null ? null : u.phone;
    }

    private static String roleNames(State.Company c, State.Staff st) {
        List<String> names = new ArrayList<>();
        for (State.Role role : c.roles) {
            if (st.roleIds.contains(role.roleId)) {
                names.add(role.roleName);
            }
        }
        return String.join(",", names);
    }

    /** The names of the office and its parents, top first, after the company name: "c,o1,o2". */
    private static String fullPath(Request r, State.Company c, State.Office o) {
        StringBuilder path = new StringBuilder(o.officeName);
        for (State.Office p = o; !"0".equals(p.parentId); ) {
            p = r.state.office(p.parentId);
            path.insert(0, p.officeName + ",");
        }
        return c.companyName + "," + path;
    }

    /**
     * office/classificationStatistics/: people (type 2) and offices (type 1) of the main company and its
     * sub-companies whose name holds searchKey; searchType 1 or 2 keeps that type only. Paged: currentPage from 1.
     */
    private static Object search(Request r) {
        State.User u = r.user();
        String key = r.need("searchKey", "请输入搜索内容").toLowerCase();
        int type = r.num("searchType", 0);
        State.Company main = u.mainCompanyId == null ? null : r.state.company(u.mainCompanyId);
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Company c : State.all(r.state.companies, x -> main != null
                && (x == main || main.companyId.equals(x.rootCompanyId)))) {
            if (type != 2) {
                for (State.Office o : State.all(r.state.offices, o -> o.companyId.equals(c.companyId)
                        && o.officeName.toLowerCase().contains(key))) {
                    found.add(obj("type", 1, "id", o.officeId, "name", o.officeName, "companyId", c.companyId,
                            "companyName", c.companyName, "fullPath", fullPath(r, c, o)));
                }
            }
            if (type != 1) {
                for (State.Staff st : State.all(r.state.staff, st -> !st.resigned && st.companyId.equals(c.companyId)
                        && st.staffName.toLowerCase().contains(key))) {
                    found.add(obj("type", 2, "id", st.staffId, "name", st.staffName, "companyId", c.companyId,
                            "companyName", c.companyName, "phone", phone(r, st), "avatar", avatar(r, st),
                            "activeState", st.activeState));
                }
            }
        }
        return r.page(found, m -> m);
    }

    /** mine/quitMineCompanyByCompanyId: the user's staff record there resigns; the main company moves on. */
    private static Object leave(Request r) {
        State.User u = r.user();
        State.Staff st = r.state.staffOf(u.userId, r.need("companyId", "请选择团队"));
        if (st == null) {
            throw new Refusal("你不是该团队成员");
        }
        st.resigned = true;
        if (st.companyId.equals(u.mainCompanyId)) {
            List<State.Staff> left = r.state.staffOf(u);
            u.mainCompanyId = left.isEmpty() ? null : left.get(0).companyId;
        }
        return null;
    }
}
