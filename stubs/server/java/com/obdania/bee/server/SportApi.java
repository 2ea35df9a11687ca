/*
 * Part of the back-end stand-in (see BeeServer): the band and sport endpoints under
 * bee-appsvr-smartbracelet/api/v1/ and the body data of bee-appsvr-account/sportuser. It keeps what the app sends
 * (minute data from minuteData/syncMinuteData, targets, body data, the bound band, praises) and computes every answer
 * from it: day totals, 7-day bars, quarter-hour charts, 30-day trends, a chosen day, sleep (deep/light from the sleep
 * states), wear diaries, ranks over its users and praise counts.
 */
package com.obdania.bee.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.obdania.bee.server.BeeServer.Account;
import com.obdania.bee.server.BeeServer.Fail;
import com.obdania.bee.server.BeeServer.Req;
import static com.obdania.bee.server.BeeServer.ok;

/**
 * Answers the band and sport routes that the constructor registers on the server from per-account
 * records kept in memory, each made on first use by sport() and holding uploaded minutes keyed by
 * epoch second, targets, body data and the bound band. syncMinuteData files each minute under its
 * timestamp, so a re-sent minute replaces the earlier one, and every day figure slices those
 * minutes between local midnights in the system time zone, with "today" taken from the system
 * clock. Sleep figures instead read the noon-to-noon window ending on the asked day, trimmed to
 * its first and last asleep minute. Step and calorie ranks are rebuilt on each call from all
 * accounts that have a record and a positive value that day. Praises are counted per day, kind and
 * user, and each praiser can add only one per day.
 */
class SportApi {

