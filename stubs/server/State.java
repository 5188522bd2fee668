// Replacement of the app's backend, written for this project: the server's data, held in memory and loaded from seed.json.
package server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class State {

    public static class User {
        public String userId, phone, password, userName, avatar, sign, sex, usualAddress, birthDateTime;
        /** The main company; a company the user is staff of. */
        public String mainCompanyId;
        /** Cancelled: in the lock period, without sessions; logging in again restores the account. */
        public boolean cancelled;
        public List<String> tokens = new ArrayList<>();
        /** Message settings per notifyType: no push for mutedTypes, pinned for toppedTypes. */
        public List<Integer> mutedTypes = new ArrayList<>(), toppedTypes = new ArrayList<>();
    }

    public static class Company {
        public String companyId, companyName, picLogo, tel, founderUserId;
        /** null for a root company, else the id of its root (group) company. */
        public String rootCompanyId;
        public boolean group;
        public long createDate;
        public List<Role> roles = new ArrayList<>();
    }

    public static class Role {
        public String roleId, roleName;
        /** Staff with this role answer join applications. */
        public boolean answersApply;
    }

    public static class Office {
        /** parentId "0" = top level of the company. */
        public String officeId, parentId, companyId, officeName;
        public int sort;
    }

    public static class Staff {
        /** userId null = not activated (no account yet). */
        public String staffId, userId, companyId, officeId, staffName, position, directLeaderStaffId, no;
        public List<String> roleIds = new ArrayList<>();
        public long hireDate;
        /** 1 = activated, 0 = not yet. */
        public int activeState;
        public boolean resigned;
    }

    public static class Apply {
        public String applyId, userId, companyId, staffName, applyReason;
        /** 0 pending, 1 agreed, 2 refused (the app's apply messages read "status" so). */
        public int status;
    }

    public static class Invite {
        public String inviteId, companyId, phone, staffName, officeId, inviterStaffId, notifyId;
        /** 1 pending, 0 agreed, 2 refused (the app's invite messages read "activeState" so). */
        public int status;
        public long inviteTime;
    }

    public static class Notify {
        public String notifyId, userId, companyId, title, content, senderUserId;
        /** 1 apply, 2 notice, 3 approval, 4 attendance, 5 invitation, 6 company relation. */
        public int notifyType;
        /** Sent to the app as extraInfo / extraInfoMap (all strings). */
        public Map<String, String> extra = new LinkedHashMap<>();
        /** 0 unread, 1 read. */
        public int isRead;
        public long pushTime;
    }

    public static class Shift {
        public String shiftId, shiftName;
        /** The rule type the app shows: 0 fixed hours, 1 scheduling (shift names on the calendar). */
        public int isFixed;
        /** Clock-in times of a day in order, e.g. ["09:00", "18:00"]. */
        public List<String> clockTimes = new ArrayList<>();
        /** 1 = Monday .. 7 = Sunday. */
        public List<Integer> workDays = new ArrayList<>();
    }

    public static class Rule {
        public String companyId, shiftId, addressName;
        public double latitude, longitude;
        /** Metres around the work address that count as inside. */
        public int range;
        public List<String> wifi = new ArrayList<>();
        /** Outside clock-ins need a photo / a remark / an approval. */
        public boolean outsidePhoto, outsideRemark, outsideApprove;
        /** Minutes after a clock-in time before it counts as late. */
        public int lateMinutes;
    }

    public static class Clock {
        public String clockId, companyId, staffId, workDate, address, pictureId, remark;
        /** Index into the shift's clockTimes. */
        public int index;
        /** 0 normal, 1 late, 2 left early. */
        public int result;
        public boolean outside;
        public long time;
    }

    public static class ApproveGroup {
        public String groupId, companyId, groupName;
        public int sort;
    }

    public static class ApproveModel {
        /** type "0" = attendance models (leave, missed clock-in, ...). */
        public String modelId, companyId, groupId, modelName, kitName, type;
        public int kitValue;
    }

    public static class ApproveInstance {
        public String instanceId, companyId, modelId, initiatorStaffId, title;
        public Map<String, String> fields = new LinkedHashMap<>();
        public List<String> approverStaffIds = new ArrayList<>();
        /** 0 pending, 1 agreed, 2 refused, 3 withdrawn. */
        public int status;
        public long createDate, actionTime;
        /** A draft is seen by its initiator only, until sent. */
        public boolean draft;
        /** Staff the instance is copied to; staff who have seen it since it last changed; who agreed or refused. */
        public List<String> ccStaffIds = new ArrayList<>(), readStaffIds = new ArrayList<>();
        public String actorStaffId;
    }

    public static class NoticeCategory {
        public String categoryId, companyId, categoryName;
    }

    public static class Notice {
        public String announcementId, companyId, categoryId, title, content, authorStaffId;
        public long releaseTime;
        public List<String> readUserIds = new ArrayList<>();
        public List<NoticeResource> resources = new ArrayList<>();
    }

    /** A notice's attachment: an upload, shown by name with its suffix (".png") and type ("image", "application"). */
    public static class NoticeResource {
        public String name, suffix, type, uploadId;
    }

    /** An application of the market; companies that use it show it on their workbench under groupName. */
    public static class Application {
        public String applicationId, applicationName, appIcon, appUrl, groupName;
        /** How the phone opens it (the app's AppItemClickListener). */
        public int mobileType;
        public List<String> companyIds = new ArrayList<>();
    }

    public static class PcLogin {
        public String uuid, userId;
        /** 0 pending, 1 permitted, 2 refused. */
        public int status;
    }

    public static class Relation {
        /** An invitation from another company to the company companyId; its message's applyId. */
        public String relationId, companyId;
        /** 1 pending, 0 agreed, 2 refused (as the relation messages' activeState). */
        public int status;
    }

    public static class Upload {
        public String id, fileName, contentType;
        public byte[] bytes;
    }

    public static class Feedback {
        public String userId, content;
    }

    public static class Sms {
        public String phone, code;
        public long time;
        /** Set once the code was checked (registration checks first, registers later). */
        public boolean verified;
    }

    public List<User> users = new ArrayList<>();
    public List<Company> companies = new ArrayList<>();
    public List<Office> offices = new ArrayList<>();
    public List<Staff> staff = new ArrayList<>();
    public List<Apply> applies = new ArrayList<>();
    public List<Invite> invites = new ArrayList<>();
    public List<Notify> notifies = new ArrayList<>();
    public List<Shift> shifts = new ArrayList<>();
    public List<Rule> rules = new ArrayList<>();
    public List<Clock> clocks = new ArrayList<>();
    public List<ApproveGroup> approveGroups = new ArrayList<>();
    public List<ApproveModel> approveModels = new ArrayList<>();
    public List<ApproveInstance> approveInstances = new ArrayList<>();
    public List<NoticeCategory> noticeCategories = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<PcLogin> pcLogins = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public Map<String, Upload> uploads = new HashMap<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<Relation> relations = new ArrayList<>();
    /** Key: purpose + ":" + phone. */
    public Map<String, Sms> sms = new HashMap<>();
    /** Next number for newId. */
    public int seq = 1000;
    /** The server's clock in epoch ms; a test may replace it. */
    public transient LongSupplier clock = System::currentTimeMillis;

    /** Reads the class-path resource /server/seed.json, else the file stubs/server/seed.json. */
    static State load() throws IOException {
        InputStream in = State.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/seed.json");
        }
        try (Reader r = new InputStreamReader(in, UTF_8)) {
            return BackendServer.GSON.fromJson(r, State.class);
        }
    }

    public static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) {
                return t;
            }
        }
        return null;
    }

    public static <T> List<T> all(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    public long now() {
        return clock.getAsLong();
    }

    public String newId(String prefix) {
        return prefix + (++seq);
    }

    public User user(String userId) {
        return find(users, u -> u.userId.equals(userId));
    }

    public User userByPhone(String phone) {
        return find(users, u -> phone.equals(u.phone));
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : find(users, u -> !u.cancelled && u.tokens.contains(token));
    }

    public Company company(String companyId) {
        return find(companies, c -> c.companyId.equals(companyId));
    }

    public Office office(String officeId) {
        return find(offices, o -> o.officeId.equals(officeId));
    }

    public Notify notify(String notifyId) {
        return find(notifies, n -> n.notifyId.equals(notifyId));
    }

    /** The user's current (not resigned) staff record in the company, or null. */
    public Staff staffOf(String userId, String companyId) {
        return find(staff, s -> !s.resigned && userId.equals(s.userId) && s.companyId.equals(companyId));
    }

    /** The user's current staff records, one per company. */
    public List<Staff> staffOf(User u) {
        return all(staff, s -> !s.resigned && u.userId.equals(s.userId));
    }

    /** Staff of the company who answer join applications (have a role with answersApply). */
    public List<Staff> answerers(String companyId) {
        Company c = company(companyId);
        return all(staff, s -> !s.resigned && s.userId != null && s.companyId.equals(companyId)
                && find(c.roles, r -> r.answersApply && s.roleIds.contains(r.roleId)) != null);
    }

    /** Makes the user staff of the company; it becomes the main company when the user had none. */
    public Staff addStaff(User u, String companyId, String staffName, String officeId) {
        Staff s = new Staff();
        s.staffId = newId("s");
        s.userId = u.userId;
        s.companyId = companyId;
        s.staffName = staffName;
        s.officeId = officeId;
        s.hireDate = now();
        s.activeState = 1;
        staff.add(s);
        if (u.mainCompanyId == null || staffOf(u.userId, u.mainCompanyId) == null) {
            u.mainCompanyId = companyId;
        }
        return s;
    }

    public Notify addNotify(String userId, String companyId, int type, String title, String content, String senderUserId,
                            Map<String, String> extra) {
        Notify n = new Notify();
        n.notifyId = newId("n");
        n.userId = userId;
        n.companyId = companyId;
        n.notifyType = type;
        n.title = title;
        n.content = content;
        n.senderUserId = senderUserId;
        n.extra.putAll(extra);
        n.pushTime = now();
        notifies.add(n);
        return n;
    }

    /** Turns the pending invitations to the user's phone that have no message yet into invitation messages. */
    public void deliverInvites(User u) {
        for (Invite i : all(invites, i -> i.status == 1 && i.notifyId == null && i.phone.equals(u.phone))) {
            Company c = company(i.companyId);
            Staff inviter = find(staff, s -> s.staffId.equals(i.inviterStaffId));
            String inviterName = inviter == null ? c.companyName : inviter.staffName;
            Map<String, String> extra = new LinkedHashMap<>();
            extra.put("inviteId", i.inviteId);
            extra.put("inviterId", i.inviterStaffId);
            extra.put("inviterName", inviterName);
            extra.put("companyId", c.companyId);
            extra.put("companyName", c.companyName);
            extra.put("phone", i.phone);
            extra.put("staffName", i.staffName);
            extra.put("activeState", "1");
            Notify n = addNotify(u.userId, c.companyId, 5, "邀请加入", inviterName + "邀请你加入" + c.companyName,
                    inviter == null ? null : inviter.userId, extra);
            n.pushTime = i.inviteTime;
            i.notifyId = n.notifyId;
        }
    }

    public Upload addUpload(String fileName, String contentType, byte[] bytes) {
        Upload u = new Upload();
        u.id = newId("f");
        u.fileName = fileName;
        u.contentType = contentType;
        u.bytes = bytes;
        uploads.put(u.id, u);
        return u;
    }

    /** Extra of a message from key/value pairs; null values are left out. */
    public static Map<String, String> extra(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put(kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    /** After an approval's status changed: its messages show the new status. */
    public void approvalChanged(ApproveInstance i) {
        for (Notify n : all(notifies, n -> n.notifyType == 3 && i.instanceId.equals(n.extra.get("instanceId")))) {
            n.extra.put("status", approvalStatus(i));
        }
    }

    /** The approval messages' status: "2" pending, "0" agreed, "1" refused, "3" withdrawn, "4" returned. */
    private static String approvalStatus(ApproveInstance i) {
        return String.valueOf(new int[] {2, 0, 1, 3, 4}[i.status]);
    }

    /** A clock exception of the staff: an attendance message (type 4); lostCards (at most 6 texts) are missed clock-ins. */
    public void notifyAttendance(Staff s, String title, String content, List<String> lostCards) {
        Company c = company(s.companyId);
        Map<String, String> extra = extra("companyId", c.companyId, "companyName", c.companyName, "staffId", s.staffId,
                "staffName", s.staffName, "kitValue", lostCards.isEmpty() ? "0" : "1");
        for (int k = 0; k < lostCards.size() && k < 6; k++) {
            extra.put("lostCard" + k, lostCards.get(k));
        }
        addNotify(s.userId, c.companyId, 4, title, content, null, extra);
    }
}
