/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the health tab's data lists (/health/data/datetime,
 * /health/data/times) and the history's delete (/health/data/del), answered from the readings stored: blood pressure
 * and blood glucose (RecordEndpoints and the SDK's uploads), weight, heart rate and temperature (the SDK's uploads),
 * sleep and sport (SportSleepEndpoints and the SDK's uploads, with the phone's step count of each day). reqType names the module (bloodpress, bloodglucose,
 * weight, heart, temperature, sleep, sport; the today card's sport asks for "peroid"). Each reading row carries the
 * app's own judgement as its explain, named as the health tab's modules name their grades: the pressure grade, the
 * glucose band, the BMI band (below 18.5, 24, 28), the heart rate (below 60, up to 100) and temperature bands (below
 * 36, 37.3, 38, 39, 41).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HealthDataEndpoints {

    /** The pressure grades 1 to 6 of RecordEndpoints.pressureLevel, as the blood pressure module names them. */
    private static final String[] PRESS_EVALUATE = {"", "低血压", "正常", "临界值", "轻度", "中度", "重度"};
    /** The glucose bands -1 to 2 of RecordEndpoints.glucoseLevel, as the blood glucose module names them. */
    private static final String[] GLUCOSE_EVALUATE = {"低血糖", "血糖正常", "糖尿病前期", "高血糖"};
    private static final String[] WEIGHT_EVALUATE = {"体重过低", "正常", "超重", "肥胖"};
    static final double[] BMI_TOPS = {18.5, 24, 28};
    private static final String[] HEART_EVALUATE = {"心动过缓", "正常", "心动过速"};
    private static final double[] HEART_TOPS = {60, 100.5};
    private static final String[] TEMPERATURE_EVALUATE = {"体温低", "正常", "低热", "中度热", "高热", "超高热"};
    private static final double[] TEMPERATURE_TOPS = {36, 37.3, 38.05, 39.05, 41.05};

    private final Store store;

    HealthDataEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/health/data/datetime", this::byTime);
        routes.signedIn("/health/data/times", this::latest);
        routes.signedIn("/health/data/del", this::delete);
    }

    /**
     * The readings measured from start_time to end_time (both in ms, both included), newest first (the sport's
     * "peroid" oldest first: the sport page and today's card read the last as the current); heart rate as a page.
     */
    private Object byTime(Call call) throws ApiError {
        long start = number(call, "start_time");
        long end = number(call, "end_time");
        JsonArray list = new JsonArray();
        List<JsonObject> rows = rows(call);
        if ("peroid".equals(call.text("reqType"))) {
            Collections.reverse(rows);
        }
        for (JsonObject row : rows) {
            long time = row.get("measure_time").getAsLong();
            if (time >= start && time <= end) {
                list.add(row);
            }
        }
        if ("heart".equals(call.text("reqType"))) {
            // heart rate is answered as a page (the history asks it page by page: page_no, page_size)
            int size = call.text("page_size") == null ? 0 : (int) number(call, "page_size");
            int pageNo = Math.max(1, call.text("page_no") == null ? 1 : (int) number(call, "page_no"));
            size = size > 0 ? size : Math.max(1, list.size());
            JsonArray data = new JsonArray();
            for (int i = (pageNo - 1) * size; i < Math.min(list.size(), pageNo * size); i++) {
                data.add(list.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("data", data);
            page.addProperty("page_no", pageNo);
            page.addProperty("page_size", size);
            page.addProperty("total", list.size());
            page.addProperty("total_page", (list.size() + size - 1) / size);
            return page;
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
        switch (type) {
            case "bloodpress": return "bp_records";
            case "bloodglucose": return "bg_records";
            case "weight": return "sdk_weights";
            case "heart": return "sdk_hearts";
            case "temperature": return "sdk_temperatures";
            default: return null;
        }
    }

    /** The band a value falls in: the first top it stays under, else the last band. */
    static int band(double value, double[] tops) {
        int band = 0;
        while (band < tops.length && value >= tops[band]) {
            band++;
        }
        return band;
    }

    /** The module's readings of the profile asked for (the signed-in one when none is named), newest first. */
    private List<JsonObject> rows(Call call) throws ApiError {
        String type = call.need("reqType");
        String profile = call.text("relatives_profileid");
        if (profile == null || profile.isEmpty()) {
            profile = call.user().get("profile_id").getAsString();
        }
        String owner = profile;
        List<JsonObject> answer = new ArrayList<>();
        if ("sleep".equals(type)) {
            for (JsonObject row : store.find("sleep_records", row -> owner.equals(row.get("profile_id").getAsString()))) {
                answer.add(sleep(row));
            }
        } else if ("sport".equals(type) || "peroid".equals(type)) {
            for (JsonObject row : store.find("sdk_sports", row -> owner.equals(row.get("profile_id").getAsString()))) {
                answer.add(sport(row));
            }
            for (JsonObject row : store.find("sport_records", row -> owner.equals(row.get("profile_id").getAsString()))) {
                answer.add(sport(row));
            }
            // the days' step counts the phone uploaded (SdkCoreEndpoints): a row each, its steps and their distance
            for (JsonObject row : store.find(CareEndpoints.RECORDS, row -> owner.equals(row.get("profile_id").getAsString())
                    && "sport".equals(Accounts.text(row, "type")) && row.has("date_time"))) {
                JsonObject data = new JsonObject();
                data.add("id", row.get("record_id"));
                data.add("measure_time", row.get("measure_time"));
                data.add("date_time", row.get("date_time"));
                data.add("steps", row.get("value"));
                data.add("distance", row.get("distance"));
                data.addProperty("sport_times", 0);
                data.addProperty("calories", 0);
                data.add("data_source", row.get("data_source"));
                answer.add(data);
            }
        } else if (table(type) != null) {
            for (JsonObject row : store.find(table(type), row -> owner.equals(row.get("profile_id").getAsString()))) {
                answer.add(view(row, type));
            }
        }
        answer.sort((a, b) -> Long.compare(b.get("measure_time").getAsLong(), a.get("measure_time").getAsLong()));
        return answer;
    }

    private static JsonObject sleep(JsonObject row) {
        JsonObject data = new JsonObject();
        data.add("id", row.get("id"));
        data.add("measure_time", row.get("end_at"));
        data.add("start_time", row.get("start_at"));
        data.add("end_time", row.get("end_at"));
        data.add("duration", row.get("duration"));
        data.add("date_time", row.get("date_time"));
        data.add("data_source", row.get("data_source"));
        return data;
    }

    private static JsonObject sport(JsonObject row) {
        JsonObject data = new JsonObject();
        data.add("id", row.get("record_id"));
        data.add("measure_time", row.get("measure_time"));
        data.add("date_time", row.get("date_time"));
        data.add("sport_times", row.get("sport_times"));
        data.add("calories", row.get("calories"));
        data.add("distance", row.get("distance"));
        data.addProperty("data_source", "手动录入");
        return data;
    }

    private static JsonObject view(JsonObject row, String type) {
        JsonObject data = new JsonObject();
        data.add("id", row.get("record_id"));
        data.add("measure_time", row.get("measure_time"));
        data.add("data_source", row.get("data_source"));
        JsonObject explain = new JsonObject();
        String evaluate;
        String told;
        switch (type) {
            case "bloodpress":
                data.add("high_press", row.get("high_press"));
                data.add("low_press", row.get("low_press"));
                if (row.has("heart_rate")) {
                    data.add("heart_rate", row.get("heart_rate"));
                }
                evaluate = PRESS_EVALUATE[row.get("level").getAsInt()];
                told = "本次血压" + row.get("high_press").getAsInt() + "/" + row.get("low_press").getAsInt() + "mmHg";
                data.add("level", row.get("level"));
                break;
            case "bloodglucose":
                data.add("glucose_value", row.get("glucose_value"));
                data.add("part_of_day", row.get("part_of_day"));
                evaluate = GLUCOSE_EVALUATE[row.get("level").getAsInt() + 1];
                told = "本次血糖" + row.get("glucose_value").getAsString() + "mmol/L";
                data.add("level", row.get("level"));
                break;
            case "weight":
                data.add("weight", row.get("weight"));
                if (row.has("fat_ratio")) {
                    data.add("fat_ratio", row.get("fat_ratio"));
                }
                if (row.has("bmi")) {
                    data.add("bmi", row.get("bmi"));
                    evaluate = WEIGHT_EVALUATE[band(row.get("bmi").getAsDouble(), BMI_TOPS)];
                    told = "本次体重" + row.get("weight").getAsString() + "公斤，BMI " + row.get("bmi").getAsString();
                } else {
                    evaluate = "";
                    told = "本次体重" + row.get("weight").getAsString() + "公斤";
                }
                break;
            case "heart":
                data.add("heart_rate", row.get("heart_rate"));
                evaluate = HEART_EVALUATE[band(row.get("heart_rate").getAsDouble(), HEART_TOPS)];
                told = "本次心率" + row.get("heart_rate").getAsInt() + "次/分";
                break;
            default:
                data.add("temperature", row.get("temperature"));
                evaluate = TEMPERATURE_EVALUATE[band(row.get("temperature").getAsDouble(), TEMPERATURE_TOPS)];
                told = "本次体温" + row.get("temperature").getAsString() + "℃";
                break;
        }
        explain.addProperty("evaluate", evaluate);
        explain.addProperty("data_explain", row.has("unscramble") ? row.get("unscramble").getAsString()
                : evaluate.isEmpty() ? told : told + "，" + evaluate);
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
