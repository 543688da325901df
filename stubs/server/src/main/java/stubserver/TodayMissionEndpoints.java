/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the today page's missions, which the
 * home tab shows for a plan of the older kind (merge_plans.old, plan status 2 or 5). The day's missions are the tasks
 * of the plan's scheme (the seed's plan_schemes.tasks: task_id, title, brief, m_value, score, action_code and, for a
 * task the server checks itself, health_data: the table of readings whose reading of the day completes it). A mission
 * is done once it is stored in vip_task_done (profile:day:task_id): by /v1/miao/yun/vip/task/complete (the app's
 * action missions), or when the profile holds the reading the task names that day. The day's M value is the M value of
 * the day's missions done (at most 100), the plan's the sum over its days. The plan's days are its period from the
 * day it started, today's marked 今日.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TodayMissionEndpoints {

    static final String DONE = "vip_task_done";
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final Store store;
    private final ZoneId zone;

    TodayMissionEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/miao/yun/vip/task/listtoday", call -> missions(call, null));
        routes.signedIn("/v1/miao/yun/vip/task/listOneDay", this::oneDay);
        routes.signedIn("/v1/miao/yun/vip/task/complete", this::complete);
        routes.signedIn("/v1/miao/yun/tasks/today", call -> weekAndMonth());
    }

    /** The plan and the missions of a day of it (today when day is null), with the plan's days. */
    private Object missions(Call call, Integer day) {
        JsonObject answer = new JsonObject();
        answer.addProperty("logoUrl", "");
        answer.addProperty("cornerLogoUrl", "");
        JsonObject plan = plan(call);
        JsonArray tasks = new JsonArray();
        JsonArray days = new JsonArray();
        if (plan != null) {
            int today = HomeEndpoints.dayOf(plan, zone);
            int shown = day == null ? today : day;
            LocalDate date = LocalDate.now(zone).plusDays(shown - today);
            for (JsonObject task : tasks(plan)) {
                tasks.add(mission(call, task, date, shown <= today));
            }
            int period = plan.get("plan_period").getAsInt();
            for (int d = 1; d <= period; d++) {
                LocalDate of = LocalDate.now(zone).plusDays(d - today);
                JsonObject entry = new JsonObject();
                entry.addProperty("date", of.getDayOfMonth());
                entry.addProperty("dayOfWeek", d == today ? "今日" : WEEKDAYS[of.getDayOfWeek().getValue() - 1]);
                entry.addProperty("dayTxt", "第" + d + "天");
                entry.addProperty("check", d == shown);
                days.add(entry);
            }
            answer.add("plan", planOf(call, plan, today));
        }
        answer.add("periodList", days);
        answer.add("taskList", tasks);
        JsonObject custom = new JsonObject();
        custom.addProperty("todayStatus", 0);
        custom.addProperty("x", 0);
        answer.add("customResult", custom);
        return answer;
    }

    private Object oneDay(Call call) throws ApiError {
        int day;
        try {
            day = Integer.parseInt(call.need("day"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：day");
        }
        return missions(call, day);
    }

    /** A mission done today (the app's action missions); a mission done already stays done. */
    private Object complete(Call call) throws ApiError {
        JsonObject plan = plan(call);
        if (plan == null) {
            throw new ApiError(ApiError.NOT_FOUND, "当前没有计划");
        }
        String id = call.need("taskId");
        JsonObject task = null;
        for (JsonObject candidate : tasks(plan)) {
            if (id.equals(candidate.get("task_id").getAsString())) {
                task = candidate;
            }
        }
        if (task == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这个任务");
        }
        markDone(call, task, LocalDate.now(zone));
        int today = HomeEndpoints.dayOf(plan, zone);
        JsonObject answer = new JsonObject();
        answer.add("plan_id", plan.get("plan_id"));
        answer.add("plan_name", plan.get("plan_name"));
        answer.add("task_title", task.get("title"));
        answer.add("m_value", task.get("m_value"));
        answer.add("mission_score", task.get("score"));
        answer.addProperty("total_mvalue", mValue(call, LocalDate.now(zone)));
        answer.addProperty("plan_m_value", planMValue(call, plan));
        answer.addProperty("index_day", today);
        answer.add("cycle", plan.get("plan_period"));
        answer.addProperty("status", 1);
        answer.add("mission_list", new JsonArray());
        return answer;
    }

    private Object weekAndMonth() {
        JsonObject answer = new JsonObject();
        answer.add("weekTasks", new JsonArray());
        answer.add("monthTasks", new JsonArray());
        return answer;
    }

    private JsonObject mission(Call call, JsonObject task, LocalDate date, boolean started) {
        boolean done = started && done(call, task, date);
        JsonObject mission = new JsonObject();
        mission.add("taskId", task.get("task_id"));
        mission.add("taskTitle", task.get("title"));
        mission.add("contentBrief", task.get("brief"));
        mission.addProperty("factor", task.get("title").getAsString());
        mission.add("mValue", task.get("m_value"));
        mission.add("score", task.get("score"));
        mission.addProperty("modelName", "");
        mission.addProperty("imageUrl", "");
        mission.addProperty("bannerUrl", "");
        mission.addProperty("participationNumber", 0);
        mission.addProperty("startTime", "");
        mission.addProperty("hasStart", started);
        mission.addProperty("hasCompleted", done);
        mission.addProperty("beTrialEnd", false);
        mission.addProperty("canRefresh", false);
        mission.addProperty("detailId", 0);
        mission.add("detailImageUrls", new JsonArray());
        JsonObject condition = new JsonObject();
        condition.add("actionCode", task.get("action_code"));
        condition.addProperty("conditionType", task.has("health_data") ? "health_data" : "");
        condition.add("actionConstraints", new JsonObject());
        mission.add("condition", condition);
        return mission;
    }

    /** Done when stored, or when the profile holds the reading the task names that day (then stored too). */
    private boolean done(Call call, JsonObject task, LocalDate date) {
        if (store.get(DONE, key(call, date, task)) != null) {
            return true;
        }
        if (!task.has("health_data")) {
            return false;
        }
        String profile = profile(call);
        boolean measured = !store.find(task.get("health_data").getAsString(), row -> profile.equals(row.get("profile_id").getAsString())
                && row.has("measure_time")
                && Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone).toLocalDate().equals(date)).isEmpty();
        if (measured) {
            markDone(call, task, date);
        }
        return measured;
    }

    private void markDone(Call call, JsonObject task, LocalDate date) {
        if (store.get(DONE, key(call, date, task)) != null) {
            return;
        }
        JsonObject row = new JsonObject();
        row.add("profile_id", call.user().get("profile_id"));
        row.addProperty("date", date.toString());
        row.add("task_id", task.get("task_id"));
        row.add("m_value", task.get("m_value"));
        row.addProperty("time", System.currentTimeMillis());
        store.put(DONE, key(call, date, task), row);
    }

    private JsonObject planOf(Call call, JsonObject plan, int today) {
        int mValue = mValue(call, LocalDate.now(zone));
        JsonObject bean = new JsonObject();
        bean.add("planId", plan.get("plan_id"));
        bean.add("historyId", plan.has("order_id") ? plan.get("order_id") : plan.get("plan_id"));
        bean.add("planName", plan.get("plan_name"));
        bean.add("period", plan.get("plan_period"));
        bean.addProperty("currentDay", today);
        bean.addProperty("mValue", mValue);
        bean.addProperty("planGetMValue", planMValue(call, plan));
        bean.addProperty("planTotalMValue", 100 * plan.get("plan_period").getAsInt());
        bean.addProperty("completePercent", String.valueOf(Math.min(100, today * 100 / plan.get("plan_period").getAsInt())));
        bean.addProperty("defeatPercent", "0");
        bean.addProperty("describe", "");
        bean.addProperty("imageUrl", "");
        bean.addProperty("openDateStr", LocalDate.now(zone).minusDays(today - 1).toString());
        bean.addProperty("beFree", true);
        bean.addProperty("beTrialEnd", false);
        bean.addProperty("beOnTrial", false);
        bean.addProperty("trialLeftDay", 0);
        bean.addProperty("nextPlanName", "");
        bean.addProperty("nextPlanId", 0);
        return bean;
    }

    /** The day's M value: its missions done, at most 100. */
    int mValue(Call call, LocalDate date) {
        String profile = profile(call);
        int sum = 0;
        for (JsonObject row : store.find(DONE, row -> profile.equals(row.get("profile_id").getAsString())
                && date.toString().equals(row.get("date").getAsString()))) {
            sum += row.get("m_value").getAsInt();
        }
        return Math.min(100, sum);
    }

    private int planMValue(Call call, JsonObject plan) {
        String profile = profile(call);
        List<JsonObject> rows = store.find(DONE, row -> profile.equals(row.get("profile_id").getAsString()));
        int sum = 0;
        for (JsonObject row : rows) {
            sum += row.get("m_value").getAsInt();
        }
        return sum;
    }

    /** The profile's plan of the today page (an opened plan with the today page's status), or null. */
    private JsonObject plan(Call call) {
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        return plan != null && plan.has("scheme_id") && !tasks(plan).isEmpty() ? plan : null;
    }

    private List<JsonObject> tasks(JsonObject plan) {
        List<JsonObject> list = new java.util.ArrayList<>();
        JsonObject scheme = store.get("plan_schemes", plan.get("scheme_id").getAsString());
        if (scheme != null && scheme.has("tasks")) {
            for (JsonElement task : scheme.getAsJsonArray("tasks")) {
                list.add(task.getAsJsonObject());
            }
        }
        return list;
    }

    private static String key(Call call, LocalDate date, JsonObject task) {
        return profile(call) + ":" + date + ":" + task.get("task_id").getAsString();
    }

    private static String profile(Call call) {
        return CircleEndpoints.profileId(call.user());
    }
}
