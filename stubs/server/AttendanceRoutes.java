// Replacement of the app's backend, written for this project: attendance (clock-in, today's records, rule, statistics, approval kits, uploads).
package server;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.obj;

/**
 * Clock-ins are stored as State.Clock, one per staff, day and index into the shift's clock times
 * (even index: on duty, odd: off duty); everything else is computed from them. Codes shown to the
 * app for one scheduled clock: 0 not due yet, 1 normal, 2 late, 3 left early, 4 missed.
 * Flags where 0 means yes (the app's convention): isWeek 0 = a week (1 = a month),
 * isTeamStatistics 0 = the team (1 = mine), clock0utSideByPhoto / clockOutSideNotes / isPicClock 0 =
 * photo or remark asked for.
 */
public final class AttendanceRoutes {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String WEEK_DAYS = "一二三四五六日";
    private static final String[] CODE_TEXT = {"", "正常", "迟到", "早退", "缺卡"};

    private AttendanceRoutes() {}

    public static void register(BackendServer s) {
        s.route("res/upload", r -> {
            r.user();
            if (r.uploads.isEmpty()) {
                throw new Refusal(400, "没有收到文件");
            }
            State.Upload u = r.uploads.get(0);
            return obj("fileName", u.fileName, "resourcesId", u.id, "size", u.bytes.length, "url", r.server.fileUrl(u.id));
        });
        s.route("clock/isClockRange", AttendanceRoutes::check);
        s.route("clock/clockIn", AttendanceRoutes::clockIn);
        s.route("clock/getClockShift/{companyId}", r -> {
            Ctx c = new Ctx(r, r.param);
            List<Object> list = new ArrayList<>();
            for (Slot slot : c.slots(c.staff, c.today())) {
                list.add(slotJson(c, slot, false));
            }
            return list;
        });
        s.route("attendance/record/getClockRule/{companyId}", AttendanceRoutes::rule);
        s.route("attendance/statistics/getMineAttendanceStatisticsRule", r -> {
            Ctx c = new Ctx(r, null);
            List<String> times = c.shift.clockTimes;
            double hours = times.size() < 2 ? 0
                    : (minutes(times.get(times.size() - 1)) - minutes(times.get(0))) / 60.0;
            return obj("clockInNum", times.size(), "clockInTime", times, "isFixed", c.shift.isFixed, "shiftName", c.shift.shiftName,
                    "workHours", hours);
        });
        s.route("attendance/statistics/getMineAttendanceStatisticsClockInfo", r -> {
            Ctx c = new Ctx(r, null);
            List<Object> list = new ArrayList<>();
            for (Slot slot : c.slots(c.staff, date(c))) {
                list.add(slotJson(c, slot, true));
            }
            return list;
        });
        s.route("attendance/statistics/getMineAttendanceStatisticsClockCalendar", AttendanceRoutes::calendar);
        s.route("attendance/statistics/getMineAttendanceStatisticsSummary", AttendanceRoutes::summary);
        s.route("attendance/statistics/getMineAttendanceStatistics", AttendanceRoutes::mine);
        s.route("attendance/statistics/getTeamAttendanceStatisticsReport", AttendanceRoutes::teamReport);
        s.route("attendance/statistics/getTeamAttendanceStatistics", AttendanceRoutes::team);
        s.route("attendance/statistics/getTeamAttendanceClassificationStatistics", AttendanceRoutes::ranking);
        s.route("approve/model/getModelByType", AttendanceRoutes::kits);
    }

    /** The asking staff member's company, rule and shift; companyId from the path, the body or the main company. */
    private static final class Ctx {
        final Request r;
        final State st;
        final State.Staff staff;
        final State.Rule rule;
        final State.Shift shift;
        final long now;

