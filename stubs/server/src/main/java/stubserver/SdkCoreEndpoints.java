/*
 * Stand-in for the health SDK's platform (cn.jalvovio.core.lib.net.Urls and the sport API of
 * cn.garrotro.brisavan.sport.net.Urls, both under /plus/; see README.md). One application is registered, the one the
 * settings sdk_app_id and sdk_app_secret name (the app's MIAO_PLUS_APPID and MIAO_PLUS_SECRET): every call must carry
 * its open_appid and the sign the SDK computes with its secret (NetUtils.getSign: the MD5, upper case, of the sorted
 * non-empty parameters name=value joined by '&', then the secret). The platform answers the application's config, the
 * SDK user a profile gets its open_id and access_token from, and the data the module homes read. The SDK user of a
 * profile is stored once; data is answered only to that user's open_id and access_token, from what the app's own
 * endpoints and the SDK's manual uploads stored for the profile (sleep, blood pressure, blood glucose, weight, heart
 * rate, temperature), newest first (the range 0 to 0 the app sends for the current reading: the newest alone); the
 * index (/plus/v3/standard/index) holds the newest of each kind and today's sport.
 * The sport API's page links are what the platform's operators put in (sdk_page_links; the pages the
 * SDK reads, each a page_path on the host the app called, answered as its link; the pages are not here); its sport ways
 * are the store's sport_items, each starred when the SDK user keeps it among the favourites; a sport saved is kept as
 * sent (sdk_sports) and today's are added up as the current sport, with those entered by hand (sport_records).
 * A device the profile bound in the app (app_devices, AppDeviceEndpoints) is unbound here by its device_sn and
 * device_no (the SDK sends the number URL-encoded), or all of them at once.
 * The steps the phone counted (/plus/v1/upload/sport: a day's count, sent again as it grows) are kept as the
 * profile's sport row of that day in health_records (CareEndpoints.RECORDS: value the steps, as the ranking and elder
 * care read them); the index, the sport home's day and the health tab's sport list read them back.
 * Where the SDK user's data of a function comes from (/plus/v1/device/data_source: the profile's bound device
 * whose data source of it is open, else entered by hand), the profile's bound devices (/plus/v1/device/my/list, a page,
 * of a function) and the sport SDK's pictures (IMAGE_PATH: a photo or the map of a sport, kept as sent and read back at
 * the address answered; a sport saved keeps the addresses it names).
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class SdkCoreEndpoints {

    /** The sport SDK's picture upload (a multipart POST of one file), and the pictures kept, read back below it. */
    static final String IMAGE_PATH = "/plus/v1/standard/image";

    private final Store store;
    private final String appId;
    private final String appSecret;
    private final ZoneId zone;

    SdkCoreEndpoints(Store store, String zone, String appId, String appSecret) {
        this.store = store;
        this.zone = ZoneId.of(zone);
        this.appId = appId;
        this.appSecret = appSecret;
    }

    void addTo(Routes routes) {
        routes.open("/plus/v1/application/config", signed(this::config));
        routes.open("/plus/v1/user/token", signed(this::userToken));
        routes.open("/plus/v1/data/sleep", signed(this::sleep));
        routes.open("/plus/v1/device/unbind", signed(this::unbind));
        routes.open("/plus/v1/device/unbind/all", signed(this::unbindAll));
        routes.open("/plus/v1/data/bloodpress", signed(call -> readings(call, "bp_records", "high_press", "low_press", "heart_rate")));
        routes.open("/plus/v1/data/bloodglucose", signed(call -> readings(call, "bg_records", "glucose_value", "level", "part_of_day")));
        routes.open("/plus/v1/data/weight", signed(call -> readings(call, "sdk_weights", "weight", "bmi", "fat_ratio")));
        // the sport API
        routes.open("/plus/v1/standard/page/links", signed(this::pageLinks));
        routes.open("/plus/v1/manual/upload/bloodpress", signed(this::uploadPressure));
        routes.open("/plus/v1/manual/upload/bloodglucose", signed(this::uploadGlucose));
        routes.open("/plus/v3/standard/weight/manual/upload", signed(this::uploadWeight));
        routes.open("/plus/v1/manual/upload/heart", signed(this::uploadHeart));
        routes.open("/plus/v1/manual/upload/temperature", signed(this::uploadTemperature));
        routes.open("/plus/v3/standard/sleep/manual/upload", signed(this::uploadSleep));
        routes.open("/plus/v3/standard/index", signed(this::index));
        routes.open("/plus/v2/standard/sport/types", signed(this::sportTypes));
        routes.open("/plus/v2/standard/sport/favourites_type", signed(this::favourite));
        routes.open("/plus/v1/standard/sport", signed(this::saveSport));
        routes.open("/plus/v1/standard/current/sport", signed(this::currentSport));
        routes.open("/plus/v1/upload/sport", signed(this::uploadSteps));
        // the sport SDK's data source, the core's bound devices
        routes.open("/plus/v1/device/data_source", signed(this::dataSource));
        routes.open("/plus/v1/device/my/list", signed(this::myDevices));
    }

    /**
     * Where the SDK user's data of a function (functional_type: 1 sport...) comes from: the first device the profile
     * bound (app_devices) whose data source of that function is open; link_type 0 (entered by hand) without one.
     */
    private Object dataSource(Call call) throws ApiError {
        String profile = profile(call);
        String function = String.valueOf(number(call, "functional_type"));
        JsonArray open = AppDeviceEndpoints.open(store, profile, function);
        JsonObject source = new JsonObject();
        JsonObject device = open.size() == 0 ? null : open.get(0).getAsJsonObject();
        for (String field : new String[]{"device_sn", "device_no", "device_name"}) {
            source.addProperty(field, device == null ? "" : device.get(field).getAsString());
        }
        source.addProperty("connect_type", device == null ? 0 : device.get("connect_type").getAsInt());
        source.addProperty("link_type", device == null ? 0 : device.get("link_type").getAsInt());
        return source;
    }

    /**
     * A page (page_no from 1, page_size) of the devices the profile bound (app_devices), of one function
     * (functional_type; 0 or none: all), each with its functions and whether it is their data source (data_source 1:
     * the function's source is open).
     */
    private Object myDevices(Call call) throws ApiError {
        String profile = profile(call);
        String function = call.text("functional_type");
        JsonArray bound = AppDeviceEndpoints.open(store, profile, function == null || "0".equals(function) ? null : function);
        int size = call.text("page_size") == null ? 20 : (int) number(call, "page_size");
        int no = call.text("page_no") == null ? 1 : (int) number(call, "page_no");
        if (size <= 0 || no <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：page");
        }
        JsonArray data = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(bound.size(), no * size); i++) {
            JsonObject row = bound.get(i).getAsJsonObject();
            JsonObject device = new JsonObject();
            for (String field : new String[]{"device_sn", "device_no", "device_name", "connect_type", "link_type", "logo"}) {
                device.add(field, row.get(field));
            }
            JsonArray functions = new JsonArray();
            for (com.google.gson.JsonElement element : row.getAsJsonArray("function_info")) {
                JsonObject info = element.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.add("functional_id", info.get("functional_id"));
                entry.add("functional_name", info.get("functional_name"));
                entry.addProperty("data_source", info.get("status").getAsInt() == AppDeviceEndpoints.OPEN ? 1 : 0);
                functions.add(entry);
            }
            device.add("function_info", functions);
            data.add(device);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", bound.size());
        page.addProperty("page_no", no);
        page.addProperty("page_size", size);
        page.add("data", data);
        return page;
    }

    /**
     * The sport SDK's picture upload (UploadUtil: a multipart POST, the file in the part "file", nothing else sent):
     * the picture is kept (sdk_images) and its address answered (data.url), where a GET reads it back.
     */
    void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) || "HEAD".equals(method)) {
            JsonObject image = store.get("sdk_images", path.substring(path.lastIndexOf('/') + 1));
            StubServer.log(method + " " + path + " -> " + (image == null ? 404 : 200));
            if (image == null || !path.startsWith(IMAGE_PATH + "/")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] data = Base64.getDecoder().decode(image.get("data").getAsString());
            exchange.getResponseHeaders().set("Content-Type", image.get("type").getAsString());
            exchange.sendResponseHeaders(200, "HEAD".equals(method) ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if ("GET".equals(method)) {
                    out.write(data);
                }
            }
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject reply = new JsonObject();
        byte[] file = type != null && type.contains("boundary=") && path.equals(IMAGE_PATH)
                ? part(body, type.substring(type.indexOf("boundary=") + 9)) : null;
        if (file == null || file.length == 0) {
            reply.addProperty("status", ApiError.BAD_PARAM);
            reply.addProperty("msg", "缺少参数 file");
        } else {
            boolean png = file.length > 3 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            String name = store.next("sdk_image", 1) + (png ? ".png" : ".jpg");
            JsonObject image = new JsonObject();
            image.addProperty("type", png ? "image/png" : "image/jpeg");
            image.addProperty("data", Base64.getEncoder().encodeToString(file));
            store.put("sdk_images", name, image);
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + IMAGE_PATH + "/" + name);
            reply.addProperty("status", 200);
            reply.addProperty("msg", "success");
            reply.add("data", data);
        }
        StubServer.log(method + " " + path + " -> " + reply.get("status") + ", " + (file == null ? 0 : file.length) + " bytes");
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The bytes of the multipart body's part named "file", or null without one. */
    private static byte[] part(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("name=\"file\"");
        int data = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = data < 0 ? -1 : text.indexOf("\r\n--" + boundary, data + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, data + 4, end);
    }

    /** The platform's pages by the names the SDK keeps them under, each at its address on the host the app called. */
    private Object pageLinks(Call call) {
        JsonArray links = new JsonArray();
        for (JsonObject row : store.find("sdk_page_links", row -> true)) {
            JsonObject link = new JsonObject();
            link.add("name", row.get("name"));
            link.addProperty("link", "http://" + call.host + "/" + row.get("page_path").getAsString());
            links.add(link);
        }
        return links;
    }

    /** Refuses a call from any application but the registered one, or without the sign its secret gives. */
    private Routes.Endpoint signed(Routes.Endpoint endpoint) {
        return call -> {
            if (appId.isEmpty() || !appId.equals(call.text("open_appid"))) {
                throw new ApiError(ApiError.BAD_PARAM, "应用未注册");
            }
            if (!sign(call).equals(call.text("sign"))) {
                throw new ApiError(ApiError.SIGN_REFUSED, "签名错误");
            }
            return endpoint.answer(call);
        };
    }

    private String sign(Call call) {
        List<String> names = new ArrayList<>(call.params.keySet());
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            String value = call.text(name);
            if (name.equals("sign") || name.contains("ecg_img") || value == null || value.isEmpty()) {
                continue;
            }
            text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(value);
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((text + appSecret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key of the registered application, made on its first call. */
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

    /** Drops the profile's device of the model and number; status 1 when done. */
    private Object unbind(Call call) throws ApiError {
        String number = URLDecoder.decode(call.need("device_no"), StandardCharsets.UTF_8);
        String key = profile(call) + ":" + call.need("device_sn") + ":" + number;
        if (store.get(AppDeviceEndpoints.DEVICES, key) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "设备未绑定");
        }
        store.remove(AppDeviceEndpoints.DEVICES, key);
        JsonObject done = new JsonObject();
        done.addProperty("status", 1);
        return done;
    }

    /** Drops every device of the profile; summary_rst 1 when done. */
    private Object unbindAll(Call call) throws ApiError {
        String profile = profile(call);
        for (JsonObject row : store.find(AppDeviceEndpoints.DEVICES, row -> profile.equals(row.get("profile_id").getAsString()))) {
            store.remove(AppDeviceEndpoints.DEVICES, profile + ":" + row.get("device_sn").getAsString() + ":" + row.get("device_no").getAsString());
        }
        JsonObject done = new JsonObject();
        done.addProperty("summary_rst", 1);
        return done;
    }

    private Object sleep(Call call) throws ApiError {
        String profile = profile(call);
        List<JsonObject> rows = store.find("sleep_records", row -> profile.equals(row.get("profile_id").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("end_at").getAsLong()).reversed());
        JsonArray sleep = new JsonArray();
        for (JsonObject row : asked(call, rows)) {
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

    /** A profile's readings in a table, newest first: measure_time, where they came from and the fields named. */
    private Object readings(Call call, String table, String... fields) throws ApiError {
        String profile = profile(call);
        List<JsonObject> rows = store.find(table, row -> profile.equals(row.get("profile_id").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()).reversed());
        JsonArray readings = new JsonArray();
        for (JsonObject row : asked(call, rows)) {
            JsonObject bean = new JsonObject();
            for (String field : fields) {
                bean.add(field, row.get(field));
            }
            bean.add("measure_time", row.get("measure_time"));
            bean.add("data_source", row.get("data_source"));
            bean.add("device_sn", row.get("device_sn"));
            readings.add(bean);
        }
        return readings;
    }

    /** Rows newest first, as the range asks: 0 to 0 (the app's current reading) the newest alone, any other all. */
    private static List<JsonObject> asked(Call call, List<JsonObject> rows) {
        boolean current = "0".equals(call.text("start_time")) && "0".equals(call.text("end_time"));
        return current ? rows.subList(0, Math.min(1, rows.size())) : rows;
    }

    /** A reading the SDK's manual input sends, kept for the SDK user's profile as entered by hand. */
    private JsonObject reading(Call call, String counter) throws ApiError {
        JsonObject row = new JsonObject();
        row.addProperty("record_id", store.next(counter, 1));
        row.addProperty("profile_id", Long.parseLong(profile(call)));
        row.addProperty("measure_time", number(call, "measure_time"));
        row.addProperty("data_type", 2);
        row.addProperty("data_source", "手动录入");
        row.addProperty("device_sn", "-2");
        return row;
    }

    private Object saved(String table, JsonObject row) {
        store.put(table, row.get("record_id").getAsString(), row);
        return AccountEndpoints.done();
    }

    private Object uploadPressure(Call call) throws ApiError {
        int high = (int) number(call, "high_press");
        int low = (int) number(call, "low_press");
        if (high <= 0 || low <= 0 || high > RecordEndpoints.PRESS_MAX || low >= high) {
            throw new ApiError(ApiError.BAD_PARAM, "请录入正确测量的血压值");
        }
        JsonObject row = reading(call, "bp_record");
        row.addProperty("high_press", high);
        row.addProperty("low_press", low);
        row.addProperty("level", RecordEndpoints.pressureLevel(high, low));
        return saved("bp_records", row);
    }

    private Object uploadGlucose(Call call) throws ApiError {
        float value = (float) decimal(call, "glucose_value");
        int partOfDay = (int) number(call, "part_of_day");
        if (!(value > 0 && value <= RecordEndpoints.GLUCOSE_MAX) || partOfDay < 1 || partOfDay > 8) {
            throw new ApiError(RecordEndpoints.BAD_GLUCOSE, "请录入正确测量的血糖值");
        }
        JsonObject row = reading(call, "bg_record");
        // the SDK counts the times of day 1 fasting to 7 small hours: the odd ones are before a meal
        int partType = partOfDay % 2 == 1 ? 1 : 2;
        row.addProperty("glucose_value", value);
        row.addProperty("part_of_day", partOfDay);
        row.addProperty("part_type", partType);
        row.addProperty("level", RecordEndpoints.glucoseLevel(partType, value));
        return saved("bg_records", row);
    }

    /** A weight, with the BMI of the height when one is sent. */
    private Object uploadWeight(Call call) throws ApiError {
        double weight = decimal(call, "weight");
        if (!(weight > 0)) {
            throw new ApiError(ApiError.BAD_PARAM, "请录入正确的体重");
        }
        JsonObject row = reading(call, "sdk_weight");
        row.addProperty("weight", weight);
        if (call.text("height") != null) {
            double metres = decimal(call, "height") / 100;
            row.addProperty("bmi", Math.round(weight / (metres * metres) * 10) / 10.0);
        }
        if (call.text("fat_ratio") != null) {
            row.addProperty("fat_ratio", decimal(call, "fat_ratio"));
        }
        return saved("sdk_weights", row);
    }

    private Object uploadHeart(Call call) throws ApiError {
        long heart = number(call, "heart");
        if (heart < 20 || heart > 250) {
            throw new ApiError(ApiError.BAD_PARAM, "请录入正确的心率");
        }
        JsonObject row = reading(call, "sdk_heart");
        row.addProperty("heart_rate", heart);
        return saved("sdk_hearts", row);
    }

    private Object uploadTemperature(Call call) throws ApiError {
        double temperature = decimal(call, "temperature");
        if (temperature < 30 || temperature > 45) {
            throw new ApiError(ApiError.BAD_PARAM, "请录入正确的体温");
        }
        JsonObject row = reading(call, "sdk_temperature");
        row.addProperty("temperature", temperature);
        return saved("sdk_temperatures", row);
    }

    /**
     * A night entered by hand (start_at and end_at, ms), kept with the profile's sleep as the app's own sleep
     * upload keeps it (the day it ends on, its seconds), in place of the sleep it overlaps.
     */
    private Object uploadSleep(Call call) throws ApiError {
        String profile = profile(call);
        long start = number(call, "start_at");
        long end = number(call, "end_at");
        if (end <= start) {
            throw new ApiError(ApiError.BAD_PARAM, "睡眠结束时间不能早于开始时间");
        }
        for (JsonObject row : store.find("sleep_records", row -> profile.equals(row.get("profile_id").getAsString())
                && start < Math.max(row.get("start_at").getAsLong(), row.get("end_at").getAsLong())
                && Math.min(row.get("start_at").getAsLong(), row.get("end_at").getAsLong()) < end)) {
            store.remove("sleep_records", row.get("id").getAsString());
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", store.next("sleep_record", 1));
        row.addProperty("profile_id", Long.parseLong(profile));
        row.addProperty("date_time", Instant.ofEpochMilli(end).atZone(zone).toLocalDate().toString());
        row.addProperty("start_at", start);
        row.addProperty("end_at", end);
        row.addProperty("duration", (end - start) / 1000);
        row.addProperty("data_source", "手动录入");
        row.addProperty("device_sn", "-2");
        store.put("sleep_records", row.get("id").getAsString(), row);
        return AccountEndpoints.done();
    }

    /**
     * The index the home pages read: one entry of each kind the profile holds (functionType 1 today's sport, 2 the
     * newest sleep, 3 blood pressure, 4 glucose, 5 temperature, 7 weight, 8 heart rate) with its newest reading.
     */
    private Object index(Call call) throws ApiError {
        String profile = profile(call);
        JsonArray datas = new JsonArray();
        JsonObject sport = (JsonObject) currentSport(call);
        if (sport.get("timestamp").getAsLong() > 0 || sport.get("steps").getAsLong() > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("functionType", 1);
            entry.add("calories", sport.get("calories"));
            entry.add("distance", sport.get("distance"));
            entry.addProperty("sportMinutes", sport.get("sport_times").getAsLong() / 60);
            entry.add("steps", sport.get("steps"));
            entry.addProperty("target", 0);
            datas.add(entry);
        }
        JsonObject sleep = newest(profile, "sleep_records", "end_at");
        if (sleep != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("functionType", 2);
            entry.add("duration", sleep.get("duration"));
            JsonArray periods = new JsonArray();
            JsonObject period = new JsonObject();
            period.add("start", sleep.get("start_at"));
            period.add("end", sleep.get("end_at"));
            periods.add(period);
            entry.add("periods", periods);
            datas.add(entry);
        }
        JsonObject pressure = newest(profile, "bp_records", "measure_time");
        if (pressure != null) {
            datas.add(indexEntry(3, pressure, pressure.get("high_press").getAsInt() + "/" + pressure.get("low_press").getAsInt()));
        }
        JsonObject glucose = newest(profile, "bg_records", "measure_time");
        if (glucose != null) {
            datas.add(indexEntry(4, glucose, glucose.get("glucose_value").getAsString()));
        }
        JsonObject temperature = newest(profile, "sdk_temperatures", "measure_time");
        if (temperature != null) {
            datas.add(indexEntry(5, temperature, temperature.get("temperature").getAsString()));
        }
        JsonObject weight = newest(profile, "sdk_weights", "measure_time");
        if (weight != null) {
            JsonObject entry = indexEntry(7, weight, weight.get("weight").getAsString());
            entry.add("weight", weight.get("weight"));
            if (weight.has("bmi")) {
                entry.add("bmi", weight.get("bmi"));
            }
            if (weight.has("fat_ratio")) {
                entry.add("fatRatio", weight.get("fat_ratio"));
            }
            datas.add(entry);
        }
        JsonObject heart = newest(profile, "sdk_hearts", "measure_time");
        if (heart != null) {
            datas.add(indexEntry(8, heart, heart.get("heart_rate").getAsString()));
        }
        JsonObject index = new JsonObject();
        index.add("datas", datas);
        return index;
    }

    private JsonObject newest(String profile, String table, String time) {
        JsonObject newest = null;
        for (JsonObject row : store.find(table, row -> profile.equals(row.get("profile_id").getAsString()))) {
            if (newest == null || row.get(time).getAsLong() > newest.get(time).getAsLong()) {
                newest = row;
            }
        }
        return newest;
    }

    private static JsonObject indexEntry(int functionType, JsonObject row, String value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("functionType", functionType);
        entry.addProperty("value", value);
        entry.add("timestamp", row.get("measure_time"));
        return entry;
    }

    /** The sport ways (the store's sport_items), each with whether the SDK user keeps it among the favourites. */
    private Object sportTypes(Call call) throws ApiError {
        String profile = profile(call);
        List<JsonObject> ways = store.find("sport_items", row -> true);
        ways.sort(Comparator.comparingInt(row -> row.get("item_id").getAsInt()));
        JsonArray types = new JsonArray();
        for (JsonObject way : ways) {
            JsonObject type = new JsonObject();
            type.add("type_no", way.get("item_id"));
            type.add("type_name", way.get("type_name"));
            type.addProperty("gps", way.has("gps") ? way.get("gps").getAsInt() : 0);
            type.add("mei_degreasing", way.get("mei_degreasing"));
            type.add("icon_url", way.get("icon_url"));
            type.addProperty("favourites", store.get("sdk_sport_favourites", profile + ":" + way.get("item_id")) != null);
            types.add(type);
        }
        return types;
    }

    /** Adds the way to the SDK user's favourites, or takes it out when it is there. */
    private Object favourite(Call call) throws ApiError {
        String key = profile(call) + ":" + number(call, "favourite_no");
        if (store.remove("sdk_sport_favourites", key) == null) {
            store.put("sdk_sport_favourites", key, new JsonObject());
        }
        return AccountEndpoints.done();
    }

    /** A sport (recorded, or entered by hand) of a known way, kept for the SDK user's profile as sent. */
    private Object saveSport(Call call) throws ApiError {
        String profile = profile(call);
        if (store.get("sport_items", String.valueOf(number(call, "type_no"))) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "运动项目不存在");
        }
        JsonObject row = new JsonObject();
        row.addProperty("record_id", store.next("sdk_sport", 1));
        row.addProperty("profile_id", Long.parseLong(profile));
        row.addProperty("type_no", number(call, "type_no"));
        row.addProperty("date_time", call.need("date_time"));
        row.addProperty("sport_times", number(call, "sport_times"));
        row.addProperty("calories", call.text("calories") == null ? 0 : decimal(call, "calories"));
        row.addProperty("distance", call.text("distance") == null ? 0 : decimal(call, "distance"));
        row.addProperty("measure_time", System.currentTimeMillis());
        // the photo and the map picture the SDK uploaded (IMAGE_PATH) for this sport
        row.addProperty("image_url", call.text("image_url") == null ? "" : call.text("image_url"));
        row.addProperty("gps_image", call.text("gps_image") == null ? "" : call.text("gps_image"));
        return saved("sdk_sports", row);
    }

    /**
     * Today's sport of the SDK user and the profile's by hand: energy, time and distance added up, and when the last
     * ended; and the steps the phone counted today (their distance added to the sports').
     */
    private Object currentSport(Call call) throws ApiError {
        String profile = profile(call);
        String today = LocalDate.now(zone).toString();
        JsonObject current = new JsonObject();
        double calories = 0;
        double distance = 0;
        long times = 0;
        long last = 0;
        for (JsonObject row : store.find("sdk_sports", row -> profile.equals(row.get("profile_id").getAsString())
                && today.equals(row.get("date_time").getAsString()))) {
            calories += row.get("calories").getAsDouble();
            distance += row.get("distance").getAsDouble();
            times += row.get("sport_times").getAsLong();
            last = Math.max(last, row.get("measure_time").getAsLong());
        }
        // the sports entered by hand through the app's own servers (SportSleepEndpoints) are the profile's too
        for (JsonObject row : store.find("sport_records", row -> profile.equals(row.get("profile_id").getAsString())
                && today.equals(row.get("date_time").getAsString()))) {
            calories += row.get("calories").getAsDouble();
            distance += row.get("distance").getAsDouble();
            times += row.get("sport_times").getAsLong();
            last = Math.max(last, row.get("measure_time").getAsLong() + row.get("sport_times").getAsLong() * 1000);
        }
        current.addProperty("calories", Math.round(calories * 100) / 100.0);
        current.addProperty("sport_times", times);
        // and the phone's steps of today, the distance walked with them
        JsonObject walked = store.get(CareEndpoints.RECORDS, profile + ":steps:" + today);
        if (walked != null) {
            distance += walked.get("distance").getAsDouble();
        }
        current.addProperty("distance", distance);
        current.addProperty("steps", daySteps(store, profile, today));
        current.addProperty("timestamp", last);
        return current;
    }

    /**
     * The phone's count of a day (date_time, yyyy-MM-dd; steps, the distance the SDK makes of them), kept as the day's
     * sport row of the profile: a later count of the day takes the place of the earlier one.
     */
    private Object uploadSteps(Call call) throws ApiError {
        String profile = profile(call);
        long steps = number(call, "steps");
        String date = call.need("date_time");
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：date_time");
        }
        if (steps < 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：steps");
        }
        String key = profile + ":steps:" + date;
        JsonObject row = store.get(CareEndpoints.RECORDS, key);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("record_id", store.next("step_record", 1));
            row.addProperty("profile_id", Long.parseLong(profile));
            row.addProperty("type", "sport");
            row.addProperty("date_time", date);
            row.addProperty("data_source", "本机");
            row.addProperty("device_sn", call.text("device_sn"));
        }
        row.addProperty("value", steps);
        row.addProperty("distance", call.text("distance") == null || call.text("distance").isEmpty() ? 0 : decimal(call, "distance"));
        // counted today: now; a day before, sent later from the phone's cache: that day
        row.addProperty("measure_time", day.equals(LocalDate.now(zone)) ? System.currentTimeMillis()
                : day.atStartOfDay(zone).toInstant().toEpochMilli());
        store.put(CareEndpoints.RECORDS, key, row);
        return AccountEndpoints.done();
    }

    /** The steps the phone counted on the day (yyyy-MM-dd) for the profile: 0 without any. */
    static long daySteps(Store store, String profile, String date) {
        JsonObject row = store.get(CareEndpoints.RECORDS, profile + ":steps:" + date);
        return row == null ? 0 : row.get("value").getAsLong();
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
