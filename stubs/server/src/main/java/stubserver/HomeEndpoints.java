/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the home tab's plan state (part P09). The plans a
 * profile holds (merge_plans: plan_id, plan_name, plan_period, plan_status 1 not started / 2 done / 3 running /
 * 4 expired) and its H index results (h_values: h_value, user_level, user_level_explain, measure_time) decide what
 * the tab shows: a plan in hand or running is "in process"; with none, the tab shows the H state (measured or not).
 * The first-time H questionnaire counts as gathered once the profile holds an H value (the guide opens until then);
 * the order of the today page's health data cards is the profile's data_positions rows (code, desc, sort), none
 * for a new account.
 */
package stubserver;

import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeEndpoints {

    private final Store store;

    HomeEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/plan/merge/getMergePlanInfo", this::planInfo);
        routes.signedIn("/plan/merge/getUserPlanAndHValueDetail", this::planAndHValue);
        routes.signedIn("/mjk/healthValue/userInfoGatherIsComplete", this::infoGathered);
        routes.signedIn("/healthmgr/find/position", this::dataPositions);
    }

    private Object infoGathered(Call call) {
        JsonObject complete = new JsonObject();
        complete.addProperty("hInfoIsCompleteFlag", latestH(call) != null);
        return complete;
    }

    /** The cards' order as the app parses it: a JSON list in a string, by sort. */
    private Object dataPositions(Call call) {
        List<JsonObject> rows = mine(call, "data_positions");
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

    /** The current plan (running first, then one not yet started) and the latest H value. */
    private Object planInfo(Call call) {
        List<JsonObject> plans = mine(call, "merge_plans");
        JsonObject current = null;
        for (int status : new int[]{3, 1}) {
            for (JsonObject plan : plans) {
                if (current == null && plan.get("plan_status").getAsInt() == status) {
                    current = plan;
                }
            }
        }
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
