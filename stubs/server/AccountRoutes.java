// Replacement of the app's backend, written for this project: accounts, SMS codes, log-in, joining a company, PC log-in by QR.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.BackendServer.obj;

public final class AccountRoutes {

    private static final long CODE_LIFE = 5 * 60_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {}

    public static void register(BackendServer s) {
        s.route("sms/app/reg", r -> sendCode(r, "reg", false));
        s.route("sms/login", r -> sendCode(r, "login", true));
        s.route("sms/app/resetPsd", r -> sendCode(r, "resetPsd", true));
        s.route("sms/resetPhone", r -> {
            r.user();
            sendCode(r, "resetPhone", false);
            return true;
        });
        s.route("user/verifyRegister", r -> {
            checkCode(r, "reg", r.need("phone", "请输入手机号"), r.need("verifyCode", "请输入验证码")).verified = true;
            return null;
        });
        s.route("user/regThenLogin", AccountRoutes::registerUser);
        s.route("login/password", r -> {
            State.User u = account(r);
            if (!u.password.equals(r.str("password"))) {
                throw new Refusal("密码错误");
            }
            return loginBean(r.state, u);
        });
        s.route("login/sms", r -> {
            State.User u = account(r);
            useCode(r, "login", u.phone, r.need("verifyCode", "请输入验证码"));
            return loginBean(r.state, u);
        });
        s.route("login/forgetPassword", r -> {
            State.User u = account(r);
            String password = newPassword(r);
            useCode(r, "resetPsd", u.phone, r.need("verifyCode", "请输入验证码"));
            u.password = password;
            u.tokens.clear();
            return null;
        });
        s.route("login/resetPassword", r -> {
            State.User u = r.user();
            if (!u.phone.equals(r.str("phone"))) {
                throw new Refusal("手机号与当前账号不符");
            }
            u.password = newPassword(r);
            return 1;
        });
        s.route("login/verifyLogin", r -> r.user().password.equals(r.str("password")));
        s.route("login/resetTel", r -> {
            State.User u = r.user();
            String phone = r.need("phone", "请输入新手机号");
            if (r.state.userByPhone(phone) != null) {
                throw new Refusal("该手机号已注册");
            }
            useCode(r, "resetPhone", phone, r.need("code", "请输入验证码"));
            u.phone = phone;
            u.tokens.clear();
            return true;
        });
        s.route("user/cancel", r -> {
            State.User u = r.user();
            if (!u.password.equals(r.str("password"))) {
                throw new Refusal("密码错误，注销失败");
            }
            u.cancelled = true;
            u.tokens.clear();
            return null;
        });
        s.route("mine/getMineCompanyInfo", AccountRoutes::myCompanies);
        s.route("company/selectByName", r -> {
            State.User u = r.user();
            String word = r.need("companyName", "请输入公司名再搜索").toLowerCase();
            List<Object> list = new ArrayList<>();
            for (State.Company c : State.all(r.state.companies, c -> c.companyName.toLowerCase().contains(word))) {
                list.add(obj("companyId", c.companyId, "companyName", c.companyName,
                        "isJoin", r.state.staffOf(u.userId, c.companyId) != null));
            }
            return list;
        });
        s.route("apply/company/join", AccountRoutes::apply);
        s.route("notify/queryJoinCompanyNotify", AccountRoutes::pendingInvites);
        s.route("staff/agree", r -> answerInvite(r, true));
        s.route("staff/refuse", r -> answerInvite(r, false));
        s.route("login/permit/{uuid}", r -> answerPcLogin(r, 1));
        s.route("login/refuse/{uuid}", r -> answerPcLogin(r, 2));
    }

