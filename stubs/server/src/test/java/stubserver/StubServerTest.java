/*
 * Tests of the stand-in for the app's own servers (stubs/server), through HTTP as the app's client calls it.
 */
package stubserver;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class StubServerTest {

    private static final String MOBILE = "13900000001";
    private StubServer server;

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void aProfileEditIsStoredAndAnsweredToTheNextQuery() throws Exception {
        server = StubServer.start("port=0");
        String token = register();
        JsonObject user = call("GET", "/v3/user/userinfo/query", "token=" + token, null).getAsJsonObject("data");
        assertEquals(false, user.has("nickname"));

        call("POST", "/v1/user/userinfo/update", null, form("token", token, "nickname", "小明", "height", "172"));
        JsonObject data = call("GET", "/v3/user/userinfo/query", "token=" + token, null).getAsJsonObject("data");
        assertEquals("小明", data.get("nickname").getAsString());
        assertEquals(172, data.get("height").getAsInt());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        server = StubServer.start("port=0");
        String token = register();
        call("POST", "/v2/user/setpassword", null, form("token", token, "pwd", "secret1"));

        JsonObject wrong = login("secret2");
        assertEquals(ApiError.WRONG_PASSWORD, wrong.get("status").getAsInt());
        JsonObject right = login("secret1");
        assertEquals(200, right.get("status").getAsInt());
        assertEquals(1, right.getAsJsonObject("data").get("isSetPassword").getAsInt());
    }

    @Test
    public void anUnknownOrLoggedOutTokenIsRefused() throws Exception {
        server = StubServer.start("port=0");
        String token = register();
        assertEquals(ApiError.TOKEN_REFUSED, call("GET", "/v3/user/userinfo/query", "token=abc", null).get("status").getAsInt());

        call("POST", "/v1/user/loginout", null, form("token", token));
        assertEquals(ApiError.TOKEN_REFUSED, call("GET", "/v3/user/userinfo/query", "token=" + token, null).get("status").getAsInt());
    }

    @Test
    public void anEncryptedRequestIsOpenedAndAnsweredWithTheHandedOutKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String rsaSecret = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        server = StubServer.start("port=0", "rsa_secret=" + rsaSecret);
        String token = register();

        String minute = Wire.minute(System.currentTimeMillis(), "Asia/Shanghai");
        JsonObject bean = call("POST", "/mjk/appinfo/getsecretkey", null,
                "{\"h5SecretFlag\":\"true\",\"encryptSignature\":\"" + Wire.md5("mjk=encryptPrivateKey=" + rsaSecret + "=" + minute) + "\"}")
                .getAsJsonObject("data");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String aes = new String(rsa.doFinal(Base64.getDecoder().decode(bean.get("secretKey").getAsString())), StandardCharsets.UTF_8);

        String body = "{\"encryptData\":\"" + Wire.aesEncrypt("{\"token\":\"" + token + "\",\"nickname\":\"加密\"}", aes) + "\"}";
        String sign = Wire.md5("mjk=secretKey=" + aes + "=encryptLevel=2=" + minute);
        JsonObject answer = call("POST", "/v1/user/userinfo/update", null, body, sign);
        assertEquals("{\"status\":200,\"msg\":\"success\",\"data\":{\"status\":1}}",
                Wire.aesDecrypt(answer.get("encryptRetData").getAsString(), aes));
        assertEquals("加密", server.store().get("users", "100001").get("nickname").getAsString());

        JsonObject badSign = call("POST", "/v1/user/userinfo/update", null, body, Wire.md5("mjk=secretKey==encryptLevel=2=" + minute));
        assertEquals(ApiError.SIGN_REFUSED, badSign.get("status").getAsInt());
    }

    private String register() throws IOException {
        call("POST", "/v1/user/verifycode", null, form("mobile", MOBILE, "verify_type", "6"));
        JsonObject user = call("POST", "/v2/user/quickreg", null, form("mobile", MOBILE, "verify_code", server.sentCode(MOBILE)));
        return user.getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject login(String password) throws IOException {
        return call("POST", "/v1/user/login", null, form("login_name", MOBILE, "login_token", password, "login_type", "4"));
    }

    private static String form(String... pairs) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    private JsonObject call(String method, String path, String query, String body) throws IOException {
        return call(method, path, query, body, null);
    }

    /** A body starting with { goes as JSON, others as a form; a sign adds the headers of an encryptLevel 2 request. */
    private JsonObject call(String method, String path, String query, String body, String sign) throws IOException {
        URL url = new URL(server.baseUrl() + path.substring(1) + (query == null ? "" : "?" + query));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (sign != null) {
            connection.setRequestProperty("encryptLevel", Base64.getEncoder().encodeToString("2".getBytes(StandardCharsets.UTF_8)));
            connection.setRequestProperty("encryptLevelSign", sign);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
