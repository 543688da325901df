/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the pieces, what the star screen
 * (StarHomeActivity, 集碎片) and the today page's pieces entry ask (/v2/piece/...). The goods whose pieces are collected
 * come with the seed (piece_goods: debris_coupon_id, usr_stars the star level it belongs to, the pieces it needs
 * piece_num, name, prices in fen, ...); the pieces' rules too (piece_rules.buy: a piece's price in coins, buys a day;
 * piece_rules.share: the picture the screen shares, a plain placeholder under /pictures/).
 * A user's star level is the number of days their M value came to 100 (MValueEndpoints), at most 7: the goods of the
 * levels reached can be collected (piece_status 1), the others not yet (0); goods whose coupon was taken are 2. What a
 * user holds: active pieces (piece_users.piece_initiative), the pieces of each good (piece_holdings), the day's login,
 * share, full M and buys (piece_days), the pieces put into a good (piece_exchanges, which the screen's news line
 * lists) and the pieces that ran out (piece_expired, read or not); a piece bought takes the wallet's coins
 * (WalletEndpoints). The login's and the share's piece of the day goes to one of the goods still collected, picked by
 * the day (the same pick all day). A good whose pieces are complete is exchanged for its voucher (/v1/piece/direct/exchange):
 * its holding is marked exchanged, with the time.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PieceEndpoints {

    private static final String GOODS = "piece_goods";
    private static final String USERS = "piece_users";
    private static final String HOLDINGS = "piece_holdings";
    private static final String DAYS = "piece_days";
    private static final String EXCHANGES = "piece_exchanges";
    private static final String EXPIRED = "piece_expired";
    private static final String RULES = "piece_rules";
    static final int MAX_STAR = 7;
    /** A way of earning pieces: still to do today (the screen's state 1), or done (0). */
    private static final int TO_DO = 1;
    private static final int DONE = 0;

    private final Store store;
    private final MValueEndpoints mValues;

    PieceEndpoints(Store store, MValueEndpoints mValues) {
        this.store = store;
        this.mValues = mValues;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v2/piece/get/list", this::list);
        routes.signedIn("/v2/piece/today/pieces", this::todayPieces);
        routes.signedIn("/v2/piece/get/popup", call -> dailyPiece(call, "login"));
        routes.signedIn("/v2/piece/share", call -> dailyPiece(call, "share"));
        routes.signedIn("/v2/piece/choose", this::choose);
        routes.signedIn("/v2/piece/earn", call -> ways(call, true));
        routes.signedIn("/v2/piece/buy/info", call -> ways(call, false));
        routes.signedIn("/v2/piece/buy", this::buy);
        routes.signedIn("/v2/piece/exchange/records", call -> exchanges());
        routes.signedIn("/v2/piece/expire/query", this::expired);
        routes.signedIn("/v2/piece/expire/read", this::readExpired);
        routes.signedIn("/v1/piece/direct/exchange", this::exchange);
    }

    // ---- what the user holds

    /** Every good with the user's pieces, the goods of each star level together, lowest first. */
    private Object list(Call call) {
        long me = ConsultEndpoints.owner(call);
        int star = star(me);
        JsonArray pieces = new JsonArray();
        for (JsonObject good : goods()) {
            pieces.add(piece(me, good, star));
        }
        JsonObject home = home(call.host, me, star);
        home.addProperty("expired_show", store.find(EXPIRED, row -> mine(row, me) && !row.get("read").getAsBoolean()).isEmpty() ? 0 : 1);
        home.add("piece_list", pieces);
        return home;
    }

    /** The goods of the star level the user collects now (the first level before any is reached). */
    private Object todayPieces(Call call) {
        long me = ConsultEndpoints.owner(call);
        int star = star(me);
        JsonArray pieces = new JsonArray();
        for (JsonObject good : goods()) {
            if (good.get("usr_stars").getAsInt() == Math.max(1, star)) {
                pieces.add(piece(me, good, star));
            }
        }
        JsonObject home = home(call.host, me, star);
        home.addProperty("expired_show", 0);
        home.add("piece_list", pieces);
        return home;
    }

    private JsonObject home(String host, long me, int star) {
        JsonObject home = new JsonObject();
        home.addProperty("current_time", System.currentTimeMillis());
        home.addProperty("piece_initiative", active(me));
        home.addProperty("star", star);
        home.add("share_info", shareInfo(host));
        return home;
    }

    /** The picture the star screen shares: piece_rules' share row names it, served under /pictures/. */
    private JsonObject shareInfo(String host) {
        JsonObject share = new JsonObject();
        share.addProperty("share_image_url", FileEndpoints.address(host, "/pictures/", store.get(RULES, "share").get("picture").getAsString()));
        return share;
    }

    /** A good as the user holds it: its pieces, and whether they can be collected (1), not yet (0) or are spent (2). */
    private JsonObject piece(long me, JsonObject good, int star) {
        JsonObject piece = good.deepCopy();
        JsonObject holding = holding(me, good);
        piece.addProperty("pieces", holding.get("pieces").getAsInt());
        int status = holding.get("exchanged").getAsBoolean() ? 2 : good.get("usr_stars").getAsInt() <= star ? 1 : 0;
        piece.addProperty("piece_status", status);
        return piece;
    }

    // ---- pieces given

    /** The day's login (or share) piece: one piece of a good still collected, once a day; after that, none. */
    private Object dailyPiece(Call call, String way) {
        long me = ConsultEndpoints.owner(call);
        JsonObject day = day(me);
        JsonObject none = new JsonObject();
        none.addProperty("pieces", 0);
        none.addProperty("debris_coupon_id", 0);
        if (day.has(way)) {
            return none;
        }
        int star = star(me);
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject good : goods()) {
            JsonObject holding = holding(me, good);
            if (good.get("usr_stars").getAsInt() <= star && !holding.get("exchanged").getAsBoolean()
                    && holding.get("pieces").getAsInt() < good.get("piece_num").getAsInt()) {
                open.add(good);
            }
        }
        day.addProperty(way, 1);
        store.put(DAYS, dayKey(me), day);
        if (open.isEmpty()) {
            return none;
        }
        JsonObject good = open.get(new Random(me * 31 + mValues.today().toEpochDay() * 2 + ("login".equals(way) ? 0 : 1)).nextInt(open.size()));
        JsonObject holding = holding(me, good);
        holding.addProperty("pieces", holding.get("pieces").getAsInt() + 1);
        store.put(HOLDINGS, holdingKey(me, good), holding);
        return piece(me, good, star);
    }

    /** Active pieces put into a good the user can collect (as many as it lacks at most); kept as an exchange. */
    private Object choose(Call call) throws ApiError {
        long me = ConsultEndpoints.owner(call);
        JsonObject good = store.get(GOODS, call.need("debris_coupon_id"));
        if (good == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这个碎片");
        }
        int count = ConsultEndpoints.whole(call, "piece_num");
        JsonObject holding = holding(me, good);
        int star = star(me);
        if (good.get("usr_stars").getAsInt() > star || holding.get("exchanged").getAsBoolean()) {
            throw new ApiError(ApiError.BAD_PARAM, "暂不能选择此碎片");
        }
        if (count <= 0 || holding.get("pieces").getAsInt() + count > good.get("piece_num").getAsInt()) {
            throw new ApiError(ApiError.BAD_PARAM, "已超过当前最大值");
        }
        JsonObject user = user(me);
        if (user.get("piece_initiative").getAsInt() < count) {
            throw new ApiError(ApiError.NOT_ENOUGH, "现有碎片不足");
        }
        user.addProperty("piece_initiative", user.get("piece_initiative").getAsInt() - count);
        store.put(USERS, String.valueOf(me), user);
        holding.addProperty("pieces", holding.get("pieces").getAsInt() + count);
        store.put(HOLDINGS, holdingKey(me, good), holding);
        JsonObject exchange = new JsonObject();
        exchange.addProperty("profile_id", me);
        exchange.add("debris_coupon_id", good.get("debris_coupon_id"));
        exchange.addProperty("piece_num", count);
        exchange.addProperty("time", System.currentTimeMillis());
        store.put(EXCHANGES, String.valueOf(store.next("piece_exchange_id", 1)), exchange);
        return piece(me, good, star);
    }

    /** 立即兑换: a good whose pieces are all collected becomes its voucher; the holding keeps it (spent, status 2). */
    private Object exchange(Call call) throws ApiError {
        long me = ConsultEndpoints.owner(call);
        JsonObject good = store.get(GOODS, call.need("debris_coupon_id"));
        if (good == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这个碎片");
        }
        JsonObject holding = holding(me, good);
        int star = star(me);
        if (good.get("usr_stars").getAsInt() > star || holding.get("exchanged").getAsBoolean()
                || holding.get("pieces").getAsInt() < good.get("piece_num").getAsInt()) {
            throw new ApiError(ApiError.BAD_PARAM, "碎片未集齐");
        }
        holding.addProperty("exchanged", true);
        holding.addProperty("exchange_time", System.currentTimeMillis());
        store.put(HOLDINGS, holdingKey(me, good), holding);
        return piece(me, good, star);
    }

    /**
     * The ways of earning pieces today: the login's and the share's piece, the active piece of a day of 100 M (given
     * here, when the ways are asked to earn, once the day's M value has come to 100) and buying with coins.
     */
    private Object ways(Call call, boolean earn) {
        long me = ConsultEndpoints.owner(call);
        JsonObject day = day(me);
        if (earn && !day.has("full_m") && mValues.valueOf(me, mValues.today()) >= 100) {
            JsonObject user = user(me);
            user.addProperty("piece_initiative", user.get("piece_initiative").getAsInt() + 1);
            store.put(USERS, String.valueOf(me), user);
            day.addProperty("full_m", 1);
            store.put(DAYS, dayKey(me), day);
        }
        JsonObject rules = rules();
        JsonObject buy = new JsonObject();
        buy.addProperty("buy_remain_times", Math.max(0, rules.get("buy_times").getAsInt() - bought(day)));
        buy.addProperty("account_miao_coin", WalletEndpoints.coins(store, String.valueOf(me)));
        buy.addProperty("buy_cost_miao_coin", rules.get("buy_cost_miao_coin").getAsInt());
        JsonObject ways = new JsonObject();
        ways.addProperty("login", day.has("login") ? DONE : TO_DO);
        ways.addProperty("share", day.has("share") ? DONE : TO_DO);
        ways.addProperty("full_m", day.has("full_m") ? DONE : TO_DO);
        ways.addProperty("buy", bought(day));
        ways.add("buy_info", buy);
        ways.add("share_info", shareInfo(call.host));
        ways.add("activity_list", new JsonArray());
        return ways;
    }

    /** A piece bought with coins: of the good named, else an active piece; a few a day, while the coins last. */
    private Object buy(Call call) throws ApiError {
        long me = ConsultEndpoints.owner(call);
        JsonObject rules = rules();
        JsonObject day = day(me);
        if (bought(day) >= rules.get("buy_times").getAsInt()) {
            throw new ApiError(ApiError.NOT_ENOUGH, "今天兑换次数已达上限");
        }
        int cost = rules.get("buy_cost_miao_coin").getAsInt();
        String id = call.text("debris_coupon_id");
        JsonObject good = id == null || id.isEmpty() ? null : store.get(GOODS, id);
        JsonObject holding = good == null ? null : holding(me, good);
        int star = star(me);
        if (good != null && (good.get("usr_stars").getAsInt() > star || holding.get("exchanged").getAsBoolean()
                || holding.get("pieces").getAsInt() >= good.get("piece_num").getAsInt())) {
            throw new ApiError(ApiError.BAD_PARAM, "暂不能购买此碎片");
        }
        // the coins from the wallet, with their record (refused when they run short)
        WalletEndpoints.addCoins(store, String.valueOf(me), -cost, "妙币换碎片");
        JsonObject answer;
        if (good != null) {
            holding.addProperty("pieces", holding.get("pieces").getAsInt() + 1);
            store.put(HOLDINGS, holdingKey(me, good), holding);
            answer = piece(me, good, star);
        } else {
            JsonObject user = user(me);
            user.addProperty("piece_initiative", user.get("piece_initiative").getAsInt() + 1);
            store.put(USERS, String.valueOf(me), user);
            answer = new JsonObject();
            answer.addProperty("debris_coupon_id", 0);
        }
        day.addProperty("buys", bought(day) + 1);
        store.put(DAYS, dayKey(me), day);
        answer.addProperty("status", 1);
        return answer;
    }

    // ---- the news line and the pieces that ran out

    /** The last ten times someone put pieces into a good, newest first, as the screen's news line shows them. */
    private Object exchanges() {
        List<JsonObject> rows = store.find(EXCHANGES, row -> true);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(10, rows.size()))) {
            JsonObject user = store.get("users", row.get("profile_id").getAsString());
            JsonObject good = store.get(GOODS, row.get("debris_coupon_id").getAsString());
            list.add((user == null ? "用户" + row.get("profile_id").getAsString() : CircleEndpoints.nickname(user))
                    + " 用" + row.get("piece_num").getAsInt() + "个碎片兑换了" + (good == null ? "" : Accounts.text(good, "commodity_name")) + "碎片");
        }
        JsonObject answer = new JsonObject();
        answer.add("exchange_list", list);
        return answer;
    }

    /** The user's pieces that ran out, the latest first, a page (page_no from 1). */
    private Object expired(Call call) throws ApiError {
        long me = ConsultEndpoints.owner(call);
        int pageNo = ConsultEndpoints.whole(call, "page_no");
        int pageSize = ConsultEndpoints.whole(call, "page_size");
        List<JsonObject> rows = store.find(EXPIRED, row -> mine(row, me));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("expireTime").getAsLong()).reversed());
        Pages shown = new Pages(rows, String.valueOf(pageNo), String.valueOf(pageSize), 1);
        JsonArray data = new JsonArray();
        for (JsonElement row : shown.rows) {
            JsonObject expired = row.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", expired.get("id"));
            item.add("couponName", expired.get("couponName"));
            item.add("expireTime", expired.get("expireTime"));
            item.add("imageUrl", expired.get("imageUrl"));
            data.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("pageNo", shown.pageNo);
        page.addProperty("pageSize", shown.pageSize);
        page.addProperty("total", shown.total);
        page.addProperty("totalPages", shown.pages);
        return page;
    }

    /** The user has seen the pieces that ran out: the star screen no longer points at them. */
    private Object readExpired(Call call) {
        long me = ConsultEndpoints.owner(call);
        for (JsonObject row : store.find(EXPIRED, r -> mine(r, me) && !r.get("read").getAsBoolean())) {
            row.addProperty("read", true);
            store.put(EXPIRED, row.get("id").getAsString(), row);
        }
        return "ok";
    }

    // ---- the tables

    private List<JsonObject> goods() {
        List<JsonObject> goods = store.find(GOODS, row -> true);
        goods.sort(Comparator.comparingInt((JsonObject row) -> row.get("usr_stars").getAsInt())
                .thenComparingLong(row -> row.get("debris_coupon_id").getAsLong()));
        return goods;
    }

    /** The days the user's M value came to 100, at most seven: the star levels reached. */
    int star(long me) {
        return (int) Math.min(MAX_STAR, mValues.fullDays(me));
    }

    /** The pieces the user may still buy today (the rules' times a day, less those bought). */
    int buysLeft(long me) {
        return Math.max(0, rules().get("buy_times").getAsInt() - bought(day(me)));
    }

    private int active(long me) {
        return user(me).get("piece_initiative").getAsInt();
    }

    private JsonObject user(long me) {
        JsonObject user = store.get(USERS, String.valueOf(me));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("piece_initiative", 0);
        }
        return user;
    }

    private JsonObject holding(long me, JsonObject good) {
        JsonObject holding = store.get(HOLDINGS, holdingKey(me, good));
        if (holding == null) {
            holding = new JsonObject();
            holding.addProperty("profile_id", me);
            holding.add("debris_coupon_id", good.get("debris_coupon_id"));
            holding.addProperty("pieces", 0);
            holding.addProperty("exchanged", false);
        }
        return holding;
    }

    private JsonObject day(long me) {
        JsonObject day = store.get(DAYS, dayKey(me));
        return day == null ? new JsonObject() : day;
    }

    private static int bought(JsonObject day) {
        return day.has("buys") ? day.get("buys").getAsInt() : 0;
    }

    private JsonObject rules() {
        return store.get(RULES, "buy");
    }

    private String dayKey(long me) {
        return me + "/" + mValues.today();
    }

    private static String holdingKey(long me, JsonObject good) {
        return me + "/" + good.get("debris_coupon_id").getAsString();
    }

    private static boolean mine(JsonObject row, long me) {
        return row.get("profile_id").getAsLong() == me;
    }
}
