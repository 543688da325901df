/*
 * Stand-in for the app's own servers (stubs/server, see README.md): 健康基金, the user's subsidy money, and the health
 * UP plans enterprises give their members. The balance is the user row's subsidy_balance (fen, as the
 * login's User reads it: the mine tab's 健康基金 row shows while it is not 0), its records subsidy_records. A plan
 * (health_up_plans, given by the enterprise's web pages, which are not here) offers totalMoney fen of the fund until its
 * expirationDate; the member opens it (upStatus 1 not yet, 2 open), then converts coins into it at ratio coins a yuan:
 * the coins leave the wallet (a coin record), the money leaves the plan's balance and joins the fund (a record).
 */
package stubserver;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HealthUpEndpoints {

    private static final String NOT_OPEN = "1";
    private static final String OPEN = "2";

    private final Store store;
    private final Accounts accounts;

    HealthUpEndpoints(Store store, Accounts accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/subsidy/money", this::money);
        routes.signedIn("/v1/subsidy/money/detail", this::records);
        routes.signedIn("/up/health/change/button", this::enterprises);
        routes.signedIn("/up/health/list", this::plans);
        routes.signedIn("/up/health/order/activate", this::open);
        routes.signedIn("/up/health/order/details", this::detail);
        routes.signedIn("/up/health/conversion", this::convert);
    }

    private Object money(Call call) {
        JsonObject bean = new JsonObject();
        bean.addProperty("subsidy_money", balance(call.user()));
        return bean;
    }

    private Object records(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> rows = store.find("subsidy_records", row -> me.equals(row.get("profileId").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("create_time").getAsLong()).reversed());
        Pages page = new Pages(rows, call.text("page_no"), call.text("page_size"), 30);
        JsonObject bean = new JsonObject();
        bean.addProperty("page_no", page.pageNo);
        bean.addProperty("page_size", page.pageSize);
        bean.add("data", page.rows);
        return bean;
    }

    /** The enterprises whose plans the user can convert coins into. */
    private Object enterprises(Call call) {
        Map<String, JsonObject> enterprises = new LinkedHashMap<>();
        for (JsonObject plan : mine(call)) {
            if ("1".equals(completion(plan))) {
                JsonObject enterprise = new JsonObject();
                enterprise.add("enterpriseId", plan.get("enterpriseId"));
                enterprise.add("enterpriseName", plan.get("enterpriseName"));
                enterprise.addProperty("logoUrl", "");
                enterprises.putIfAbsent(plan.get("enterpriseId").getAsString(), enterprise);
            }
        }
        JsonArray list = new JsonArray();
        enterprises.values().forEach(list::add);
        return list;
    }

    private Object plans(Call call) throws ApiError {
        String enterprise = call.need("enterpriseId");
        JsonArray list = new JsonArray();
        for (JsonObject plan : mine(call)) {
            if (enterprise.equals(plan.get("enterpriseId").getAsString())) {
                JsonObject row = new JsonObject();
                for (String name : new String[]{"detailsId", "orderId", "enterpriseName", "totalMoney", "balance", "expirationDate", "upStatus"}) {
                    row.add(name, plan.get(name));
                }
                row.addProperty("completionStatus", completion(plan));
                list.add(row);
            }
        }
        return list;
    }

    private Object open(Call call) throws ApiError {
        JsonObject plan = plan(call);
        plan.addProperty("upStatus", OPEN);
        store.put("health_up_plans", plan.get("detailsId").getAsString(), plan);
        JsonObject bean = new JsonObject();
        bean.addProperty("status", true);
        return bean;
    }

    private Object detail(Call call) throws ApiError {
        JsonObject plan = plan(call);
        long coins = WalletEndpoints.coins(store, CircleEndpoints.profileId(call.user()));
        JsonObject bean = new JsonObject();
        bean.add("balance", plan.get("balance"));
        bean.add("totalMoney", plan.get("totalMoney"));
        bean.add("expirationDate", plan.get("expirationDate"));
        bean.add("ratio", plan.get("ratio"));
        bean.addProperty("miaoMoney", coins);
        // the fund the coins held buy now, in fen, no more than the plan has left
        bean.addProperty("miaoBalance", "1".equals(completion(plan)) ? Math.min(plan.get("balance").getAsLong(), fen(coins, plan)) : 0);
        return bean;
    }

    /** Converts coins into money (fen) of the plan: refused beyond the plan's balance or the coins held. */
    private Object convert(Call call) throws ApiError {
        JsonObject plan = plan(call);
        String me = CircleEndpoints.profileId(call.user());
        long money = Pages.number(call.need("money"), 0);
        if (NOT_OPEN.equals(plan.get("upStatus").getAsString()) || !"1".equals(completion(plan))) {
            throw new ApiError(ApiError.BAD_PARAM, "该方案当前不可兑换");
        }
        if (money <= 0 || money > plan.get("balance").getAsLong()) {
            throw new ApiError(ApiError.NOT_ENOUGH, "可兑换额度不足");
        }
        int ratio = plan.get("ratio").getAsInt();
        long coins = (money * ratio + 99) / 100;
        WalletEndpoints.addCoins(store, me, -coins, "兑换健康激励金");
        plan.addProperty("balance", plan.get("balance").getAsLong() - money);
        store.put("health_up_plans", plan.get("detailsId").getAsString(), plan);
        JsonObject user = call.user();
        user.addProperty("subsidy_balance", balance(user) + money);
        accounts.save(user);
        JsonObject record = new JsonObject();
        record.addProperty("profileId", me);
        record.addProperty("desc", plan.get("enterpriseName").getAsString() + "健康UP兑换");
        record.addProperty("value", money);
        record.addProperty("create_time", System.currentTimeMillis());
        store.put("subsidy_records", String.valueOf(store.next("subsidy_record_id", 1)), record);
        MessageEndpoints.add(store, me, MessageEndpoints.GROUP_ACCOUNT, "健康激励金到账",
                coins + "妙币兑换的¥" + String.format("%.2f", money / 100.0) + "健康激励金已入账");
        JsonObject bean = new JsonObject();
        bean.addProperty("money", money);
        return bean;
    }

    private List<JsonObject> mine(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> plans = store.find("health_up_plans", row -> me.equals(row.get("profileId").getAsString()));
        plans.sort(Comparator.comparing(row -> row.get("detailsId").getAsString()));
        return plans;
    }

    private JsonObject plan(Call call) throws ApiError {
        JsonObject plan = store.get("health_up_plans", call.need("detailsId"));
        if (plan == null || !CircleEndpoints.profileId(call.user()).equals(plan.get("profileId").getAsString())) {
            throw new ApiError(ApiError.NOT_FOUND, "方案不存在");
        }
        return plan;
    }

    /** 1 usable, 2 used up, 3 expired. */
    private static String completion(JsonObject plan) {
        if (Long.parseLong(plan.get("expirationDate").getAsString()) < System.currentTimeMillis()) {
            return "3";
        }
        return plan.get("balance").getAsLong() <= 0 ? "2" : "1";
    }

    private static long fen(long coins, JsonObject plan) {
        return coins * 100 / plan.get("ratio").getAsInt();
    }

    private static long balance(JsonObject user) {
        return user.has("subsidy_balance") ? user.get("subsidy_balance").getAsLong() : 0;
    }
}
