/*
 * Stand-in for the app's own servers (stubs/server, see README.md): what the start asks for. The start config
 * (AppNetModel.appInit, applicationInit), the container's config (ConfigManager: a patch or skin, none unless the
 * store's config holds app_config), the server time (getServiceTime), the privacy agreement (queryUpdateInfo) and
 * the AES key of the app's encryption (getAesSecret).
 */
package stubserver;

import java.security.GeneralSecurityException;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonObject;

final class AppEndpoints {

    private final Store store;
    private final Keys keys;
    private final String zone;

    AppEndpoints(Store store, Keys keys, String zone) {
        this.store = store;
        this.keys = keys;
        this.zone = zone;
    }

    void addTo(Routes routes) {
        routes.open("/v1/application/init", this::appInit);
        routes.open("/v2/application/config", this::appConfig);
        routes.open("/v1/common/current/time", this::currentTime);
        routes.open("/mjk/privacy/agreement/queryUpdateInfo", this::privacyUpdate);
        routes.open("/mjk/appinfo/getsecretkey", this::secretKey);
    }

    private Object appInit(Call call) {
        JsonObject config = store.get("config", "app_init");
        return config == null ? new JsonObject() : config;
    }

    private Object appConfig(Call call) {
        JsonObject stored = store.get("config", "app_config");
        JsonObject config = stored == null ? new JsonObject() : stored.deepCopy();
        config.addProperty("curr_time", System.currentTimeMillis());
        return config;
    }

    private Object currentTime(Call call) {
        JsonObject time = new JsonObject();
        time.addProperty("current_time", System.currentTimeMillis());
        time.addProperty("current_timeZone", zone);
        return time;
    }

    /** The newest agreement, and whether the version the app has (id) is it already. */
    private Object privacyUpdate(Call call) throws ApiError {
        long id = number(call.need("id"));
        List<JsonObject> agreements = store.find("privacy_agreements", row -> true);
        JsonObject newest = agreements.stream().max(Comparator.comparingLong(row -> row.get("id").getAsLong())).orElse(null);
        JsonObject current = store.get("privacy_agreements", String.valueOf(id));
        long newVersion = newest == null ? id : newest.get("id").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("isNew", id >= newVersion);
        info.addProperty("newVersion", newVersion);
        info.addProperty("newContent", newest == null ? "" : newest.get("content").getAsString());
        info.addProperty("id", id);
        info.addProperty("content", current == null ? "" : current.get("content").getAsString());
        return info;
    }

    /** Hands out the AES keys, RSA-encrypted for the app, to a request signed with the app's RSA key. */
    private Object secretKey(Call call) throws ApiError {
        String sign = call.text("encryptSignature");
        if (!keys.signedNow(sign, minute -> "mjk=encryptPrivateKey=" + keys.rsaSecret + "=" + minute)) {
            throw new ApiError(ApiError.BAD_KEY_REQUEST, "签名校验失败");
        }
        JsonObject bean = new JsonObject();
        try {
            bean.addProperty("secretKey", Wire.rsaEncrypt(keys.aes(), keys.rsaPublic()));
            if ("true".equals(call.text("h5SecretFlag"))) {
                bean.addProperty("h5SecretKey", Wire.rsaEncrypt(keys.h5(), keys.rsaPublic()));
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        bean.addProperty("isSupportSymmetryEncrypt", true);
        return bean;
    }

    private static long number(String text) throws ApiError {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确");
        }
    }
}
