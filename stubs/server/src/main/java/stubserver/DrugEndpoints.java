/*
 * Stand-in for the app's own servers (stubs/server, see README.md): medication reminders and medication records of the
 * blood glucose and blood pressure modules. A reminder (a drug, how often, and the times and doses of a day)
 * and a record (a drug taken at a time) are stored for the signed-in profile and module; the lists answer with what
 * was stored, reminders in the order they were set, records newest first and grouped by day. The drugs a reminder or
 * record is chosen from are what the operators put in: the seed's drug_types (a module's classes, each class's kinds
 * under its parent_sn) and drugs (each of a kind's type_sn), listed by kind or found by a part of their name.
 * The insulins a needle record or reminder is chosen from (/v1/drug/needle/list), the seed's drug_needles grouped by
 * their type_name in the order the rows stand.
 */
package stubserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

final class DrugEndpoints {

    private static final String[] PLAN_TEXT = {"drug_name", "drug_spec", "drug_unit", "module"};
    private static final String[] PLAN_WHOLE = {"drug_type", "display", "period", "start_date"};

    private final Store store;
    private final ZoneId zone;

    DrugEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/drug/upload/use/plan", call -> savePlan(call, false));
        routes.signedIn("/v1/drug/edit/use/plan", call -> savePlan(call, true));
        routes.signedIn("/v1/drug/use/plan", this::plans);
        routes.signedIn("/v1/drug/use/plan/switch", this::switchPlan);
        routes.signedIn("/v1/drug/delete/drug/plan", call -> delete(call, "drug_plans", "plan_id"));
        routes.signedIn("/v1/drug/upload/medication", call -> saveRecord(call, false));
        routes.signedIn("/v1/drug/edit/medication", call -> saveRecord(call, true));
        routes.signedIn("/v1/drug/medication/list", this::records);
        routes.signedIn("/v1/drug/delete/medication", call -> delete(call, "drug_records", "record_id"));
        routes.signedIn("/v1/drug/type", this::types);
        routes.signedIn("/v1/drug/needle/list", call -> needles());
        routes.signedIn("/v1/drug/list", call -> drugs(row -> row.get("type_sn").getAsString().equals(call.text("type_sn"))));
        routes.signedIn("/v1/drug/search", this::search);
        // the module homes' monitoring plan
        routes.signedIn("/v1/drug/upload/plan", this::saveMonitorPlan);
        routes.signedIn("/v1/drug/plan", this::myMonitorPlan);
        routes.signedIn("/v1/drug/plan/switch", this::switchMonitorPlan);
    }

    static final String MONITOR_PLANS = "monitor_plans";

    /** The profile's monitoring plan of a module (bg, bp), or null: one a module, kept under profile:module. */
    static JsonObject monitorPlan(Store store, String profile, String module) {
        return store.get(MONITOR_PLANS, profile + ":" + module);
    }

    /** A monitoring plan (its name, whether it reminds, its times: part_of_day, week, start_time) replaces the last. */
    private Object saveMonitorPlan(Call call) throws ApiError {
        String module = call.need("module");
        JsonArray times = new JsonArray();
        for (JsonElement slot : slots(call.need("data"))) {
            JsonObject given = slot.getAsJsonObject();
            if (!given.has("part_of_day") || !given.has("week") || !given.has("start_time")) {
                throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：data");
            }
            JsonObject time = new JsonObject();
            time.addProperty("part_of_day", given.get("part_of_day").getAsInt());
            time.addProperty("week", given.get("week").getAsInt());
            time.addProperty("start_time", given.get("start_time").getAsString());
            time.addProperty("remind", 1);
            times.add(time);
        }
        String profile = call.user().get("profile_id").getAsString();
        JsonObject plan = monitorPlan(store, profile, module);
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("plan_id", store.next("monitor_plan", 1));
            plan.add("profile_id", call.user().get("profile_id"));
            plan.addProperty("module", module);
        }
        String name = call.text("plan_name");
        plan.addProperty("title", name == null || name.isEmpty() ? "我的监测方案" : name);
        plan.addProperty("display", call.text("display") == null ? 1 : whole(call, "display"));
        plan.add("plan", times);
        store.put(MONITOR_PLANS, profile + ":" + module, plan);
        return AccountEndpoints.done();
    }

    private JsonObject myMonitorPlan(Call call) throws ApiError {
        JsonObject plan = monitorPlan(store, call.user().get("profile_id").getAsString(), call.need("module"));
        if (plan == null) {
            throw new ApiError(ApiError.NOT_FOUND, "还没有监测方案");
        }
        return plan;
    }

    /** Its reminder on (display 1) or off (2). */
    private Object switchMonitorPlan(Call call) throws ApiError {
        JsonObject plan = myMonitorPlan(call);
        plan.addProperty("display", whole(call, "display"));
        store.put(MONITOR_PLANS, call.user().get("profile_id").getAsString() + ":" + plan.get("module").getAsString(), plan);
        return AccountEndpoints.done();
    }

    /** The module's classes (no type_sn), or the kinds under the class the call names. */
    private Object types(Call call) {
        String parent = call.text("type_sn") == null ? "" : call.text("type_sn");
        JsonArray list = new JsonArray();
        for (JsonObject type : store.find("drug_types", row -> row.get("module").getAsString().equals(call.text("module"))
                && row.get("parent_sn").getAsString().equals(parent))) {
            list.add(type);
        }
        return list;
    }

    /** The needle drugs by kind: each kind's name and its drugs (id, name, spec, unit), the kinds as they first stand. */
    private Object needles() {
        Map<String, JsonArray> kinds = new LinkedHashMap<>();
        for (JsonObject needle : store.find("drug_needles", row -> true)) {
            JsonObject drug = new JsonObject();
            for (String name : new String[]{"id", "drug_name", "drug_spec", "drug_unit"}) {
                drug.add(name, needle.get(name));
            }
            kinds.computeIfAbsent(needle.get("type_name").getAsString(), kind -> new JsonArray()).add(drug);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> kind : kinds.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("type_name", kind.getKey());
            group.add("list", kind.getValue());
            list.add(group);
        }
        return list;
    }

    private JsonArray drugs(java.util.function.Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject drug : store.find("drugs", filter)) {
            list.add(drug);
        }
        return list;
    }

    /** The module's drugs whose name holds the keyword, one page. */
    private Object search(Call call) throws ApiError {
        String keyword = call.need("keyword");
        JsonObject page = new JsonObject();
        page.addProperty("page_no", call.text("page_no") == null ? 1 : whole(call, "page_no"));
        page.addProperty("page_size", call.text("page_size") == null ? 20 : whole(call, "page_size"));
        page.add("data", drugs(row -> row.get("module").getAsString().equals(call.text("module"))
                && row.get("drug_name").getAsString().contains(keyword)));
        return page;
    }

    /** A reminder needs a drug and at least one dose; slots without a dose are not kept. */
    private Object savePlan(Call call, boolean edit) throws ApiError {
        JsonObject plan = edit ? mine(call, "drug_plans", call.need("plan_id")) : newRow(call, "drug_plan");
        for (String name : PLAN_TEXT) {
            plan.addProperty(name, call.text(name) == null ? "" : call.text(name));
        }
        for (String name : PLAN_WHOLE) {
            plan.addProperty(name, call.text(name) == null ? 0 : whole(call, name));
        }
        plan.addProperty("drug_id", call.text("drug_id") == null ? 0 : whole(call, "drug_id"));
        if (plan.get("drug_name").getAsString().isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请先添加药品");
        }
        JsonArray times = new JsonArray();
        for (JsonElement slot : slots(call.need("data"))) {
            JsonObject given = slot.getAsJsonObject();
            String dose = given.has("dose") ? given.get("dose").getAsString().trim() : "";
            if (dose.isEmpty()) {
                continue;
            }
            JsonObject time = new JsonObject();
            time.addProperty("start_time", given.has("start_time") ? given.get("start_time").getAsString() : "");
            try {
                time.addProperty("dose", Double.parseDouble(dose));
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_PARAM, "请填写用药剂量");
            }
            times.add(time);
        }
        if (times.size() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写用药剂量");
        }
        plan.add("plan", times);
        plan.addProperty("start_day", day(System.currentTimeMillis()));
        store.put("drug_plans", plan.get("id").getAsString(), plan);
        return saved(plan);
    }

    private static JsonArray slots(String data) throws ApiError {
        try {
            return JsonParser.parseString(data).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：data");
        }
    }

    private Object plans(Call call) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonObject plan : module(call, "drug_plans")) {
            list.add(plan);
        }
        return list;
    }

    private Object switchPlan(Call call) throws ApiError {
        JsonObject plan = mine(call, "drug_plans", call.need("plan_id"));
        plan.addProperty("display", whole(call, "display"));
        store.put("drug_plans", plan.get("id").getAsString(), plan);
        return saved(plan);
    }

    /** A record: the drug, its dose and when it was taken (use_time, ms); type 1 a drug, 2 an injection (a needle drug). */
    private Object saveRecord(Call call, boolean edit) throws ApiError {
        JsonObject record = edit ? mine(call, "drug_records", call.need("record_id")) : newRow(call, "drug_record");
        record.addProperty("drug_name", call.need("drug_name"));
        record.addProperty("module", call.text("module") == null ? "" : call.text("module"));
        record.addProperty("type", call.text("type") == null ? 1 : whole(call, "type"));
        record.addProperty("drug_id", call.text("drug_id") == null ? 0 : whole(call, "drug_id"));
        // the drug named by its id (an injection's among the needle drugs) gives its spec and unit; a name typed, none
        JsonObject drug = call.text("drug_id") == null ? null
                : store.get(record.get("type").getAsInt() == 2 ? "drug_needles" : "drugs", call.text("drug_id"));
        record.addProperty("drug_spec", drug == null ? "" : drug.get("drug_spec").getAsString());
        record.addProperty("drug_unit", drug == null ? "" : drug.get("drug_unit").getAsString());
        try {
            record.addProperty("drug_dose", Double.parseDouble(call.need("drug_dose")));
            record.addProperty("use_time", Long.parseLong(call.need("use_time")));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写用药剂量");
        }
        record.addProperty("date", day(record.get("use_time").getAsLong()));
        store.put("drug_records", record.get("id").getAsString(), record);
        return saved(record);
    }

    /** The module's records, newest first, a group for each day. */
    private Object records(Call call) throws ApiError {
        List<JsonObject> rows = module(call, "drug_records");
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("use_time").getAsLong()).reversed());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            days.computeIfAbsent(row.get("date").getAsString(), d -> new JsonArray()).add(row);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("time", day.getKey());
            group.add("list", day.getValue());
            list.add(group);
        }
        return list;
    }

    private Object delete(Call call, String table, String idName) throws ApiError {
        JsonObject row = mine(call, table, call.need(idName));
        store.remove(table, row.get("id").getAsString());
        return AccountEndpoints.done();
    }

    private JsonObject newRow(Call call, String counter) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.next(counter, 1));
        row.add("profile_id", call.user().get("profile_id"));
        return row;
    }

    private JsonObject mine(Call call, String table, String id) throws ApiError {
        JsonObject row = store.get(table, id);
        if (row == null || !row.get("profile_id").equals(call.user().get("profile_id"))) {
            throw new ApiError(ApiError.BAD_PARAM, "记录不存在");
        }
        return row;
    }

    /** The profile's rows of the module the call names (all modules when it names none). */
    private List<JsonObject> module(Call call, String table) {
        JsonElement profile = call.user().get("profile_id");
        String module = call.text("module");
        return new ArrayList<>(store.find(table, row -> row.get("profile_id").equals(profile)
                && (module == null || module.equals(row.get("module").getAsString()))));
    }

    private static Object saved(JsonObject row) {
        JsonObject status = AccountEndpoints.done();
        status.add("record_id", row.get("id"));
        return status;
    }

    private String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone).format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    private static int whole(Call call, String name) throws ApiError {
        try {
            return Integer.parseInt(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }
}
