/*
 * Stand-in for the app's own servers (stubs/server, see README.md): a small HTTP server on 127.0.0.1 that reads
 * requests as the app's client sends them (common parameters token and profile_id; bodies that
 * CommonSecretInterceptor encrypts, with their encryptLevel and encryptLevelSign headers), answers in the HttpResult
 * envelope {status, msg, data} (status 200 is success) and encrypts the answer the way the request asked.
 * Endpoint groups add their paths to the route table in the constructor.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServer implements AutoCloseable {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService threads = Executors.newFixedThreadPool(8);
    private final Store store;
    private final Keys keys;
    private final Accounts accounts;
    private final Routes routes = new Routes();
    private final OssEndpoints oss;
    /** Calls being answered, and when the last one came or was answered (see quietFor). */
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastCall = System.nanoTime();

    private StubServer(Settings settings) throws IOException {
        String zone = settings.get("time_zone");
        store = new Store(settings.get("store_file"), settings.get("seed"));
        keys = new Keys(store, zone, settings.get("rsa_secret"));
        accounts = new Accounts(store, zone);
        new AppEndpoints(store, keys, zone, settings.get("report_secret")).addTo(routes);
        new AccountEndpoints(store, accounts).addTo(routes);
        new ProfileEndpoints(store, accounts).addTo(routes);
        new RecordEndpoints(store, zone).addTo(routes);
        new AppDeviceEndpoints(store).addTo(routes);
        new HealthDataEndpoints(store).addTo(routes);
        new DietEndpoints(store, zone).addTo(routes);
        new DrugEndpoints(store, zone).addTo(routes);
        ImEndpoints im = new ImEndpoints(store);
        im.addTo(routes);
        new ConsultEndpoints(store, zone).addTo(routes);
        new CareEndpoints(store, accounts, zone).addTo(routes);
        new FamilyEndpoints(store).addTo(routes);
        PressureEndpoints pressure = new PressureEndpoints(store, zone);
        pressure.addTo(routes);
        SportSleepEndpoints sportSleep = new SportSleepEndpoints(store, zone);
        sportSleep.addTo(routes);
        SdkCoreEndpoints sdk = new SdkCoreEndpoints(store, zone, settings.get("sdk_app_id"), settings.get("sdk_app_secret"));
        sdk.addTo(routes);
        // the circle, the message centre, coins and the wallet
        new CircleEndpoints(store, zone).addTo(routes);
        new MessageEndpoints(store).addTo(routes);
        new WalletEndpoints(store, accounts, zone).addTo(routes);
        // the coin bank's level and gifts, 健康打卡, 健康基金
        new StarEndpoints(store, zone).addTo(routes);
        new PunchEndpoints(store, zone).addTo(routes);
        new HealthUpEndpoints(store, accounts).addTo(routes);
        // the HH medicine SDK's server
        new MedicineEndpoints(store).addTo(routes);
        // the hardware SDK's device server
        new DeviceEndpoints(store, zone, settings.get("hw_app_id")).addTo(routes);
        // the home tab's plan state
        new HomeEndpoints(store, zone).addTo(routes);
        TodayMissionEndpoints missions = new TodayMissionEndpoints(store, zone);
        missions.addTo(routes);
        new HealthValueEndpoints(store).addTo(routes);
        // the module homes' cards
        new ModuleHomeEndpoints(store, zone).addTo(routes);
        // the service tab's content, the container's and mine tab's account calls
        ServiceEndpoints service = new ServiceEndpoints(store, this::baseUrl);
        service.addTo(routes);
        new MineEndpoints(store, zone).addTo(routes);
        // the couples' trip map
        LoveEndpoints love = new LoveEndpoints(store);
        love.addTo(routes);
        // the hospital registration screens
        new RegistrationEndpoints(store, zone).addTo(routes);
        // what the module homes' 医疗服务 card opens (registration and drug shop pages, the consultation)
        new MedicalServiceEndpoints(store).addTo(routes);
        // the health archive, invitations and the enterprise area
        new UserCenterEndpoints(store, zone).addTo(routes);
        // the storage cloud the app uploads pictures to
        oss = new OssEndpoints(store, settings.get("oss_bucket"));
        oss.addTo(routes);
        // the M values' ranking, trend and report, and the pieces
        MValueEndpoints mValues = new MValueEndpoints(store, zone);
        mValues.addTo(routes);
        // 企业排名's 提醒他们: the colleagues without today's M value, and their reminders
        new RemindEndpoints(store, mValues).addTo(routes);
        PieceEndpoints pieces = new PieceEndpoints(store, mValues);
        pieces.addTo(routes);
        // the department ranking by those M values
        new RankingEndpoints(store, zone, mValues).addTo(routes);
        // the today page's plan, H value and stars, and what the container asks over it
        new TodayPageEndpoints(store, zone, missions, pieces).addTo(routes);
        // the stage report's pages, from the records of its period
        new AnalyseEndpoints(store, zone, mValues).addTo(routes);
        // the video and phone doctor, the data consent
        new DoctorServiceEndpoints(store, zone).addTo(routes);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.get("port"))), 0);
        http.createContext("/", this::handle);
        http.createContext(PressureEndpoints.CONTENT_PATH, pressure::content);
        http.createContext(ServiceEndpoints.ARTICLE_PATH, service::article);
        // the sport SDK's pictures, the love trip's pictures, the correction card, the @ mention's notice
        http.createContext(SdkCoreEndpoints.IMAGE_PATH, sdk::image);
        http.createContext(LoveEndpoints.PICTURE_PATH, love::picture);
        http.createContext(SportSleepEndpoints.CORRECTION_PATH, sportSleep::corrections);
        http.createContext(ImEndpoints.NOTIFY_PATH, im::notify);
        for (String folder : FileEndpoints.FOLDERS) {
            http.createContext(folder, FileEndpoints::serve);
        }
        http.setExecutor(threads);
        http.start();
    }

    /** Starts a server; settings are key=value overrides of stub-server.properties (port=0 takes a free port). */
    public static StubServer start(String... settings) throws IOException {
        return new StubServer(Settings.load(settings));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args);
        log("stand-in for the app's servers listening on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's settings point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    /** The last SMS code sent to the mobile, or null: no SMS goes out. */
    public String sentCode(String mobile) {
        return accounts.lastCode(mobile);
    }

    @Override
    public void close() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** Whether no call has come in or been answered for the given time: the app's calls are done. */
    public boolean quietFor(long millis) {
        return answering.get() == 0 && System.nanoTime() - lastCall >= millis * 1_000_000;
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        lastCall = System.nanoTime();
        try {
            answer(exchange);
        } finally {
            lastCall = System.nanoTime();
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            Routes.Route route = routes.find(path);
            if (route == null) {
                if (oss.answer(exchange)) {
                    return;
                }
                log(method + " " + path + " -> 404, no such endpoint");
                send(exchange, 404, envelope(404, "no such endpoint: " + path, null));
                return;
            }
            String level = exchange.getRequestHeaders().getFirst("encryptLevel");
            level = level == null ? null : Wire.unBase64(level);
            JsonObject reply;
            try {
                Call call = new Call(method, path, read(exchange, level));
                call.host = exchange.getRequestHeaders().getFirst("Host");
                if (level != null) {
                    checkSign(exchange.getRequestHeaders(), level, call);
                }
                if (route.signedIn) {
                    call.token = call.text("token");
                    call.user = accounts.signedIn(call.token, call.text("profile_id"));
                } else if (call.text("token") != null) {
                    // an open path a signed-in user calls: the user, for what an answer tells that user alone
                    try {
                        call.user = accounts.signedIn(call.text("token"), call.text("profile_id"));
                        call.token = call.text("token");
                    } catch (ApiError notSignedIn) {
                        // answered as to anyone
                    }
                }
                reply = envelope(200, "success", route.endpoint.answer(call));
            } catch (ApiError e) {
                reply = envelope(e.status, e.getMessage(), null);
            }
            int status = reply.get("status").getAsInt();
            log(method + " " + path + " -> " + status);
            boolean keyRefused = status == ApiError.KEY_REFUSED || status == ApiError.SIGN_REFUSED;
            send(exchange, 200, level == null || keyRefused ? reply : encrypt(level, reply));
        } catch (RuntimeException | GeneralSecurityException e) {
            log(method + " " + path + " -> 500, " + e);
            e.printStackTrace();
            send(exchange, 500, envelope(500, String.valueOf(e), null));
        }
    }

    /** The query, then the body: a form, or a JSON object whose encryptData the level says how to open. */
    private JsonObject read(HttpExchange exchange, String level) throws IOException, ApiError {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, params);
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.trim().isEmpty()) {
            return params;
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(body, params);
            return params;
        }
        if (type != null && type.startsWith("multipart/")) {
            log("multipart body not read: " + exchange.getRequestURI().getPath());
            return params;
        }
        JsonObject json = object(body);
        JsonElement encrypted = level == null ? null : json.get("encryptData");
        if (encrypted != null) {
            json = open(level, encrypted.getAsString());
        } else if ("2".equals(level)) {
            // a level-2 body the client could not encrypt: it has no key yet
            throw new ApiError(ApiError.KEY_REFUSED, "密钥已失效");
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            params.add(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /** The encrypted body's parameters; one the server's AES key does not open asks the client for a new key. */
    private JsonObject open(String level, String data) throws ApiError {
        try {
            if ("1".equals(level)) {
                return object(Wire.unBase64(data));
            }
            if ("2".equals(level)) {
                return object(Wire.aesDecrypt(data, keys.aes()));
            }
            return object(data);
        } catch (GeneralSecurityException | IllegalArgumentException | ApiError e) {
            throw new ApiError(ApiError.KEY_REFUSED, "密钥已失效");
        }
    }

    /** encryptLevelSign: MD5 of mjk=secretKey=KEY=encryptLevel=LEVEL=HH:mm, KEY the AES key or, when the form
     *  carried encryptSignature, the app's RSA key. */
    private void checkSign(Headers headers, String level, Call call) throws ApiError {
        String secret = call.params.has("encryptSignature") ? keys.rsaSecret : keys.aes();
        if (!keys.signedNow(headers.getFirst("encryptLevelSign"),
                minute -> "mjk=secretKey=" + secret + "=encryptLevel=" + level + "=" + minute)) {
            throw new ApiError(ApiError.SIGN_REFUSED, "签名已失效");
        }
    }

    private JsonObject encrypt(String level, JsonObject reply) throws GeneralSecurityException {
        String text = GSON.toJson(reply);
        JsonObject wrapped = new JsonObject();
        wrapped.add("status", reply.get("status"));
        if ("1".equals(level)) {
            wrapped.addProperty("encryptRetData", Wire.base64(text));
        } else if ("2".equals(level)) {
            wrapped.addProperty("encryptRetData", Wire.aesEncrypt(text, keys.aes()));
        } else {
            return reply;
        }
        return wrapped;
    }

    private static JsonObject envelope(int status, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", GSON.toJsonTree(data));
        }
        return reply;
    }

    private static JsonObject object(String text) throws ApiError {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(ApiError.BAD_PARAM, "请求格式不正确");
        }
    }

    private static void form(String text, JsonObject params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.add(name, new JsonPrimitive(value));
        }
    }

    private static void send(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
