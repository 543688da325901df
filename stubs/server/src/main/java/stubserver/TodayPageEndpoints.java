/*
 * Stand-in for the app's own servers (stubs/server, see README.md): what the today page and the container around it
 * ask besides the missions. The account's plan (the plan in process, HomeEndpoints.currentPlan), today's M
 * value (its missions done, TodayMissionEndpoints), its H value (the newest h_values row: value, level and its
 * explanation, the day measured; none answers no detail), its stars (the days its M value came to 100, at most 7: the
 * pieces' star level, PieceEndpoints; is_reduce_star tells them against the stars the page last showed, the
 * star_views row /v1/stars/update/view/status keeps: 2 risen, 4 risen to all seven, which the page shows and then
 * reports; 1 fallen, which it shows without a report, so it is kept as seen then; 3 the same) and its own plans waiting
 * to be opened (the plans the page recommends). The M boxes of a plan (box_list) are answered empty. From the
 * store: the operators' entrance pictures (today_entrances) and the pieces left to buy today, the bonus activities'
 * results (bonus_lotteries), a shared device's readings waiting for their owner to claim them (unknown_readings), the
 * newest unread stage report (its health manager's message unread) and the 妙币 kept from before the health coins
 * (wallets' miao_coins), which /healthCoin/healthCoinExchange turns into health coins (the wallet's coins, as
 * /healthCoin/getHealthCoinSum answers).
 */
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TodayPageEndpoints {

    private static final String LOTTERIES = "bonus_lotteries";
    private static final String UNKNOWN = "unknown_readings";

    private final Store store;
    private final ZoneId zone;
    private final TodayMissionEndpoints missions;
    private final PieceEndpoints pieces;

    TodayPageEndpoints(Store store, String zone, TodayMissionEndpoints missions, PieceEndpoints pieces) {
        this.store = store;
        this.zone = ZoneId.of(zone);
        this.missions = missions;
        this.pieces = pieces;
    }

    void addTo(Routes routes) {
        routes.signedIn("/mjk/healthValue/getUserHealthPlanInfo", this::planInfo);
        routes.signedIn("/hmsd/h/hValue/detail", this::hValueDetail);
        routes.signedIn("/v2/home/box/star/info", this::stars);
        routes.signedIn("/v1/miao/yun/box/miaohealth/info", this::stars);
        routes.signedIn("/v1/stars/update/view/status", this::starsSeen);
        routes.signedIn("/v1/miao/yun/plan/list", this::plans);
        routes.signedIn("/v1/reform/get/todayentrancepicture/data", this::entrances);
        routes.signedIn("/mjk/activity/bonus/pull/lottery/toastinfo", this::lotteries);
        routes.signedIn("/mjk/activity/bonus/lottery/toastinfo", this::lottery);
        routes.signedIn("/mjk/activity/bonus/diet/toastinfo", this::lottery);
        routes.signedIn("/mjk/activity/bonus/lottery/alradytoast", this::lotteryShown);
        routes.signedIn("/own/bloodPressure/unknow/msg", call -> unknownReading(call, "bp"));
        routes.signedIn("/own/bloodSugar/unknow/msg", call -> unknownReading(call, "bg"));
        routes.signedIn("/own/weight/unknow/msg", call -> unknownReading(call, "weight"));
        routes.signedIn("/own/bloodPressure/confirm", call -> claim(call, "bp"));
        routes.signedIn("/own/bloodSugar/confirm", call -> claim(call, "bg"));
        routes.signedIn("/own/weight/confirm", call -> claim(call, "weight"));
        routes.signedIn("/order/comment/section/unread/msg", this::unreadReport);
        routes.signedIn("/healthCoin/getExchangeRemindStatus", this::coinsToExchange);
        routes.signedIn("/healthCoin/healthCoinExchange", this::exchangeCoins);
    }

    /** The plan in process, today's M value and the H value (0 without one). */
    private Object planInfo(Call call) {
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        JsonObject h = HomeEndpoints.latestH(store, call);
        JsonObject info = new JsonObject();
        info.add("profileId", call.user().get("profile_id"));
        if (plan != null) {
            info.add("planId", plan.get("plan_id"));
            info.add("planName", plan.get("plan_name"));
        }
        info.addProperty("mValue", missions.mValue(call, LocalDate.now(zone)));
        info.addProperty("healthValue", h == null ? 0 : h.get("h_value").getAsInt());
        info.addProperty("totalHealthScore", h == null ? 0 : h.get("h_value").getAsInt());
        info.addProperty("completeAssessmentFlag", h != null);
        info.addProperty("recommendHealthPlanFlag", false);
        return info;
    }

    /** The newest H value measured; none without one. */
    private Object hValueDetail(Call call) {
        JsonObject h = HomeEndpoints.latestH(store, call);
        if (h == null) {
            return null;
        }
        JsonObject detail = new JsonObject();
        detail.add("hvalue", h.get("h_value"));
        detail.add("theoreticalHValue", h.get("h_value"));
        detail.add("userLevel", h.get("user_level"));
        detail.add("userLevelExplain", h.get("user_level_explain"));
        detail.add("dateTime", h.get("measure_time"));
        detail.add("hvalueLevelAndEvaluateList", new JsonArray());
        detail.add("rvalueBaseDataList", new JsonArray());
        detail.add("riskFactorList", new JsonArray());
        detail.add("dimensionList", new JsonArray());
        return detail;
    }

    /** The stars the account holds, with how they changed since the page last showed them, and its boxes: none. */
    private Object stars(Call call) {
        JsonObject info = new JsonObject();
        info.add("profile_id", call.user().get("profile_id"));
        int stars = pieces.star(call.user().get("profile_id").getAsLong());
        String me = call.user().get("profile_id").getAsString();
        JsonObject seen = store.get("star_views", me);
        int shown = seen == null ? 0 : seen.get("stars").getAsInt();
        if (stars < shown) {
            keepSeen(me, stars);
        }
        info.addProperty("stars", stars);
        info.addProperty("is_reduce_star", stars > shown ? (stars == PieceEndpoints.MAX_STAR ? 4 : 2) : stars < shown ? 1 : 3);
        info.addProperty("next_box_range", 0);
        info.add("box_list", new JsonArray());
        return info;
    }

    /** The page showed the stars risen (date_time, the phone's day): they are the stars it last showed. */
    private Object starsSeen(Call call) throws ApiError {
        call.need("date_time");
        keepSeen(call.user().get("profile_id").getAsString(), pieces.star(call.user().get("profile_id").getAsLong()));
        return AccountEndpoints.done();
    }

    private void keepSeen(String me, int stars) {
        JsonObject seen = new JsonObject();
        seen.addProperty("stars", stars);
        seen.addProperty("time", System.currentTimeMillis());
        store.put("star_views", me, seen);
    }

    /** Whether a plan is in process and on its last day, and the account's plans waiting to be opened. */
    private Object plans(Call call) {
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        String profile = CircleEndpoints.profileId(call.user());
        JsonArray list = new JsonArray();
        for (JsonObject own : store.find("merge_plans", row -> profile.equals(row.get("profile_id").getAsString())
                && row.has("order_status") && row.get("order_status").getAsInt() == 3)) {
            JsonObject bean = new JsonObject();
            bean.add("planId", own.get("plan_id"));
            bean.add("planTitle", own.get("plan_name"));
            bean.add("imgURL", own.get("product_logo"));
            bean.add("period", own.get("plan_period"));
            bean.addProperty("hasOwn", true);
            list.add(bean);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("hasCurrentPlan", plan != null);
        answer.addProperty("planLastDay", plan != null
                && HomeEndpoints.dayOf(plan, zone) == plan.get("plan_period").getAsInt());
        answer.add("planList", list);
        return answer;
    }

    /** The operators' entrance pictures (today_entrances, by id) and the pieces the user may still buy today. */
    private Object entrances(Call call) {
        List<JsonObject> rows = store.find("today_entrances", row -> true);
        rows.sort(Comparator.comparingLong(row -> row.get("id").getAsLong()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("buyRemainTimes", pieces.buysLeft(call.user().get("profile_id").getAsLong()));
        answer.add("todayEntrancePictureList", list);
        return answer;
    }

    /**
     * The newest stage report whose message (health_messages, group 10) the user has not read: its order and period,
     * status 1; status 0 without one.
     */
    private Object unreadReport(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> unread = store.find("health_messages", row -> me.equals(Accounts.text(row, "profileId"))
                && "10".equals(Accounts.text(row, "notifyGroup")) && row.get("is_read").getAsInt() == 0
                && row.has("extra") && row.get("extra").isJsonObject() && row.getAsJsonObject("extra").has("order_id"));
        unread.sort(Comparator.comparingLong((JsonObject row) -> row.get("create_at").getAsLong()).reversed());
        for (JsonObject message : unread) {
            JsonObject report = store.get("stage_reports", message.getAsJsonObject("extra").get("order_id").getAsString());
            if (report != null && me.equals(Accounts.text(report, "profile_id"))) {
                JsonObject answer = new JsonObject();
                answer.add("order_id", report.get("order_id"));
                answer.add("order_product_name", report.get("order_product_name"));
                answer.add("order_start_time", report.get("order_start_time"));
                answer.add("order_end_time", report.get("order_end_time"));
                answer.addProperty("status", 1);
                return answer;
            }
        }
        return ConsultEndpoints.status(0);
    }

    /**
     * The bonus activities' results waiting for the user (bonus_lotteries: activityId, activityType 1 饮食夺金, 2 深蹲夺金,
     * 3 组合运动; taskStatus 2 won with its bonusAmount in fen, 3 lost; alreadyLotteryToast 2 until the user has seen it).
     */
    private Object lotteries(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        JsonArray list = new JsonArray();
        store.find(LOTTERIES, row -> me.equals(Accounts.text(row, "profileId"))).forEach(list::add);
        return list;
    }

    /** One activity's result (or a diet activity's progress) as kept for the user; none without one. */
    private Object lottery(Call call) throws ApiError {
        return store.get(LOTTERIES, CircleEndpoints.profileId(call.user()) + "/" + call.need("activityId"));
    }

    /** The user has seen the activity's result: it is not offered again. */
    private Object lotteryShown(Call call) throws ApiError {
        String key = CircleEndpoints.profileId(call.user()) + "/" + call.need("activityId");
        JsonObject row = store.get(LOTTERIES, key);
        if (row == null) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在");
        }
        row.addProperty("alreadyLotteryToast", 1);
        store.put(LOTTERIES, key, row);
        return AccountEndpoints.done();
    }

    /**
     * The newest reading a shared device took for the user that waits to be claimed (unknown_readings: kind bp, bg or
     * weight, status 0 waiting, the values, measure_time, source), with its change from the user's last reading of
     * that kind; status 0 without one.
     */
    private Object unknownReading(Call call, String kind) {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> rows = store.find(UNKNOWN, row -> me.equals(Accounts.text(row, "profile_id"))
                && kind.equals(Accounts.text(row, "kind")) && row.get("status").getAsInt() == 0);
        if (rows.isEmpty()) {
            return ConsultEndpoints.status(0);
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("measure_time").getAsLong()).reversed());
        JsonObject row = rows.get(0);
        JsonObject last = last(me, kind);
        JsonObject detail = new JsonObject();
        detail.add("id", row.get("id"));
        detail.add("createTime", row.get("measure_time"));
        detail.add("channelSourceName", row.get("source"));
        if ("bp".equals(kind)) {
            int high = row.get("high_press").getAsInt();
            int low = row.get("low_press").getAsInt();
            int level = RecordEndpoints.pressureLevel(high, low);
            LocalDate day = java.time.Instant.ofEpochMilli(row.get("measure_time").getAsLong()).atZone(zone).toLocalDate();
            long sameDay = store.find("bp_records", r -> me.equals(Accounts.text(r, "profile_id"))
                    && java.time.Instant.ofEpochMilli(r.get("measure_time").getAsLong()).atZone(zone).toLocalDate().equals(day)).size();
            detail.addProperty("dataSystolic", high);
            detail.addProperty("dataDiastolic", low);
            detail.addProperty("systolicDiff", last == null ? 0 : high - last.get("high_press").getAsInt());
            detail.addProperty("diastolicDiff", last == null ? 0 : low - last.get("low_press").getAsInt());
            detail.addProperty("bloodPressureTime", sameDay + 1);
            detail.addProperty("bloodPressureClockInTimes", sameDay + 1);
            detail.addProperty("abnormalFlag", level == 2 || level == 3 ? 0 : 1);
        } else if ("bg".equals(kind)) {
            double value = row.get("glucose_value").getAsDouble();
            int partType = RecordEndpoints.partType(row.get("part_of_day").getAsInt());
            int level = RecordEndpoints.glucoseLevel(partType, (float) value);
            detail.addProperty("dataBloodSugar", value);
            detail.addProperty("bloodSugarDiff", last == null ? 0 : Math.round((value - last.get("glucose_value").getAsDouble()) * 10) / 10.0);
            detail.addProperty("bloodSugarType", partType);
            detail.addProperty("abnormalFlag", level < 0 ? 1 : level > 0 ? 2 : 0);
        } else {
            double weight = row.get("weight").getAsDouble();
            detail.addProperty("dataWeight", weight);
            detail.addProperty("weightDiff", last == null ? 0 : Math.round((weight - last.get("weight").getAsDouble()) * 10) / 10.0);
        }
        JsonObject answer = new JsonObject();
        answer.add("detail", detail);
        answer.addProperty("status", 1);
        return answer;
    }

    /**
     * The user answers a waiting reading: state 0 it is theirs (kept among their readings: bp_records, bg_records,
     * sdk_weights), 1 it is not (status 2); it waits no more either way.
     */
    private Object claim(Call call, String kind) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        JsonObject row = store.get(UNKNOWN, call.need("id"));
        if (row == null || !me.equals(Accounts.text(row, "profile_id")) || !kind.equals(Accounts.text(row, "kind"))
                || row.get("status").getAsInt() != 0) {
            throw new ApiError(ApiError.NOT_FOUND, "数据不存在");
        }
        boolean mine = "0".equals(call.need("state"));
        row.addProperty("status", mine ? 1 : 2);
        store.put(UNKNOWN, call.need("id"), row);
        if (mine) {
            String table = table(kind);
            JsonObject reading = new JsonObject();
            reading.addProperty("record_id", store.next("bp".equals(kind) ? "bp_record" : "bg".equals(kind) ? "bg_record" : "sdk_weight", 1));
            reading.add("profile_id", call.user().get("profile_id"));
            reading.add("measure_time", row.get("measure_time"));
            reading.addProperty("data_type", 1);
            reading.add("data_source", row.get("source"));
            if ("bp".equals(kind)) {
                reading.add("high_press", row.get("high_press"));
                reading.add("low_press", row.get("low_press"));
                reading.addProperty("level", RecordEndpoints.pressureLevel(row.get("high_press").getAsInt(), row.get("low_press").getAsInt()));
            } else if ("bg".equals(kind)) {
                int partType = RecordEndpoints.partType(row.get("part_of_day").getAsInt());
                reading.add("glucose_value", row.get("glucose_value"));
                reading.add("part_of_day", row.get("part_of_day"));
                reading.addProperty("part_type", partType);
                reading.addProperty("level", RecordEndpoints.glucoseLevel(partType, row.get("glucose_value").getAsFloat()));
            } else {
                reading.add("weight", row.get("weight"));
            }
            store.put(table, reading.get("record_id").getAsString(), reading);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("clockInResult", false);
        answer.addProperty("healthCoin", 0);
        return answer;
    }

    /** The table of the user's readings of the kind (bp, bg or weight). */
    private static String table(String kind) {
        return "bp".equals(kind) ? "bp_records" : "bg".equals(kind) ? "bg_records" : "sdk_weights";
    }

    /** The user's newest reading of the kind, or null. */
    private JsonObject last(String me, String kind) {
        return store.find(table(kind), row -> me.equals(Accounts.text(row, "profile_id"))).stream()
                .max(Comparator.comparingLong(row -> row.get("measure_time").getAsLong())).orElse(null);
    }

    /** The 妙币 the account kept from before the health coins (its wallet's miao_coins): the container offers them. */
    private Object coinsToExchange(Call call) {
        long coins = miaoCoins(CircleEndpoints.profileId(call.user()));
        JsonObject answer = new JsonObject();
        answer.addProperty("remindStatus", coins > 0);
        answer.addProperty("miaoCoinScore", coins);
        return answer;
    }

    /** healthCoin of those 妙币 become as many health coins (the wallet's coins, with their record). */
    private Object exchangeCoins(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        long count;
        try {
            count = Long.parseLong(call.need("healthCoin"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：healthCoin");
        }
        long coins = miaoCoins(me);
        if (count <= 0 || count > coins) {
            throw new ApiError(ApiError.NOT_ENOUGH, "妙币不足");
        }
        JsonObject wallet = store.get("wallets", me);
        wallet.addProperty("miao_coins", coins - count);
        store.put("wallets", me, wallet);
        WalletEndpoints.addCoins(store, me, count, "妙币兑换健康币");
        JsonObject answer = new JsonObject();
        answer.addProperty("flag", false);
        answer.addProperty("msg", "兑换成功");
        return answer;
    }

    private long miaoCoins(String profileId) {
        JsonObject wallet = store.get("wallets", profileId);
        return wallet == null || !wallet.has("miao_coins") ? 0 : wallet.get("miao_coins").getAsLong();
    }
}
