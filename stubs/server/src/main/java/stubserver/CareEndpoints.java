/*
 * Stand-in for the app's own servers (stubs/server, see README.md): elder care, the family members a user follows and
 * their latest health data (/v2/elder/follow, /v1/user/relations, /v2/elder/home, /v1/user/unfollow). A member is an
 * account: one made for the member's mobile, or an existing one whose password the user gives. A member's data are
 * the rows of the health_records table under the member's profile_id (type, value, level, measure_time), and the
 * blood pressure readings the member stored (bp_records, RecordEndpoints): the newest one
 * (/v2/elder/bloodpressure) and the daily averages (/v3/bp/care/history), asked only of a member the user follows.
 * A member's devices (绑定设备, OldBindDeviceActivity) are rows of AppDeviceEndpoints' app_devices under the member's
 * profile: the models with is_relation (/v2/elder/device/list), a device's model and code checked
 * (/v2/elder/device/check/bind: 1 free, 2 another account's, 3 the member's) and bound (/v2/elder/device/bind); the
 * home's is_bind is 1 while the member has one (device_no its code). 亲情提醒's list (/v2/elder/remind/list) is the
 * member's rows of elder_reminds for the device asked; a reminder is added, changed and deleted for the
 * member's bound device (/v2/elder/remind/add, edit, delete).
 * The member's other data are the member's own records, as the app's record screens keep them: glucose
 * (bg_records: /v2/elder/bloodglucose, the daily averages /v3/bg/care/history), weight (sdk_weights: /v2/elder/slimming
 * with the BMI band, the day's last weight /v1/weight/care/history), sleep (sleep_records: /v2/elder/sleep, the list
 * /v3/sleep/history/list) and sport (the phone's steps of each day in health_records and the sports entered,
 * sport_records: /v2/elder/sport, the days' totals /v4/sport/care/data/history); the home's rows take the newest of
 * each. A bound device's own rows, under its device_no: its positions (elder_positions), alerts (elder_alerts: kind
 * fall_over or manual), wearing (elder_wears) and daily score (elder_device_days): E-ban's page (/v2/elder/behavior:
 * the last position, today's falls and calls for help), /v2/elder/alert/list, /v2/elder/wearinfo (a day's wearing),
 * /v2/elder/position/list (a day's positions) and the day's report (/v2/elder/report, with the member's steps of the
 * day). 亲友关注's invitation: /v1/search/user finds accounts by mobile or nickname, /v2/message/invite keeps the
 * invitation (care_invites) and sends it to the invited account as an account message (MessageEndpoints).
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class CareEndpoints {

    static final String RECORDS = "health_records";
    private static final String FOLLOWS = "care_follows";
    private static final String REMINDS = "elder_reminds";
    /** The rows a bound device sends, each under its device_no (seed rows give their time as minutes_ago). */
    private static final String POSITIONS = "elder_positions";
    private static final String ALERTS = "elder_alerts";
    private static final String WEARS = "elder_wears";
    private static final String DEVICE_DAYS = "elder_device_days";
    private static final String INVITES = "care_invites";
    /** The names elder care's home gives the BMI bands (HealthDataEndpoints.BMI_TOPS). */
    private static final String[] WEIGHT_TYPES = {"偏瘦", "标准", "偏胖", "肥胖"};
    /** Sleep under 6 hours is short (status 3), over 9 hours too long (1), else fitting (2). */
    private static final long SLEEP_SHORT = 6 * 3600;
    private static final long SLEEP_LONG = 9 * 3600;
    /** The kinds of data the elder care home shows, in its order. */
    private static final String[] TYPES = {"blood_pressure", "blood_glucose", "weight", "sport", "sleep"};

    private final Store store;
    private final Accounts accounts;
    private final String zone;
    private final RecordEndpoints records;

    CareEndpoints(Store store, Accounts accounts, String zone) {
        this.store = store;
        this.accounts = accounts;
        this.zone = zone;
        this.records = new RecordEndpoints(store, zone);
        timesOfSeedRows();
    }

    /**
     * The seed's device rows give their time before the store was made, as minutes_ago or as days_ago and the clock
     * (HH:mm) of that day, a wearing row its length in minutes: a new store writes the times down.
     */
    private void timesOfSeedRows() {
        long now = System.currentTimeMillis();
        String[][] tables = {{POSITIONS, "position_time"}, {ALERTS, "alert_time"}, {WEARS, "start_time", "end_time"}};
        for (String[] table : tables) {
            for (JsonObject row : store.find(table[0], r -> r.has("minutes_ago") || r.has("days_ago"))) {
                long time = row.has("minutes_ago") ? now - row.remove("minutes_ago").getAsLong() * 60_000
                        : LocalDate.now(ZoneId.of(zone)).minusDays(row.remove("days_ago").getAsLong())
                        .atTime(java.time.LocalTime.parse(row.remove("clock").getAsString())).atZone(ZoneId.of(zone)).toInstant().toEpochMilli();
                row.addProperty(table[1], time);
                if (table.length > 2) {
                    row.addProperty(table[2], time + row.remove("minutes").getAsLong() * 60_000);
                }
                store.put(table[0], row.get("id").getAsString(), row);
            }
        }
        for (JsonObject row : store.find(DEVICE_DAYS, r -> r.has("days_ago"))) {
            row.addProperty("date", LocalDate.now(ZoneId.of(zone)).minusDays(row.remove("days_ago").getAsLong()).toString());
            store.put(DEVICE_DAYS, row.get("id").getAsString(), row);
        }
    }

    void addTo(Routes routes) {
        routes.signedIn("/v2/elder/follow", this::follow);
        routes.signedIn("/v1/user/relations", this::relations);
        routes.signedIn("/v2/elder/home", this::home);
        routes.signedIn("/v1/user/unfollow", this::unfollow);
        routes.signedIn("/v2/elder/bloodpressure", this::pressure);
        routes.signedIn("/v3/bp/care/history", call -> records.pressureHistory(call, followed(call).get("be_followed_user").getAsString()));
        routes.signedIn("/v2/elder/device/list", this::deviceModels);
        routes.signedIn("/v2/elder/device/check/bind", call -> ConsultEndpoints.status(bindState(call)));
        routes.signedIn("/v2/elder/device/bind", this::bindDevice);
        routes.signedIn("/v2/elder/remind/list", call -> {
            String member = followed(call).get("be_followed_user").getAsString();
            String device = call.text("device_no");
            return store.find(REMINDS, r -> member.equals(Accounts.text(r, "profile_id"))
                    && (device == null || device.equals(Accounts.text(r, "device_no"))));
        });
        // the member's data of each kind and their charts, from the member's own records
        routes.signedIn("/v2/elder/bloodglucose", this::glucose);
        routes.signedIn("/v2/elder/slimming", this::slimming);
        routes.signedIn("/v2/elder/sleep", this::sleep);
        routes.signedIn("/v2/elder/sport", this::sport);
        routes.signedIn("/v3/bg/care/history", call -> records.glucoseHistory(call, member(call)));
        routes.signedIn("/v1/weight/care/history", this::weightHistory);
        routes.signedIn("/v3/sleep/history/list", this::sleepHistory);
        routes.signedIn("/v4/sport/care/data/history", this::sportHistory);
        // 亲情提醒 kept for the member's bound device
        routes.signedIn("/v2/elder/remind/add", call -> saveRemind(call, null));
        routes.signedIn("/v2/elder/remind/edit", call -> saveRemind(call, call.need("remind_id")));
        routes.signedIn("/v2/elder/remind/delete", this::deleteRemind);
        // the bound device's own data: the day's report, E-ban's behaviour, alerts, wearing and positions
        routes.signedIn("/v2/elder/report", this::report);
        routes.signedIn("/v2/elder/behavior", this::behavior);
        routes.signedIn("/v2/elder/alert/list", this::alerts);
        routes.signedIn("/v2/elder/wearinfo", this::wearing);
        routes.signedIn("/v2/elder/position/list", this::positions);
        // 亲友关注's invitation: the accounts found by nickname or mobile, and the invitation sent as a message
        routes.signedIn("/v1/search/user", this::searchUsers);
        routes.signedIn("/v2/message/invite", this::invite);
    }

    /** The device models, each with how many have bound it and is_relation 1 where the followed member has. */
    private Object deviceModels(Call call) throws ApiError {
        String member = followed(call).get("be_followed_user").getAsString();
        JsonArray data = new JsonArray();
        for (JsonObject model : store.find("device_models", row -> true)) {
            String sn = model.get("device_sn").getAsString();
            JsonObject item = model.deepCopy();
            item.addProperty("bindnum", AppDeviceEndpoints.bindCount(store, sn));
            item.addProperty("is_relation", memberDevices(member, r -> sn.equals(Accounts.text(r, "device_sn"))).isEmpty() ? 0 : 1);
            data.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", data.size());
        page.addProperty("page_no", 1);
        page.addProperty("page_size", Integer.parseInt(call.need("page_size")));
        page.add("data", data);
        return page;
    }

    /**
     * Whether the device of the model device_sn and the code device_no can be bound to the followed member: 1 free,
     * 2 bound under another account (binding takes it over), 3 the member's already.
     */
    private int bindState(Call call) throws ApiError {
        String member = followed(call).get("be_followed_user").getAsString();
        String sn = call.need("device_sn");
        String no = call.need("device_no");
        if (store.get("device_models", sn) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这种设备");
        }
        List<JsonObject> bound = store.find(AppDeviceEndpoints.DEVICES,
                r -> sn.equals(Accounts.text(r, "device_sn")) && no.equals(Accounts.text(r, "device_no")));
        if (bound.isEmpty()) {
            return 1;
        }
        return bound.stream().anyMatch(r -> member.equals(Accounts.text(r, "profile_id"))) ? 3 : 2;
    }

    /** Binds the device to the followed member, taking it from the account that had it. */
    private Object bindDevice(Call call) throws ApiError {
        int state = bindState(call);
        if (state == 3) {
            throw new ApiError(ApiError.BAD_PARAM, "该设备已被绑定");
        }
        String sn = call.need("device_sn");
        String no = call.need("device_no");
        for (JsonObject other : store.find(AppDeviceEndpoints.DEVICES,
                r -> sn.equals(Accounts.text(r, "device_sn")) && no.equals(Accounts.text(r, "device_no")))) {
            store.remove(AppDeviceEndpoints.DEVICES, AppDeviceEndpoints.key(Accounts.text(other, "profile_id"), sn, no));
        }
        AppDeviceEndpoints.bind(store, followed(call).get("be_followed_user").getAsString(), store.get("device_models", sn), no);
        return ConsultEndpoints.status(1);
    }

    private List<JsonObject> memberDevices(String member, java.util.function.Predicate<JsonObject> which) {
        return store.find(AppDeviceEndpoints.DEVICES, r -> member.equals(Accounts.text(r, "profile_id")) && which.test(r));
    }

    /**
     * is_new 1: a member with no account; one is made for the mobile, or status 2 names the account the mobile
     * already has. is_new 0: an existing account, by login_name (its mobile) and login_token (its password).
     */
    private Object follow(Call call) throws ApiError {
        String relation = call.need("relation_name");
        JsonObject member;
        if ("1".equals(call.text("is_new"))) {
            String mobile = Accounts.mobile(call);
            JsonObject existing = accounts.byMobile(mobile);
            if (existing != null) {
                JsonObject answer = ConsultEndpoints.status(2);
                String name = Accounts.text(existing, "nickname");
                answer.addProperty("nick_name", name != null ? name : mobile);
                return answer;
            }
            String birth = call.need("login_birth");
            age(birth);
            member = accounts.create(mobile);
            member.addProperty("birth", birth);
            member.addProperty("nickname", relation);
            if (call.text("login_pic") != null) {
                member.addProperty("headpic", call.text("login_pic"));
            }
            accounts.save(member);
        } else {
            member = accounts.byMobile(call.need("login_name"));
            if (member == null) {
                throw new ApiError(ApiError.NO_ACCOUNT, "该账号不存在");
            }
            if (!Accounts.passwordMatches(member, call.need("login_token"))) {
                throw new ApiError(ApiError.WRONG_PASSWORD, "账号或密码错误");
            }
        }
        long owner = ConsultEndpoints.owner(call);
        long followed = member.get("profile_id").getAsLong();
        if (followed == owner) {
            throw new ApiError(ApiError.BAD_PARAM, "不能关注自己");
        }
        if (follow(owner, followed) != null) {
            throw new ApiError(ApiError.BAD_PARAM, "已经添加过该家人");
        }
        long id = store.next("care_relation", 1);
        JsonObject row = new JsonObject();
        row.addProperty("relation_id", id);
        row.addProperty("follower", owner);
        row.addProperty("be_followed_user", followed);
        row.addProperty("relation_name", relation);
        row.addProperty("relation_type", ConsultEndpoints.whole(call, "relation_type"));
        store.put(FOLLOWS, String.valueOf(id), row);
        return ConsultEndpoints.status(1);
    }

    /** The members the user follows, in the order added. */
    private Object relations(Call call) {
        long owner = ConsultEndpoints.owner(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.find(FOLLOWS, r -> r.get("follower").getAsLong() == owner)) {
            JsonObject member = store.get("users", row.get("be_followed_user").getAsString());
            if (member == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("relation_id", row.get("relation_id"));
            item.add("be_followed_user", row.get("be_followed_user"));
            item.add("relation_name", row.get("relation_name"));
            item.add("relation_type", row.get("relation_type"));
            for (String name : new String[]{"nickname", "account_name", "mobile", "headpic", "sex", "birth", "height", "weight"}) {
                if (member.has(name)) {
                    item.add(name, member.get(name));
                }
            }
            String birth = Accounts.text(member, "birth");
            if (birth != null) {
                try {
                    item.addProperty("age", age(birth));
                } catch (ApiError e) {
                    item.remove("birth");
                }
            }
            list.add(item);
        }
        return list;
    }

    /** A followed member's latest record of each kind; a kind with none has measure_time 0. */
    private Object home(Call call) throws ApiError {
        JsonObject row = followed(call);
        long member = row.get("be_followed_user").getAsLong();
        JsonArray data = new JsonArray();
        int measured = 0;
        for (String type : TYPES) {
            JsonObject latest = null;
            List<JsonObject> kind = store.find(RECORDS, r -> r.get("profile_id").getAsLong() == member
                    && type.equals(Accounts.text(r, "type")));
            if ("blood_pressure".equals(type)) {
                for (JsonObject reading : records.of(String.valueOf(member), "bp_records")) {
                    JsonObject record = new JsonObject();
                    record.addProperty("value", reading.get("high_press").getAsInt() + "/" + reading.get("low_press").getAsInt());
                    record.addProperty("level", reading.get("level").getAsString());
                    record.add("measure_time", reading.get("measure_time"));
                    kind.add(record);
                }
            }
            kind.addAll(ownRecords(String.valueOf(member), type));
            for (JsonObject record : kind) {
                if (latest == null || record.get("measure_time").getAsLong() >= latest.get("measure_time").getAsLong()) {
                    latest = record;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            if (latest != null) {
                item.add("value", latest.get("value"));
                item.add("level", latest.get("level"));
                item.add("measure_time", latest.get("measure_time"));
                measured++;
            } else {
                item.addProperty("measure_time", 0);
            }
            data.add(item);
        }
        JsonObject home = new JsonObject();
        home.add("relation_name", row.get("relation_name"));
        home.addProperty("conclusion", measured == 0 ? "还没有健康数据" : "最近有" + measured + "项健康数据");
        List<JsonObject> devices = memberDevices(String.valueOf(member), r -> true);
        home.addProperty("is_bind", devices.isEmpty() ? 0 : 1);
        if (!devices.isEmpty()) {
            home.add("device_no", devices.get(0).get("device_no"));
        }
        home.add("data", data);
        // the service the home recommends (the app reads it on every answer): a call to the member (type 4)
        JsonObject service = new JsonObject();
        service.addProperty("type", 4);
        service.addProperty("content", "给家人打个电话");
        home.add("service", service);
        return home;
    }

    /** The followed member's newest blood pressure reading; one with none has measure_time 0. */
    private Object pressure(Call call) throws ApiError {
        List<JsonObject> readings = records.of(followed(call).get("be_followed_user").getAsString(), "bp_records");
        JsonObject answer = new JsonObject();
        if (readings.isEmpty()) {
            answer.addProperty("measure_time", 0);
            return answer;
        }
        JsonObject newest = readings.get(0);
        for (String field : new String[]{"measure_time", "high_press", "low_press", "heart_rate", "unscramble"}) {
            if (newest.has(field)) {
                answer.add(field, newest.get(field));
            }
        }
        answer.add("blood_press_level", newest.get("level"));
        return answer;
    }

    // ---- the member's own records of glucose, weight, sleep and sport

    private String member(Call call) throws ApiError {
        return followed(call).get("be_followed_user").getAsString();
    }

    /** The member's records of a kind the home shows, as its rows read them (value, level, measure_time). */
    private List<JsonObject> ownRecords(String member, String type) {
        List<JsonObject> rows = new ArrayList<>();
        if ("blood_glucose".equals(type)) {
            for (JsonObject reading : records.of(member, "bg_records")) {
                rows.add(homeRow(reading.get("glucose_value").getAsString(), reading.get("level").getAsString(),
                        reading.get("measure_time").getAsLong()));
            }
        } else if ("weight".equals(type)) {
            for (JsonObject reading : records.of(member, "sdk_weights")) {
                rows.add(homeRow(reading.get("weight").getAsString(), weightType(member, reading),
                        reading.get("measure_time").getAsLong()));
            }
        } else if ("sleep".equals(type)) {
            for (JsonObject night : store.find("sleep_records", r -> member.equals(Accounts.text(r, "profile_id")))) {
                rows.add(homeRow(night.get("duration").getAsString(), sleepStatus(night.get("duration").getAsLong()),
                        sleepEnd(night)));
            }
        }
        return rows;
    }

    private static JsonObject homeRow(String value, String level, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("value", value);
        row.addProperty("level", level);
        row.addProperty("measure_time", time);
        return row;
    }

    /** The weight's band by its BMI (the reading's, else from the member's height), empty without either. */
    private String weightType(String member, JsonObject reading) {
        double bmi = 0;
        if (reading.has("bmi") && !reading.get("bmi").isJsonNull()) {
            bmi = reading.get("bmi").getAsDouble();
        } else {
            JsonObject user = store.get("users", member);
            String height = user == null ? null : Accounts.text(user, "height");
            if (height != null && !height.isEmpty() && Double.parseDouble(height) > 0) {
                double metres = Double.parseDouble(height) / 100;
                bmi = reading.get("weight").getAsDouble() / (metres * metres);
            }
        }
        if (bmi <= 0) {
            return "";
        }
        return WEIGHT_TYPES[HealthDataEndpoints.band(bmi, HealthDataEndpoints.BMI_TOPS)];
    }

    private static String sleepStatus(long seconds) {
        return seconds < SLEEP_SHORT ? "3" : seconds > SLEEP_LONG ? "1" : "2";
    }

    private static long sleepEnd(JsonObject night) {
        return Math.max(night.get("start_at").getAsLong(), night.get("end_at").getAsLong());
    }

    /** The member's newest glucose reading; none: measure_time 0. */
    private Object glucose(Call call) throws ApiError {
        List<JsonObject> readings = records.of(member(call), "bg_records");
        JsonObject answer = new JsonObject();
        answer.addProperty("measure_time", 0);
        if (!readings.isEmpty()) {
            JsonObject newest = readings.get(0);
            for (String field : new String[]{"measure_time", "level", "glucose_value", "part_of_day", "unscramble"}) {
                if (newest.has(field)) {
                    answer.add(field, newest.get(field));
                }
            }
        }
        return answer;
    }

    /** The member's newest weight with its BMI band; none: measure_time 0. */
    private Object slimming(Call call) throws ApiError {
        String member = member(call);
        List<JsonObject> readings = records.of(member, "sdk_weights");
        JsonObject answer = new JsonObject();
        answer.addProperty("measure_time", 0);
        if (!readings.isEmpty()) {
            JsonObject newest = readings.get(0);
            answer.add("measure_time", newest.get("measure_time"));
            answer.add("weight", newest.get("weight"));
            if (newest.has("bmi")) {
                answer.add("bmi", newest.get("bmi"));
            }
            String band = weightType(member, newest);
            answer.addProperty("weight_type", band);
            answer.addProperty("unscramble", "最近一次体重" + newest.get("weight").getAsString() + "公斤" + (band.isEmpty() ? "" : "，" + band));
        }
        return answer;
    }

    /** The member's last sleep: its duration (seconds) and status (1 too long, 2 fitting, 3 short); none: measure_time 0. */
    private Object sleep(Call call) throws ApiError {
        String member = member(call);
        JsonObject last = null;
        for (JsonObject night : store.find("sleep_records", r -> member.equals(Accounts.text(r, "profile_id")))) {
            if (last == null || sleepEnd(night) > sleepEnd(last)) {
                last = night;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("measure_time", 0);
        if (last != null) {
            long seconds = last.get("duration").getAsLong();
            answer.addProperty("measure_time", sleepEnd(last));
            answer.addProperty("duration", seconds);
            answer.addProperty("status", sleepStatus(seconds));
            answer.addProperty("unscramble", "最近一次睡了" + seconds / 3600 + "小时" + seconds % 3600 / 60 + "分");
        }
        return answer;
    }

    /** The member's last day with steps: the steps the phone counted, with that day's sport distance and energy. */
    private Object sport(Call call) throws ApiError {
        String member = member(call);
        JsonObject last = null;
        for (JsonObject day : store.find(RECORDS, r -> member.equals(Accounts.text(r, "profile_id"))
                && "sport".equals(Accounts.text(r, "type")) && r.has("date_time"))) {
            if (last == null || day.get("measure_time").getAsLong() > last.get("measure_time").getAsLong()) {
                last = day;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("measure_time", 0);
        if (last != null) {
            String date = last.get("date_time").getAsString();
            double distance = last.has("distance") ? last.get("distance").getAsDouble() : 0;
            double calories = 0;
            for (JsonObject row : store.find("sport_records", r -> member.equals(Accounts.text(r, "profile_id"))
                    && date.equals(Accounts.text(r, "date_time")))) {
                distance += row.get("distance").getAsDouble();
                calories += row.get("calories").getAsDouble();
            }
            answer.add("measure_time", last.get("measure_time"));
            answer.add("steps", last.get("value"));
            answer.addProperty("distance", distance);
            answer.addProperty("calories", calories);
            answer.addProperty("unscramble", date + "走了" + last.get("value").getAsString() + "步");
        }
        return answer;
    }

    /** The member's weight of each day with one in the period asked (the day's last), oldest first. */
    private Object weightHistory(Call call) throws ApiError {
        String member = member(call);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> day : lastOfDays(records.of(member, "sdk_weights"), periodStart(call)).entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("date_time", day.getKey());
            entry.add("weight", day.getValue().get("weight"));
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page_no", 1);
        answer.addProperty("page_size", list.size());
        answer.add("list", list);
        return answer;
    }

    /** The first day of the period the charts ask for (period DAY, WEEK or MONTH, period_num of them). */
    private LocalDate periodStart(Call call) throws ApiError {
        String period = call.text("period") == null ? "MONTH" : call.text("period");
        int count = call.text("period_num") == null ? 1 : ConsultEndpoints.whole(call, "period_num");
        LocalDate today = LocalDate.now(ZoneId.of(zone));
        return "DAY".equals(period) ? today.minusDays(count - 1) : "WEEK".equals(period) ? today.minusWeeks(count) : today.minusMonths(count);
    }

    /** Of readings newest first, the newest of each day from first on, by day. */
    private Map<String, JsonObject> lastOfDays(List<JsonObject> readings, LocalDate first) {
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonObject reading : readings) {
            LocalDate date = day(reading.get("measure_time").getAsLong());
            if (!date.isBefore(first)) {
                days.putIfAbsent(date.toString(), reading);
            }
        }
        return days;
    }

    private LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.of(zone)).toLocalDate();
    }

    /** The member's sleep, newest first, a page (page_no, page_size) in the list the chart reads. */
    private Object sleepHistory(Call call) throws ApiError {
        String member = member(call);
        List<JsonObject> nights = store.find("sleep_records", r -> member.equals(Accounts.text(r, "profile_id")));
        nights.sort(Comparator.comparingLong(CareEndpoints::sleepEnd).reversed());
        Pages page = new Pages(nights, call.text("page_no"), call.text("page_size"), 20);
        JsonObject answer = new JsonObject();
        answer.add("list", page.rows);
        answer.addProperty("page_no", page.pageNo);
        answer.addProperty("page_size", page.pageSize);
        return answer;
    }

    /**
     * The member's days with steps or sport, each with its totals: a page (page_no, page_size) of them counted from the
     * newest, its days oldest first, as the chart draws them from the left.
     */
    private Object sportHistory(Call call) throws ApiError {
        String member = member(call);
        Map<String, JsonObject> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : store.find(RECORDS, r -> member.equals(Accounts.text(r, "profile_id"))
                && "sport".equals(Accounts.text(r, "type")) && r.has("date_time"))) {
            JsonObject day = sportDay(days, row.get("date_time").getAsString());
            day.addProperty("total_steps", row.get("value").getAsLong());
            day.addProperty("total_distance", day.get("total_distance").getAsDouble() + (row.has("distance") ? row.get("distance").getAsDouble() : 0));
        }
        for (JsonObject row : store.find("sport_records", r -> member.equals(Accounts.text(r, "profile_id")))) {
            JsonObject day = sportDay(days, row.get("date_time").getAsString());
            day.addProperty("total_distance", day.get("total_distance").getAsDouble() + row.get("distance").getAsDouble());
            day.addProperty("total_calories", day.get("total_calories").getAsDouble() + row.get("calories").getAsDouble());
            day.addProperty("total_time", day.get("total_time").getAsLong() + row.get("sport_times").getAsLong());
        }
        Pages page = new Pages(new ArrayList<>(days.values()), call.text("page_no"), call.text("page_size"), 20);
        JsonArray oldestFirst = new JsonArray();
        for (int i = page.rows.size() - 1; i >= 0; i--) {
            oldestFirst.add(page.rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", oldestFirst);
        answer.addProperty("total", page.total);
        answer.addProperty("total_page", page.pages);
        answer.addProperty("page_no", page.pageNo);
        answer.addProperty("page_size", page.pageSize);
        return answer;
    }

    private static JsonObject sportDay(Map<String, JsonObject> days, String date) {
        return days.computeIfAbsent(date, d -> {
            JsonObject day = new JsonObject();
            day.addProperty("date_time", d);
            day.addProperty("total_steps", 0);
            day.addProperty("total_distance", 0.0);
            day.addProperty("total_calories", 0.0);
            day.addProperty("total_time", 0L);
            return day;
        });
    }

    // ---- 亲情提醒: reminders kept for the member's bound device

    /** The member's bound device device_no names, refused when the member has none of that code. */
    private String boundDevice(Call call, String member) throws ApiError {
        String device = call.need("device_no");
        if (memberDevices(member, r -> device.equals(Accounts.text(r, "device_no"))).isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "该设备未绑定");
        }
        return device;
    }

    /** Adds a reminder (id null) or changes the member's reminder of that id. */
    private Object saveRemind(Call call, String id) throws ApiError {
        String member = member(call);
        String device = boundDevice(call, member);
        JsonObject row;
        if (id == null) {
            row = new JsonObject();
            row.addProperty("id", store.next("elder_remind", 1));
            row.addProperty("profile_id", Long.parseLong(member));
            row.addProperty("device_no", device);
        } else {
            row = store.get(REMINDS, id);
            if (row == null || !member.equals(Accounts.text(row, "profile_id"))) {
                throw new ApiError(ApiError.NOT_FOUND, "提醒不存在");
            }
        }
        row.addProperty("content", call.text("content") == null ? "" : call.text("content"));
        row.addProperty("start_at", call.need("start_at"));
        row.addProperty("start_time", call.need("start_time"));
        row.addProperty("remind_type", ConsultEndpoints.whole(call, "remind_type"));
        row.addProperty("repeat_type", ConsultEndpoints.whole(call, "repeat_type"));
        store.put(REMINDS, row.get("id").getAsString(), row);
        return ConsultEndpoints.status(1);
    }

    private Object deleteRemind(Call call) throws ApiError {
        String member = member(call);
        String id = call.need("remind_id");
        JsonObject row = store.get(REMINDS, id);
        if (row == null || !member.equals(Accounts.text(row, "profile_id"))) {
            throw new ApiError(ApiError.NOT_FOUND, "提醒不存在");
        }
        store.remove(REMINDS, id);
        return ConsultEndpoints.status(1);
    }

    // ---- the bound device's data

    /** The rows of a device table the member's bound device (device_no) sent, oldest first by the time field. */
    private List<JsonObject> deviceRows(Call call, String table, String time) throws ApiError {
        String device = boundDevice(call, member(call));
        List<JsonObject> rows = store.find(table, r -> device.equals(Accounts.text(r, "device_no")));
        rows.sort(Comparator.comparingLong(r -> r.get(time).getAsLong()));
        return rows;
    }

    /**
     * Today's report: the steps the member's phone counted today; the score, the step frequency and the time worn from
     * the device's own day (elder_device_days: score, step_freq) and its wearing rows (the time worn); -- where none.
     */
    private Object report(Call call) throws ApiError {
        String member = member(call);
        String device = boundDevice(call, member);
        LocalDate today = LocalDate.now(ZoneId.of(zone));
        JsonObject answer = new JsonObject();
        long steps = SdkCoreEndpoints.daySteps(store, member, today.toString());
        if (store.get(RECORDS, member + ":steps:" + today) != null) {
            answer.addProperty("step_sum", steps + "步");
        }
        List<JsonObject> days = store.find(DEVICE_DAYS, r -> device.equals(Accounts.text(r, "device_no"))
                && today.toString().equals(Accounts.text(r, "date")));
        answer.addProperty("point_today", days.isEmpty() ? "--" : days.get(0).get("score").getAsString());
        answer.addProperty("step_freq", days.isEmpty() ? 0 : days.get(0).get("step_freq").getAsInt());
        long worn = 0;
        for (JsonObject wear : deviceRows(call, WEARS, "start_time")) {
            if (day(wear.get("start_time").getAsLong()).equals(today) && "佩戴".equals(Accounts.text(wear, "wear_state"))) {
                worn += (wear.get("end_time").getAsLong() - wear.get("start_time").getAsLong()) / 1000;
            }
        }
        answer.addProperty("valid_wear", worn);
        return answer;
    }

    /** E-ban's page: the device's last position and today's falls and calls for help. */
    private Object behavior(Call call) throws ApiError {
        JsonObject follow = followed(call);
        JsonObject answer = new JsonObject();
        JsonObject user = store.get("users", follow.get("be_followed_user").getAsString());
        answer.addProperty("be_followed_pic", user == null ? "" : nonNull(Accounts.text(user, "headpic")));
        answer.add("relation_name", follow.get("relation_name"));
        List<JsonObject> positions = deviceRows(call, POSITIONS, "position_time");
        if (!positions.isEmpty()) {
            JsonObject last = positions.get(positions.size() - 1);
            for (String field : new String[]{"latitude", "longitude", "position", "position_time"}) {
                answer.add(field, last.get(field));
            }
        }
        int falls = 0;
        int calls = 0;
        for (JsonObject alert : todays(deviceRows(call, ALERTS, "alert_time"), "alert_time")) {
            falls += "fall_over".equals(Accounts.text(alert, "kind")) ? 1 : 0;
            calls += "manual".equals(Accounts.text(alert, "kind")) ? 1 : 0;
        }
        answer.addProperty("fall_over_times", falls);
        answer.addProperty("manual_times", calls);
        return answer;
    }

    private List<JsonObject> todays(List<JsonObject> rows, String time) {
        LocalDate today = LocalDate.now(ZoneId.of(zone));
        rows.removeIf(r -> !day(r.get(time).getAsLong()).equals(today));
        return rows;
    }

    /** The device's alerts, newest first, with today's count and the count of all. */
    private Object alerts(Call call) throws ApiError {
        List<JsonObject> all = deviceRows(call, ALERTS, "alert_time");
        JsonArray detail = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject alert = all.get(i);
            alert.remove("kind");
            detail.add(alert);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("alert_times", todays(new ArrayList<>(all), "alert_time").size());
        answer.addProperty("total_alert_times", all.size());
        answer.add("detail", detail);
        return answer;
    }

    /** The device's wearing rows begun on the day date names (yyyy-MM-dd; yesterday without one). */
    private Object wearing(Call call) throws ApiError {
        LocalDate date = dateOr(call, LocalDate.now(ZoneId.of(zone)).minusDays(1));
        JsonArray list = new JsonArray();
        for (JsonObject wear : deviceRows(call, WEARS, "start_time")) {
            if (day(wear.get("start_time").getAsLong()).equals(date)) {
                list.add(wear);
            }
        }
        return list;
    }

    /** The device's positions of the day date names (yyyy-MM-dd; today without one), in their order. */
    private Object positions(Call call) throws ApiError {
        LocalDate date = dateOr(call, LocalDate.now(ZoneId.of(zone)));
        JsonArray list = new JsonArray();
        for (JsonObject position : deviceRows(call, POSITIONS, "position_time")) {
            if (day(position.get("position_time").getAsLong()).equals(date)) {
                list.add(position);
            }
        }
        return list;
    }

    private static LocalDate dateOr(Call call, LocalDate otherwise) throws ApiError {
        String date = call.text("date");
        if (date == null || date.isEmpty()) {
            return otherwise;
        }
        try {
            return LocalDate.parse(date);
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：date");
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    // ---- 亲友关注's invitation

    /** Accounts whose mobile is the keyword or whose nickname holds it (not the user's own), as many as page_size. */
    private Object searchUsers(Call call) throws ApiError {
        String keyword = call.need("keyword");
        long owner = ConsultEndpoints.owner(call);
        int size = call.text("page_size") == null ? 20 : Math.max(1, ConsultEndpoints.whole(call, "page_size"));
        JsonArray found = new JsonArray();
        for (JsonObject user : store.find("users", r -> keyword.equals(Accounts.text(r, "mobile"))
                || (Accounts.text(r, "nickname") != null && Accounts.text(r, "nickname").contains(keyword)))) {
            long id = user.get("profile_id").getAsLong();
            if (id == owner || found.size() >= size) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("profile_id", id);
            item.addProperty("nickname", nonNull(Accounts.text(user, "nickname")).isEmpty()
                    ? Accounts.text(user, "mobile") : Accounts.text(user, "nickname"));
            item.addProperty("headpic", nonNull(Accounts.text(user, "headpic")));
            item.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
            String birth = Accounts.text(user, "birth");
            if (birth != null) {
                try {
                    item.addProperty("age", age(birth));
                } catch (ApiError e) {
                    // an unreadable birthday: no age
                }
            }
            // 1 invited and waiting, 2 followed already, 0 neither
            item.addProperty("status", follow(owner, id) != null ? 2 : store.get(INVITES, owner + ":" + id) != null ? 1 : 0);
            found.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("user_list", found);
        return answer;
    }

    /** Keeps the invitation and sends it to the invited account as an account message; an unknown account is refused. */
    private Object invite(Call call) throws ApiError {
        String invited = call.need("invite_id");
        JsonObject user = store.get("users", invited);
        if (user == null) {
            throw new ApiError(ApiError.NO_ACCOUNT, "该账号不存在");
        }
        long owner = ConsultEndpoints.owner(call);
        if (String.valueOf(owner).equals(invited)) {
            throw new ApiError(ApiError.BAD_PARAM, "不能邀请自己");
        }
        JsonObject row = new JsonObject();
        row.addProperty("follower", owner);
        row.addProperty("invited", Long.parseLong(invited));
        row.addProperty("msg_type", ConsultEndpoints.whole(call, "msg_type"));
        row.addProperty("relation_name", call.need("relation_name"));
        row.addProperty("invite_name", nonNull(call.text("invite_name")));
        row.addProperty("time", System.currentTimeMillis());
        store.put(INVITES, owner + ":" + invited, row);
        // the name the user gave themselves in the invitation, else the account's nickname or mobile
        String name = nonNull(call.text("invite_name")).trim();
        name = name.isEmpty() ? nonNull(Accounts.text(call.user(), "nickname")) : name;
        MessageEndpoints.add(store, invited, MessageEndpoints.GROUP_ACCOUNT, "家人关注邀请",
                (name.isEmpty() ? nonNull(Accounts.text(call.user(), "mobile")) : name) + "邀请您成为TA关注的家人（"
                        + call.need("relation_name") + "）");
        return ConsultEndpoints.status(1);
    }

    /** The user's follow of the member be_followed_user names, refused unless the user follows them. */
    private JsonObject followed(Call call) throws ApiError {
        long member = Long.parseLong(call.need("be_followed_user"));
        JsonObject row = follow(ConsultEndpoints.owner(call), member);
        if (row == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有关注该家人");
        }
        return row;
    }

    private Object unfollow(Call call) throws ApiError {
        String id = call.need("relation_id");
        JsonObject row = store.get(FOLLOWS, id);
        if (row == null || row.get("follower").getAsLong() != ConsultEndpoints.owner(call)) {
            throw new ApiError(ApiError.BAD_PARAM, "没有关注该家人");
        }
        store.remove(FOLLOWS, id);
        return ConsultEndpoints.status(1);
    }

    private JsonObject follow(long owner, long member) {
        List<JsonObject> rows = store.find(FOLLOWS, r -> r.get("follower").getAsLong() == owner
                && r.get("be_followed_user").getAsLong() == member);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private int age(String birth) throws ApiError {
        return ConsultEndpoints.age(birth, zone);
    }
}
