/*
 * Stand-in for the app's own servers (stubs/server, see README.md): registration and login (AccountCenterModel,
 * MiaoApi's /v1/user and /v2/user calls). An account is made by the first login with an SMS code (quickreg); a
 * password is set after that (setpassword) or with a code (passwordreset).
 * The phone change checks the code sent to the old mobile (unbindmobile/verify) before the new one is bound
 * (bindmobile); 注销账号 (/mjk/accountcancell) tells whether money is left on the account (searchAccount's flag: 1
 * 健康激励金, the user's subsidy_balance; 2 the wallet's money; 3 both; 0 none), sends a code to the account's mobile
 * and, with that code, cancels the account: its users row moves to cancelled_users, so its sessions and its logins
 * are refused (the mobile may register anew).
 */
package stubserver;

import java.util.List;

import com.google.gson.JsonObject;

final class AccountEndpoints {

    /** verify_type values (AccountCenterManager.VERIFICATION_TYPE_*). */
    private static final String RESET = "2";
    private static final String BIND = "3";
    private static final String UNBIND = "4";
    private static final String QUICK_LOGIN = "6";
    private static final String CANCEL = "7";
    /** login_type of a login by account and password; the other types are third-party logins. */
    private static final String PASSWORD_LOGIN = "4";

    private final Store store;
    private final Accounts accounts;

    AccountEndpoints(Store store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void addTo(Routes routes) {
        routes.open("/v1/user/verifycode", this::sendCode);
        routes.open("/v2/user/quickreg", this::quickLogin);
        routes.open("/v1/user/login", this::login);
        routes.open("/v1/user/passwordreset", this::resetPassword);
        routes.signedIn("/v1/user/loginout", this::logout);
        routes.signedIn("/v2/user/setpassword", this::setPassword);
        routes.signedIn("/v1/user/password", this::changePassword);
        routes.signedIn("/v1/user/bindmobile", this::bindMobile);
        routes.signedIn("/v1/user/unbindmobile/verify", this::unbindVerify);
        routes.signedIn("/mjk/accountcancell/searchAccount", this::cancelCheck);
        routes.signedIn("/mjk/accountcancell/sendSms", this::cancelCode);
        routes.signedIn("/mjk/accountcancell/cancellAccount", this::cancel);
    }

    private Object sendCode(Call call) throws ApiError {
        String mobile = Accounts.mobile(call);
        String type = call.need("verify_type");
        JsonObject user = accounts.byMobile(mobile);
        if (RESET.equals(type) && user == null) {
            throw new ApiError(ApiError.NO_ACCOUNT, "账号不存在");
        }
        if (BIND.equals(type) && user != null) {
            throw new ApiError(ApiError.MOBILE_TAKEN, "该手机号已被绑定");
        }
        accounts.sendCode(mobile, type);
        return done();
    }

    /** Logs in with an SMS code, making the account on its first login. */
    private Object quickLogin(Call call) throws ApiError {
        String mobile = Accounts.mobile(call);
        accounts.useCode(mobile, QUICK_LOGIN, call.need("verify_code"));
        JsonObject user = accounts.byMobile(mobile);
        boolean newUser = user == null;
        if (newUser) {
            user = accounts.create(mobile);
        }
        return accounts.view(user, accounts.signIn(user), newUser);
    }

    private Object login(Call call) throws ApiError {
        String name = call.need("login_name");
        String secret = call.need("login_token");
        String type = call.need("login_type");
        JsonObject user;
        if (PASSWORD_LOGIN.equals(type)) {
            List<JsonObject> rows = store.find("users",
                    row -> name.equals(Accounts.text(row, "mobile")) || name.equals(Accounts.text(row, "account_name")));
            user = rows.isEmpty() ? null : rows.get(0);
            if (user == null) {
                throw new ApiError(ApiError.NO_ACCOUNT, "账号不存在");
            }
            if (!Accounts.hasPassword(user)) {
                throw new ApiError(ApiError.NO_PASSWORD, "该账号未设置密码，请使用验证码登录");
            }
            if (!Accounts.passwordMatches(user, secret)) {
                throw new ApiError(ApiError.WRONG_PASSWORD, "账号或密码错误");
            }
        } else {
            JsonObject binding = store.get("third_party_bindings", type + "/" + name);
            user = binding == null ? null : store.get("users", binding.get("profile_id").getAsString());
            if (user == null) {
                throw new ApiError(ApiError.NO_ACCOUNT, "账号不存在");
            }
        }
        return accounts.view(user, accounts.signIn(user), false);
    }

    private Object resetPassword(Call call) throws ApiError {
        String mobile = Accounts.mobile(call);
        JsonObject user = accounts.byMobile(mobile);
        if (user == null) {
            throw new ApiError(ApiError.NO_ACCOUNT, "账号不存在");
        }
        accounts.useCode(mobile, RESET, call.need("verify_code"));
        Accounts.setPassword(user, call.need("password"));
        accounts.save(user);
        return done();
    }

    private Object logout(Call call) {
        accounts.signOut(call.token);
        return done();
    }

    private Object setPassword(Call call) throws ApiError {
        JsonObject user = call.user();
        Accounts.setPassword(user, call.need("pwd"));
        accounts.save(user);
        return done();
    }

    private Object changePassword(Call call) throws ApiError {
        JsonObject user = call.user();
        if (!Accounts.passwordMatches(user, call.need("old_pwd"))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "原密码错误");
        }
        Accounts.setPassword(user, call.need("new_pwd"));
        accounts.save(user);
        return done();
    }

