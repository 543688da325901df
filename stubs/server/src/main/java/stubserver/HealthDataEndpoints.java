/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the health tab's data lists (/health/data/datetime,
 * /health/data/times) and the history's delete (/health/data/del), answered from the blood pressure and blood glucose readings RecordEndpoints stored. reqType
 * names the module (bloodpress, bloodglucose); a module whose readings this server keeps nowhere answers an empty list.
 * Each row carries the app's own judgement as its explain: the pressure grade or glucose band named as the health
 * tab's modules name them.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HealthDataEndpoints {

    /** The pressure grades 1 to 6 of RecordEndpoints.pressureLevel, as the blood pressure module names them. */
    private static final String[] PRESS_EVALUATE = {"", "低血压", "正常", "临界值", "轻度", "中度", "重度"};
    /** The glucose bands -1 to 2 of RecordEndpoints.glucoseLevel, as the blood glucose module names them. */
    private static final String[] GLUCOSE_EVALUATE = {"低血糖", "血糖正常", "糖尿病前期", "高血糖"};

    private final Store store;

    HealthDataEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/health/data/datetime", this::byTime);
        routes.signedIn("/health/data/times", this::latest);
        routes.signedIn("/health/data/del", this::delete);
    }

    /** The readings measured from start_time to end_time (both in ms, both included), newest first. */
    private Object byTime(Call call) throws ApiError {
        long start = number(call, "start_time");
        long end = number(call, "end_time");
        JsonArray list = new JsonArray();
        for (JsonObject row : rows(call)) {
            long time = row.get("measure_time").getAsLong();
            if (time >= start && time <= end) {
                list.add(row);
            }
        }
        return list;
    }

    /** The newest readings, as many as times asks. */
    private Object latest(Call call) throws ApiError {
        long times = number(call, "times");
        JsonArray list = new JsonArray();
        for (JsonObject row : rows(call)) {
            if (list.size() >= times) {
                break;
            }
            list.add(row);
        }
        return list;
    }

    /** Deletes one of the signed-in profile's own readings. */
    private Object delete(Call call) throws ApiError {
        String table = table(call.need("reqType"));
        String id = call.need("id");
        JsonObject row = table == null ? null : store.get(table, id);
        if (row == null || !row.get("profile_id").getAsString().equals(call.user().get("profile_id").getAsString())) {
            throw new ApiError(ApiError.BAD_PARAM, "记录不存在");
        }
        store.remove(table, id);
        return AccountEndpoints.done();
    }

    private static String table(String type) {
        return "bloodpress".equals(type) ? "bp_records" : "bloodglucose".equals(type) ? "bg_records" : null;
    }

    /** The module's readings of the profile asked for (the signed-in one when none is named), newest first. */
    private List<JsonObject> rows(Call call) throws ApiError {
        String type = call.need("reqType");
        String profile = call.text("relatives_profileid");
        if (profile == null || profile.isEmpty()) {
            profile = call.user().get("profile_id").getAsString();
        }
        String table = table(type);
        List<JsonObject> answer = new ArrayList<>();
        if (table == null) {
            return answer;
        }
        String owner = profile;
        List<JsonObject> rows = store.find(table, row -> owner.equals(row.get("profile_id").getAsString()));
        rows.sort((a, b) -> Long.compare(b.get("measure_time").getAsLong(), a.get("measure_time").getAsLong()));
        for (JsonObject row : rows) {
            answer.add(view(row, "bp_records".equals(table)));
        }
        return answer;
    }

    private static JsonObject view(JsonObject row, boolean pressure) {
        JsonObject data = new JsonObject();
        data.add("id", row.get("record_id"));
        data.add("measure_time", row.get("measure_time"));
        data.add("data_source", row.get("data_source"));
        data.add("level", row.get("level"));
        JsonObject explain = new JsonObject();
        if (pressure) {
            data.add("high_press", row.get("high_press"));
            data.add("low_press", row.get("low_press"));
            if (row.has("heart_rate")) {
                data.add("heart_rate", row.get("heart_rate"));
            }
            explain.addProperty("evaluate", PRESS_EVALUATE[row.get("level").getAsInt()]);
        } else {
            data.add("glucose_value", row.get("glucose_value"));
            data.add("part_of_day", row.get("part_of_day"));
            explain.addProperty("evaluate", GLUCOSE_EVALUATE[row.get("level").getAsInt() + 1]);
        }
        explain.add("data_explain", row.get("unscramble"));
        JsonArray explains = new JsonArray();
        explains.add(explain);
        data.add("explain", explains);
        return data;
    }

    private static long number(Call call, String name) throws ApiError {
        try {
            return Long.parseLong(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }
}
