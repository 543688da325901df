/*
 * Stand-in for the app's own servers (stubs/server, see README.md): sport and sleep. The sport ways come
 * from the store's seed (table sport_items: name, icon and the metabolic equivalent the app computes energy from). A
 * sport entered by hand is checked (a known way, a duration, not in the future, not over another sport of the same
 * profile) and stored as the app sends it, energy included; a day's sports and totals (with the steps the phone
 * counted that day) and the per-day history are answered from what was stored. Sleep entered by hand is
 * checked for overlap with stored sleep, stored (replacing the sleep it overlaps, as the app asks the user before it
 * sends one) and listed newest first. The sport home's
 * training records (sport_trainings) and the training plan recommended to a profile (sport_train_plans, by profile_id;
 * an empty plan for one who has none) are answered from the store.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class SportSleepEndpoints {

    /** The sport home's correction card (com.privaro Urls.getCorrectionList, the settings' PRIVARO_API_URL). */
    static final String CORRECTION_PATH = "/movement/selectTrainingRecord/correctionList";

    /** A sport entered over another sport of the same profile. */
    static final int SPORT_OVERLAP = 40201;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
    private static final DateTimeFormatter MINUTE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final ZoneId zone;

    SportSleepEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v4/sport/items/list", this::sportItems);
        routes.signedIn("/v4/sport/manual/validate", call -> {
            checkSport(call);
            return AccountEndpoints.done();
        });
        routes.signedIn("/v4/sport/save/data", this::saveSport);
        routes.signedIn("/v4/sport/data/day", this::sportDay);
        routes.signedIn("/v4/sport/data/history", this::sportHistory);
        routes.signedIn("/mjk/sport/getTrainingRecords", this::trainings);
        routes.signedIn("/mjk/sport/getRecomTrainInfo", call -> {
            JsonObject plan = store.get("sport_train_plans", call.user().get("profile_id").getAsString());
            return plan == null ? new JsonObject() : plan;
        });
        routes.signedIn("/v3/sleep/overlap", call -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", overlapping(call, sleepSpan(call)).isEmpty() ? 0 : 1);
            return status;
        });
        routes.signedIn("/v3/sleep/upload", this::uploadSleep);
        routes.signedIn("/v3/sleep/history/list/day", this::sleepHistory);
    }

    /**
     * The correction card's lists (the SDK asks without a user: the same for everyone), from the store's
     * sport_corrections rows, each in the list its `list` names (recommendPlans, professional: name and url; correct:
     * name, desc and url), the url the address of the row's picture, served under /pictures/. The SDK parses the body
     * itself, not an envelope. The seed holds a few of each list.
     */
    void corrections(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        JsonObject answer = new JsonObject();
        for (String list : new String[]{"recommendPlans", "professional", "correct"}) {
            JsonArray items = new JsonArray();
            for (JsonObject row : store.find("sport_corrections", row -> list.equals(row.get("list").getAsString()))) {
                JsonObject item = new JsonObject();
                item.add("name", row.get("name"));
                if ("correct".equals(list)) {
                    item.add("desc", row.get("desc"));
                }
                item.addProperty("url", FileEndpoints.address(host, "/pictures/", row.get("picture").getAsString()));
                items.add(item);
            }
            answer.add(list, items);
        }
        boolean get = "GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals(CORRECTION_PATH);
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + (get ? 200 : 404));
        if (!get) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object sportItems(Call call) {
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject item : ways()) {
            items.add(item);
        }
        answer.add("items", items);
        answer.addProperty("data_source", "");
        return answer;
    }

    private List<JsonObject> ways() {
        List<JsonObject> ways = store.find("sport_items", row -> true);
        ways.sort(Comparator.comparingInt(row -> row.get("item_id").getAsInt()));
        return ways;
    }

    /** The way, the duration and the time span of a sport; refused when it cannot be stored. */
    private JsonObject checkSport(Call call) throws ApiError {
        JsonObject way = store.get("sport_items", call.need("item_id"));
        if (way == null) {
            throw new ApiError(ApiError.BAD_PARAM, "运动项目不存在");
        }
        long seconds = number(call, "sport_times");
        if (seconds <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "录入的运动时长不能为0,请重新录入");
        }
        long start = number(call, "measure_time");
        long end = start + seconds * 1000;
        if (end > System.currentTimeMillis()) {
            throw new ApiError(ApiError.BAD_PARAM, "不能录入未来时间的运动时长,请重新录入");
        }
        for (JsonObject row : mine(call, "sport_records")) {
            long rowStart = row.get("measure_time").getAsLong();
            long rowEnd = rowStart + row.get("sport_times").getAsLong() * 1000;
            if (start < rowEnd && rowStart < end) {
                throw new ApiError(SPORT_OVERLAP, "该时间段已有运动记录,请重新录入");
            }
        }
        return way;
    }

    private Object saveSport(Call call) throws ApiError {
        JsonObject way = checkSport(call);
        JsonObject row = new JsonObject();
        row.addProperty("record_id", store.next("sport_record", 1));
        row.add("profile_id", call.user().get("profile_id"));
        row.add("items_id", way.get("item_id"));
        row.add("items_name", way.get("type_name"));
        row.add("image_url", way.get("icon_url"));
        row.addProperty("measure_time", number(call, "measure_time"));
        row.addProperty("sport_times", number(call, "sport_times"));
        row.addProperty("distance", call.text("distance") == null ? 0 : decimal(call, "distance"));
        row.addProperty("calories", decimal(call, "calories"));
        row.addProperty("type", call.text("type") == null ? 1 : number(call, "type"));
        row.addProperty("is_have_device", call.text("is_have_device"));
        row.addProperty("image_urls", call.text("image_urls"));
        row.addProperty("data_source", "1".equals(call.text("is_have_device")) ? way.get("type_name").getAsString() : "手动录入");
        // the day the app files the sport under; the server's own day of measure_time without one
        String date = call.text("date_time");
        row.addProperty("date_time", date != null && !date.isEmpty() ? date : day(row.get("measure_time").getAsLong()));
        store.put("sport_records", row.get("record_id").getAsString(), row);
        return AccountEndpoints.done();
    }

    /** The sports of one day (date_time, yyyy-MM-dd) with their totals. */
    private Object sportDay(Call call) throws ApiError {
        String date = call.need("date_time");
        List<JsonObject> rows = byDay(call).getOrDefault(date, new ArrayList<>());
        JsonObject main = totals(call.user().get("profile_id").getAsString(), date, rows);
        JsonArray items = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.add("items_id", row.get("items_id"));
            item.add("items_name", row.get("items_name"));
            item.add("image_url", row.get("image_url"));
            item.add("times", row.get("sport_times"));
            item.add("distance", row.get("distance"));
            item.add("calories", row.get("calories"));
            item.add("type", row.get("type"));
            item.add("data_source", row.get("data_source"));
            items.add(item);
        }
        main.add("sport_items", items);
        return main;
    }

    /** One entry a day with sport, newest first, a page at a time (page_no from 1). */
    private Object sportHistory(Call call) throws ApiError {
        List<JsonObject> days = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> day : byDay(call).entrySet()) {
            days.add(0, totals(call.user().get("profile_id").getAsString(), day.getKey(), day.getValue()));
        }
        return page(call, days);
    }

    private JsonObject totals(String profile, String date, List<JsonObject> rows) {
        double calories = 0;
        double distance = 0;
        long seconds = 0;
        for (JsonObject row : rows) {
            calories += row.get("calories").getAsDouble();
            distance += row.get("distance").getAsDouble();
            seconds += row.get("sport_times").getAsLong();
        }
        JsonObject main = new JsonObject();
        main.addProperty("date_time", date);
        main.addProperty("total_calories", calories);
        main.addProperty("total_distance", distance);
        main.addProperty("total_time", seconds);
        // the steps the phone counted that day (SdkCoreEndpoints), with the sports
        main.addProperty("total_steps", SdkCoreEndpoints.daySteps(store, profile, date));
        main.addProperty("basal_metabolism", 0);
        main.addProperty("calories_target", 0);
        return main;
    }

    /** The profile's training records (sport_trainings), newest first, a page at a time (pageNo from 1). */
    private Object trainings(Call call) throws ApiError {
        List<JsonObject> rows = mine(call, "sport_trainings");
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("updateTime").getAsLong()).reversed());
        int size = call.text("pageSize") == null ? 20 : (int) number(call, "pageSize");
        int no = call.text("pageNo") == null ? 1 : (int) number(call, "pageNo");
        if (size <= 0 || no <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：page");
        }
        return rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size));
    }

    private Map<String, List<JsonObject>> byDay(Call call) {
        Map<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject row : mine(call, "sport_records")) {
            days.computeIfAbsent(row.get("date_time").getAsString(), d -> new ArrayList<>()).add(row);
        }
        return days;
    }

    private Object uploadSleep(Call call) throws ApiError {
        long[] span = sleepSpan(call);
        long duration = number(call, "duration");
        if (duration <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：duration");
        }
        for (JsonObject row : overlapping(call, span)) {
            store.remove("sleep_records", row.get("id").getAsString());
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.next("sleep_record", 1));
        row.add("profile_id", call.user().get("profile_id"));
        row.addProperty("date_time", call.need("date_time"));
        row.addProperty("start_at", time(call.need("start_at")));
        row.addProperty("end_at", time(call.need("end_at")));
        row.addProperty("duration", duration);
        row.addProperty("data_source", call.text("data_source"));
        row.addProperty("device_sn", call.text("device_sn"));
        row.addProperty("device_no", call.text("device_no"));
        row.addProperty("bedtime_status", call.text("bedtime_status"));
        store.put("sleep_records", row.get("id").getAsString(), row);
        return AccountEndpoints.done();
    }

    /** The stored sleep of this profile that shares time with the span. */
    private List<JsonObject> overlapping(Call call, long[] span) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : mine(call, "sleep_records")) {
            long[] other = ordered(row.get("start_at").getAsLong(), row.get("end_at").getAsLong());
            if (span[0] < other[1] && other[0] < span[1]) {
                found.add(row);
            }
        }
        return found;
    }

    /** The earlier and the later of start_at and end_at (yyyy-MM-dd HH:mm:ss on the server's clock). */
    private long[] sleepSpan(Call call) throws ApiError {
        return ordered(time(call.need("start_at")), time(call.need("end_at")));
    }

    private static long[] ordered(long a, long b) {
        return new long[]{Math.min(a, b), Math.max(a, b)};
    }

    private Object sleepHistory(Call call) throws ApiError {
        List<JsonObject> rows = mine(call, "sleep_records");
        rows.sort(Comparator.comparingLong((JsonObject row) -> Math.max(row.get("start_at").getAsLong(),
                row.get("end_at").getAsLong())).reversed());
        return page(call, rows);
    }

    /** page_size rows from page page_no (from 1), with the paging the app's beans read. */
    private static JsonObject page(Call call, List<JsonObject> rows) throws ApiError {
        int size = call.text("page_size") == null ? 20 : (int) number(call, "page_size");
        int no = call.text("page_no") == null ? 1 : (int) number(call, "page_no");
        if (size <= 0 || no <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：page");
        }
        JsonArray data = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("page_no", no);
        answer.addProperty("page_size", size);
        answer.addProperty("total", rows.size());
        answer.addProperty("total_page", (rows.size() + size - 1) / size);
        answer.addProperty("is_first", rows.isEmpty() ? 1 : 0);
        return answer;
    }

    private List<JsonObject> mine(Call call, String table) {
        String profile = call.user().get("profile_id").getAsString();
        return store.find(table, row -> profile.equals(row.get("profile_id").getAsString()));
    }

    private String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().format(DAY);
    }

    private long time(String text) throws ApiError {
        try {
            return LocalDateTime.parse(text, MINUTE_TIME).atZone(zone).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "时间格式不正确：" + text);
        }
    }

    private static long number(Call call, String name) throws ApiError {
        try {
            return Long.parseLong(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }

    private static double decimal(Call call, String name) throws ApiError {
        try {
            return Double.parseDouble(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }
}