    /** Makes a 6-digit code for the phone; the phone must (or must not) belong to an account. */
    private static Object sendCode(Request r, String purpose, boolean registered) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("\\d{11}")) {
            throw new Refusal(400, "手机号格式不正确");
        }
        if (registered != (r.state.userByPhone(phone) != null)) {
            throw new Refusal(registered ? "该手机号未注册" : "该手机号已注册");
        }
        State.Sms sms = new State.Sms();
        sms.phone = phone;
        sms.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.time = r.state.now();
        r.state.sms.put(purpose + ":" + phone, sms);
        // No SMS is sent here; the code only goes to standard output.
        System.out.println("[sms] " + phone + " " + purpose + " " + sms.code);
        return null;
    }

    private static State.Sms checkCode(Request r, String purpose, String phone, String code) {
        State.Sms sms = r.state.sms.get(purpose + ":" + phone);
        if (sms == null || !sms.code.equals(code)) {
            throw new Refusal("验证码错误");
        }
        if (r.state.now() - sms.time > CODE_LIFE) {
            throw new Refusal("验证码已过期，请重新获取");
        }
        return sms;
    }

    /** Checks the code and uses it up. */
    private static void useCode(Request r, String purpose, String phone, String code) {
        checkCode(r, purpose, phone, code);
        r.state.sms.remove(purpose + ":" + phone);
    }

    private static String newPassword(Request r) {
        String password = r.str("password");
        if (password.length() < 6) {
            throw new Refusal(400, "密码至少6位");
        }
        return password;
    }

    /** The account of the request's phone, refusing unknown ones (a cancelled one is in its lock period). */
    private static State.User account(Request r) {
        State.User u = r.state.userByPhone(r.need("phone", "请输入手机号"));
        if (u == null) {
            throw new Refusal("该手机号未注册");
        }
        return u;
    }

    /** user/regThenLogin: needs the phone's registration code checked by user/verifyRegister before. */
    private static Object registerUser(Request r) {
        String phone = r.need("phone", "请输入手机号");
        if (r.state.userByPhone(phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        State.Sms sms = r.state.sms.get("reg:" + phone);
        if (sms == null || !sms.verified) {
            throw new Refusal("请先验证手机号");
        }
        State.User u = new State.User();
        u.userName = r.need("userName", "请输入姓名");
        u.password = newPassword(r);
        u.userId = r.state.newId("u");
        u.phone = phone;
        r.state.users.add(u);
        r.state.sms.remove("reg:" + phone);
        return loginBean(r.state, u);
    }

    /**
     * LoginBean: a new token and the user's companies (isMainStaff 0 = main). Logging in restores a
     * cancelled account, as the app tells the user on cancelling.
     */
    static Map<String, Object> loginBean(State state, State.User u) {
        u.cancelled = false;
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        state.deliverInvites(u);
        List<Object> companies = new ArrayList<>();
        for (State.Staff st : state.staffOf(u)) {
            companies.add(obj("companyId", st.companyId, "companyName", state.company(st.companyId).companyName,
                    "isMainStaff", st.companyId.equals(u.mainCompanyId) ? 0 : 1, "staffId", st.staffId, "staffName", st.staffName));
        }
        return obj("token", token, "userId", u.userId, "userName", u.userName, "phone", u.phone, "companyInfos", companies);
    }

    /** mine/getMineCompanyInfo: List of CompanyListBean; flags 0 = yes. */
    private static Object myCompanies(Request r) {
        State.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (State.Staff st : r.state.staffOf(u)) {
            State.Company c = r.state.company(st.companyId);
            State.Company root = c.rootCompanyId == null ? c : r.state.company(c.rootCompanyId);
            State.Office o = st.officeId == null ? null : r.state.office(st.officeId);
            // The staff's jobs: the company's roles it holds, in the company's order
            List<Object> duties = new ArrayList<>();
            for (State.Role role : State.all(c.roles, x -> st.roleIds.contains(x.roleId))) {
                duties.add(obj("postId", role.roleId, "description", role.roleName, "sort", String.valueOf(duties.size())));
            }
            list.add(obj("companyId", c.companyId, "companyName", c.companyName, "createDate", c.createDate,
                    "isFounder", u.userId.equals(c.founderUserId) ? 0 : 1, "isGroupCompany", c.group ? 0 : 1,
                    "isMainCompany", c.companyId.equals(u.mainCompanyId) ? 0 : 1, "isRootCompany", c == root ? 0 : 1,
                    "officeId", st.officeId, "officeName", o == null ? null : o.officeName, "picLogo", c.picLogo,
                    "rootCompanyId", root.companyId, "rootCompanyName", root.companyName, "rootCompanyPicLogo", root.picLogo,
                    "staffId", st.staffId, "staffName", st.staffName,
                    "officeList", o == null ? List.of() : List.of(obj("officeId", o.officeId, "officeName", o.officeName)),
                    "postDutyList", duties));
        }
        return list;
    }

    /** apply/company/join: stores the application and sends an apply message to each staff who answers them. */
    private static Object apply(Request r) {
        State.User u = r.user();
        State.Company c = r.state.company(r.need("companyId", "请选择公司"));
        if (c == null) {
            throw new Refusal("公司不存在");
        }
        if (r.state.staffOf(u.userId, c.companyId) != null) {
            throw new Refusal("你已是该公司成员");
        }
        if (State.find(r.state.applies, a -> a.status == 0 && a.userId.equals(u.userId) && a.companyId.equals(c.companyId)) != null) {
            throw new Refusal("已提交申请，请等待管理员审核");
        }
        State.Apply a = new State.Apply();
        a.applyId = r.state.newId("a");
        a.userId = u.userId;
        a.companyId = c.companyId;
        a.staffName = r.need("staffName", "请输入真实姓名");
        a.applyReason = r.str("applyReason");
        r.state.applies.add(a);
        Map<String, String> extra = Map.of("applyId", a.applyId, "userId", u.userId, "userName", u.userName, "phone", u.phone,
                "staffName", a.staffName, "companyId", c.companyId, "companyName", c.companyName, "status", "0");
        String content = a.staffName + "申请加入" + c.companyName + (a.applyReason.isEmpty() ? "" : "，理由：" + a.applyReason);
        for (State.Staff admin : r.state.answerers(c.companyId)) {
            r.state.addNotify(admin.userId, c.companyId, 1, "加入申请", content, u.userId, extra);
        }
        return null;
    }

    /** notify/queryJoinCompanyNotify: the current user's pending invitations (target is the user's id). */
    private static Object pendingInvites(Request r) {
        State.User u = r.user();
        r.state.deliverInvites(u);
        List<Object> list = new ArrayList<>();
        for (State.Notify n : State.all(r.state.notifies, n -> n.userId.equals(u.userId) && n.notifyType == 5
                && "1".equals(n.extra.get("activeState")))) {
            State.User sender = n.senderUserId == null ? null : r.state.user(n.senderUserId);
            list.add(obj("notifyId", n.notifyId, "notifyType", n.notifyType, "senderName", n.extra.get("inviterName"),
                    "senderAvatar", sender == null ? null : sender.avatar, "startTime", n.pushTime,
                    "inviter", n.extra.get("inviterName"), "companyName", n.extra.get("companyName"),
                    "companyId", n.extra.get("companyId"), "inviteTime", n.pushTime, "extraInfo", BackendServer.GSON.toJson(n.extra)));
        }
        return list;
    }

    /** staff/agree, staff/refuse: answers the invitation of the message notifyId (else the pending one of companyId). */
    private static Object answerInvite(Request r, boolean agree) {
        State.User u = r.user();
        State.Notify n = r.state.notify(r.str("notifyId"));
        String inviteId = n != null && n.userId.equals(u.userId) ? n.extra.get("inviteId") : null;
        String companyId = r.str("companyId");
        State.Invite i = State.find(r.state.invites, x -> inviteId != null ? x.inviteId.equals(inviteId)
                : x.status == 1 && x.phone.equals(u.phone) && x.companyId.equals(companyId));
        if (i == null) {
            throw new Refusal("邀请不存在");
        }
        if (i.status != 1) {
            throw new Refusal("该邀请已处理");
        }
        i.status = agree ? 0 : 2;
        if (agree && r.state.staffOf(u.userId, i.companyId) == null) {
            r.state.addStaff(u, i.companyId, i.staffName == null ? u.userName : i.staffName, i.officeId);
        }
        State.Notify msg = r.state.notify(i.notifyId);
        if (msg != null) {
            msg.extra.put("activeState", String.valueOf(i.status));
            msg.isRead = 1;
        }
        return null;
    }

    /** login/permit/{uuid}, login/refuse/{uuid}: records the decision on a pending PC log-in. */
    private static Object answerPcLogin(Request r, int status) {
        State.User u = r.user();
        State.PcLogin p = State.find(r.state.pcLogins, x -> x.uuid.equals(r.param));
        if (p == null) {
            throw new Refusal("二维码已失效，请刷新后重新扫描");
        }
        if (p.status != 0) {
            throw new Refusal("该二维码已使用");
        }
        p.status = status;
        p.userId = u.userId;
        return null;
    }
}
