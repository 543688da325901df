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
    private final String reportSecret;

    AppEndpoints(Store store, Keys keys, String zone, String reportSecret) {
        this.store = store;
        this.reportSecret = reportSecret;
        this.keys = keys;
        this.zone = zone;
    }

    void addTo(Routes routes) {
        routes.open("/v1/application/init", this::appInit);
        routes.open("/v2/application/config", this::appConfig);
        routes.open("/v1/common/current/time", this::currentTime);
        routes.open("/mjk/privacy/agreement/queryUpdateInfo", this::privacyUpdate);
        routes.open("/mjk/appinfo/getsecretkey", this::secretKey);
        // the container's device report (the settings' REPORT_API_URL)
        routes.open("/v2/application/report", this::report);
    }

    /**
     * The device report the container sends once a version (ReportDeviceManager: a form of the app's, the channel's, the
     * version's and the phone's fields and their sign, the MD5 in upper case of the sorted name=value pairs joined by '&'
     * with the report secret, report_secret, after the last): kept in app_reports by the phone's unique_id and the
     * version; status 1 once kept, which the app remembers so as not to send it again.
     */
    private Object report(Call call) throws ApiError {
        java.util.List<String> names = new java.util.ArrayList<>(call.params.keySet());
        names.remove("sign");
        java.util.Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(call.text(name));
        }
        if (names.isEmpty() || !Wire.md5(text + reportSecret).equalsIgnoreCase(String.valueOf(call.text("sign")))) {
            throw new ApiError(ApiError.SIGN_REFUSED, "签名错误");
        }
        JsonObject report = call.params.deepCopy();
        report.remove("sign");
        report.addProperty("report_time", System.currentTimeMillis());
        store.put("app_reports", call.need("unique_id") + ":" + call.need("pn") + ":" + call.need("sver"), report);
        JsonObject done = new JsonObject();
        done.addProperty("status", 1);
        return done;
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