    private static final String SB = "bee-appsvr-smartbracelet/api/v1/";
    /** 目标的键（modifyTarget 的 JSON 键）与新用户的默认目标：步、次/分、大卡、分钟（键名沿用 sleepSecond） */
    static final String[] TARGET_KEYS = {"wsteps", "heartRate", "calories", "sleepSecond"};
    static final int[] DEFAULT_TARGET = {8000, 120, 300, 480};
    /** 未绑定手环 / 今天已赞过（SportPresenter、SportRankFragment 认这两个码） */
    static final int NOT_BOUND = 150200;
    static final int PRAISED = 150202;
    static final int TREND_DAYS = 30;
    /** 心率分区：最大心率（220 - 年龄）的百分比，分区名比分界多一个 */
    static final int[] ZONE_PCT = {50, 60, 70, 80, 90};
    static final String[] ZONES = {"静息", "热身", "燃脂", "有氧", "无氧", "极限"};
    static final String[] STAGES = {"深睡", "浅睡", "清醒"};
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** One uploaded minute (MinuteDataServer's JSON names). */
    static class Minute {
        long minuteTimeStamp;
        int wsteps, rsteps, distance, calories, heartRate, isWear, sleepState;

        int steps() {
            return wsteps + rsteps;
        }

        boolean asleep() {
            return sleepState == 2 || sleepState == 3;
        }

        /** 睡眠曲线的纵坐标：1 深睡，2 浅睡，3 清醒 */
        int level() {
            return sleepState == 3 ? 1 : sleepState == 2 ? 2 : 3;
        }
    }

    static class Sport {
        final TreeMap<Long, Minute> minutes = new TreeMap<>();
        int baseDcalories;
        final int[] target = DEFAULT_TARGET.clone();
        float height, weight;
        String birthDay, gender;
        JsonObject band;
    }

    private final BeeServer s;
    private final Map<String, Sport> sports = new HashMap<>();         // by account id
    private final Map<String, Integer> praises = new HashMap<>();      // day|state|customId -> count
    private final Set<String> praised = new HashSet<>();                // day|state|customId|praiser

    SportApi(BeeServer server) {
        this.s = server;
        s.route("GET", "bee-appsvr-account/sportuser", req -> ok(body(req.account())));
        s.route("POST", "bee-appsvr-account/sportuser", this::setBody);
        s.route("POST", SB + "user/transFormation", req -> ok(Integer.parseInt(req.account().id)));
        s.route("POST", SB + "smartbracelet/getDeviceInfo", this::deviceInfo);
        s.route("POST", SB + "bindInfo/bindDevice", this::bind);
        s.route("POST", SB + "bindInfo/untieDevice", req -> {
            sport(req.account()).band = null;
            return ok(null);
        });
        s.route("POST", SB + "setting/settingDevice", this::setting);
        s.route("POST", SB + "minuteData/syncMinuteData", this::sync);
        s.route("POST", SB + "target/defaultTarget", req -> ok(m("target", target(sport(req.account()).target),
                "defaultTarget", target(DEFAULT_TARGET))));
        s.route("POST", SB + "target/modifyTarget", this::modifyTarget);
        s.route("POST", SB + "dayData/weekHeartRate", this::weekHeartRate);
        s.route("POST", SB + "dayData/stepNumber", this::stepNumber);
        s.route("POST", SB + "dayData/highestRecording", this::highest);
        s.route("POST", SB + "dayData/weekSportCalories", this::weekCalories);
        s.route("POST", SB + "rank/caloriesRank", this::caloriesRank);
        s.route("POST", SB + "dayData/daySleepMinute", this::daySleepMinute);
        s.route("POST", SB + "dayData/daySleepInfo", req -> ok(sleepInfo(sport(req.account()), date(req, "dayTime"))));
        s.route("POST", SB + "dayData/heartRateStatistics", req -> ok(heartDay(req.account(), LocalDate.now())));
        s.route("POST", SB + "dayData/heartRateTrend", this::heartTrend);
        s.route("POST", SB + "dayData/heartRateTrendInfo", req -> ok(m("dayData", heartDay(req.account(), date(req, "dateTime")))));
        s.route("POST", SB + "dayData/sleepStatistics", req -> ok(sleepDay(sport(req.account()), LocalDate.now())));
        s.route("POST", SB + "dayData/sleepTrend", this::sleepTrend);
        s.route("POST", SB + "dayData/sleepTrendInfo", req -> ok(sleepDay(sport(req.account()), date(req, "date"))));
        s.route("POST", SB + "dayData/stepNumberStatistics", this::stepToday);
        s.route("POST", SB + "dayData/stepNumberTrend", this::stepTrend);
        s.route("POST", SB + "dayData/stepNumberTrendInfo", this::stepDay);
        s.route("POST", SB + "caloryTrend/daySportCaloriesStatistic", this::calorieQuarters);
        s.route("POST", SB + "caloryTrend/dayCaloriesConsumption", this::calorieToday);
        s.route("POST", SB + "caloryTrend/overallTrendChart", this::calorieTrend);
        s.route("POST", SB + "caloryTrend/trendDetail", this::calorieDay);
        s.route("POST", SB + "minuteData/wearDiaries", this::wearDiaries);
        s.route("POST", SB + "rank/stepNumberRank", this::rank);
        s.route("POST", SB + "rank/plusFabulous", this::praise);
    }

    // ---- state ----

    Sport sport(Account a) {
        return sports.computeIfAbsent(a.id, k -> new Sport());
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static Map<String, Object> target(int[] t) {
        return m(TARGET_KEYS[0], t[0], TARGET_KEYS[1], t[1], TARGET_KEYS[2], t[2], TARGET_KEYS[3], t[3]);
    }

    /** A day parameter, "yyyy-MM-dd" or unpadded "yyyy-M-d". */
    private static LocalDate date(Req req, String name) {
        try {
            return LocalDate.parse(req.require(name, "请选择日期"), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            throw new Fail("日期格式错误");
        }
    }

    private static long sec(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long ms(LocalDate d) {
        return sec(d.atStartOfDay()) * 1000;
    }

    private static String hm(long sec) {
        return HM.format(LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), ZoneId.systemDefault()));
    }

    private static Collection<Minute> day(Sport u, LocalDate d) {
        return u.minutes.subMap(sec(d.atStartOfDay()), sec(d.plusDays(1).atStartOfDay())).values();
    }

    private static int steps(Sport u, LocalDate d) {
        return day(u, d).stream().mapToInt(Minute::steps).sum();
    }

    private static int calories(Sport u, LocalDate d) {
        return day(u, d).stream().mapToInt(x -> x.calories).sum();
    }

    private static int distance(Sport u, LocalDate d) {
        return day(u, d).stream().mapToInt(x -> x.distance).sum();
    }

    private static int heartAvg(Sport u, LocalDate d) {
        return (int) day(u, d).stream().filter(x -> x.heartRate > 0).mapToInt(x -> x.heartRate).average().orElse(0);
    }

    private static int percent(int value, int target) {
        return target <= 0 ? 0 : value * 100 / target;
    }

    // ---- body data, band ----

    private Map<String, Object> body(Account a) {
        Sport u = sport(a);
        String birthday = u.birthDay != null ? u.birthDay : string(a.profile, "birthday");
        String gender = u.gender != null ? u.gender : "男".equals(string(a.profile, "gender")) ? "M" : "F";
        return m("height", u.height, "weight", u.weight, "birthDay", birthday, "gender", gender);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Object setBody(Req req) {
        Sport u = sport(req.account());
        try {
            u.height = Float.parseFloat(req.require("height", "请输入身高"));
            u.weight = Float.parseFloat(req.require("weight", "请输入体重"));
        } catch (NumberFormatException e) {
            throw new Fail("身高体重格式错误");
        }
        u.birthDay = req.param("birthDay");
        u.gender = req.param("gender");
        return ok(null);
    }

    private Object deviceInfo(Req req) {
        Sport u = sport(req.account());
        if (u.band == null) {
            throw new Fail(NOT_BOUND, "您还没有绑定手环");
        }
        return ok(u.band);
    }

    private Object bind(Req req) {
        Account a = req.account();
        String id = req.require("smartbraceletId", "手环编号为空");
        for (Map.Entry<String, Sport> e : sports.entrySet()) {
            if (!e.getKey().equals(a.id) && e.getValue().band != null
                    && id.equals(e.getValue().band.get("smartbraceletId").getAsString())) {
                throw new Fail("该手环已被其他账号绑定");
            }
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("modelNumber", req.param("modelNumber"));
        setting.addProperty("softwareVersion", req.param("softwareVersion"));
        setting.addProperty("customId", a.id);
        JsonObject band = new JsonObject();
        band.addProperty("smartbraceletId", id);
        band.addProperty("smartbraceletName", req.param("smartbraceletName"));
        band.add("setting", setting);
        sport(a).band = band;
        return ok(null);
    }

    /** 手环设置：app 每次改动都发来完整的 SettingBean，整体替换 */
    private Object setting(Req req) {
        Sport u = sport(req.account());
        if (u.band == null) {
            throw new Fail(NOT_BOUND, "您还没有绑定手环");
        }
        if (req.json == null || !req.json.isJsonObject()) {
            throw new Fail("数据格式错误");
        }
        u.band.add("setting", req.json);
        return ok(null);
    }

    // ---- minute data, targets ----

    private Object sync(Req req) {
        if (req.json == null || !req.json.isJsonObject() || !req.json.getAsJsonObject().has("minuteDataList")) {
            throw new Fail("数据格式错误");
        }
        Sport u = sport(req.account());
        JsonObject body = req.json.getAsJsonObject();
        for (JsonElement e : body.getAsJsonArray("minuteDataList")) {
            Minute x = BeeServer.GSON.fromJson(e, Minute.class);
            u.minutes.put(x.minuteTimeStamp, x);
        }
        if (body.has("baseDcalories")) {
            u.baseDcalories = body.get("baseDcalories").getAsInt();
        }
        return ok(null);
    }

    private Object modifyTarget(Req req) {
        Sport u = sport(req.account());
        if (req.json == null || !req.json.isJsonObject()) {
            throw new Fail("数据格式错误");
        }
        for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
            int i = List.of(TARGET_KEYS).indexOf(e.getKey());
            if (i < 0) {
                throw new Fail("未知的目标");
            }
            if (e.getValue().getAsInt() <= 0) {
                throw new Fail("目标须大于0");
            }
            u.target[i] = e.getValue().getAsInt();
        }
        return ok(null);
    }

    // ---- heart rate ----

    /** 分区分界：最大心率 220 - 年龄（生日取运动资料或个人资料，缺省 30 岁） */
    private int[] zones(Account a) {
        String birthday = (String) body(a).get("birthDay");
        int age = 30;
        if (birthday != null && birthday.length() >= 4) {
            age = LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4));
        }
        int[] t = new int[ZONE_PCT.length];
        for (int i = 0; i < t.length; i++) {
            t[i] = (220 - age) * ZONE_PCT[i] / 100;
        }
        return t;
    }

    private Object weekHeartRate(Req req) {
        Account a = req.account();
        Sport u = sport(a);
        List<Object> week = new ArrayList<>();
        for (LocalDate d : lastDays(7)) {
            week.add(m("recordDate", DAY.format(d), "heartRate", heartAvg(u, d), "targetHeartRate", u.target[1]));
        }
        long notWorn = day(u, LocalDate.now()).stream().filter(x -> x.isWear == 0).count();
        return ok(m("target", target(u.target), "heartRate", zones(a), "heartRateinfo", ZONES,
                "weekHeartRateList", week, "todayNotWearMinute", notWorn));
    }

    /** TodayHeartRateResponse.DataWrapper of a day: 96 quarter-hour averages, zones, minutes in each zone. */
    private Map<String, Object> heartDay(Account a, LocalDate d) {
        Sport u = sport(a);
        int[] t = zones(a);
        int[] inZone = new int[t.length - 1];
        long[] sum = new long[96];
        int[] n = new int[96];
        long start = sec(d.atStartOfDay());
        for (Minute x : day(u, d)) {
            if (x.heartRate > 0) {
                int q = (int) ((x.minuteTimeStamp - start) / 900);
                sum[q] += x.heartRate;
                n[q]++;
                for (int i = 0; i < inZone.length; i++) {
                    if (x.heartRate >= t[i] && x.heartRate < t[i + 1]) {
                        inZone[i]++;
                    }
                }
            }
        }
        List<Object> quarters = new ArrayList<>();
        for (int q = 0; q < 96; q++) {
            quarters.add(m("date", hm(start + q * 900L), "heartRateAvg", n[q] == 0 ? 0f : (float) sum[q] / n[q]));
        }
        List<String> exercise = new ArrayList<>();
        for (int i = 0; i < inZone.length; i++) {
            exercise.add(ZONES[i + 1] + ":" + inZone[i]);
        }
        return m("dateTime", DAY.format(d), "avgheartrate", heartAvg(u, d), "heartRateZones", t,
                "heartRateZonesInfo", List.of(ZONES).subList(1, t.length), "exerciseHeartRate", exercise,
                "hearRateRest", List.of(), "heartRateReq", quarters);
    }

    private Object heartTrend(Req req) {
        Sport u = sport(req.account());
        List<Object> list = new ArrayList<>();
        for (LocalDate d : lastDays(TREND_DAYS)) {
            list.add(m("recordDate", ms(d), "day", d.format(DateTimeFormatter.ofPattern("MM-dd")),
                    "weekDate", WEEK[d.getDayOfWeek().getValue() - 1], "heartRate", heartAvg(u, d)));
        }
        return ok(list);
    }

    /** the last n days, today last */
    private static List<LocalDate> lastDays(int n) {
        List<LocalDate> days = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            days.add(LocalDate.now().minusDays(i));
        }
        return days;
    }

