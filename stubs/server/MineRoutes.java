// Replacement of the app's backend, written for this project: the user's own profile, its changes, the head photo, feedback.
package server;

import static server.BackendServer.obj;

public final class MineRoutes {

    private MineRoutes() {}

    public static void register(BackendServer s) {
        s.route("mine/getUserInfo", r -> {
            State.User u = r.user();
            State.Company c = u.mainCompanyId == null ? null : r.state.company(u.mainCompanyId);
            return obj("userName", u.userName, "userTel", u.phone, "companyName", c == null ? "" : c.companyName,
                    "avatar", u.avatar, "sign", u.sign, "sex", u.sex, "usualAddress", u.usualAddress,
                    "birthDateTime", u.birthDateTime);
        });
        s.route("mine/updateMineInfo", MineRoutes::updateInfo);
        s.route("mine/updateAvatar", r -> {
            State.User u = r.user();
            if (r.uploads.isEmpty() || r.uploads.get(0).bytes.length == 0) {
                throw new Refusal(400, "请上传图片");
            }
            u.avatar = r.server.fileUrl(r.uploads.get(0).id);
            return true;
        });
        s.route("mine/feedback", r -> {
            State.Feedback f = new State.Feedback();
            f.userId = r.user().userId;
            f.content = r.need("content", "请输入反馈意见");
            r.state.feedbacks.add(f);
            return null;
        });
    }

    /** mine/updateMineInfo: changes the fields the request carries (the app sends one at a time). */
    private static Object updateInfo(Request r) {
        State.User u = r.user();
        if (r.body.has("userName")) {
            u.userName = r.need("userName", "请输入昵称");
        }
        if (r.body.has("sex")) {
            String sex = r.str("sex");
            if (!sex.equals("0") && !sex.equals("1")) {
                throw new Refusal(400, "性别只能是男或女");
            }
            u.sex = sex;
        }
        if (r.body.has("sign")) {
            u.sign = r.str("sign");
        }
        if (r.body.has("usualAddress")) {
            u.usualAddress = r.need("usualAddress", "请选择地址");
        }
        if (r.body.has("birthDateTime")) {
            u.birthDateTime = r.need("birthDateTime", "请选择生日");
        }
        return true;
    }
}