    private Object bindMobile(Call call) throws ApiError {
        String mobile = Accounts.mobile(call);
        JsonObject user = call.user();
        JsonObject owner = accounts.byMobile(mobile);
        if (owner != null && !owner.get("profile_id").equals(user.get("profile_id"))) {
            throw new ApiError(ApiError.MOBILE_TAKEN, "该手机号已被绑定");
        }
        accounts.useCode(mobile, BIND, call.need("verify_code"));
        user.addProperty("mobile", mobile);
        if (Accounts.text(user, "account_name") == null) {
            user.addProperty("account_name", mobile);
        }
        accounts.save(user);
        return done();
    }

    /** The code sent to the user's own mobile for the unbinding (verify_type 4). */
    private Object unbindVerify(Call call) throws ApiError {
        accounts.useCode(Accounts.text(call.user(), "mobile"), UNBIND, call.need("verify_code"));
        return done();
    }

    private Object cancelCheck(Call call) {
        JsonObject flag = new JsonObject();
        flag.addProperty("flag", moneyLeft(call.user()));
        return flag;
    }

    private Object cancelCode(Call call) throws ApiError {
        String mobile = Accounts.mobile(call);
        if (!mobile.equals(Accounts.text(call.user(), "mobile"))) {
            throw new ApiError(ApiError.BAD_PARAM, "手机号与账号不符");
        }
        accounts.sendCode(mobile, CANCEL, 4);
        return cancelled();
    }

    private Object cancel(Call call) throws ApiError {
        JsonObject user = call.user();
        if (moneyLeft(user) != 0) {
            throw new ApiError(ApiError.BAD_PARAM, "账号下还有余额或激励金，请先使用");
        }
        accounts.useCode(Accounts.text(user, "mobile"), CANCEL, call.need("smsVerifCode"));
        String id = user.get("profile_id").getAsString();
        user.addProperty("cancel_time", System.currentTimeMillis());
        store.put("cancelled_users", id, user);
        store.remove("users", id);
        return cancelled();
    }

    /** What is left on the account: 1 健康激励金, 2 the wallet's money, 3 both. */
    private int moneyLeft(JsonObject user) {
        JsonObject wallet = store.get("wallets", user.get("profile_id").getAsString());
        boolean subsidy = user.has("subsidy_balance") && user.get("subsidy_balance").getAsLong() > 0;
        boolean money = wallet != null && wallet.has("fen") && wallet.get("fen").getAsLong() > 0;
        return (subsidy ? 1 : 0) + (money ? 2 : 0);
    }

    /** CancelAccount: flag, errorMsg (a refusal comes as an ApiError, which the app reads the same way). */
    private static JsonObject cancelled() {
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", true);
        answer.addProperty("errorMsg", "");
        return answer;
    }

    /** The answer of a call that only succeeds or fails (CommonHttpResult, StatusBean: status 1). */
    static JsonObject done() {
        JsonObject status = new JsonObject();
        status.addProperty("status", 1);
        return status;
    }
}