    // ---- steps ----

    private Object stepNumber(Req req) {
        Account a = req.account();
        Sport u = sport(a);
        List<Object> days = new ArrayList<>();
        for (LocalDate d : lastDays(7)) {
            days.add(m("dayDistance", distance(u, d), "recordDate", ms(d), "sportCalories", calories(u, d),
                    "totalSteps", steps(u, d)));
        }
        return ok(m("target", target(u.target), "dayDatas", days, "stepCountRank", rankOf(a, 1, LocalDate.now())));
    }

    private Object highest(Req req) {
        Account a = req.account();
        Sport u = sport(a);
        LocalDate best = null, far = null;
        int first = 0, last = 0;
        for (LocalDate d : dataDays(u)) {
            if (best == null || steps(u, d) > steps(u, best)) {
                best = d;
            }
            if (far == null || distance(u, d) > distance(u, far)) {
                far = d;
            }
            List<Account> ranked = ranked(1, d);
            first += !ranked.isEmpty() && ranked.get(0) == a ? 1 : 0;
            last += ranked.size() > 1 && ranked.get(ranked.size() - 1) == a ? 1 : 0;
        }
        return ok(m("recording", best == null ? null : m("value", steps(u, best), "date", ms(best)),
                "distance", far == null ? null : m("distance", distance(u, far), "date", ms(far)),
                "firstNumber", String.valueOf(first), "lastNumber", String.valueOf(last)));
    }

