/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the home tab's plan state (part P09). The plans a
 * profile holds (merge_plans: plan_id, plan_name, plan_period, plan_status 1 not started / 2 done / 3 running /
 * 4 expired) and its H index results (h_values: h_value, user_level, user_level_explain, measure_time) decide what
 * the tab shows: a plan in hand or running is "in process"; with none, the tab shows the H state (measured or not).
 * The first-time H questionnaire counts as gathered once the profile holds an H value (the guide opens until then);
 * the order of the health data cards is the profile's data_positions rows (code, desc, sort); a profile that has set
 * none gets the seed's default_data_positions, the cards the app draws. The order the app sends when it changes is
 * stored as the profile's own. Today's content is the current plan's: the day it is on (from its start_time, ms) and the task
 * modules it holds (modules: the names today's content gives them, e.g. bloodPressure); the plan page's health cards
 * are the newest readings RecordEndpoints and the SDK's uploads stored (blood pressure, glucose, weight and BMI) and
 * the first and latest H values. A task page's own list is the profile's readings of the day asked (today, or the
 * plan's schemeDate): deviceType 3 blood pressure, 2 glucose, one row each, oldest first; 1 weight, the latest as
 * the task's content and each as a device reading.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class HomeEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    private final Store store;
    private final ZoneId zone;

    HomeEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/plan/merge/getMergePlanInfo", this::planInfo);
        routes.signedIn("/plan/merge/getUserPlanAndHValueDetail", this::planAndHValue);
        routes.signedIn("/mjk/healthValue/userInfoGatherIsComplete", this::infoGathered);
        routes.signedIn("/healthmgr/find/position", this::dataPositions);
        routes.signedIn("/healthmgr/set/up/position", this::setDataPositions);
        routes.signedIn("/hmsd/calendar/todayContent", this::todayContent);
        routes.signedIn("/hmsd/home/page/health/indicators", this::healthIndicators);
        routes.signedIn("/hmsd/calendar/getTodayDeviceContent", call -> deviceContent(call, LocalDate.now(zone)));
        routes.signedIn("/hmsd/calendar/getOneDayDeviceContent", this::oneDayDeviceContent);
    }

    /** The current plan's today: its day and the task modules it holds; none without a plan. */
    private Object todayContent(Call call) throws ApiError {
        JsonObject plan = currentPlan(call);
        if (plan == null) {
            throw new ApiError(ApiError.NOT_FOUND, "当前没有计划");
        }
        int day = plan.has("start_time") ? (int) ChronoUnit.DAYS.between(date(plan.get("start_time").getAsLong()),
                LocalDate.now(zone)) + 1 : 1;
        JsonObject content = new JsonObject();
        content.add("profileId", call.user().get("profile_id"));
        content.add("schemeId", plan.get("plan_id"));
        content.add("schemeName", plan.get("plan_name"));
        content.add("productName", plan.get("plan_name"));
        content.add("totalDay", plan.get("plan_period"));
        content.addProperty("currentDay", day);
        content.add("status", plan.get("plan_status"));
        if (plan.has("modules")) {
            for (JsonElement module : plan.getAsJsonArray("modules")) {
                JsonObject task = new JsonObject();
                task.addProperty("has", true);
                task.addProperty("day", day);
                task.add("clockinList", new JsonArray());
                task.add("knowledgeTips", new JsonArray());
                task.add("deviceDataList", new JsonArray());
                content.add(module.getAsString(), task);
            }
        }
        return content;
    }

    private Object oneDayDeviceContent(Call call) throws ApiError {
        try {
            return deviceContent(call, LocalDate.parse(call.need("schemeDate")));
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：schemeDate");
        }
    }

    /** The day's readings of the module deviceType names, as the task page's rows (content: its values). */
    private Object deviceContent(Call call, LocalDate day) throws ApiError {
        String type = call.need("deviceType");
        if ("1".equals(type)) {
            return weightContent(call, day);
        }
        boolean pressure = "3".equals(type);
        if (!pressure && !"2".equals(type)) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：deviceType");
        }
        List<JsonObject> rows = mine(call, pressure ? "bp_records" : "bg_records");
        rows.removeIf(row -> !date(row.get("measure_time").getAsLong()).equals(day));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject clockin = new JsonObject();
            clockin.add("id", row.get("record_id"));
            clockin.add("deviceDataId", row.get("record_id"));
            clockin.add("itemName", row.get("data_source"));
            clockin.addProperty("content", pressure ? row.get("high_press").getAsInt() + "," + row.get("low_press").getAsInt()
                    : row.get("glucose_value").getAsString());
            clockin.addProperty("recordTime", CLOCK.format(Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone)));
            clockin.addProperty("has", true);
            clockin.addProperty("taskStatus", 1);
            clockin.addProperty("deviceMatchFlag", false);
            clockin.addProperty("deviceName", "");
            clockin.add("knowledgeTips", new JsonArray());
            list.add(clockin);
        }
        JsonObject module = new JsonObject();
        module.addProperty("has", true);
        module.add(pressure ? "clockinList" : "bloodSugarList", list);
        module.add("knowledgeTips", new JsonArray());
        module.add("deviceDataList", new JsonArray());
        JsonObject content = new JsonObject();
        content.add("profileId", call.user().get("profile_id"));
        content.add(pressure ? "bloodPressure" : "bloodSugar", module);
        return content;
    }

    /** The day's weights: the latest as the task's content, each as a device reading, oldest first. */
    private Object weightContent(Call call, LocalDate day) {
        List<JsonObject> rows = mine(call, "sdk_weights");
        rows.removeIf(row -> !date(row.get("measure_time").getAsLong()).equals(day));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()));
        JsonObject weight = new JsonObject();
        weight.addProperty("has", true);
        weight.add("knowledgeTips", new JsonArray());
        JsonArray readings = new JsonArray();
        for (JsonObject row : rows) {
            String time = TIME.format(Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone));
            JsonObject reading = new JsonObject();
            reading.add("id", row.get("record_id"));
            reading.add("profileId", row.get("profile_id"));
            reading.add("dataWeight", row.get("weight"));
            reading.add("deviceName", row.get("data_source"));
            reading.addProperty("clockTime", time);
            reading.add("createTime", row.get("measure_time"));
            readings.add(reading);
            weight.addProperty("content", row.get("weight").getAsString());
            weight.addProperty("recordTime", CLOCK.format(Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone)));
            weight.add("deviceDataId", row.get("record_id"));
            weight.addProperty("taskStatus", 1);
        }
        weight.add("deviceDataList", readings);
        JsonObject content = new JsonObject();
        content.add("profileId", call.user().get("profile_id"));
        content.add("weight", weight);
        return content;
    }

    /** The newest readings of each kind, as many as count asks, and the first and latest H values. */
    private Object healthIndicators(Call call) throws ApiError {
        int count;
        try {
            count = Integer.parseInt(call.need("count"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：count");
        }
        JsonObject vo = new JsonObject();
        JsonArray pressure = new JsonArray();
        for (JsonObject row : newest(call, "bp_records", count)) {
            pressure.add(item(row, "clock_result_json", row.get("high_press").getAsInt() + "," + row.get("low_press").getAsInt()));
        }
        vo.add("bloodPressure", pressure);
        JsonArray glucose = new JsonArray();
        for (JsonObject row : newest(call, "bg_records", count)) {
            glucose.add(item(row, "clock_result_json", row.get("glucose_value").getAsString()));
        }
        vo.add("bloodSugar", glucose);
        JsonArray weight = new JsonArray();
        JsonArray bmi = new JsonArray();
        for (JsonObject row : newest(call, "sdk_weights", count)) {
            weight.add(item(row, "item_value", row.get("weight").getAsString()));
            if (row.has("bmi")) {
                bmi.add(item(row, "item_value", row.get("bmi").getAsString()));
            }
        }
        vo.add("weight", weight);
        vo.add("bmi", bmi);
        List<JsonObject> h = mine(call, "h_values");
        if (!h.isEmpty()) {
            h.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()));
            JsonObject value = new JsonObject();
            value.add("start_hvalue", h.get(0).get("h_value"));
            value.add("end_hvalue", h.get(h.size() - 1).get("h_value"));
            vo.add("hValue", value);
        }
        return vo;
    }

    private JsonObject item(JsonObject row, String field, String value) {
        JsonObject item = new JsonObject();
        item.addProperty(field, value);
        item.addProperty("clock_time", TIME.format(Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone)));
        return item;
    }

    private List<JsonObject> newest(Call call, String table, int count) {
        List<JsonObject> rows = mine(call, table);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()).reversed());
        return rows.subList(0, Math.min(count, rows.size()));
    }

    private LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
    }

    private Object infoGathered(Call call) {
        JsonObject complete = new JsonObject();
        complete.addProperty("hInfoIsCompleteFlag", latestH(call) != null);
        return complete;
    }

    /** The cards' order as the app parses it: a JSON list in a string, by sort; the default one until the profile sets its own. */
    private Object dataPositions(Call call) {
        List<JsonObject> rows = mine(call, "data_positions");
        if (rows.isEmpty()) {
            rows = store.find("default_data_positions", row -> true);
        }
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.add("code", row.get("code"));
            item.add("desc", row.get("desc"));
            item.addProperty("sort", row.get("sort").getAsString());
            list.add(item);
        }
        return list.toString();
    }

    /** The order sent (dataJson: a list of code, sort, desc) becomes the profile's own; answered as it is read back. */
    private Object setDataPositions(Call call) throws ApiError {
        JsonArray sent;
        try {
            sent = JsonParser.parseString(call.need("dataJson")).getAsJsonArray();
            for (JsonElement item : sent) {
                item.getAsJsonObject().get("code").getAsString();
                Integer.parseInt(item.getAsJsonObject().get("sort").getAsString());
            }
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：dataJson");
        }
        String profile = call.user().get("profile_id").getAsString();
        for (JsonObject row : mine(call, "data_positions")) {
            store.remove("data_positions", profile + ":" + row.get("code").getAsString());
        }
        for (JsonElement item : sent) {
            JsonObject sentRow = item.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("profile_id", call.user().get("profile_id"));
            row.add("code", sentRow.get("code"));
            row.add("desc", sentRow.has("desc") ? sentRow.get("desc") : sentRow.get("code"));
            row.addProperty("sort", Integer.parseInt(sentRow.get("sort").getAsString()));
            store.put("data_positions", profile + ":" + row.get("code").getAsString(), row);
        }
        return dataPositions(call);
    }

    /** The current plan (running first, then one not yet started) and the latest H value. */
    private Object planInfo(Call call) {
        List<JsonObject> plans = mine(call, "merge_plans");
        JsonObject current = currentPlan(call);
        JsonObject info = new JsonObject();
        info.addProperty("planId", current == null ? 0 : current.get("plan_id").getAsInt());
        info.addProperty("planName", current == null ? "" : current.get("plan_name").getAsString());
        info.addProperty("planPeriod", current == null ? 0 : current.get("plan_period").getAsInt());
        info.addProperty("planStatus", current == null ? 0 : current.get("plan_status").getAsInt());
        info.addProperty("noOpenPlanFlag", plans.isEmpty() ? 1 : 0);
        info.addProperty("popUpContent", "");
        info.addProperty("popUpFlag", 0);
        info.add("profileId", call.user().get("profile_id"));
        info.addProperty("processPlanFlag", current == null ? 2 : 1);
        info.addProperty("availablePlanFlag", current == null ? 0 : 1);
        JsonObject h = latestH(call);
        info.addProperty("hValue", h == null ? 0 : h.get("h_value").getAsInt());
        return info;
    }

    /** The latest H value with its level, and the profile's plans. */
    private Object planAndHValue(Call call) {
        JsonObject h = latestH(call);
        JsonObject vo = new JsonObject();
        vo.add("cwiProfileId", call.user().get("profile_id"));
        vo.addProperty("hValue", h == null ? 0 : h.get("h_value").getAsInt());
        vo.addProperty("hUserLevel", h == null ? "" : h.get("user_level").getAsString());
        vo.addProperty("hUserLevelExplain", h == null ? "" : h.get("user_level_explain").getAsString());
        vo.add("positionConfigs", new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonObject plan : mine(call, "merge_plans")) {
            JsonObject item = new JsonObject();
            item.add("planId", plan.get("plan_id"));
            item.add("planName", plan.get("plan_name"));
            item.add("planStatus", plan.get("plan_status"));
            list.add(item);
        }
        vo.add("userMergePlanList", list);
        return vo;
    }

    /** The plan running, else one not yet started, else null. */
    private JsonObject currentPlan(Call call) {
        List<JsonObject> plans = mine(call, "merge_plans");
        for (int status : new int[]{3, 1}) {
            for (JsonObject plan : plans) {
                if (plan.get("plan_status").getAsInt() == status) {
                    return plan;
                }
            }
        }
        return null;
    }

    private JsonObject latestH(Call call) {
        List<JsonObject> rows = mine(call, "h_values");
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()).reversed());
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<JsonObject> mine(Call call, String table) {
        String profile = call.user().get("profile_id").getAsString();
        return store.find(table, row -> profile.equals(row.get("profile_id").getAsString()));
    }
}
