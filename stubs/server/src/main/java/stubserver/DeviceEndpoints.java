/*
 * Stand-in for the hardware SDK's server (stubs/server, see README.md; cn.jalvovio.sdk.hardware's HttpApi sends to
 * HW_API_URL, this server): the devices a user binds (sdk/device/bind, unbind, getDevices, configWifi). A bound
 * device is a row of hw_devices under its app, user and MAC (appId, userId, deviceMac, deviceName, deviceType
 * 1 scale / 2 sugar meter / 3 blood-pressure meter, deviceModeId, supplierId, createDate, wifiName); the list answers
 * the user's devices, of one type when asked, the first bound first. One application is registered, the one the
 * setting hw_app_id names (the app's MIAO_DEVICE_ID): a call from any other appId is refused.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DeviceEndpoints {

    static final String DEVICES = "hw_devices";

    private final Store store;
    private final String zone;
    private final String appId;

    DeviceEndpoints(Store store, String zone, String appId) {
        this.store = store;
        this.zone = zone;
        this.appId = appId;
    }

    void addTo(Routes routes) {
        routes.open("/sdk/device/bind", registered(this::bind));
        routes.open("/sdk/device/unbind", registered(call -> {
            JsonObject row = device(call);
            store.remove(DEVICES, key(call));
            return row;
        }));
        routes.open("/sdk/device/getDevices", registered(this::devices));
        routes.open("/sdk/device/configWifi", registered(this::configWifi));
    }

    /** Refuses a call whose appId is not the registered application's. */
    private Routes.Endpoint registered(Routes.Endpoint endpoint) {
        return call -> {
            if (!call.need("appId").equals(appId)) {
                throw new ApiError(ApiError.BAD_PARAM, "应用未注册");
            }
            return endpoint.answer(call);
        };
    }

    /** A device bound again by the same user keeps its first bind time. */
    private Object bind(Call call) throws ApiError {
        JsonObject row = call.params.deepCopy();
        JsonObject old = store.get(DEVICES, key(call));
        row.add("deviceName", call.params.has("bleName") ? call.params.get("bleName") : call.params.get("deviceModeName"));
        row.addProperty("deviceType", Integer.parseInt(call.need("deviceType")));
        if (old != null) {
            row.add("createDate", old.get("createDate"));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone(zone));
            row.addProperty("createDate", format.format(System.currentTimeMillis()));
        }
        store.put(DEVICES, key(call), row);
        return row;
    }

    private Object devices(Call call) throws ApiError {
        String app = call.need("appId");
        String user = call.need("userId");
        String type = call.text("deviceType");
        List<JsonObject> rows = store.find(DEVICES, row -> app.equals(row.get("appId").getAsString())
                && user.equals(row.get("userId").getAsString())
                && (type == null || type.equals(row.get("deviceType").getAsString())));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    /** The Wi-Fi a device was set to join is kept on each user's row of that device. */
    private Object configWifi(Call call) throws ApiError {
        String app = call.need("appId");
        String mac = call.need("deviceMac");
        List<JsonObject> rows = store.find(DEVICES, row -> app.equals(row.get("appId").getAsString())
                && mac.equals(row.get("deviceMac").getAsString()));
        if (rows.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "设备未绑定");
        }
        for (JsonObject row : rows) {
            row.addProperty("wifiName", call.text("wifiName"));
            store.put(DEVICES, row.get("appId").getAsString() + "/" + row.get("userId").getAsString() + "/" + mac, row);
        }
        return null;
    }

    private JsonObject device(Call call) throws ApiError {
        JsonObject row = store.get(DEVICES, key(call));
        if (row == null) {
            throw new ApiError(ApiError.NOT_FOUND, "设备未绑定");
        }
        return row;
    }

    private static String key(Call call) throws ApiError {
        return call.need("appId") + "/" + call.need("userId") + "/" + call.need("deviceMac");
    }
}