        Ctx(Request r, String companyId) {
            this.r = r;
            st = r.state;
            State.User u = r.user();
            String id = companyId != null ? companyId : r.str("companyId").isEmpty() ? u.mainCompanyId : r.str("companyId");
            staff = r.staff(id);
            rule = State.find(st.rules, x -> x.companyId.equals(staff.companyId));
            shift = rule == null ? null : State.find(st.shifts, x -> x.shiftId.equals(rule.shiftId));
            if (shift == null) {
                throw new Refusal("公司还没有设置考勤规则");
            }
            now = st.now();
        }

        LocalDate today() {
            return Instant.ofEpochMilli(now).atZone(ZONE).toLocalDate();
        }

        long at(LocalDate day, String time) {
            return day.atTime(LocalTime.parse(time)).atZone(ZONE).toInstant().toEpochMilli();
        }

        boolean workDay(LocalDate day) {
            return shift.workDays.contains(day.getDayOfWeek().getValue());
        }

        /** The day's scheduled clocks of the staff member with their clocks and codes. */
        List<Slot> slots(State.Staff s, LocalDate day) {
            List<Slot> slots = new ArrayList<>();
            for (int i = 0; i < shift.clockTimes.size(); i++) {
                int index = i;
                Slot slot = new Slot();
                slot.index = i;
                slot.scheduled = at(day, shift.clockTimes.get(i));
                slot.clock = State.find(st.clocks, k -> k.staffId.equals(s.staffId) && k.workDate.equals(day.toString())
                        && k.index == index);
                slot.code = slot.clock != null ? slot.clock.result + 1
                        : day.isBefore(today()) && workDay(day) ? 4 : 0;
                slots.add(slot);
            }
            return slots;
        }

        /** Staff who clock in this company (activated, not resigned), within the office and its sub-offices ("" = all). */
        List<State.Staff> team(String officeId) {
            return State.all(st.staff, s -> !s.resigned && s.userId != null && s.companyId.equals(staff.companyId)
                    && (officeId.isEmpty() || within(s.officeId, officeId)));
        }

