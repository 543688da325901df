/*
 * Stand-in for the app's own servers (stubs/server, see README.md): health coins and the wallet (UsercenterModel's
 * miaoMoneyBank, /v4/m, subsidy and /user/wallet calls; CommonModel's task completion). The coin jobs and the subsidy
 * rate come from the seed. A job done (task/complete, the behaviour the app reports that a job's businessType names, or
 * a share it reports, /v1/application/share)
 * leaves a reward to collect; collecting it adds the coins and a coin record; coins exchanged for subsidy go into the wallet, and a withdrawal takes money out of it. Balances are
 * kept in the table wallets (coins, and money in fen), records in coin_records and wallet_records.
 * The certification before a withdrawal (identify/verify: the ID card photo the app uploaded to the storage
 * stand-in, kept in certifications, marks the user identified) and the Alipay binding (alipay/auth hands the auth
 * request the payment app signs the user in with, kept in alipay_auths; the payment app's stand-in answers its
 * target_id as the auth code, which binds the account once).
 */
package stubserver;

import java.math.BigDecimal;
import java.net.URI;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class WalletEndpoints {

    /** verify_type of the wallet's SMS code. */
    private static final String WALLET_CODE = "wallet";
    private static final int DAILY = 1;

    private final Store store;
    private final Accounts accounts;
    private final ZoneId zone;

    WalletEndpoints(Store store, Accounts accounts, String zone) {
        this.store = store;
        this.accounts = accounts;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/mjk/miaobank/task/complete", this::completeJob);
        routes.signedIn("/miaoMoneyBank/v2/getAllJobDetail", this::jobs);
        routes.signedIn("/miaoMoneyBank/v2/getNoReceiveMiaoMoneyJob", this::rewardsToCollect);
        routes.signedIn("/miaoMoneyBank/v1/receiveMiaoMoney", this::collect);
        routes.signedIn("/miaoMoneyBank/v1/uploadUserBehaviorData", this::behaviour);
        routes.signedIn("/v1/application/share", this::shared);
        routes.signedIn("/v4/m/detail", this::coinRecords);
        routes.signedIn("/v4/m/subsidy", this::subsidy);
        routes.signedIn("/v1/subsidy/exchange", this::exchange);
        routes.signedIn("/user/wallet/query/balance", this::balance);
        routes.signedIn("/user/wallet/detail", this::walletRecords);
        routes.signedIn("/user/wallet/is/can/withdraw", this::canWithdraw);
        routes.signedIn("/user/wallet/find/withdraw/way", this::withdrawWays);
        routes.signedIn("/user/wallet/add/withdraw/way", this::addWithdrawWay);
        routes.signedIn("/user/wallet/verifycode", this::sendCode);
        routes.signedIn("/user/wallet/withdraw", this::withdraw);
        routes.signedIn("/user/wallet/identify/verify", this::certify);
        routes.signedIn("/user/wallet/alipay/auth", this::alipayAuth);
    }

    // ---- coins

    /** A job the user did: its reward waits to be collected, once a day for a daily job, once for the others. */
    private Object completeJob(Call call) throws ApiError {
        JsonObject job = store.get("coin_jobs", call.need("job_code"));
        JsonObject state = new JsonObject();
        if (job == null || doneInPeriod(call, job)) {
            state.addProperty("resultMsg", "");
            state.addProperty("status", 0);
            return state;
        }
        leaveReward(store, CircleEndpoints.profileId(call.user()), job, job.get("rewardCoin").getAsInt(), today().toString());
        state.addProperty("resultMsg", job.get("jobName").getAsString() + "完成，" + job.get("rewardCoin").getAsInt() + "妙币待领取");
        state.addProperty("status", 1);
        return state;
    }

    /**
     * What the user did (businessType, dataType, businessId: a relaxation the pressure players report is businessType
     * 2): the coin job of that businessType, if the seed has one, is done as task/complete does it.
     */
    private Object behaviour(Call call) throws ApiError {
        String type = call.need("businessType");
        for (JsonObject job : store.find("coin_jobs", row -> row.has("businessType") && type.equals(row.get("businessType").getAsString()))) {
            if (!doneInPeriod(call, job)) {
                leaveReward(store, CircleEndpoints.profileId(call.user()), job, job.get("rewardCoin").getAsInt(), today().toString());
            }
        }
        return AccountEndpoints.done();
    }

    /**
     * A share the app reports (its share panel's link copied or a share done, CommonReceiver): the seed's share job
     * (share_content), if not done in its period, leaves its coins to collect.
     */
    private Object shared(Call call) {
        JsonObject job = store.get("coin_jobs", "share_content");
        if (job != null && !doneInPeriod(call, job)) {
            leaveReward(store, CircleEndpoints.profileId(call.user()), job, job.get("rewardCoin").getAsInt(), today().toString());
        }
        return AccountEndpoints.done();
    }

    /** Leaves coins to collect in the bank for a job done on the day given (a row of coin_rewards). */
    static void leaveReward(Store store, String profileId, JsonObject job, int coins, String day) {
        long id = store.next("coin_reward_id", 1);
        JsonObject reward = new JsonObject();
        reward.addProperty("id", id);
        reward.addProperty("profileId", Long.parseLong(profileId));
        reward.add("jobId", job.get("jobId"));
        reward.add("jobCode", job.get("jobCode"));
        reward.add("jobName", job.get("jobName"));
        reward.add("periodType", job.get("periodType"));
        reward.addProperty("rewardMoney", coins);
        reward.addProperty("createTime", System.currentTimeMillis());
        reward.addProperty("grantStatisticDate", day);
        reward.addProperty("takeStatus", 0);
        store.put("coin_rewards", String.valueOf(id), reward);
    }

    /** The coins the profile holds. */
    static long coins(Store store, String profileId) {
        return wallet(store, profileId).get("coins").getAsLong();
    }

    /** The money the profile's wallet holds, in fen (the profile's wallet_balance). */
    static long money(Store store, String profileId) {
        return wallet(store, profileId).get("fen").getAsLong();
    }

    /** Adds coins to the profile's wallet (less when negative) with a coin record; refused when they run short. */
    static void addCoins(Store store, String profileId, long coins, String describe) throws ApiError {
        JsonObject wallet = wallet(store, profileId);
        if (wallet.get("coins").getAsLong() + coins < 0) {
            throw new ApiError(ApiError.NOT_ENOUGH, "妙币不足");
        }
        wallet.addProperty("coins", wallet.get("coins").getAsLong() + coins);
        store.put("wallets", profileId, wallet);
        coinRecord(store, profileId, coins, describe);
    }

    /** The jobs, with completeFlag 1 for those done in their period. */
    private Object jobs(Call call) {
        List<JsonObject> jobs = store.find("coin_jobs", row -> true);
        jobs.sort(Comparator.comparingInt(row -> row.get("sortNo").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject job : jobs) {
            job.addProperty("completeFlag", doneInPeriod(call, job) ? 1 : 0);
            list.add(job);
        }
        JsonObject tasks = new JsonObject();
        tasks.add("recordList", list);
        tasks.add("addCoinList", new JsonArray());
        return tasks;
    }

    private Object rewardsToCollect(Call call) {
        JsonObject bean = new JsonObject();
        bean.addProperty("totalMiaoMoney", wallet(call).get("coins").getAsLong());
        JsonArray list = new JsonArray();
        for (JsonObject reward : pendingRewards(call)) {
            list.add(reward);
        }
        bean.add("recordList", list);
        return bean;
    }

    /** Collects the rewards named (ids, comma separated): their coins and a coin record each, and a notice. */
    private Object collect(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        int total = 0;
        for (String id : call.need("jobPkIds").split("[,，\\s]+")) {
            JsonObject reward = store.get("coin_rewards", id);
            if (reward == null || !me.equals(reward.get("profileId").getAsString()) || reward.get("takeStatus").getAsInt() != 0) {
                throw new ApiError(ApiError.NOT_FOUND, "奖励不存在或已领取");
            }
            reward.addProperty("takeStatus", 1);
            reward.addProperty("takeDate", System.currentTimeMillis());
            store.put("coin_rewards", id, reward);
            int coins = reward.get("rewardMoney").getAsInt();
            total += coins;
            coinRecord(store, me, coins, reward.get("jobName").getAsString());
        }
        JsonObject wallet = wallet(call);
        wallet.addProperty("coins", wallet.get("coins").getAsLong() + total);
        store.put("wallets", me, wallet);
        MessageEndpoints.add(store, me, MessageEndpoints.GROUP_ACCOUNT, "妙币到账", "您领取了" + total + "妙币，当前共" + wallet.get("coins").getAsLong() + "妙币");
        return AccountEndpoints.done();
    }

    /** Coins another of the server's jobs gives the user (an invitation's reward): into the wallet, with a
     *  coin record and an account notice, as collected coins. */
    static void give(Store store, String profileId, long coins, String describe) {
        JsonObject wallet = wallet(store, profileId);
        wallet.addProperty("coins", wallet.get("coins").getAsLong() + coins);
        store.put("wallets", profileId, wallet);
        coinRecord(store, profileId, coins, describe);
        MessageEndpoints.add(store, profileId, MessageEndpoints.GROUP_ACCOUNT, "妙币到账", describe + coins + "妙币，当前共" + wallet.get("coins").getAsLong() + "妙币");
    }

    private Object coinRecords(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> rows = store.find("coin_records", row -> me.equals(row.get("profileId").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("create_time").getAsLong()).reversed());
        Pages page = new Pages(rows, call.text("page_no"), call.text("page_size"), 20);
        JsonObject bean = new JsonObject();
        bean.addProperty("total", page.total);
        bean.addProperty("page_no", page.pageNo);
        bean.addProperty("page_size", page.pageSize);
        bean.addProperty("total_page", page.pages);
        bean.add("data", page.rows);
        return bean;
    }

    // ---- subsidy and wallet

    /** The subsidy the seed sets up (enterprise, coins per yuan, what its pool holds) and the user's coins. */
    private Object subsidy(Call call) {
        JsonObject config = subsidyConfig();
        JsonObject bean = new JsonObject();
        bean.add("enterprise_id", config.get("enterprise_id"));
        bean.add("rate", config.get("rate"));
        bean.add("subsidy_balance", config.get("pool"));
        bean.addProperty("score", wallet(call).get("coins").getAsLong());
        return bean;
    }

    /** Turns rate coins into a yuan of the wallet, deduct_money times; status 2 when the pool runs short. */
    private Object exchange(Call call) throws ApiError {
        JsonObject config = subsidyConfig();
        if (!config.get("enterprise_id").getAsString().equals(call.need("enterprise_id"))) {
            throw new ApiError(ApiError.NOT_FOUND, "补贴不存在");
        }
        int yuan = Pages.number(call.need("deduct_money"), 0);
        if (yuan <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确");
        }
        long coins = (long) yuan * config.get("rate").getAsInt();
        JsonObject wallet = wallet(call);
        if (wallet.get("coins").getAsLong() < coins) {
            throw new ApiError(ApiError.NOT_ENOUGH, "妙币不足");
        }
        if (config.get("pool").getAsLong() < yuan) {
            JsonObject status = new JsonObject();
            status.addProperty("status", 2);
            return status;
        }
        String me = CircleEndpoints.profileId(call.user());
        config.addProperty("pool", config.get("pool").getAsLong() - yuan);
        store.put("config", "subsidy", config);
        wallet.addProperty("coins", wallet.get("coins").getAsLong() - coins);
        wallet.addProperty("fen", wallet.get("fen").getAsLong() + yuan * 100L);
        store.put("wallets", me, wallet);
        coinRecord(store, me, -coins, "兑换健康激励金");
        walletRecord(me, yuan * 100L, "健康激励金");
        MessageEndpoints.add(store, me, MessageEndpoints.GROUP_ACCOUNT, "健康激励金到账", "¥" + yuan + "健康激励金已入账");
        return AccountEndpoints.done();
    }

    private Object balance(Call call) {
        JsonObject info = new JsonObject();
        info.addProperty("balanceYuan", yuan(wallet(call).get("fen").getAsLong()));
        return info;
    }

    private Object walletRecords(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> rows = store.find("wallet_records", row -> me.equals(row.get("profileId").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong()).reversed());
        Pages page = new Pages(rows, call.text("page_num"), call.text("page_size"), 20);
        JsonObject bean = new JsonObject();
        bean.addProperty("page_num", page.pageNo);
        bean.addProperty("page_size", page.pageSize);
        bean.add("walletDetails", page.rows);
        return bean;
    }

    private Object canWithdraw(Call call) throws ApiError {
        long fen = fen(call.need("amount"));
        if (fen <= 0 || fen > wallet(call).get("fen").getAsLong()) {
            throw new ApiError(ApiError.NOT_ENOUGH, "可提现余额不足");
        }
        return AccountEndpoints.done();
    }

    private Object withdrawWays(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        JsonArray ways = new JsonArray();
        for (JsonObject way : store.find("withdraw_ways", row -> me.equals(row.get("profileId").getAsString()))) {
            ways.add(way);
        }
        JsonObject bean = new JsonObject();
        bean.add("withdrawWays", ways);
        return bean;
    }

    /**
     * Binds an account to withdraw to (pay_method 1 Alipay with its auth code, 3 WeChat with its openid). An Alipay
     * auth code is good once, for an auth request handed to this user; the account is the user's mobile.
     */
    private Object addWithdrawWay(Call call) throws ApiError {
        String method = call.need("pay_method");
        String account = "1".equals(method) ? call.need("code") : call.need("openid");
        String me = CircleEndpoints.profileId(call.user());
        String nickname = "微信账户";
        if ("1".equals(method)) {
            JsonObject auth = store.get("alipay_auths", account);
            if (auth == null || !me.equals(auth.get("profileId").getAsString()) || auth.has("used")) {
                throw new ApiError(ApiError.BAD_PARAM, "支付宝授权无效，请重新授权");
            }
            auth.addProperty("used", System.currentTimeMillis());
            store.put("alipay_auths", account, auth);
            String mobile = Accounts.text(call.user(), "mobile");
            nickname = mobile == null || mobile.length() < 11 ? "支付宝账户" : mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        JsonObject way = new JsonObject();
        way.addProperty("profileId", me);
        way.addProperty("payMethod", Pages.number(method, 0));
        way.addProperty("account", account);
        way.addProperty("nickname", nickname);
        store.put("withdraw_ways", me + "/" + method, way);
        return AccountEndpoints.done();
    }

    private Object sendCode(Call call) throws ApiError {
        String mobile = Accounts.text(call.user(), "mobile");
        if (mobile == null) {
            throw new ApiError(ApiError.BAD_PARAM, "请先绑定手机号");
        }
        accounts.sendCode(mobile, WALLET_CODE);
        return AccountEndpoints.done();
    }

    private Object withdraw(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        String method = call.need("pay_method");
        if (store.get("withdraw_ways", me + "/" + method) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "请先绑定提现账户");
        }
        long fen = fen(call.need("amount"));
        JsonObject wallet = wallet(call);
        if (fen <= 0 || fen > wallet.get("fen").getAsLong()) {
            throw new ApiError(ApiError.NOT_ENOUGH, "可提现余额不足");
        }
        accounts.useCode(Accounts.text(call.user(), "mobile"), WALLET_CODE, call.need("verify_code"));
        wallet.addProperty("fen", wallet.get("fen").getAsLong() - fen);
        store.put("wallets", me, wallet);
        walletRecord(me, -fen, "提现");
        MessageEndpoints.add(store, me, MessageEndpoints.GROUP_ACCOUNT, "提现申请已提交", "提现¥" + yuan(fen) + "，预计1-3个工作日到账");
        return AccountEndpoints.done();
    }

    // ---- certification and the Alipay binding

    /**
     * The certification of the user's ID card photo (image: its address on the storage stand-in): a stored picture
     * marks the user identified (identifyStatus 1, which the login and profile answers carry); else identifyStatus 0
     * with the reason, which the app shows.
     */
    private Object certify(Call call) throws ApiError {
        String image = call.need("image");
        JsonObject user = call.user();
        String me = CircleEndpoints.profileId(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("profileId", Long.parseLong(me));
        JsonObject photo = store.get("oss_objects", storageKey(image));
        if (photo == null || !isPicture(Base64.getDecoder().decode(photo.get("data").getAsString()))) {
            answer.addProperty("identifyStatus", 0);
            answer.addProperty("failReason", "未能读取身份证照片，请重新拍摄");
            return answer;
        }
        JsonObject certification = new JsonObject();
        certification.addProperty("profileId", me);
        certification.addProperty("image", image);
        certification.addProperty("createTime", System.currentTimeMillis());
        store.put("certifications", me, certification);
        user.addProperty("identifyStatus", 1);
        accounts.save(user);
        answer.addProperty("identifyStatus", 1);
        answer.addProperty("failReason", "");
        return answer;
    }

    /** The object key of an address on the storage stand-in (its path), or the text itself. */
    private static String storageKey(String address) {
        try {
            String path = URI.create(address.trim()).getPath();
            return path == null ? address : path.replaceFirst("^/+", "");
        } catch (IllegalArgumentException e) {
            return address;
        }
    }

    /** A JPEG or PNG by its first bytes. */
    private static boolean isPicture(byte[] data) {
        boolean jpeg = data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        boolean png = data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        return jpeg || png;
    }

    /**
     * The auth request the app hands the payment app (its auth string: the fields of an account authorisation, with
     * the request's target_id); kept until an auth code for it binds the user's account.
     */
    private Object alipayAuth(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        String target = String.format("%s%06d", me, store.next("alipay_auth_id", 1));
        JsonObject auth = new JsonObject();
        auth.addProperty("profileId", me);
        auth.addProperty("createTime", System.currentTimeMillis());
        store.put("alipay_auths", target, auth);
        JsonObject info = new JsonObject();
        info.addProperty("auth", "apiname=com.alipay.account.auth&app_id=local-stand-in&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie"
                + "&target_id=" + target);
        return info;
    }

    // ---- shared

    private JsonObject wallet(Call call) {
        return wallet(store, CircleEndpoints.profileId(call.user()));
    }

    /** The profile's wallet, an empty one while it has none. */
    private static JsonObject wallet(Store store, String profileId) {
        JsonObject wallet = store.get("wallets", profileId);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("coins", 0L);
            wallet.addProperty("fen", 0L);
        }
        return wallet;
    }

    private List<JsonObject> pendingRewards(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> rows = new ArrayList<>(store.find("coin_rewards", row -> me.equals(row.get("profileId").getAsString())
                && row.get("takeStatus").getAsInt() == 0));
        rows.sort(Comparator.comparingLong(row -> row.get("createTime").getAsLong()));
        return rows;
    }

    private boolean doneInPeriod(Call call, JsonObject job) {
        String me = CircleEndpoints.profileId(call.user());
        String code = job.get("jobCode").getAsString();
        boolean daily = job.get("periodType").getAsInt() == DAILY;
        String today = today().toString();
        return !store.find("coin_rewards", row -> me.equals(row.get("profileId").getAsString())
                && code.equals(row.get("jobCode").getAsString())
                && (!daily || today.equals(row.get("grantStatisticDate").getAsString()))).isEmpty();
    }

    private static void coinRecord(Store store, String profileId, long coins, String describe) {
        JsonObject record = new JsonObject();
        record.addProperty("profileId", profileId);
        record.addProperty("m_value", coins);
        record.addProperty("describe", describe);
        record.addProperty("create_time", System.currentTimeMillis());
        store.put("coin_records", String.valueOf(store.next("coin_record_id", 1)), record);
    }

    private void walletRecord(String profileId, long fen, String source) {
        long id = store.next("wallet_record_id", 1);
        JsonObject record = new JsonObject();
        record.addProperty("profileId", profileId);
        record.addProperty("amount", (fen > 0 ? "+" : "-") + yuan(Math.abs(fen)));
        record.addProperty("bizNo", String.format("W%08d", id));
        record.addProperty("source", source);
        record.addProperty("createTime", System.currentTimeMillis());
        store.put("wallet_records", String.valueOf(id), record);
    }

    private JsonObject subsidyConfig() {
        JsonObject config = store.get("config", "subsidy");
        if (config == null) {
            config = new JsonObject();
            config.addProperty("enterprise_id", 0);
            config.addProperty("rate", 1);
            config.addProperty("pool", 0);
        }
        return config;
    }

    private LocalDate today() {
        return Instant.now().atZone(zone).toLocalDate();
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static long fen(String yuan) throws ApiError {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "金额格式不正确");
        }
    }
}
