/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the devices a user binds in the app (the
 * the plus module's binding, the glucose and blood pressure device entries). A model is a row of the seed's
 * device_models (device_sn, device_name, connect_type, link_type 1 Bluetooth / 2 the maker's cloud / 3 authorised,
 * its functions); binding one (/v4/device/bind: the model's device_sn, the device's own device_no, as
 * DeviceClassifyActivity sends them) stores a row of app_devices for the signed-in profile with the model's fields,
 * its functions' data sources open (status 2). The lists answer the profile's bound devices: the open ones of a
 * function (/v4/device/my/open/list) and one page of all, or of a function (/v3/device/my/list). The health device
 * page's recommended devices are the goods of the seed's device_commodities (/hmsd/clockIn/getDeviceCommodityList).
 * The binding screens: the device types are the models' functions (/v2/device/type/list, ActDeviceType; each one's
 * logo the picture the seed's device_types names, served under /pictures/), a type's
 * models one page at a time (/v3/device/list, DeviceClassifyActivity, with how many have bound each), a model bound by
 * the code typed on DeviceInputSNActivity (/v1/device/bind/follow, for the followed profile where one is given), and
 * 我的设备 (/v5/device/my/list, MPMyDeviceActivity) the profile's devices under each of their functions; a device
 * kind's models one page at a time by its type code (/v5/device/list: bp, bg..., the function the code names as
 * MPHomeBean.getTypeCode does), whose model 我的设备's row opens on its functions' page (DeviceBindActivity).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AppDeviceEndpoints {

    static final String DEVICES = "app_devices";
    /** A function's data source the user has opened (FunctionInfo.status as the device entry filters it). */
    static final int OPEN = 2;

    private final Store store;

    AppDeviceEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v4/device/bind", this::bind);
        routes.signedIn("/v1/device/bind/follow", this::bind);
        routes.signedIn("/v2/device/type/list", call -> types(call.host));
        routes.signedIn("/v3/device/list", call -> models(call, call.need("type_id"), true));
        routes.signedIn("/v5/device/my/list", this::mine);
        routes.signedIn("/v5/device/list",
                call -> models(call, String.valueOf(TYPE_CODES.indexOf(call.need("type_code"))), false));
        routes.signedIn("/v4/device/my/open/list", call -> open(store, profile(call), function(call)));
        routes.signedIn("/v3/device/my/list", call -> page(call, open(store, profile(call), function(call))));
        routes.signedIn("/hmsd/clockIn/getDeviceCommodityList", call -> store.find("device_commodities", row -> true));
        routes.signedIn("/v5/device/change/source", this::changeSource);
    }

    /** The data source of one function of the profile's device (its id) opened (display 1) or closed (2). */
    private Object changeSource(Call call) throws ApiError {
        String id = call.need("usr_device_id");
        String function = call.need("bind_functional_type");
        String display = call.need("display");
        if (!"1".equals(display) && !"2".equals(display)) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：display");
        }
        for (JsonObject row : store.find(DEVICES, row -> profile(call).equals(row.get("profile_id").getAsString())
                && id.equals(row.get("id").getAsString()))) {
            for (JsonElement info : row.getAsJsonArray("function_info")) {
                if (function.equals(info.getAsJsonObject().get("functional_id").getAsString())) {
                    info.getAsJsonObject().addProperty("status", "1".equals(display) ? OPEN : 1);
                    store.put(DEVICES, key(profile(call), row.get("device_sn").getAsString(),
                            row.get("device_no").getAsString()), row);
                    return AccountEndpoints.done();
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "设备未绑定");
    }

    private Object bind(Call call) throws ApiError {
        String sn = call.need("device_sn");
        String no = call.need("device_no");
        JsonObject model = store.get("device_models", sn);
        if (model == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这种设备");
        }
        String follow = call.text("follow_profile_id");
        return bind(store, follow == null || follow.isEmpty() ? profile(call) : follow, model, no);
    }

    /** Stores (or renews) the profile's device of the model with its own code device_no. */
    static JsonObject bind(Store store, String profile, JsonObject model, String no) {
        String sn = model.get("device_sn").getAsString();
        String key = key(profile, sn, no);
        JsonObject row = store.get(DEVICES, key);
        if (row == null) {
            row = model.deepCopy();
            row.addProperty("id", store.next("app_device", 1));
            row.addProperty("usr_device_ref_id", row.get("id").getAsLong());
            row.addProperty("profile_id", profile);
            row.addProperty("device_no", no);
            for (JsonElement function : row.getAsJsonArray("function_info")) {
                function.getAsJsonObject().addProperty("status", OPEN);
            }
        }
        row.addProperty("update_time", System.currentTimeMillis());
        store.put(DEVICES, key, row);
        return row;
    }

    /** The key of the profile's device of the model sn with the code no in app_devices. */
    static String key(String profile, String sn, String no) {
        return profile + ":" + sn + ":" + no;
    }

    /** How many devices of the model sn are bound, by any account. */
    static int bindCount(Store store, String sn) {
        return store.find(DEVICES, bound -> sn.equals(bound.get("device_sn").getAsString())).size();
    }

    /** The profile's devices whose data source for the function is open (every device when functionalId is null). */
    static JsonArray open(Store store, String profile, String functionalId) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.find(DEVICES, row -> profile.equals(row.get("profile_id").getAsString()))) {
            for (JsonElement function : row.getAsJsonArray("function_info")) {
                JsonObject info = function.getAsJsonObject();
                if ((functionalId == null || functionalId.equals(info.get("functional_id").getAsString()))
                        && info.get("status").getAsInt() == OPEN) {
                    list.add(row);
                    break;
                }
            }
        }
        return list;
    }

    private static Object page(Call call, JsonArray all) {
        int size = call.text("page_size") == null ? 20 : Integer.parseInt(call.text("page_size"));
        int no = call.text("page_no") == null ? 1 : Integer.parseInt(call.text("page_no"));
        JsonArray data = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) {
            data.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("total_page", (all.size() + size - 1) / size);
        page.addProperty("page_no", no);
        page.addProperty("page_size", size);
        page.add("data", data);
        return page;
    }

    /** Each function a model serves is a device type (its id the function's, its logo device_types'), in order met. */
    private JsonArray types(String host) {
        JsonObject types = new JsonObject();
        for (JsonObject model : store.find("device_models", row -> true)) {
            for (JsonElement function : model.getAsJsonArray("function_info")) {
                JsonObject info = function.getAsJsonObject();
                String id = info.get("functional_id").getAsString();
                if (!types.has(id)) {
                    JsonObject type = new JsonObject();
                    type.addProperty("id", id);
                    type.addProperty("type_name", info.get("functional_name").getAsString());
                    type.addProperty("sort_no", types.size() + 1);
                    JsonObject logo = store.get("device_types", id);
                    if (logo != null) {
                        type.addProperty("logo",
                                FileEndpoints.address(host, "/pictures/", logo.get("logo").getAsString()));
                    }
                    types.add(id, type);
                }
            }
        }
        JsonArray list = new JsonArray();
        types.entrySet().forEach(type -> list.add(type.getValue()));
        return list;
    }

    /** The functional ids of the type codes (MPHomeBean.getTypeCode: sport 1, sleep 2, bp 3, bg 4...). */
    private static final java.util.List<String> TYPE_CODES =
            java.util.Arrays.asList("", "sport", "sleep", "bp", "bg", "temperature", "", "weight", "heart", "fat");

    /**
     * A page of the models serving the function (a type's id, or the function of a type code), each with the number of
     * bindings. /v3/device/list's screen reads the answer as the text of the map it was parsed into, so there a row
     * leaves out its empty texts (they don't read back).
     */
    private Object models(Call call, String function, boolean leaveOutEmpty) {
        JsonArray all = new JsonArray();
        for (JsonObject row : store.find("device_models", row -> true)) {
            JsonObject model = row.deepCopy();
            boolean serves = false;
            for (JsonElement info : model.getAsJsonArray("function_info")) {
                serves |= function.equals(info.getAsJsonObject().get("functional_id").getAsString());
                if (leaveOutEmpty) {
                    info.getAsJsonObject().entrySet().removeIf(AppDeviceEndpoints::empty);
                }
            }
            if (serves) {
                String sn = model.get("device_sn").getAsString();
                if (leaveOutEmpty) {
                    model.entrySet().removeIf(AppDeviceEndpoints::empty);
                }
                model.addProperty("bindnum", bindCount(store, sn));
                all.add(model);
            }
        }
        return page(call, all);
    }

    /** The profile's devices under each function they serve (a function's devices, or all). */
    private JsonArray mine(Call call) {
        JsonObject groups = new JsonObject();
        String functional = function(call);
        for (JsonObject row : store.find(DEVICES, row -> profile(call).equals(row.get("profile_id").getAsString()))) {
            for (JsonElement function : row.getAsJsonArray("function_info")) {
                JsonObject info = function.getAsJsonObject();
                String id = info.get("functional_id").getAsString();
                if (functional != null && !functional.equals(id)) {
                    continue;
                }
                if (!groups.has(id)) {
                    JsonObject group = new JsonObject();
                    group.addProperty("functional_id", info.get("functional_id").getAsInt());
                    group.addProperty("functional_name", info.get("functional_name").getAsString());
                    group.add("device_list", new JsonArray());
                    groups.add(id, group);
                }
                JsonObject device = row.deepCopy();
                device.remove("function_info");
                device.add("status", info.get("status"));
                groups.getAsJsonObject(id).getAsJsonArray("device_list").add(device);
            }
        }
        JsonArray list = new JsonArray();
        groups.entrySet().forEach(group -> list.add(group.getValue()));
        return list;
    }

    private static boolean empty(java.util.Map.Entry<String, JsonElement> field) {
        return field.getValue().isJsonPrimitive() && field.getValue().getAsString().isEmpty();
    }

    private static String profile(Call call) {
        return call.user().get("profile_id").getAsString();
    }

    private static String function(Call call) {
        return call.text("functional_id");
    }
}