        boolean within(String officeId, String root) {
            for (State.Office o = st.office(officeId); o != null; o = st.office(o.parentId)) {
                if (o.officeId.equals(root)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final class Slot {
        int index;
        int code;
        long scheduled;
        State.Clock clock;
    }

    /** One staff member's numbers over some days (today and earlier). */
    private static final class Period {
        final List<Object> late = new ArrayList<>(), early = new ArrayList<>(), missed = new ArrayList<>(),
                absent = new ArrayList<>(), outside = new ArrayList<>(), rest = new ArrayList<>(),
                clockDays = new ArrayList<>(), hours = new ArrayList<>(), pending = new ArrayList<>();
        final List<String> overDates = new ArrayList<>();
        long lateMin, earlyMin;
        int clocks;
        double hourSum, overSum;

        Period(Ctx c, State.Staff s, LocalDate from, LocalDate to) {
            for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(c.today()); d = d.plusDays(1)) {
                long midnight = d.atStartOfDay(ZONE).toInstant().toEpochMilli();
                String weekDay = String.valueOf(WEEK_DAYS.charAt(d.getDayOfWeek().getValue() - 1));
                List<Slot> slots = c.slots(s, d);
                List<State.Clock> done = new ArrayList<>();
                boolean out = false;
                for (Slot slot : slots) {
                    if (slot.clock != null) {
                        done.add(slot.clock);
                        out |= slot.clock.outside;
                    }
                    long min = slot.clock == null ? 0 : Math.abs(slot.clock.time - slot.scheduled) / 60_000;
                    if (slot.code == 2) {
                        lateMin += min;
                        late.add(obj("lateMin", min, "workDate", slot.clock.time, "weekDay", weekDay));
                    } else if (slot.code == 3) {
                        earlyMin += min;
                        early.add(obj("leaveEarlyMin", min, "workDate", slot.clock.time, "weekDay", weekDay));
                    } else if (slot.code == 4 && c.workDay(d) && !slots.stream().allMatch(x -> x.clock == null)) {
                        missed.add(obj("workDate", slot.scheduled, "weekDay", weekDay));
                    }
                    if (slot.code >= 2 && (slot.code != 4 || !absent(slots))) {
                        pending.add(obj("title", CODE_TEXT[slot.code], "workDate", midnight, "weekDay", weekDay,
                                "clockInTime", slot.scheduled - midnight, "lateMin", slot.code == 2 ? min : 0,
                                "leaveEarlyMin", slot.code == 3 ? min : 0));
                    }
                }
                if (!c.workDay(d)) {
                    rest.add(obj("workDate", midnight, "weekDay", weekDay));
                } else if (absent(slots) && d.isBefore(c.today())) {
                    absent.add(obj("workDate", midnight, "weekDay", weekDay));
                }
                if (done.isEmpty()) {
                    continue;
                }
                clocks += done.size();
                clockDays.add(obj("workDate", midnight, "weekDay", weekDay, "workDay", 1.0));
                if (out) {
                    outside.add(obj("workDate", midnight, "weekDay", weekDay));
                }
                done.sort(Comparator.comparingLong(k -> k.time));
                if (done.size() > 1) {
                    double h = round((done.get(done.size() - 1).time - done.get(0).time) / 3_600_000.0);
                    hourSum += h;
                    hours.add(obj("workDate", midnight, "weekDay", weekDay, "workHour", h));
                }
                Slot last = slots.get(slots.size() - 1);
                if (last.clock != null && last.clock.time > last.scheduled) {
                    double over = round((last.clock.time - last.scheduled) / 3_600_000.0);
                    overSum += over;
                    overDates.add(d + " 加班" + over + "小时");
                }
            }
        }

        double avgHours() {
            return hours.isEmpty() ? 0 : round(hourSum / hours.size());
        }

        private static boolean absent(List<Slot> slots) {
            return slots.stream().allMatch(x -> x.clock == null && x.code == 4);
        }
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static int minutes(String time) {
        return LocalTime.parse(time).toSecondOfDay() / 60;
    }

    /** workDate of the body ("yyyy-MM-dd", anything after the date ignored); today when absent. */
    private static LocalDate date(Ctx c) {
        String text = c.r.str("workDate").trim();
        return text.length() < 10 ? c.today() : LocalDate.parse(text.substring(0, 10));
    }

    /** The week (Monday to Sunday) or month around the day. */
    private static LocalDate[] range(LocalDate day, boolean week) {
        return week ? new LocalDate[]{day.with(DayOfWeek.MONDAY), day.with(DayOfWeek.SUNDAY)}
                : new LocalDate[]{day.withDayOfMonth(1), day.with(TemporalAdjusters.lastDayOfMonth())};
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean inRange(Ctx c) {
        return distance(c.r.dbl("latitude"), c.r.dbl("longitude"), c.rule.latitude, c.rule.longitude) <= c.rule.range;
    }

    /** The slot the next clock-in of today takes: the first not yet clocked, else the last (which is updated). */
    private static Slot nextSlot(Ctx c) {
        List<Slot> slots = c.slots(c.staff, c.today());
        Slot free = State.find(slots, slot -> slot.clock == null);
        return free != null ? free : slots.get(slots.size() - 1);
    }

    private static Object check(Request r) {
        Ctx c = new Ctx(r, null);
        boolean inside = inRange(c);
        Slot next = nextSlot(c);
        int index = next.index;
        boolean early = index % 2 == 1 && c.now < next.scheduled;
        return obj("clockAction", early ? 4 : 0, "clockInType", inside ? index % 2 : 2,
                "clock0utSideByPhoto", c.rule.outsidePhoto ? 0 : 1, "clockOutSideNeedApprove", c.rule.outsideApprove ? 0 : 1,
                "clockOutSideNotes", c.rule.outsideRemark ? 0 : 1, "isClockRange", inside,
                "isPicClock", c.rule.outsidePhoto ? 0 : 1, "workAddress", c.rule.addressName);
    }

    private static Object clockIn(Request r) {
        Ctx c = new Ctx(r, null);
        boolean outside = !inRange(c);
        String picture = r.str("pictureId").trim();
        if (outside && r.num("clockType", 0) != 1) {
            throw new Refusal("未在考勤范围内，请使用外勤打卡");
        }
        if (outside && c.rule.outsidePhoto && picture.isEmpty()) {
            throw new Refusal("外勤打卡需要拍照");
        }
        if (outside && c.rule.outsideRemark && r.str("remark").trim().isEmpty()) {
            throw new Refusal("外勤打卡需要填写备注");
        }
        if (!picture.isEmpty() && !c.st.uploads.containsKey(picture)) {
            throw new Refusal("照片不存在，请重新上传");
        }
        Slot next = nextSlot(c);
        int index = next.index;
        LocalDate today = c.today();
        State.Clock k = next.clock;
        if (k == null) {
            k = new State.Clock();
            k.clockId = c.st.newId("k");
            k.companyId = c.staff.companyId;
            k.staffId = c.staff.staffId;
            k.workDate = today.toString();
            k.index = index;
            c.st.clocks.add(k);
        }
        k.time = c.now;
        k.address = r.str("workAddress");
        k.pictureId = picture;
        k.remark = r.str("remark");
        k.outside = outside;
        k.result = index % 2 == 0 ? ((c.now - next.scheduled) / 60_000 > c.rule.lateMinutes ? 1 : 0) : (c.now < next.scheduled ? 2 : 0);
        if (k.result != 0) {
            // A clock exception: an attendance message to the staff.
            c.st.notifyAttendance(c.staff, "考勤异常", today + " " + c.shift.clockTimes.get(index)
                    + (k.result == 1 ? " 上班打卡迟到" : " 下班打卡早退"), List.of());
        }
        Map<String, Object> vo = slotJson(c, c.slots(c.staff, today).get(index), false);
        vo.put("currentClockIndex", index);
        vo.put("resultId", k.clockId);
        return obj("resultVo", vo, "isSuccessClock", true);
    }

    /** A scheduled clock as today's records (clockInTime in seconds of the day) or the statistics list (epoch ms) read it. */
    private static Map<String, Object> slotJson(Ctx c, Slot slot, boolean statistics) {
        State.Clock k = slot.clock;
        boolean last = slot.index == c.shift.clockTimes.size() - 1;
        String text = k != null && k.outside && k.result == 0 ? "外勤" : CODE_TEXT[slot.code];
        long midnight = Instant.ofEpochMilli(slot.scheduled).atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toInstant().toEpochMilli();
        Map<String, Object> m = obj("isClockIn", slot.code != 0, "clockInTime",
                statistics ? slot.scheduled : (slot.scheduled - midnight) / 1000, "clockInType", slot.index % 2,
                "clockInResult", slot.code, "clockInResultStr", text, "clockInResultTime", k == null ? 0 : k.time,
                "isShowType", 0, "isNormalClockInResult", slot.code == 0 || "正常".equals(text) ? 0 : 1,
                "isShowUpdateClock", k != null && last && slot.index % 2 == 1 ? 0 : 1);
        if (statistics) {
            m.put("addressName", k == null ? "" : k.address);
            m.put("isAddress", 0);
            m.put("isEffective", 0);
            m.put("resultId", k == null ? "" : k.clockId);
        }
        return m;
    }

    private static Object rule(Request r) {
        Ctx c = new Ctx(r, r.param);
        List<String> times = c.shift.clockTimes;
        StringBuilder days = new StringBuilder();
        for (int d : c.shift.workDays) {
            days.append(days.length() == 0 ? "周" : "、").append(WEEK_DAYS.charAt(d - 1));
        }
        List<String> lateRule = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            lateRule.add(i % 2 == 0 ? "上班打卡晚于" + times.get(i) + (c.rule.lateMinutes > 0 ? "后" + c.rule.lateMinutes + "分钟" : "") + "记为迟到"
                    : "下班打卡早于" + times.get(i) + "记为早退");
        }
        List<String> care = new ArrayList<>();
        care.add("不在考勤范围内可外勤打卡" + (c.rule.outsidePhoto ? "，需拍照" : "") + (c.rule.outsideRemark ? "，需填写备注" : ""));
        care.add("缺卡、迟到、早退可在考勤异常处理中提交申请");
        return obj("clockRange", obj("workAddress", List.of(c.rule.addressName + "（" + c.rule.range + "米内）"), "workWifi", c.rule.wifi),
                "clockTime", obj("lateRule", lateRule, "workTime", List.of(c.shift.shiftName + " " + String.join("-", times) + "，" + days)),
                "isFixed", String.valueOf(c.shift.isFixed), "makeCare", care);
    }

    private static Object calendar(Request r) {
        Ctx c = new Ctx(r, null);
        LocalDate[] month = range(date(c), false);
        List<Object> list = new ArrayList<>();
        for (LocalDate d = month[0]; !d.isAfter(month[1]) && !d.isAfter(c.today()); d = d.plusDays(1)) {
            List<Slot> slots = c.slots(c.staff, d);
            int worst = slots.stream().mapToInt(x -> x.code).max().orElse(0);
            if (worst == 0) {
                continue;
            }
            list.add(obj("isShowType", 0, "shiftName", c.shift.shiftName, "showType", worst == 4 ? 2 : worst == 1 ? 0 : 1,
                    "workDate", d.atStartOfDay(ZONE).toInstant().toEpochMilli()));
        }
        return list;
    }

    private static Object summary(Request r) {
        Ctx c = new Ctx(r, null);
        LocalDate[] month = range(date(c), false);
        double hours = 0;
        int days = 0, late = 0, early = 0;
        for (State.Staff s : r.num("isTeamStatistics", 0) == 0 ? c.team("") : List.of(c.staff)) {
            Period p = new Period(c, s, month[0], month[1]);
            hours += p.hourSum;
            days += p.hours.size();
            late += p.late.size();
            early += p.early.size();
        }
        return obj("avgWorkHour", days == 0 ? 0 : round(hours / days), "late", late, "leaveEarly", early);
    }

    private static Object mine(Request r) {
        Ctx c = new Ctx(r, null);
        String staffId = r.str("staffId");
        State.Staff s = staffId.isEmpty() ? c.staff : State.find(c.team(""), x -> x.staffId.equals(staffId));
        if (s == null) {
            throw new Refusal("没有该员工");
        }
        LocalDate[] days = range(date(c), r.num("isWeek", 0) == 0);
        Period p = new Period(c, s, days[0], days[1]);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lateDataList", p.late);
        m.put("lateMin", p.lateMin);
        m.put("lateNum", p.late.size());
        m.put("leaveEarlyDataList", p.early);
        m.put("leaveEarlyMin", p.earlyMin);
        m.put("leaveEarlyNum", p.early.size());
        m.put("clockShiftDataList", List.of(obj("clockNum", p.clocks, "shiftName", c.shift.shiftName)));
        m.put("clockShiftNum", p.clocks);
        m.put("clockDayDataList", p.clockDays);
        m.put("clockDayNum", (double) p.clockDays.size());
        m.put("avgWorkHourDataList", p.hours);
        m.put("avgWorkHour", p.avgHours());
        m.put("outSideClockDataList", p.outside);
        m.put("outSideClockNum", p.outside.size());
        m.put("restDayDataList", p.rest);
        m.put("restDayNum", p.rest.size());
        m.put("notClockDataList", p.missed);
        m.put("notClockMin", 0);
        m.put("notClockNum", p.missed.size());
        m.put("workOvertimeDataList", p.overDates.isEmpty() ? List.of() : List.of(obj("overWorkHour",
                round(p.overSum / p.overDates.size()), "workDate", days[0].atStartOfDay(ZONE).toInstant().toEpochMilli(),
                "overDateList", p.overDates)));
        m.put("workOvertimeSum", round(p.overSum));
        m.put("absenteeismDataList", p.absent);
        m.put("absenteeismNum", p.absent.size());
        m.put("pendingExceptionList", p.pending);
        return m;
    }

    /** One day of the office (its staff and sub-offices): who clocked, how, and who did not. */
    private static Object teamReport(Request r) {
        Ctx c = new Ctx(r, null);
        LocalDate day = date(c);
        String officeId = r.str("officeId");
        int clocked = 0, normal = 0, late = 0, outside = 0, leave = 0;
        List<State.Staff> team = c.team(officeId);
        for (State.Staff s : team) {
            List<Slot> slots = c.slots(s, day);
            if (slots.stream().allMatch(x -> x.clock == null)) {
                leave += onLeave(c.st, s, day) ? 1 : 0;
                continue;
            }
            clocked++;
            boolean out = slots.stream().anyMatch(x -> x.clock != null && x.clock.outside);
            boolean isLate = slots.stream().anyMatch(x -> x.code == 2);
            late += isLate ? 1 : 0;
            outside += out ? 1 : 0;
            normal += !out && slots.stream().allMatch(x -> x.code <= 1) ? 1 : 0;
        }
        List<Object> offices = new ArrayList<>();
        String parent = officeId.isEmpty() ? "0" : officeId;
        for (State.Office o : State.all(c.st.offices, o -> o.companyId.equals(c.staff.companyId) && o.parentId.equals(parent))) {
            List<State.Staff> members = c.team(o.officeId);
            int n = 0;
            double hours = 0;
            for (State.Staff s : members) {
                Period p = new Period(c, s, day, day);
                n += p.clockDays.isEmpty() ? 0 : 1;
                hours += p.hourSum;
            }
            offices.add(obj("allClockNum", members.size(), "attendanceRate", members.isEmpty() ? 0 : Math.round(n * 100.0 / members.size()) / 100.0,
                    "avgWorkHours", n == 0 ? 0 : round(hours / n), "clockNum", n, "officeId", o.officeId, "officeName", o.officeName));
        }
        return obj("allClockInNum", team.size(), "askLeaveNum", leave, "clockInNotNum", team.size() - clocked - leave, "clockInNum", clocked,
                "lateNum", late, "normalClockNum", normal, "outSideNum", outside, "officeStatisticsList", offices);
    }

    /** Whether the staff member started an agreed leave (the company's 请假 model) whose 开始时间 to 结束时间 cover the day. */
    private static boolean onLeave(State st, State.Staff s, LocalDate day) {
        for (State.ApproveInstance i : st.approveInstances) {
            State.ApproveModel m = State.find(st.approveModels, x -> x.modelId.equals(i.modelId));
            String from = i.fields.get("开始时间"), to = i.fields.get("结束时间");
            if (i.status == 1 && s.staffId.equals(i.initiatorStaffId) && m != null && "请假".equals(m.modelName)
                    && from != null && to != null && !day.isBefore(LocalDate.parse(from.substring(0, 10)))
                    && !day.isAfter(LocalDate.parse(to.substring(0, 10)))) {
                return true;
            }
        }
        return false;
    }

    /** The team over a week or month: totals per kind and, per kind, each staff member's figures. */
    private static Object team(Request r) {
        Ctx c = new Ctx(r, null);
        LocalDate[] days = range(date(c), r.num("isWeek", 0) == 0);
        String[] codes = {"avgHours", "late", "leaveEarly", "absenteeism", "outSide", "overTime"};
        String[] names = {"平均工时", "迟到", "早退", "旷工", "外勤", "加班"};
        String[] units = {"小时", "次", "次", "天", "天", "小时"};
        double[] totals = new double[codes.length];
        Map<String, Object> daily = new LinkedHashMap<>();
        for (String code : codes) {
            daily.put(code, new ArrayList<>());
        }
        Map<LocalDate, Integer> perDay = new LinkedHashMap<>();
        double hourSum = 0;
        int hourDays = 0;
        for (State.Staff s : c.team(r.str("officeId"))) {
            Period p = new Period(c, s, days[0], days[1]);
            hourSum += p.hourSum;
            hourDays += p.hours.size();
            double[] values = {p.avgHours(), p.late.size(), p.early.size(), p.absent.size(), p.outside.size(), round(p.overSum)};
            String[] on = {"", "共" + p.lateMin + "分钟", "共" + p.earlyMin + "分钟", "", "", ""};
            for (int i = 0; i < codes.length; i++) {
                totals[i] += values[i];
                if (values[i] > 0) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) daily.get(codes[i]);
                    double v = round(values[i]);
                    list.add(obj("nextValue", (v == (long) v ? String.valueOf((long) v) : String.valueOf(v)) + units[i], "onValue", on[i], "staffId", s.staffId,
                            "staffName", s.staffName, "userIcon", ""));
                }
            }
            for (Object d : p.clockDays) {
                perDay.merge(Instant.ofEpochMilli((Long) ((Map<?, ?>) d).get("workDate")).atZone(ZONE).toLocalDate(), 1, Integer::sum);
            }
        }
        totals[0] = hourDays == 0 ? 0 : hourSum / hourDays;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            list.add(obj("dailyCode", codes[i], "statisticsName", names[i], "statisticsValue", round(totals[i]),
                    "statisticsValueUnit", units[i]));
        }
        return obj("maxWorkDayPersonCount", perDay.values().stream().mapToInt(Integer::intValue).max().orElse(0),
                "teamStatisticsList", list, "teamStatisticsDaily", daily);
    }

