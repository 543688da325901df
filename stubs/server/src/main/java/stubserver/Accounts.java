/*
 * Stand-in for the app's own servers (stubs/server, see README.md): users, their sessions and the SMS codes. No SMS
 * goes out: a code is written to the server's log and kept in the store (table sms_codes), where sentCode reads it.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Keeps users, sessions and SMS codes in the store's users, sessions and sms_codes tables. signIn
 * files a random 32-hex-digit token against the user's profile_id, and signedIn follows token to
 * session to user, refusing a missing session or user or a mismatched profile id. Codes are keyed
 * by mobile and verify_type, so a new send replaces the last code of that type, and useCode
 * deletes a code once it matches. A password is kept as a random salt plus the Base64 SHA-256 of
 * salt and password. view strips both and adds the token, the set-password and new-user flags, and
 * the age.
 */
final class Accounts {

    private static final long FIRST_PROFILE_ID = 100001L;
    private static final long CODE_LIFE_MILLIS = 5 * 60_000L;
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private final Store store;
    private final String zone;
    private final SecureRandom random = new SecureRandom();

    Accounts(Store store, String zone) {
        this.store = store;
        this.zone = zone;
    }

    static String mobile(Call call) throws ApiError {
        String mobile = call.need("mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(ApiError.BAD_PARAM, "手机号格式不正确");
        }
        return mobile;
    }

    JsonObject byMobile(String mobile) {
        List<JsonObject> rows = store.find("users", row -> mobile.equals(text(row, "mobile")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonObject create(String mobile) {
        long id = store.next("profile_id", FIRST_PROFILE_ID);
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", id);
        user.addProperty("mobile", mobile);
        user.addProperty("account_name", mobile);
        user.addProperty("reg_time", System.currentTimeMillis());
        save(user);
        return user;
    }

    void save(JsonObject user) {
        store.put("users", user.get("profile_id").getAsString(), user);
    }

    /** Opens a session and hands out its token. */
    String signIn(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        JsonObject session = new JsonObject();
        session.add("profile_id", user.get("profile_id"));
        session.addProperty("created", System.currentTimeMillis());
        store.put("sessions", token.toString(), session);
        return token.toString();
    }

    /** The user whose session the token is; the profile id, when sent, must be that user's. */
    JsonObject signedIn(String token, String profileId) throws ApiError {
        JsonObject session = token == null ? null : store.get("sessions", token);
        JsonObject user = session == null ? null : store.get("users", session.get("profile_id").getAsString());
        if (user == null || (profileId != null && !profileId.equals(user.get("profile_id").getAsString()))) {
            throw new ApiError(ApiError.TOKEN_REFUSED, "登录已失效，请重新登录");
        }
        return user;
    }

    void signOut(String token) {
        store.remove("sessions", token);
    }

    String sendCode(String mobile, String type) {
        return sendCode(mobile, type, 6);
    }

    /** A code of that many digits (the account cancellation's code field holds four). */
    String sendCode(String mobile, String type, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("type", type);
        row.addProperty("code", code);
        row.addProperty("expires", System.currentTimeMillis() + CODE_LIFE_MILLIS);
        store.put("sms_codes", mobile + "/" + type, row);
        StubServer.log("SMS to " + mobile + " (verify_type " + type + "): " + code);
        return code;
    }

    /** Takes a code sent to the mobile for this use; a wrong, used or expired one is refused. */
    void useCode(String mobile, String type, String code) throws ApiError {
        JsonObject row = store.get("sms_codes", mobile + "/" + type);
        if (row == null || row.get("expires").getAsLong() < System.currentTimeMillis()
                || !row.get("code").getAsString().equals(code)) {
            throw new ApiError(ApiError.WRONG_CODE, "验证码错误或已过期");
        }
        store.remove("sms_codes", mobile + "/" + type);
    }

    /** The last code sent to the mobile, or null. */
    String lastCode(String mobile) {
        return store.find("sms_codes", row -> mobile.equals(text(row, "mobile"))).stream()
                .max(Comparator.comparingLong(row -> row.get("expires").getAsLong()))
                .map(row -> row.get("code").getAsString()).orElse(null);
    }

    static void setPassword(JsonObject user, String password) throws ApiError {
        if (password.length() < 6 || password.length() > 16) {
            throw new ApiError(ApiError.BAD_PARAM, "密码长度为6-16位");
        }
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        String saltText = java.util.Base64.getEncoder().encodeToString(salt);
        user.addProperty("password_salt", saltText);
        user.addProperty("password_hash", hash(saltText, password));
    }

    static boolean hasPassword(JsonObject user) {
        return user.has("password_hash");
    }

    static boolean passwordMatches(JsonObject user, String password) {
        return hasPassword(user) && hash(text(user, "password_salt"), password).equals(text(user, "password_hash"));
    }

    /** The user as the app's User entity reads it: the stored profile without the password, with the token. */
    JsonObject view(JsonObject user, String token, boolean newUser) {
        JsonObject view = user.deepCopy();
        view.remove("password_salt");
        view.remove("password_hash");
        view.addProperty("token", token);
        view.addProperty("isSetPassword", hasPassword(user) ? 1 : 0);
        view.addProperty("is_new_user", newUser ? 1 : 0);
        String birth = text(user, "birth");
        if (birth != null) {
            try {
                LocalDate today = Instant.now().atZone(ZoneId.of(zone)).toLocalDate();
                view.addProperty("age", Period.between(LocalDate.parse(birth), today).getYears());
            } catch (DateTimeParseException e) {
                view.remove("age");
            }
        }
        return view;
    }

    static String text(JsonObject row, String name) {
        JsonElement value = row.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
