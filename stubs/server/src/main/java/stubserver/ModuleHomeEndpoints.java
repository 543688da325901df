/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the cards of the module homes (the
 * module_home's ModuleHomeActivity: sleep, mind, slim, blood pressure and sugar). What a module recommends (plans,
 * news, goods, activity positions: tables module_plans, module_news, module_commodities, module_positions, each row
 * with the module it belongs to), the user's tags of a module (user_tags) and the doctor services the user holds
 * (its user_services, as DoctorServiceEndpoints reads them), the mind module's tests, breathing exercises, music and
 * specialists (mind_tests, mind_breaths, mind_music, mind_specialists), the pressure screens' breathing list
 * (pressure_breaths) and the sleep alarm the user sets (sleep_alarms) are answered from what is stored. The seed holds
 * the music and the breathing list (their audio files FileEndpoints serves); of the rest a new store holds none, so
 * those cards stay hidden until rows are put in.
 */
package stubserver;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ModuleHomeEndpoints {

    private final Store store;
    private final ZoneId zone;

    ModuleHomeEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/tag/plan", call -> list(of("module_plans", call.need("module"))));
        routes.signedIn("/v1/tag/information", this::news);
        routes.signedIn("/v1/tag/commodity", this::commodities);
        routes.signedIn("/v1/common/module_position/list", call -> list(of("module_positions", call.need("module"))));
        routes.signedIn("/v2/tag/user", this::userTags);
        routes.signedIn("/v1/service/state", this::serviceState);
        routes.signedIn("/mentality/experiment/data", this::mindTests);
        routes.signedIn("/mentality/specialist/data", this::specialists);
        routes.signedIn("/v1/pressure/random/music_breath", call -> list(of("mind_breaths", call.need("type"))));
        routes.signedIn("/v1/pressure/music_list", this::music);
        routes.signedIn("/v1/pressure/breath_list", this::breaths);
        routes.signedIn("/v3/sleep/remind/info", this::sleepAlarm);
        routes.signedIn("/v3/sleep/remind/set", this::setSleepAlarm);
    }

    /** The rows of a table that belong to the module (or type), in the order they were put. */
    private List<JsonObject> of(String table, String module) {
        return store.find(table, row -> module.equals(row.get("module").getAsString()));
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    /** The module's news, newest first, in one page. */
    private Object news(Call call) throws ApiError {
        List<JsonObject> rows = of("module_news", call.need("module"));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("release_time").getAsLong()).reversed());
        return page(rows, 1, Math.max(rows.size(), 1));
    }

    /** The module's goods, insured ones or the others as asked, a page at a time (all in one without page_no). */
    private Object commodities(Call call) throws ApiError {
        String insurance = call.need("is_insurance");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : of("module_commodities", call.need("module"))) {
            if (insurance.equals(row.get("is_insurance").getAsString())) {
                rows.add(row);
            }
        }
        if (call.text("page_no") == null) {
            return page(rows, 1, Math.max(rows.size(), 1));
        }
        return page(rows, ConsultEndpoints.whole(call, "page_no"), ConsultEndpoints.whole(call, "page_size"));
    }

    private static JsonObject page(List<JsonObject> rows, int no, int size) throws ApiError {
        if (no <= 0 || size <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：page");
        }
        JsonObject page = new JsonObject();
        page.addProperty("page_no", no);
        page.addProperty("page_size", size);
        page.addProperty("total", rows.size());
        page.addProperty("total_pages", (rows.size() + size - 1) / size);
        page.add("data", list(rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size))));
        return page;
    }

    /** The user's tags, of one module when it is named. */
    private Object userTags(Call call) {
        long owner = ConsultEndpoints.owner(call);
        String module = call.text("module");
        return list(store.find("user_tags", row -> row.get("profile_id").getAsLong() == owner
                && (module == null || module.equals(row.get("module").getAsString()))));
    }

    /** The doctor services the user holds (1) or not (0). */
    private Object serviceState(Call call) {
        String me = String.valueOf(ConsultEndpoints.owner(call));
        JsonObject answer = new JsonObject();
        answer.addProperty("has_video_doctor", held(me, DoctorServiceEndpoints.VIDEO_DOCTOR));
        answer.addProperty("has_online_doctor", held(me, DoctorServiceEndpoints.ONLINE_DOCTOR));
        answer.addProperty("has_phone_doctor", held(me, DoctorServiceEndpoints.PHONE_DOCTOR));
        return answer;
    }

    private int held(String me, int type) {
        return DoctorServiceEndpoints.held(store, zone, me, type) == null ? 0 : 1;
    }

    /** The mind tests; the card is hidden without any. */
    private Object mindTests(Call call) {
        List<JsonObject> tests = store.find("mind_tests", row -> true);
        JsonObject answer = new JsonObject();
        answer.addProperty("experimentUrl", "");
        answer.addProperty("isHide", tests.isEmpty());
        answer.add("list", list(tests));
        return answer;
    }

    /** The specialists, one group each (id, name and its doctors, wrpList); the card is hidden without any. */
    private Object specialists(Call call) {
        List<JsonObject> groups = store.find("mind_specialists", row -> true);
        JsonObject answer = new JsonObject();
        answer.addProperty("specialistUrl", "");
        answer.addProperty("showFlag", !groups.isEmpty());
        answer.addProperty("isHide", groups.isEmpty());
        answer.add("list", list(groups));
        return answer;
    }

    /**
     * The music of a type, pageSize a page from page pageNo (from 1); each track's file_url its audio's address on the
     * host the app called (a file FileEndpoints serves under /music/).
     */
    private Object music(Call call) throws ApiError {
        JsonArray page = new JsonArray();
        for (JsonElement row : pageOf(call, of("mind_music", call.need("type")))) {
            JsonObject track = row.getAsJsonObject().deepCopy();
            track.addProperty("file_url", FileEndpoints.address(call.host, "/music/", track.get("file_url").getAsString()));
            page.add(track);
        }
        return page;
    }

    /**
     * The breathing exercises (pressure_breaths), a page; each one's back_music is a file under /music/, its cover_img
     * (the list's picture) a file FileEndpoints serves under /pictures/, handed out as its address.
     */
    private Object breaths(Call call) throws ApiError {
        JsonArray page = new JsonArray();
        for (JsonElement row : pageOf(call, store.find("pressure_breaths", row -> true))) {
            JsonObject breath = row.getAsJsonObject().deepCopy();
            String cover = Accounts.text(breath, "cover_img");
            if (cover != null && !cover.isEmpty()) {
                breath.addProperty("cover_img", FileEndpoints.address(call.host, "/pictures/", cover));
            }
            page.add(breath);
        }
        return page;
    }

    private static JsonArray pageOf(Call call, List<JsonObject> rows) throws ApiError {
        int no = ConsultEndpoints.whole(call, "pageNo");
        int size = ConsultEndpoints.whole(call, "pageSize");
        if (no <= 0 || size <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：page");
        }
        return list(rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size)));
    }

    /** The user's bedtime alarm: off at 22:30 until one is set. */
    private Object sleepAlarm(Call call) {
        JsonObject alarm = store.get("sleep_alarms", String.valueOf(ConsultEndpoints.owner(call)));
        if (alarm == null) {
            alarm = new JsonObject();
            alarm.addProperty("alarm_time", "22:30");
            alarm.addProperty("switch_status", -1);
        }
        return alarm;
    }

    /** Keeps the alarm as set: its time (HH:mm) and switch (1 on, -1 off). */
    private Object setSleepAlarm(Call call) throws ApiError {
        String time = call.need("alarm_time");
        if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：alarm_time");
        }
        int status = ConsultEndpoints.whole(call, "switch_status");
        if (status != 1 && status != -1) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：switch_status");
        }
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarm_time", time);
        alarm.addProperty("switch_status", status);
        store.put("sleep_alarms", String.valueOf(ConsultEndpoints.owner(call)), alarm);
        return AccountEndpoints.done();
    }
}