    /** Early ranking (classification 0): the day's first clock-ins by time. Late ranking (1): late count in the month. */
    private static Object ranking(Request r) {
        Ctx c = new Ctx(r, null);
        LocalDate day = date(c);
        boolean early = r.num("classification", 0) == 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Staff s : c.team(r.str("officeId"))) {
            if (early) {
                Slot first = c.slots(s, day).get(0);
                if (first.clock != null) {
                    list.add(obj("clockDate", first.clock.time, "lateNum", 0, "staffId", s.staffId, "staffName", s.staffName, "userIcon", ""));
                }
            } else {
                LocalDate[] month = range(day, false);
                Period p = new Period(c, s, month[0], month[1]);
                if (!p.late.isEmpty()) {
                    list.add(obj("clockDate", 0L, "lateNum", p.late.size(), "staffId", s.staffId, "staffName", s.staffName, "userIcon", ""));
                }
            }
        }
        list.sort(early ? Comparator.comparingLong(m -> (Long) m.get("clockDate"))
                : Comparator.comparingInt(m -> -(Integer) m.get("lateNum")));
        Map<String, Object> mySelf = null;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("sortNum", i + 1);
            if (c.staff.staffId.equals(list.get(i).get("staffId"))) {
                mySelf = list.get(i);
            }
        }
        return obj("mySelf", mySelf, "staffList", list);
    }

    /** The company's approval models of the type; each kit's url is its form page (an HTML file kept by the server). */
    private static Object kits(Request r) {
        Ctx c = new Ctx(r, null);
        String type = r.str("type");
        List<Object> list = new ArrayList<>();
        for (State.ApproveModel m : State.all(c.st.approveModels, m -> m.companyId.equals(c.staff.companyId) && m.type.equals(type))) {
            String name = "approve-" + m.modelId + ".html";
            State.Upload page = State.find(new ArrayList<>(c.st.uploads.values()), u -> u.fileName.equals(name));
            if (page == null) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + m.modelName + "</title></head><body>"
                        + "<h3>" + m.modelName + "申请</h3><form><p>日期 <input type=\"date\" name=\"date\"></p>"
                        + "<p>事由 <textarea name=\"reason\"></textarea></p><button type=\"submit\">提交</button></form></body></html>";
                page = c.st.addUpload(name, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
            list.add(obj("modelId", m.modelId, "kitIcon", "", "kitValue", m.kitValue, "kitName", m.kitName,
                    "modelName", m.modelName, "url", r.server.fileUrl(page.id)));
        }
        return list;
    }
}
