/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the member level of the coin bank and its gifts.
 * A level (stars 0 to 5: V1 to V6) is reached by the coins gained in the cycle, the current month in the
 * server's zone (the positive rows of coin_records); the seed's star_levels give each level's coins and the gift it
 * brings. /v1/star/get/level answers the level, the cycle's coins and the coins of the next level; /v1/stars/draw/gift
 * draws the gift of the lowest level reached whose gift was not received (kept in star_gifts), /v1/stars/reveive/gift
 * receives it: its coins go into the wallet with a coin record. /v4/m/recommend/commdity answers the coins held and
 * the goods of coin_recommends (none in a new store: the mall's goods pages are not here).
 * The exchange mall's goods the bank lists (/mjk/third/duiba/get/duiba/list: the seed's coin_goods, each with
 * its coins and its page on the mall, a page_path on the host the app called) and the address a good's page opens at
 * (/mjk/third/duiba/get/duiba/url: the good's page, or the mall's home of coin_mall when none is named, with the user
 * and the coins they hold, as the mall signs them in; the mall's web pages are not here, so a page opens empty).
 */
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StarEndpoints {

    private final Store store;
    private final ZoneId zone;

    StarEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/star/get/level", this::level);
        routes.signedIn("/v1/stars/draw/gift", this::draw);
        routes.signedIn("/v1/stars/reveive/gift", this::receive);
        routes.signedIn("/v4/m/recommend/commdity", this::recommend);
        routes.signedIn("/mjk/third/duiba/get/duiba/list", this::mallGoods);
        routes.signedIn("/mjk/third/duiba/get/duiba/url", this::mallPage);
    }

    private Object level(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        long cycleCoins = cycleCoins(me);
        List<JsonObject> levels = levels();
        JsonObject reached = reached(levels, cycleCoins);
        JsonObject next = null;
        for (JsonObject level : levels) {
            if (level.get("stars").getAsInt() == reached.get("stars").getAsInt() + 1) {
                next = level;
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("stars", reached.get("stars"));
        bean.addProperty("cycle_coin", cycleCoins);
        // the coins the next level takes, 0 at the top
        long rise = next == null ? 0 : next.get("cycle_coin").getAsLong();
        bean.addProperty("rise_star_cycle_coin", rise);
        bean.addProperty("remain_star_cycle_coin", Math.max(0, rise - cycleCoins));
        return bean;
    }

    /** The gift of the lowest level reached whose gift is not received yet. */
    private Object draw(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> levels = levels();
        int stars = reached(levels, cycleCoins(me)).get("stars").getAsInt();
        for (JsonObject level : levels) {
            int star = level.get("stars").getAsInt();
            if (star == 0 || star > stars || !level.has("gift_coins")) {
                continue;
            }
            JsonObject gift = store.get("star_gifts", me + "/" + star);
            if (gift == null) {
                gift = new JsonObject();
                gift.addProperty("id", store.next("star_gift_id", 1));
                gift.addProperty("profileId", me);
                gift.addProperty("stars", star);
                gift.addProperty("received", false);
                store.put("star_gifts", me + "/" + star, gift);
            } else if (gift.get("received").getAsBoolean()) {
                continue;
            }
            JsonObject reward = new JsonObject();
            reward.addProperty("reward_name", level.get("gift_coins").getAsInt() + "妙币");
            reward.addProperty("reward_type", 1);
            reward.addProperty("reward_type_name", "妙币");
            reward.addProperty("reward_value", level.get("gift_coins").getAsString());
            reward.addProperty("reward_unit", "妙币");
            reward.addProperty("reward_num", 1);
            reward.addProperty("reward_img", "");
            JsonArray data = new JsonArray();
            data.add(reward);
            JsonObject bean = new JsonObject();
            bean.add("gift_record_id", gift.get("id"));
            bean.addProperty("gift_prize_desc", "恭喜您升级为" + level.get("name").getAsString() + "，获得" + reward.get("reward_name").getAsString());
            bean.add("data", data);
            return bean;
        }
        throw new ApiError(ApiError.NOT_FOUND, "暂无可领取的礼包");
    }

    private Object receive(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        String id = call.need("gift_record_id");
        List<JsonObject> gifts = store.find("star_gifts", row -> me.equals(row.get("profileId").getAsString())
                && id.equals(row.get("id").getAsString()) && !row.get("received").getAsBoolean());
        if (gifts.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "礼包不存在或已领取");
        }
        JsonObject gift = gifts.get(0);
        JsonObject level = store.get("star_levels", gift.get("stars").getAsString());
        gift.addProperty("received", true);
        gift.addProperty("receiveTime", System.currentTimeMillis());
        store.put("star_gifts", me + "/" + gift.get("stars").getAsString(), gift);
        WalletEndpoints.addCoins(store, me, level.get("gift_coins").getAsLong(), level.get("name").getAsString() + "礼包");
        return AccountEndpoints.done();
    }

    private Object recommend(Call call) {
        JsonArray goods = new JsonArray();
        for (JsonObject row : store.find("coin_recommends", row -> true)) {
            goods.add(row);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("score", WalletEndpoints.coins(store, CircleEndpoints.profileId(call.user())));
        bean.add("recommends", goods);
        return bean;
    }

    /** The mall's goods in their order, each with the address of its page. */
    private Object mallGoods(Call call) {
        List<JsonObject> rows = store.find("coin_goods", row -> true);
        rows.sort(Comparator.comparingInt(row -> row.get("sort").getAsInt()));
        JsonArray goods = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject good = new JsonObject();
            good.add("itemId", row.get("itemId"));
            good.add("appItemId", row.get("appItemId"));
            good.add("credits", row.get("credits"));
            good.add("title", row.get("title"));
            good.addProperty("image", row.get("picture").getAsString().isEmpty() ? ""
                    : FileEndpoints.address(call.host, "/pictures/", row.get("picture").getAsString()));
            good.addProperty("mUrl", "http://" + call.host + "/" + row.get("page_path").getAsString());
            goods.add(good);
        }
        return goods;
    }

    /** A page of the mall as it opens for the user (a good's, else, asked for none, its home), with who asks and their coins. */
    private Object mallPage(Call call) throws ApiError {
        String page = call.text("redirectUrl");
        if (page == null || page.trim().isEmpty()) {
            page = "http://" + call.host + "/" + store.get("coin_mall", "home").get("page_path").getAsString();
        } else {
            String asked = page.trim();
            if (store.find("coin_goods", row -> asked.equals("http://" + call.host + "/" + row.get("page_path").getAsString())).isEmpty()) {
                throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
            }
            page = asked;
        }
        String me = CircleEndpoints.profileId(call.user());
        JsonObject bean = new JsonObject();
        bean.addProperty("url", page + (page.contains("?") ? "&" : "?") + "uid=" + me + "&credits=" + WalletEndpoints.coins(store, me));
        return bean;
    }

    private List<JsonObject> levels() {
        List<JsonObject> levels = store.find("star_levels", row -> true);
        levels.sort(Comparator.comparingInt(row -> row.get("stars").getAsInt()));
        return levels;
    }

    private static JsonObject reached(List<JsonObject> levels, long cycleCoins) {
        JsonObject reached = levels.get(0);
        for (JsonObject level : levels) {
            if (level.get("cycle_coin").getAsLong() <= cycleCoins) {
                reached = level;
            }
        }
        return reached;
    }

    /** The coins gained this month. */
    private long cycleCoins(String me) {
        LocalDate first = LocalDate.now(zone).withDayOfMonth(1);
        long from = first.atStartOfDay(zone).toInstant().toEpochMilli();
        long to = first.plusMonths(1).atStartOfDay(zone).toInstant().toEpochMilli();
        return store.find("coin_records", row -> me.equals(row.get("profileId").getAsString())).stream()
                .filter(row -> row.get("m_value").getAsLong() > 0)
                .filter(row -> row.get("create_time").getAsLong() >= from && row.get("create_time").getAsLong() < to)
                .mapToLong(row -> row.get("m_value").getAsLong()).sum();
    }
}
