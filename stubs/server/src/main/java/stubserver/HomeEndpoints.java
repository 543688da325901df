/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the home tab's plan state. The plans a
 * profile holds are its merge_plans rows: plan_id, order_id, plan_name, plan_period, old (the older kind of plan, which
 * the app shows on its today page), order_status (3 bought or claimed and waiting to be opened, as the app's
 * service list asks for it, 1 opened), plan_status (once opened, the status the app reads from getMergePlanInfo: 3
 * running and 1 not yet started, the plan page; 2 (and 5) the today page; 4 over; past its period a plan is over),
 * start_time (ms, the day it opened; an opened plan without one, as the seed's, starts the day the app first asks),
 * scheme_id (its content, PlanTaskEndpoints) and modules (the task modules today's content gives, e.g. bloodPressure).
 * Its H index results are h_values rows (h_value, user_level, user_level_explain, measure_time). The plan in process is
 * an opened one running, else not yet started, else of the today page; with none, a profile that never opened a plan
 * but holds one waiting gets status 4 with noOpenPlanFlag 1 (the app's start-service page, which lists the waiting
 * ones and opens one by /hmsd/home/page/service/active), and any other gets no plan in process (processPlanFlag 2),
 * availablePlanFlag 1 while one waits (the H state page lists the plans, 去开启 on a waiting one opens it: an older
 * one by /plan/merge/openPlan onto the today page, a service by service/active onto the plan page), and the H state
 * (measured or not). A plan is opened only while none is in process.
 * The first-time H questionnaire counts as gathered once the profile holds an H value (the guide opens until then);
 * the order of the health data cards is the profile's data_positions rows (code, desc, sort); a profile that has set
 * none gets the seed's default_data_positions, the cards the app draws. The order the app sends when it changes is
 * stored as the profile's own. Today's content is the current plan's: the day it is on (from its start_time) and its
 * task modules with the day's clock-ins (PlanTaskEndpoints); the plan page's health cards
 * are the newest readings RecordEndpoints and the SDK's uploads stored (blood pressure, glucose, weight and BMI) and
 * the first and latest H values. A task page's own list is the profile's readings of the day asked (today, or the
 * plan's schemeDate): deviceType 3 blood pressure, one row each, oldest first; 2 glucose, the plan's time slots with
 * their readings (without a plan, one row each reading); 1 weight, the latest as the task's content and each one a
 * device took as a device reading to confirm.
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
    /** The SDK's times of day of a glucose reading (part_of_day 1 to 8). */
    private static final String[] PARTS_OF_DAY = {"空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨"};

    private final Store store;
    private final ZoneId zone;
    private final PlanTaskEndpoints tasks;

    HomeEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
        this.tasks = new PlanTaskEndpoints(store, this.zone);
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
        routes.signedIn("/plan/merge/planMergeList", this::services);
        routes.signedIn("/plan/merge/openPlan", call -> open(call, "plan_id", "planId", true));
        routes.signedIn("/hmsd/home/page/service/active", call -> open(call, "order_id", "orderId", false));
        tasks.addTo(routes);
    }

    /** The current plan's today: its day and the task modules it holds; none without a plan. */
    private Object todayContent(Call call) throws ApiError {
        JsonObject plan = currentPlan(store, call, zone);
        if (plan == null) {
            throw new ApiError(ApiError.NOT_FOUND, "当前没有计划");
        }
        int day = dayOf(plan, zone);
        JsonObject content = new JsonObject();
        content.add("profileId", call.user().get("profile_id"));
        content.add("schemeId", plan.get("plan_id"));
        content.add("schemeName", plan.get("plan_name"));
        content.add("productName", plan.get("plan_name"));
        content.add("totalDay", plan.get("plan_period"));
        content.addProperty("currentDay", day);
        content.add("status", plan.get("plan_status"));
        tasks.addModules(call, plan, day, content);
        return content;
    }

    /** The day of the plan today, from the day it started (1 before it has a start). */
    static int dayOf(JsonObject plan, ZoneId zone) {
        return plan.has("start_time") ? (int) ChronoUnit.DAYS.between(Instant.ofEpochMilli(plan.get("start_time").getAsLong())
                .atZone(zone).toLocalDate(), LocalDate.now(zone)) + 1 : 1;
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
        JsonObject plan = currentPlan(store, call, zone);
        if (!pressure && plan != null && modules(plan).contains("bloodSugar") && day.equals(LocalDate.now(zone))) {
            JsonObject content = new JsonObject();
            content.add("profileId", call.user().get("profile_id"));
            content.add("bloodSugar", tasks.glucose(call, plan, tasks.scheme(plan), dayOf(plan, zone)));
            return content;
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

    /** The day's weights: the latest as the task's content, each a device took as a device reading, oldest first. */
    private Object weightContent(Call call, LocalDate day) {
        List<JsonObject> rows = mine(call, "sdk_weights");
        rows.removeIf(row -> !date(row.get("measure_time").getAsLong()).equals(day));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()));
        JsonObject plan = currentPlan(store, call, zone);
        JsonObject weight = plan != null && modules(plan).contains("weight")
                ? tasks.weight(call, plan, tasks.scheme(plan), dayOf(plan, zone)) : new JsonObject();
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
            // a device's reading waits on the task page to be confirmed (异常数据); one entered by hand needs none
            if (!row.has("data_type") || row.get("data_type").getAsInt() != 2) {
                readings.add(reading);
            }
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
            JsonObject item = item(row, "clock_result_json", row.get("glucose_value").getAsString());
            // the time of day the card shows beside the reading's day
            int part = row.has("part_of_day") ? row.get("part_of_day").getAsInt() : 0;
            item.addProperty("clock_item", part >= 1 && part <= PARTS_OF_DAY.length ? PARTS_OF_DAY[part - 1] : "");
            glucose.add(item);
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
        String time = TIME.format(Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone));
        item.addProperty("clock_time", time);
        // the glucose and BMI cards show the day of the reading from these
        item.addProperty("actual_time", time);
        item.addProperty("update_time", time);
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
        complete.addProperty("hInfoIsCompleteFlag", latestH(store, call) != null);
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

    /**
     * The plan in process and the latest H value; without one, status 4 for a profile that never opened a plan and
     * holds one waiting (the start-service page), else no plan in process, available while one waits.
     */
    private Object planInfo(Call call) {
        List<JsonObject> plans = mine(call, "merge_plans");
        JsonObject current = currentPlan(store, call, zone);
        if (current != null && !current.has("start_time")) {
            // an opened plan that has no start yet (as the seed's) starts the day it is first asked for
            current.addProperty("start_time", LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli());
            store.put("merge_plans", current.get("plan_id").getAsString(), current);
        }
        boolean opened = plans.stream().anyMatch(plan -> !waiting(plan));
        boolean waits = plans.stream().anyMatch(HomeEndpoints::waiting);
        boolean startService = current == null && !opened && waits;
        JsonObject info = new JsonObject();
        info.addProperty("planId", current == null ? 0 : current.get("plan_id").getAsInt());
        info.addProperty("planName", current == null ? "" : current.get("plan_name").getAsString());
        info.addProperty("planPeriod", current == null ? 0 : current.get("plan_period").getAsInt());
        info.addProperty("planStatus", current != null ? current.get("plan_status").getAsInt() : startService ? 4 : 0);
        info.addProperty("noOpenPlanFlag", opened ? 0 : 1);
        info.addProperty("popUpContent", "");
        info.addProperty("popUpFlag", 0);
        info.add("profileId", call.user().get("profile_id"));
        info.addProperty("processPlanFlag", current != null || startService ? 1 : 2);
        info.addProperty("availablePlanFlag", current == null && waits ? 1 : 0);
        JsonObject h = latestH(store, call);
        info.addProperty("hValue", h == null ? 0 : h.get("h_value").getAsInt());
        return info;
    }

    /** The latest H value with its level, and the profile's plans that are not over. */
    private Object planAndHValue(Call call) {
        JsonObject h = latestH(store, call);
        JsonObject vo = new JsonObject();
        vo.add("cwiProfileId", call.user().get("profile_id"));
        vo.addProperty("hValue", h == null ? 0 : h.get("h_value").getAsInt());
        vo.addProperty("hUserLevel", h == null ? "" : h.get("user_level").getAsString());
        vo.addProperty("hUserLevelExplain", h == null ? "" : h.get("user_level_explain").getAsString());
        vo.add("positionConfigs", new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonObject plan : mine(call, "merge_plans")) {
            if (over(plan)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", plan.has("order_id") ? plan.get("order_id") : plan.get("plan_id"));
            item.add("planId", plan.get("plan_id"));
            item.add("schemeId", plan.get("plan_id"));
            item.add("planName", plan.get("plan_name"));
            item.add("productName", plan.get("plan_name"));
            item.add("planTitle", plan.get("plan_name"));
            item.addProperty("productLogo", plan.has("product_logo") ? plan.get("product_logo").getAsString() : "");
            item.addProperty("old", plan.has("old") && plan.get("old").getAsBoolean());
            // the list's status is the order's: 3 waiting to be opened (去开启), 1 opened
            item.addProperty("planStatus", waiting(plan) ? "3" : "1");
            item.add("period", plan.get("plan_period"));
            item.addProperty("jumpUrl", "");
            list.add(item);
        }
        vo.add("userMergePlanList", list);
        return vo;
    }

    /** The plans waiting to be opened (orderStatus 3), as the start-service page lists them; others none. */
    private Object services(Call call) {
        String status = call.text("orderStatus");
        JsonArray list = new JsonArray();
        for (JsonObject plan : mine(call, "merge_plans")) {
            if (!(waiting(plan) ? "3" : "1").equals(status)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("isSelect", false);
            item.add("id", plan.has("order_id") ? plan.get("order_id") : plan.get("plan_id"));
            item.add("scheme_id", plan.get("plan_id"));
            item.add("schemeId", plan.get("plan_id"));
            item.add("product_name", plan.get("plan_name"));
            item.addProperty("productLogo", plan.has("product_logo") ? plan.get("product_logo").getAsString() : "");
            item.addProperty("order_status", waiting(plan) ? "3" : "1");
            item.addProperty("action_status", "");
            item.addProperty("read_status", "");
            item.addProperty("end_time", "");
            item.add("service_period", plan.get("plan_period"));
            item.add("period", plan.get("plan_period"));
            item.addProperty("old", plan.has("old") && plan.get("old").getAsBoolean());
            list.add(item);
        }
        return list;
    }

    /**
     * Opens a waiting plan of the profile, found by the field the app sends (an older plan by its plan id, a service by
     * its order id): from today, running; an older plan is shown on the today page (status 2). Refused while a plan
     * is in process.
     */
    private Object open(Call call, String field, String param, boolean answerSuccess) throws ApiError {
        String id = call.need(param);
        JsonObject found = null;
        for (JsonObject plan : mine(call, "merge_plans")) {
            JsonElement value = plan.has(field) ? plan.get(field) : plan.get("plan_id");
            if (id.equals(value.getAsString())) {
                found = plan;
            }
        }
        if (found == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这个计划");
        }
        if (!waiting(found)) {
            throw new ApiError(ApiError.BAD_PARAM, "计划已开启");
        }
        if (currentPlan(store, call, zone) != null) {
            throw new ApiError(ApiError.BAD_PARAM, "您有进行中的计划，完成后再开启新计划");
        }
        boolean old = found.has("old") && found.get("old").getAsBoolean();
        found.addProperty("order_status", 1);
        found.addProperty("plan_status", old ? 2 : 3);
        found.addProperty("start_time", System.currentTimeMillis());
        store.put("merge_plans", found.get("plan_id").getAsString(), found);
        JsonObject answer = new JsonObject();
        answer.addProperty(answerSuccess ? "success" : "status", true);
        return answer;
    }

    /** Opened and over: its status says so or its period has passed. */
    private boolean over(JsonObject plan) {
        return !waiting(plan) && (plan.get("plan_status").getAsInt() == 4 || dayOf(plan, zone) > plan.get("plan_period").getAsInt());
    }

    /** Bought or claimed and not yet opened (a row without an order status counts as opened). */
    static boolean waiting(JsonObject plan) {
        return plan.has("order_status") && plan.get("order_status").getAsInt() == 3;
    }

    private static List<String> modules(JsonObject plan) {
        List<String> names = new java.util.ArrayList<>();
        if (plan.has("modules")) {
            for (JsonElement module : plan.getAsJsonArray("modules")) {
                names.add(module.getAsString());
            }
        }
        return names;
    }

    /**
     * The opened plan running, else one not yet started, else one of the today page (2, 5), else null; a plan past its
     * period is over.
     */
    static JsonObject currentPlan(Store store, Call call, ZoneId zone) {
        String profile = call.user().get("profile_id").getAsString();
        List<JsonObject> plans = store.find("merge_plans", row -> profile.equals(row.get("profile_id").getAsString()));
        for (int status : new int[]{3, 1, 2, 5}) {
            for (JsonObject plan : plans) {
                if (!waiting(plan) && plan.get("plan_status").getAsInt() == status
                        && dayOf(plan, zone) <= plan.get("plan_period").getAsInt()) {
                    return plan;
                }
            }
        }
        return null;
    }

    /** The account's newest H value measured, else null. */
    static JsonObject latestH(Store store, Call call) {
        String profile = call.user().get("profile_id").getAsString();
        List<JsonObject> rows = store.find("h_values", row -> profile.equals(row.get("profile_id").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()).reversed());
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<JsonObject> mine(Call call, String table) {
        String profile = call.user().get("profile_id").getAsString();
        return store.find(table, row -> profile.equals(row.get("profile_id").getAsString()));
    }
}