    private static List<LocalDate> dataDays(Sport u) {
        List<LocalDate> days = new ArrayList<>();
        for (long t : u.minutes.keySet()) {
            LocalDate d = LocalDate.ofInstant(Instant.ofEpochSecond(t), ZoneId.systemDefault());
            if (days.isEmpty() || !days.get(days.size() - 1).equals(d)) {
                days.add(d);
            }
        }
        return days;
    }

    /** 连续有步数的分钟为一段运动记录；跑步步数多于走路的算跑步 */
    private static List<List<Minute>> segments(Sport u, LocalDate d) {
        List<List<Minute>> segs = new ArrayList<>();
        List<Minute> cur = null;
        long prev = 0;
        for (Minute x : day(u, d)) {
            if (x.steps() == 0) {
                cur = null;
                continue;
            }
            if (cur == null || x.minuteTimeStamp - prev > 60) {
                segs.add(cur = new ArrayList<>());
            }
            cur.add(x);
            prev = x.minuteTimeStamp;
        }
        return segs;
    }

    private static String span(List<Minute> seg) {
        return hm(seg.get(0).minuteTimeStamp) + "-" + hm(seg.get(seg.size() - 1).minuteTimeStamp + 60);
    }

    private static String kind(List<Minute> seg) {
        return seg.stream().mapToInt(x -> x.rsteps - x.wsteps).sum() > 0 ? "跑步" : "步行";
    }

