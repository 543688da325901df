/*
 * Stand-in for the health SDK core's servers (cn.jalvovio.core.lib.net.Urls, under /plus/; see README.md): the
 * application's config, the SDK user a profile gets its open_id and access_token from, and the data the module homes
 * read. The SDK user of a profile is stored once; data is answered only to that user's open_id and access_token, from
 * what the app's own endpoints stored for the profile (sleep: the sleep entered by hand), newest first.
 */
package stubserver;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SdkCoreEndpoints {

    private final Store store;

    SdkCoreEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.open("/plus/v1/application/config", this::config);
        routes.open("/plus/v1/user/token", this::userToken);
        routes.open("/plus/v1/data/sleep", this::sleep);
    }

    /** The key of the application open_appid names, made on its first call. */
    private Object config(Call call) throws ApiError {
        String app = call.need("open_appid");
        JsonObject config = store.get("sdk_apps", app);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("open_key", UUID.randomUUID().toString());
            store.put("sdk_apps", app, config);
        }
        return config;
    }

    /** The SDK user of the app's user_id (its profile id), made on its first call. */
    private Object userToken(Call call) throws ApiError {
        String profile = call.need("user_id");
        JsonObject user = store.get("sdk_users", profile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", profile);
            user.addProperty("open_id", "open-" + store.next("sdk_user", 1));
            user.addProperty("access_token", UUID.randomUUID().toString());
            store.put("sdk_users", profile, user);
        }
        JsonObject token = new JsonObject();
        token.add("open_id", user.get("open_id"));
        token.add("access_token", user.get("access_token"));
        return token;
    }

    /** The profile id of the SDK user the call's open_id and access_token name; refused for any other pair. */
    private String profile(Call call) throws ApiError {
        String openId = call.need("open_id");
        String token = call.need("access_token");
        List<JsonObject> users = store.find("sdk_users", row -> openId.equals(row.get("open_id").getAsString())
                && token.equals(row.get("access_token").getAsString()));
        if (users.isEmpty()) {
            throw new ApiError(ApiError.TOKEN_REFUSED, "access_token 无效");
        }
        return users.get(0).get("user_id").getAsString();
    }

    private Object sleep(Call call) throws ApiError {
        String profile = profile(call);
        List<JsonObject> rows = store.find("sleep_records", row -> profile.equals(row.get("profile_id").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("end_at").getAsLong()).reversed());
        JsonArray sleep = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject bean = new JsonObject();
            bean.add("date_time", row.get("date_time"));
            bean.add("duration", row.get("duration"));
            bean.add("start_at", row.get("start_at"));
            bean.add("end_at", row.get("end_at"));
            bean.add("measure_time", row.get("end_at"));
            bean.add("data_source", row.get("data_source"));
            bean.add("device_sn", row.get("device_sn"));
            sleep.add(bean);
        }
        return sleep;
    }
}
