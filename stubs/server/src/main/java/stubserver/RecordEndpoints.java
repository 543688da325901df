/*
 * Stand-in for the app's own servers (stubs/server, see README.md): blood glucose and blood pressure readings
 * of the health records. A reading sent by hand, by voice or from a device is stored for the signed-in profile and judged by the
 * app's own bands: glucose as the app's result bar draws it (at or below 3.9 low; before a meal up to 6.1 normal, up
 * to 7.0 a little high; after a meal up to 7.8 normal, up to 11.1 a little high; above that high), blood pressure in
 * the six grades the app names (low, normal, high normal, grade 1 to 3). The home card, the single reading's report,
 * a day's readings and the daily averages of the history chart and calendar are answered from what was stored.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class RecordEndpoints {

    /** The glucose upload refuses a value the app's own message calls not a correct reading (BgNormalInputPresenter). */
    static final int BAD_GLUCOSE = 40074;
    static final float GLUCOSE_MAX = 25f;
    static final int PRESS_MAX = 300;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    static final String[] GLUCOSE_LEVEL_NAMES = {"偏低", "正常", "偏高", "高"};
    private static final String[] PRESS_LEVEL_NAMES = {"", "低血压", "正常", "正常高值血压", "一级高血压", "二级高血压", "三级高血压"};
    /** data_type the history rows show: 1 device, 2 by hand, 3 voice; device_sn -2 and -3 mark the last two. */
    private static final int BY_DEVICE = 1;
    private static final int BY_HAND = 2;
    private static final int BY_VOICE = 3;
    /** The functional_id of glucose and of blood pressure devices (the homes' Common.FUNCTIONAL_ID). */
    private static final String GLUCOSE_FUNCTION = "4";
    private static final String PRESSURE_FUNCTION = "3";

    private final Store store;
    private final ZoneId zone;

    RecordEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v3/bg/upload/data", this::glucoseUpload);
        routes.signedIn("/v3/bg/singlereport", call -> report(call, "bg_records"));
        routes.signedIn("/v3/bg/date", call -> day(call, "bg_records"));
        routes.signedIn("/v3/bg/history", this::glucoseHistory);
        routes.signedIn("/v3/bg/home", call -> home(call, "bg_records", GLUCOSE_FUNCTION, "bg"));
        routes.signedIn("/v3/bp/upload/data", this::pressureUpload);
        routes.signedIn("/v3/bp/singlereport", call -> report(call, "bp_records"));
        routes.signedIn("/v3/bp/date", call -> day(call, "bp_records"));
        routes.signedIn("/v3/bp/history", this::pressureHistory);
        routes.signedIn("/v3/bp/home", call -> home(call, "bp_records", PRESSURE_FUNCTION, "bp"));
    }

    /** Before a meal (fasting, before lunch or dinner, small hours) the tighter band applies: part_type 1. */
    static int partType(int partOfDay) {
        return partOfDay == 1 || partOfDay == 3 || partOfDay == 5 || partOfDay == 8 ? 1 : 2;
    }

    /** -1 low, 0 normal, 1 a little high, 2 high; the bands of the app's glucose result bar. */
    static int glucoseLevel(int partType, float value) {
        if (value <= 3.9f) {
            return -1;
        }
        float normalTop = partType == 1 ? 6.1f : 7.8f;
        float littleHighTop = partType == 1 ? 7.0f : 11.1f;
        if (value <= normalTop) {
            return 0;
        }
        return value <= littleHighTop ? 1 : 2;
    }

    /** 1 low, 2 normal, 3 high normal, 4 to 6 grade 1 to 3; the higher grade of the two pressures counts. */
    static int pressureLevel(int high, int low) {
        if (high >= 180 || low >= 110) {
            return 6;
        }
        if (high >= 160 || low >= 100) {
            return 5;
        }
        if (high >= 140 || low >= 90) {
            return 4;
        }
        if (high >= 120 || low >= 80) {
            return 3;
        }
        if (high < 90 || low < 60) {
            return 1;
        }
        return 2;
    }

    private Object glucoseUpload(Call call) throws ApiError {
        float value;
        try {
            value = Float.parseFloat(call.need("glucose_value"));
        } catch (NumberFormatException e) {
            value = Float.NaN;
        }
        if (!(value > 0 && value <= GLUCOSE_MAX)) {
            throw new ApiError(BAD_GLUCOSE, "请录入正确测量的血糖值");
        }
        int partOfDay = whole(call, "part_of_day");
        if (partOfDay < 1 || partOfDay > 8) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：part_of_day");
        }
        JsonObject row = newRow(call, "bg_record");
        int partType = partType(partOfDay);
        int level = glucoseLevel(partType, value);
        row.addProperty("glucose_value", value);
        row.addProperty("part_of_day", partOfDay);
        row.addProperty("part_type", partType);
        row.addProperty("level", level);
        row.addProperty("unscramble", "本次血糖" + value + "mmol/L，" + GLUCOSE_LEVEL_NAMES[level + 1]);
        return save(row, "bg_records");
    }

    private Object pressureUpload(Call call) throws ApiError {
        int high = whole(call, "high_press");
        int low = whole(call, "low_press");
        if (high <= 0 || low <= 0 || high > PRESS_MAX || low >= high) {
            throw new ApiError(ApiError.BAD_PARAM, "请录入正确测量的血压值");
        }
        JsonObject row = newRow(call, "bp_record");
        if (call.text("heart_rate") != null) {
            int heartRate = whole(call, "heart_rate");
            if (heartRate < 50 || heartRate > 200) {
                throw new ApiError(ApiError.BAD_PARAM, "心率范围为50-200，请正确输入");
            }
            row.addProperty("heart_rate", heartRate);
        }
        int level = pressureLevel(high, low);
        row.addProperty("high_press", high);
        row.addProperty("low_press", low);
        row.addProperty("level", level);
        row.addProperty("unscramble", "本次血压" + high + "/" + low + "mmHg，" + PRESS_LEVEL_NAMES[level]);
        return save(row, "bp_records");
    }

    /** The fields every reading keeps: who, when and how it was taken. */
    private JsonObject newRow(Call call, String counter) throws ApiError {
        JsonObject row = new JsonObject();
        row.addProperty("record_id", store.next(counter, 1));
        row.add("profile_id", call.user().get("profile_id"));
        row.addProperty("measure_time", number(call, "measure_time"));
        String sn = call.text("device_sn");
        int dataType = "-2".equals(sn) ? BY_HAND : "-3".equals(sn) ? BY_VOICE : BY_DEVICE;
        row.addProperty("data_type", dataType);
        row.addProperty("data_source", dataType == BY_HAND ? "手动录入" : dataType == BY_VOICE ? "语音录入" : "设备录入");
        return row;
    }

    private Object save(JsonObject row, String table) {
        store.put(table, row.get("record_id").getAsString(), row);
        JsonObject status = AccountEndpoints.done();
        status.add("record_id", row.get("record_id"));
        return status;
    }

    private List<JsonObject> mine(Call call, String table) {
        return of(call.user().get("profile_id").getAsString(), table);
    }

    /** A profile's readings, newest first. */
    List<JsonObject> of(String profile, String table) {
        List<JsonObject> rows = store.find(table, row -> profile.equals(row.get("profile_id").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()).reversed());
        return rows;
    }

    private Object report(Call call, String table) throws ApiError {
        String id = call.need("record_id");
        for (JsonObject row : mine(call, table)) {
            if (row.get("record_id").getAsString().equals(id)) {
                row.addProperty("service", "");
                return row;
            }
        }
        throw new ApiError(ApiError.BAD_PARAM, "记录不存在");
    }

    /** The readings of the 24 hours from date (the start of a day on the app's clock), newest first. */
    private Object day(Call call, String table) throws ApiError {
        long start = number(call, "date");
        JsonArray list = new JsonArray();
        for (JsonObject row : mine(call, table)) {
            long time = row.get("measure_time").getAsLong();
            if (time >= start && time < start + DAY_MILLIS) {
                list.add(row);
            }
        }
        return list;
    }

    /** The newest reading, with the count of devices whose data source for the function is open and the module's
     *  monitoring plan (status 1 when the profile keeps one, its name and whether it reminds). */
    private Object home(Call call, String table, String function, String module) {
        List<JsonObject> rows = mine(call, table);
        JsonObject home = rows.isEmpty() ? new JsonObject() : rows.get(0);
        int bound = AppDeviceEndpoints.open(store, call.user().get("profile_id").getAsString(), function).size();
        home.addProperty("bind_count", bound);
        home.addProperty("is_bind", bound > 0 ? 1 : 0);
        JsonObject plan = DrugEndpoints.monitorPlan(store, call.user().get("profile_id").getAsString(), module);
        home.addProperty("monitor_plan_status", plan == null ? 0 : 1);
        if (plan != null) {
            home.add("monitor_plan_name", plan.get("title"));
            home.add("monitor_plan_display", plan.get("display"));
        }
        return home;
    }

    /** Per day with readings in the last period_num months (or weeks, or days): the glucose averages before and
     *  after meals. */
    private Object glucoseHistory(Call call) throws ApiError {
        return glucoseHistory(call, call.user().get("profile_id").getAsString());
    }

    /** The profile's glucose averages per day (elder care asks a followed member's). */
    JsonArray glucoseHistory(Call call, String profile) throws ApiError {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> day : byDay(call, of(profile, "bg_records")).entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("date_time", day.getKey());
            entry.addProperty("before_avg", average(day.getValue(), "glucose_value", 1));
            entry.addProperty("after_avg", average(day.getValue(), "glucose_value", 2));
            list.add(entry);
        }
        return list;
    }

    private Object pressureHistory(Call call) throws ApiError {
        return pressureHistory(call, call.user().get("profile_id").getAsString());
    }

    /** The profile's blood pressure averages per day (elder care asks a followed member's). */
    JsonArray pressureHistory(Call call, String profile) throws ApiError {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> day : byDay(call, of(profile, "bp_records")).entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("date_time", day.getKey());
            entry.addProperty("high_avg", Math.round(average(day.getValue(), "high_press", 0)));
            entry.addProperty("low_avg", Math.round(average(day.getValue(), "low_press", 0)));
            list.add(entry);
        }
        return list;
    }

    private Map<String, List<JsonObject>> byDay(Call call, List<JsonObject> rows) throws ApiError {
        String period = call.text("period") == null ? "MONTH" : call.text("period");
        int count = call.text("period_num") == null ? 1 : whole(call, "period_num");
        LocalDate today = LocalDate.now(zone);
        LocalDate first = "DAY".equals(period) ? today.minusDays(count - 1)
                : "WEEK".equals(period) ? today.minusWeeks(count) : today.minusMonths(count);
        Map<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject row : rows) {
            LocalDate date = Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone).toLocalDate();
            if (!date.isBefore(first) && !date.isAfter(today)) {
                days.computeIfAbsent(date.format(DateTimeFormatter.ISO_LOCAL_DATE), d -> new ArrayList<>()).add(row);
            }
        }
        return days;
    }

    /** The average of a field over the rows of one part_type (0: all), rounded to one decimal; 0 without rows. */
    private static float average(List<JsonObject> rows, String field, int partType) {
        float sum = 0;
        int n = 0;
        for (JsonObject row : rows) {
            if (partType == 0 || row.get("part_type").getAsInt() == partType) {
                sum += row.get(field).getAsFloat();
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10f;
    }

    private static int whole(Call call, String name) throws ApiError {
        long value = number(call, name);
        if (value != (int) value) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
        return (int) value;
    }

    private static long number(Call call, String name) throws ApiError {
        try {
            return Long.parseLong(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }
}