    private Object stepToday(Req req) {
        Account a = req.account();
        Sport u = sport(a);
        LocalDate d = LocalDate.now();
        List<Object> records = new ArrayList<>();
        for (List<Minute> seg : segments(u, d)) {
            records.add(m("url", null, "dateTime", span(seg), "state", kind(seg),
                    "totalSteps", seg.stream().mapToInt(Minute::steps).sum(),
                    "dayDistance", seg.stream().mapToInt(x -> x.distance).sum(),
                    "sportCalories", seg.stream().mapToInt(x -> x.calories).sum()));
        }
        int[] q = new int[96];
        long start = sec(d.atStartOfDay());
        for (Minute x : day(u, d)) {
            q[(int) ((x.minuteTimeStamp - start) / 900)] += x.steps();
        }
        List<Object> minute = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            minute.add(m("avgstepNumber", q[i] / 15.0, "minuteTimeStamp", hm(start + i * 900L)));
        }
        Map<String, Object> total = stepTotals(a, d);
        total.put("wsteps", day(u, d).stream().mapToInt(x -> x.wsteps).sum());
        return ok(m("totalStepNumber", total, "stepNumberInfo", records, "minute", minute));
    }

    private Map<String, Object> stepTotals(Account a, LocalDate d) {
        Sport u = sport(a);
        return m("distance", distance(u, d), "totalSteps", steps(u, d), "recordDate", DAY.format(d),
                "rank", rankOf(a, 1, d), "stepNumber", steps(u, d) + "步", "calories", calories(u, d),
                "timeCost", day(u, d).stream().filter(x -> x.steps() > 0).count());
    }

    private Object stepTrend(Req req) {
        Sport u = sport(req.account());
        List<Object> list = new ArrayList<>();
        for (LocalDate d : lastDays(TREND_DAYS)) {
            list.add(m("totalSteps", steps(u, d), "recordDate", ms(d),
                    "weekDate", WEEK[d.getDayOfWeek().getValue() - 1], "day", d.format(DateTimeFormatter.ofPattern("MM-dd"))));
        }
        return ok(m("target", u.target[0], "stepNumberTrend", list));
    }

    /** 某天的步数；wsteps 是目标完成度（百分数，StepStatisticsFragment 按它画进度） */
    private Object stepDay(Req req) {
        Account a = req.account();
        LocalDate d = date(req, "date");
        Map<String, Object> total = stepTotals(a, d);
        total.put("wsteps", String.valueOf(percent(steps(sport(a), d), sport(a).target[0])));
        return ok(total);
    }

    // ---- calories ----

    private Object weekCalories(Req req) {
        Account a = req.account();
        Sport u = sport(a);
        List<Object> week = new ArrayList<>();
        for (LocalDate d : lastDays(7)) {
            week.add(m("recordDate", DAY.format(d), "sportCalories", calories(u, d), "targetCalories", u.target[2]));
        }
        return ok(m("baseCalory", u.baseDcalories, "todayRank", rankOf(a, 2, LocalDate.now()),
                "sportCalories", week, "target", target(u.target)));
    }

    private Object caloriesRank(Req req) {
        Account a = req.account();
        Sport u = sport(a);
        LocalDate best = null;
        int first = 0, bottom = 0;
        for (LocalDate d : dataDays(u)) {
            if (best == null || calories(u, d) > calories(u, best)) {
                best = d;
            }
            List<Account> ranked = ranked(2, d);
            first += !ranked.isEmpty() && ranked.get(0) == a ? 1 : 0;
            bottom += ranked.size() > 1 && ranked.get(ranked.size() - 1) == a ? 1 : 0;
        }
        return ok(m("firstTimes", first, "bottomTimes", bottom, "bestRecord",
                best == null ? null : m("bestRecord", calories(u, best), "recordDate", DAY.format(best))));
    }

    private Object calorieQuarters(Req req) {
        Sport u = sport(req.account());
        LocalDate d = LocalDate.now();
        int[] q = new int[96];
        long start = sec(d.atStartOfDay());
        for (Minute x : day(u, d)) {
            q[(int) ((x.minuteTimeStamp - start) / 900)] += x.calories;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            list.add(m("avgSportCalories", q[i] / 15f, "minuteTimeStamp", hm(start + i * 900L)));
        }
        return ok(list);
    }

    private Object calorieToday(Req req) {
        Sport u = sport(req.account());
        LocalDate d = LocalDate.now();
        List<Object> records = new ArrayList<>();
        for (List<Minute> seg : segments(u, d)) {
            records.add(m("timeInterval", span(seg), "status", kind(seg),
                    "calory", seg.stream().mapToInt(x -> x.calories).sum() + "大卡"));
        }
        return ok(m("dayCalories", m("baseDcalories", u.baseDcalories, "sportCalories", calories(u, d),
                "recordDate", DAY.format(d)), "caloryList", records));
    }

    private Object calorieTrend(Req req) {
        Sport u = sport(req.account());
        List<Object> list = new ArrayList<>();
        for (LocalDate d : lastDays(TREND_DAYS)) {
            list.add(m("fullDate", DAY.format(d), "recordDate", d.format(DateTimeFormatter.ofPattern("MM-dd")),
                    "sportCalories", calories(u, d), "weekDate", WEEK[d.getDayOfWeek().getValue() - 1]));
        }
        return ok(list);
    }

    private Object calorieDay(Req req) {
        Account a = req.account();
        Sport u = sport(a);
        LocalDate d = date(req, "recordDate");
        int sport = calories(u, d);
        return ok(m("baseCalories", u.baseDcalories, "rank", rankOf(a, 2, d), "recordDate", DAY.format(d),
                "sportCalories", sport, "targetCompletion", percent(sport, u.target[2]),
                "totalCalories", u.baseDcalories + sport));
    }

    // ---- sleep: the night ending on day d, minutes in [d-1 12:00, d 12:00) ----

    private static List<Minute> night(Sport u, LocalDate d) {
        List<Minute> all = new ArrayList<>(u.minutes.subMap(sec(d.minusDays(1).atTime(12, 0)),
                sec(d.atTime(12, 0))).values());
        int first = -1, last = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).asleep()) {
                last = i;
                first = first < 0 ? i : first;
            }
        }
        return first < 0 ? List.of() : all.subList(first, last + 1);
    }

    /** 在床时间：入睡到醒来的分钟数 */
    private static int recumbent(List<Minute> night) {
        return night.isEmpty() ? 0 : (int) ((night.get(night.size() - 1).minuteTimeStamp - night.get(0).minuteTimeStamp) / 60) + 1;
    }

    private static int count(List<Minute> night, int state) {
        return (int) night.stream().filter(x -> x.sleepState == state).count();
    }

    private Object daySleepMinute(Req req) {
        Sport u = sport(req.account());
        List<Object> days = new ArrayList<>();
        for (LocalDate d : lastDays(7)) {
            List<Minute> n = night(u, d);
            days.add(m("daySleepMinute", count(n, 2) + count(n, 3), "recordDate", ms(d)));
        }
        return ok(m("dayDatas", days, "target", target(u.target)));
    }

    /** 睡眠周期：每段深睡结束处分开 */
    private static List<int[]> cycles(List<Minute> night) {
        List<int[]> cycles = new ArrayList<>();
        int[] cur = null;
        int prev = 0;
        for (Minute x : night) {
            if (cur == null || prev == 3 && x.sleepState != 3) {
                cycles.add(cur = new int[3]);
            }
            cur[x.level() - 1]++;
            prev = x.sleepState;
        }
        return cycles;
    }

    private Map<String, Object> sleepInfo(Sport u, LocalDate d) {
        List<Minute> n = night(u, d);
        int asleep = count(n, 2) + count(n, 3);
        List<int[]> cycles = cycles(n);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < cycles.size(); i++) {
            int[] c = cycles.get(i);
            items.add(m("shallowSleep", c[1], "deepSleep", c[0], "floatValue", c[2], "cycle", i + 1));
        }
        return m("daySleepMinute", asleep, "recumbentTime", recumbent(n), "sleepCycleNumber", cycles.size(),
                "sleepCycle", cycles.isEmpty() ? 0 : asleep / cycles.size(), "wakeTime", recumbent(n) - asleep,
                "sleepCycles", items);
    }

    /** TodaySleepResponse.DataWrapper: totals, stages in order, and the quarter-hour sleep curve. */
    private Map<String, Object> sleepDay(Sport u, LocalDate d) {
        List<Minute> n = night(u, d);
        int deep = count(n, 3), light = count(n, 2), asleep = deep + light, bed = recumbent(n);
        List<Object> stages = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < n.size(); ) {
            int j = i;
            while (j + 1 < n.size() && n.get(j + 1).level() == n.get(i).level()) {
                j++;
            }
            String time = hm(n.get(i).minuteTimeStamp) + "-" + hm(n.get(j).minuteTimeStamp + 60);
            stages.add(m("dateTime", time, "info", STAGES[n.get(i).level() - 1], "range", j - i + 1));
            sections.add(time);
            i = j + 1;
        }
        List<Object> curve = new ArrayList<>();
        if (!n.isEmpty()) {
            long start = n.get(0).minuteTimeStamp / 900 * 900;
            for (long q = start; q <= n.get(n.size() - 1).minuteTimeStamp; q += 900) {
                double level = u.minutes.subMap(q, q + 900).values().stream().mapToInt(Minute::level).average().orElse(3);
                curve.add(m("minuteTimeStamp", hm(q), "avgstepNumber", level));
            }
        }
        Map<String, Object> info = m("sleepMinute", asleep, "deep", percent(deep, asleep) + "%",
                "shallow", percent(light, asleep) + "%", "recordDate", DAY.format(d),
                "cycleNumber", String.valueOf(cycles(n).size()), "sleepTarget", u.target[3],
                "wakeTimePercent", percent(bed - asleep, bed) + "%", "wakeTime", bed - asleep, "recumbentTime", bed);
        return m("sleepInfo", info, "sycleList", stages, "sleepSection", sections, "minuteInfo", curve);
    }

    private Object sleepTrend(Req req) {
        Sport u = sport(req.account());
        List<Object> list = new ArrayList<>();
        for (LocalDate d : lastDays(TREND_DAYS)) {
            list.add(m("recumbentTime", recumbent(night(u, d)), "day", d.format(DateTimeFormatter.ofPattern("MM-dd")),
                    "weekDate", WEEK[d.getDayOfWeek().getValue() - 1], "recordDate", ms(d)));
        }
        return ok(m("sleepTrend", list));
    }

    // ---- wear record ----

    private Object wearDiaries(Req req) {
        Sport u = sport(req.account());
        LocalDate d = date(req, "recordDate");
        List<Object> rows = new ArrayList<>();
        List<Minute> minutes = new ArrayList<>(day(u, d));
        for (int i = 0; i < minutes.size(); ) {
            int j = i;
            while (j + 1 < minutes.size() && minutes.get(j + 1).isWear == minutes.get(i).isWear
                    && minutes.get(j + 1).minuteTimeStamp - minutes.get(j).minuteTimeStamp == 60) {
                j++;
            }
            rows.add(m("time", hm(minutes.get(i).minuteTimeStamp) + "-" + hm(minutes.get(j).minuteTimeStamp + 60),
                    "status", minutes.get(i).isWear == 1 ? "佩戴" : "未佩戴", "actualValue", (j - i + 1) + "分钟"));
            i = j + 1;
        }
        List<Minute> n = night(u, d);
        int asleep = count(n, 2) + count(n, 3);
        return ok(m("daySleepMinute", asleep, "sleepCompletion", percent(asleep, u.target[3]),
                "dayWsteps", steps(u, d), "wstepCompletion", percent(steps(u, d), u.target[0]),
                "sportCalories", calories(u, d), "caloryCompletion", percent(calories(u, d), u.target[2]),
                "wearDiaryDtoList", rows));
    }

    // ---- ranks (state 1 steps, 2 calories) and praises ----

    /** Users with a value on day d, best first. */
    private List<Account> ranked(int state, LocalDate d) {
        List<Account> list = new ArrayList<>();
        for (Account a : s.accounts.values()) {
            if (sports.containsKey(a.id) && value(a, state, d) > 0) {
                list.add(a);
            }
        }
        list.sort((x, y) -> value(y, state, d) - value(x, state, d));
        return list;
    }

    private int value(Account a, int state, LocalDate d) {
        return state == 1 ? steps(sport(a), d) : calories(sport(a), d);
    }

    /** 1-based rank of a on day d, 0 when unranked. */
    private int rankOf(Account a, int state, LocalDate d) {
        return ranked(state, d).indexOf(a) + 1;
    }

    private Map<String, Object> rankItem(Account a, int state, int rank) {
        LocalDate d = LocalDate.now();
        String name = string(a.profile, "nickname") != null ? string(a.profile, "nickname") : string(a.profile, "username");
        return m("customId", a.id, "date", ms(d), "rank", rank, "rankId", rank, "type", state,
                "value", value(a, state, d), "fabulous", praises.getOrDefault(d + "|" + state + "|" + a.id, 0),
                "userInfo", m("icon", string(a.profile, "icon"), "id", a.id, "userName", name));
    }

    private Object rank(Req req) {
        Account me = req.account();
        int state = Integer.parseInt(req.require("state", "参数错误"));
        List<Account> ranked = ranked(state, LocalDate.now());
        List<Object> ranks = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            ranks.add(rankItem(ranked.get(i), state, i + 1));
        }
        int mine = ranked.indexOf(me);
        return ok(m("rank", mine < 0 ? null : rankItem(me, state, mine + 1), "ranks", ranks,
                "url", ranked.isEmpty() ? null : string(ranked.get(0).profile, "icon")));
    }

    private Object praise(Req req) {
        Account me = req.account();
        String customId = req.require("customId", "参数错误");
        String key = LocalDate.now() + "|" + req.require("state", "参数错误") + "|" + customId;
        if (!s.accounts.containsKey(customId)) {
            throw new Fail("用户不存在");
        }
        if (!praised.add(key + "|" + me.id)) {
            throw new Fail(PRAISED, "今天已经赞过了");
        }
        praises.merge(key, 1, Integer::sum);
        return ok(null);
    }
}
