/*
 * Stand-in for the app's own servers (stubs/server, see README.md): what the today page and the container around it
 * ask besides the missions (issue 47). The account's plan (the plan in process, HomeEndpoints.currentPlan), today's M
 * value (its missions done, TodayMissionEndpoints), its H value (the newest h_values row: value, level and its
 * explanation, the day measured; none answers no detail), its stars (the days its M value came to 100, at most 7: the
 * pieces' star level, PieceEndpoints; h73b: is_reduce_star tells them against the stars the page last showed, the
 * star_views row /v1/stars/update/view/status keeps: 2 risen, 4 risen to all seven, which the page shows and then
 * reports; 1 fallen, which it shows without a report, so it is kept as seen then; 3 the same) and its own plans waiting to be opened (the plans the page recommends). What
 * the store holds none of is answered empty: the M boxes of a plan (box_list), the operators' entrance pictures, the
 * bonus activities' lottery notices, a shared device's readings waiting for their owner to claim them (status 0), an
 * unread report (status 0) and 妙币 waiting to become health coins (the wallet keeps health coins alone, as
 * /healthCoin/getHealthCoinSum answers).
 */
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TodayPageEndpoints {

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
        routes.signedIn("/v1/reform/get/todayentrancepicture/data", call -> entrances());
        routes.signedIn("/mjk/activity/bonus/pull/lottery/toastinfo", call -> new JsonArray());
        routes.signedIn("/own/bloodPressure/unknow/msg", call -> ConsultEndpoints.status(0));
        routes.signedIn("/own/bloodSugar/unknow/msg", call -> ConsultEndpoints.status(0));
        routes.signedIn("/own/weight/unknow/msg", call -> ConsultEndpoints.status(0));
        routes.signedIn("/order/comment/section/unread/msg", call -> ConsultEndpoints.status(0));
        routes.signedIn("/healthCoin/getExchangeRemindStatus", call -> coinsToExchange());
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

    private static Object entrances() {
        JsonObject answer = new JsonObject();
        answer.addProperty("buyRemainTimes", 0);
        answer.add("todayEntrancePictureList", new JsonArray());
        return answer;
    }

    private static Object coinsToExchange() {
        JsonObject answer = new JsonObject();
        answer.addProperty("remindStatus", false);
        answer.addProperty("miaoCoinScore", 0);
        return answer;
    }
}
