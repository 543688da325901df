/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the user's profile, read and edited
 * (userinfoQuery, updateUserInfo, changeHeadPic, getPersonalInfo, updateArchivesPersonal). The profile
 * read carries wallet_balance, the money the account's wallet holds in fen (WalletEndpoints' wallets).
 */
package stubserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

final class ProfileEndpoints {

    private enum Kind { TEXT, WHOLE, DECIMAL }

    /** The profile fields the app edits, by their names in the app's User and PersonalInfoBean. */
    private static final Map<String, Kind> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("nickname", Kind.TEXT);
        FIELDS.put("real_name", Kind.TEXT);
        FIELDS.put("sex", Kind.WHOLE);
        FIELDS.put("birth", Kind.TEXT);
        FIELDS.put("height", Kind.WHOLE);
        FIELDS.put("weight", Kind.DECIMAL);
        FIELDS.put("email", Kind.TEXT);
        FIELDS.put("marital_status", Kind.WHOLE);
        FIELDS.put("education_levels", Kind.WHOLE);
        FIELDS.put("profession", Kind.WHOLE);
        FIELDS.put("medical_insurance", Kind.WHOLE);
        FIELDS.put("reduce_weight_type", Kind.WHOLE);
        FIELDS.put("id_card", Kind.TEXT);
        FIELDS.put("id_type", Kind.WHOLE);
    }

    /** What PersonalInfoBean reads besides the edited fields. */
    private static final String[] PERSONAL_EXTRA = {"profile_id", "enterprise_name", "identifyStatus"};

    private final Store store;
    private final Accounts accounts;

    ProfileEndpoints(Store store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v3/user/userinfo/query", this::userInfo);
        routes.signedIn("/v1/user/userinfo/update", this::update);
        routes.signedIn("/v1/user/headpic", this::headPic);
        routes.signedIn("/v1/archives/personal/info", this::personalInfo);
        routes.signedIn("/v1/archives/personal/update", this::update);
    }

    private Object userInfo(Call call) {
        JsonObject view = accounts.view(call.user(), call.token, false);
        view.addProperty("wallet_balance", WalletEndpoints.money(store, CircleEndpoints.profileId(call.user())));
        return view;
    }

    /** Stores the profile fields the call carries; the others stay as they were. */
    private Object update(Call call) throws ApiError {
        JsonObject user = call.user();
        for (Map.Entry<String, Kind> field : FIELDS.entrySet()) {
            String value = call.text(field.getKey());
            if (value != null) {
                put(user, field.getKey(), field.getValue(), value.trim());
            }
        }
        accounts.save(user);
        return AccountEndpoints.done();
    }

    private Object headPic(Call call) throws ApiError {
        JsonObject user = call.user();
        user.addProperty("headpic", call.need("headpic"));
        accounts.save(user);
        return AccountEndpoints.done();
    }

    private Object personalInfo(Call call) {
        JsonObject user = call.user();
        JsonObject info = new JsonObject();
        for (String name : FIELDS.keySet()) {
            if (user.has(name)) {
                info.add(name, user.get(name));
            }
        }
        for (String name : PERSONAL_EXTRA) {
            if (user.has(name)) {
                info.add(name, user.get(name));
            }
        }
        return info;
    }

    private static void put(JsonObject user, String name, Kind kind, String value) throws ApiError {
        try {
            switch (kind) {
                case WHOLE:
                    user.addProperty(name, new BigDecimal(value).intValueExact());
                    break;
                case DECIMAL:
                    user.addProperty(name, new BigDecimal(value).doubleValue());
                    break;
                default:
                    user.addProperty(name, value);
            }
        } catch (ArithmeticException | NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }
}
