/*
 * Stand-in for the storage cloud the app uploads pictures to (stubs/server, see README.md): the app's credential
 * request (the settings' GET_OSS_UPLOAD_INFO: a temporary key pair and security token, as the OSS SDK's
 * OSSFederationCredentialProvider reads them, table oss_tokens) and the bucket itself (the settings' OSS_ENDPOINT,
 * a host name bound to the one bucket oss_bucket): a PUT of an object under its key, signed as the OSS SDK signs
 * (Authorization "OSS <key id>:<base64 HMAC-SHA1>" over the method, Content-MD5, Content-Type, Date, the x-oss-
 * headers and /bucket/key), is stored (table oss_objects); a GET of the key serves it back, a query (the image
 * resize the app adds) ignored. A refused request gets the OSS error XML.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class OssEndpoints {

    private static final long TOKEN_LIFE_SECONDS = 3600;

    private final Store store;
    private final String bucket;
    private final SecureRandom random = new SecureRandom();

    OssEndpoints(Store store, String bucket) {
        this.store = store;
        this.bucket = bucket;
    }

    void addTo(Routes routes) {
        routes.open("/oss/upload-info", this::credentials);
    }

    /** A temporary key pair and token, good for an hour (the SDK asks again five minutes before it ends). */
    private Object credentials(Call call) {
        JsonObject token = new JsonObject();
        token.addProperty("accessKeyId", "STS." + secret(12));
        token.addProperty("accessKeySecret", secret(24));
        token.addProperty("securityToken", secret(32));
        token.addProperty("expiration", Instant.now().plus(TOKEN_LIFE_SECONDS, ChronoUnit.SECONDS)
                .truncatedTo(ChronoUnit.SECONDS).toString());
        store.put("oss_tokens", token.get("securityToken").getAsString(), token);
        return token;
    }

    /** Answers a request for the bucket (a signed PUT, or a GET or HEAD of a stored key); false when it is none. */
    boolean answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String key = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if ("PUT".equals(method) && authorization != null && authorization.startsWith("OSS ")) {
            put(exchange, key, authorization);
            return true;
        }
        JsonObject object = store.get("oss_objects", key);
        if (object == null || !("GET".equals(method) || "HEAD".equals(method))) {
            return false;
        }
        byte[] data = Base64.getDecoder().decode(object.get("data").getAsString());
        exchange.getResponseHeaders().set("Content-Type", object.get("type").getAsString());
        exchange.getResponseHeaders().set("ETag", "\"" + object.get("etag").getAsString() + "\"");
        StubServer.log(method + " /" + key + " -> 200, " + data.length + " bytes");
        if ("HEAD".equals(method)) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return true;
        }
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
        return true;
    }

    private void put(HttpExchange exchange, String key, String authorization) throws IOException {
        byte[] data = exchange.getRequestBody().readAllBytes();
        String token = header(exchange, "x-oss-security-token");
        JsonObject credentials = token == null ? null : store.get("oss_tokens", token);
        String[] idAndSignature = authorization.substring(4).split(":", 2);
        if (credentials == null || idAndSignature.length != 2
                || !credentials.get("accessKeyId").getAsString().equals(idAndSignature[0])) {
            error(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return;
        }
        if (Instant.now().isAfter(Instant.parse(credentials.get("expiration").getAsString()))) {
            error(exchange, 403, "SecurityTokenExpired", "The security token you provided has expired.");
            return;
        }
        String signature = sign(credentials.get("accessKeySecret").getAsString(), canonical(exchange, key));
        if (!signature.equals(idAndSignature[1])) {
            error(exchange, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            return;
        }
        if (key.isEmpty() || data.length == 0) {
            error(exchange, 400, "InvalidArgument", "An object needs a key and a body.");
            return;
        }
        String type = header(exchange, "Content-Type");
        JsonObject object = new JsonObject();
        object.addProperty("bucket", bucket);
        object.addProperty("type", type == null ? "application/octet-stream" : type);
        object.addProperty("etag", md5(data));
        object.addProperty("data", Base64.getEncoder().encodeToString(data));
        store.put("oss_objects", key, object);
        StubServer.log("PUT /" + key + " -> 200, " + data.length + " bytes stored");
        exchange.getResponseHeaders().set("ETag", "\"" + object.get("etag").getAsString() + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", secret(12));
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /** What the SDK signs: method, Content-MD5, Content-Type, Date, the sorted x-oss- headers, /bucket/key. */
    private String canonical(HttpExchange exchange, String key) {
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String name = header.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().get(0).trim());
            }
        }
        StringBuilder text = new StringBuilder(exchange.getRequestMethod()).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String value = header(exchange, name);
            text.append(value == null ? "" : value.trim()).append('\n');
        }
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            text.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        return text.append('/').append(bucket).append('/').append(key).toString();
    }

    private static String header(HttpExchange exchange, String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status + ", " + code);
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>0</RequestId>\n  <HostId>local-stand-in</HostId>\n</Error>\n")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, xml.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(xml);
        }
    }
}
