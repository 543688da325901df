/*
 * Stand-in for the app's own servers (stubs/server, see README.md): what the container and the mine tab ask about the
 * account. Its health coins (the table wallets and the coin records WalletEndpoints keeps), its coupons
 * about to run out (coupons: profileId, used, expireTime; "about to run out" is taken as within 7 days), its services
 * (user_services), member cards (member_cards), the notices set up for it (notices), each row under the profile's
 * profileId (its enterprise records are the enterprise area's, UserCenterEndpoints); and the mall account it
 * is linked to (mall_users: made at the first link).
 * A new account holds none of them.
 * 帮助与反馈's questions (the seed's help_faqs: id, title; the page links to its help page by the id) and the
 * feedback's kinds (feedback_types: id, name, answered as the map id -> name the page reads); a feedback sent is kept
 * in feedbacks under the profile, its kind one of those.
 */
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonObject;

final class MineEndpoints {

    private static final long WEEK = 7L * 24 * 3600 * 1000;

    private final Store store;
    private final ZoneId zone;

    MineEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/hmsd/user/relevanceUser", this::mallUser);
        routes.signedIn("/healthCoin/getHealthCoinSum", this::coins);
        routes.signedIn("/miaoCouponMsg/v1/getUserCouponOverTimeNum", this::couponsRunningOut);
        routes.signedIn("/v3/user/serviceinfo/query", call -> mine(call, "user_services"));
        routes.signedIn("/mjk/paymember/queryPayMemberCardInfo", call -> mine(call, "member_cards"));
        routes.signedIn("/customize/notification/list", call -> mine(call, "notices"));
        routes.signedIn("/v1/help/faq/list", this::faqs);
        routes.signedIn("/v1/feedback/type", this::feedbackTypes);
        routes.signedIn("/v1/feedback", this::feedback);
    }

    /** The profile's mall account, linked at its first call. */
    private Object mallUser(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        JsonObject user = store.get("mall_users", me);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("yz_open_id", UUID.randomUUID().toString().replace("-", ""));
            store.put("mall_users", me, user);
        }
        return user;
    }

    /** The coins held, and those gained yesterday (in the server's zone). */
    private Object coins(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        JsonObject wallet = store.get("wallets", me);
        long coins = wallet == null ? 0 : wallet.get("coins").getAsLong();
        LocalDate yesterday = LocalDate.now(zone).minusDays(1);
        long from = yesterday.atStartOfDay(zone).toInstant().toEpochMilli();
        long to = yesterday.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        long gained = store.find("coin_records", row -> me.equals(row.get("profileId").getAsString())).stream()
                .filter(row -> row.get("m_value").getAsLong() > 0)
                .filter(row -> row.get("create_time").getAsLong() >= from && row.get("create_time").getAsLong() < to)
                .mapToLong(row -> row.get("m_value").getAsLong()).sum();
        JsonObject vo = new JsonObject();
        vo.addProperty("totalCoin", coins);
        vo.addProperty("healthCoin", coins);
        vo.addProperty("miaoCoin", 0);
        vo.addProperty("yesterdayUserCoin", gained);
        vo.addProperty("beExpired", 0);
        return vo;
    }

    private Object couponsRunningOut(Call call) {
        long now = System.currentTimeMillis();
        long count = mine(call, "coupons").stream()
                .filter(row -> !row.get("used").getAsBoolean())
                .filter(row -> row.get("expireTime").getAsLong() >= now && row.get("expireTime").getAsLong() < now + WEEK)
                .count();
        JsonObject bean = new JsonObject();
        bean.addProperty("count", count);
        return bean;
    }

    /** The help questions, by their id. */
    private Object faqs(Call call) {
        List<JsonObject> rows = store.find("help_faqs", row -> true);
        rows.sort(Comparator.comparingLong(row -> row.get("id").getAsLong()));
        return rows;
    }

    private Object feedbackTypes(Call call) {
        JsonObject types = new JsonObject();
        for (JsonObject row : store.find("feedback_types", row -> true)) {
            types.add(row.get("id").getAsString(), row.get("name"));
        }
        return types;
    }

    /** Keeps a feedback: its kind (type), what it says (content) and, when given, how to reach the user (contact). */
    private Object feedback(Call call) throws ApiError {
        String type = call.need("type");
        if (store.get("feedback_types", type) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择问题类型");
        }
        String content = call.need("content");
        long id = store.next("feedback_id", 1);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("profileId", CircleEndpoints.profileId(call.user()));
        row.addProperty("type", type);
        row.addProperty("content", content);
        row.addProperty("contact", call.text("contact"));
        row.addProperty("createTime", System.currentTimeMillis());
        store.put("feedbacks", String.valueOf(id), row);
        return AccountEndpoints.done();
    }

    private List<JsonObject> mine(Call call, String table) {
        String me = CircleEndpoints.profileId(call.user());
        return store.find(table, row -> me.equals(row.get("profileId").getAsString()));
    }
}
