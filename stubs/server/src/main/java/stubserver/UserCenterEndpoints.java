/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the user centre's screens the server links to.
 * The health archive's home (/v1/archives/home: the profile's name, sex, age and how complete its
 * sections are) and its data list (/v2/health/index: the newest reading of each kind); the invitations
 * (/v1/invite/get/total, /v1/invite/rewards/list, /v1/invite/receive/reward): the people a user invited are the
 * table invitations (inviter_id, invitee_id; made by the invitation's web page, so only the seed holds them), the
 * rewards the table invite_rewards (reward_id, invite_num, amount), a reward claimed once (invite_claims), its coins
 * going into the wallet with a coin record and an account notice; the enterprise area: the user's enterprise
 * (/v1/ent/index) and the member's information in it (/v1/ent/profile/info) from enterprise_members, departments and
 * enterprises, and an enterprise's activities (/v3/activity/enterprise/list, the table enterprise_activities:
 * enterprise_id, activity_type, name, picture, page, start and end), going on, coming or ended by the clock.
 * 个性化设置 (settings): the choices the server offers (/v1/recommed/set/list, the table personalize_settings: code,
 * name, remark, sort and the status a user has until choosing), each with the user's own choice (/v1/recommed/set/update,
 * code and status 1 on or 0 off, kept in personalize_choices per profile and code).
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserCenterEndpoints {

    /** The personal form's fields that count towards its completeness (PersonInformation). */
    private static final String[] PERSONAL = {"real_name", "sex", "birth", "height", "weight", "marital_status",
            "education_levels", "profession", "medical_insurance", "id_card"};
    /** An enterprise (not an association of members): UserEnterpriseBean's abbreviation_type. */
    private static final int ENTERPRISE = 1;
    /** The enterprise's consultation room is not opened (EnterpriseMainActivity.AIR_INFIRMARY_NOT_OPEN). */
    private static final int CONSULTATION_NOT_OPEN = 1001;

    private final Store store;
    private final ZoneId zone;

    UserCenterEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/archives/home", this::archive);
        routes.signedIn("/v2/health/index", this::healthData);
        routes.signedIn("/v1/invite/get/total", this::inviteTotal);
        routes.signedIn("/v1/invite/rewards/list", this::inviteRewards);
        routes.signedIn("/v1/invite/receive/reward", this::claimReward);
        routes.signedIn("/v1/ent/index", this::enterprises);
        routes.signedIn("/v1/ent/profile/info", this::memberInfo);
        routes.signedIn("/v3/activity/enterprise/list", this::activities);
        routes.signedIn("/v1/recommed/set/list", this::personalSettings);
        routes.signedIn("/v1/recommed/set/update", this::personalChoice);
    }

    // ---- 个性化设置

    /** The settings in their order (PersonalizeVo's set_list), each with the user's choice, or its first status. */
    private Object personalSettings(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        List<JsonObject> settings = store.find("personalize_settings", row -> true);
        settings.sort(Comparator.comparingInt((JsonObject row) -> row.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject setting : settings) {
            String code = setting.get("code").getAsString();
            JsonObject choice = store.get("personalize_choices", me + ":" + code);
            JsonObject item = new JsonObject();
            item.addProperty("code", code);
            item.add("name", setting.get("name"));
            item.add("remark", setting.get("remark"));
            item.add("status", (choice == null ? setting : choice).get("status"));
            list.add(item);
        }
        JsonObject vo = new JsonObject();
        vo.add("set_list", list);
        return vo;
    }

    /** A switch flipped: the user's choice of one setting, on (1) or off (0). */
    private Object personalChoice(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        String code = call.need("code");
        if (store.get("personalize_settings", code) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这项设置");
        }
        String status = call.need("status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：status");
        }
        JsonObject choice = new JsonObject();
        choice.addProperty("profile_id", Long.parseLong(me));
        choice.addProperty("code", code);
        choice.addProperty("status", Integer.parseInt(status));
        choice.addProperty("update_time", System.currentTimeMillis());
        store.put("personalize_choices", me + ":" + code, choice);
        return AccountEndpoints.done();
    }

    // ---- the health archive

    /**
     * The archive's home (HealthRecordBean): each section's completeness as the text it shows ("40%"), the whole as a
     * number, their mean. Personal: the share of the personal form's fields set; health data: the share of the five
     * kinds of readings the profile has; assessment: all once the profile took one; health history: its web page's
     * answers, which are not kept here, so none.
     */
    private Object archive(Call call) {
        JsonObject user = call.user();
        String me = CircleEndpoints.profileId(user);
        int personal = 0;
        for (String field : PERSONAL) {
            personal += isSet(user.get(field)) ? 1 : 0;
        }
        personal = personal * 100 / PERSONAL.length;
        int data = 0;
        for (String table : new String[]{"sleep_records", "bp_records", "bg_records", "sdk_weights"}) {
            data += newest(me, table, null) != null ? 1 : 0;
        }
        data += newest(me, "sport_records", null) != null || newest(me, "sdk_sports", null) != null ? 1 : 0;
        data = data * 100 / 5;
        int assessment = store.find("assessment_records", row -> me.equals(row.get("profile_id").getAsString())).isEmpty() ? 0 : 100;
        int history = 0;
        JsonObject archive = new JsonObject();
        archive.addProperty("real_name", Accounts.text(user, "real_name"));
        archive.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
        archive.addProperty("age", age(Accounts.text(user, "birth")));
        archive.addProperty("marital_status", user.has("marital_status") ? user.get("marital_status").getAsInt() : 0);
        archive.addProperty("headpic", Accounts.text(user, "headpic"));
        archive.addProperty("personal_percent", personal + "%");
        archive.addProperty("health_history_percent", history + "%");
        archive.addProperty("health_data_percent", data + "%");
        archive.addProperty("assessment_percent", assessment + "%");
        archive.addProperty("examination_report", 0);
        archive.addProperty("percent", (personal + history + data + assessment) / 4);
        return archive;
    }

    /** A field of the form counts once it holds something: not empty, not 0, not -1 (the form's "not set"). */
    private static boolean isSet(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return false;
        }
        String text = value.getAsString().trim();
        return !text.isEmpty() && !"0".equals(text) && !"0.0".equals(text) && !"-1".equals(text);
    }

    private int age(String birth) {
        if (birth == null) {
            return 0;
        }
        try {
            return Math.max(0, Period.between(LocalDate.parse(birth), LocalDate.now(zone)).getYears());
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /**
     * The archive's health data (MyHealthDataAdapter): five rows, types 1 to 5, each with the newest reading of its
     * kind, none when the profile has none: today's steps (no step counter reports here: 0), the last sleep's
     * duration in seconds, blood pressure, glucose with its time of day, weight.
     */
    private Object healthData(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        JsonArray rows = new JsonArray();
        JsonObject steps = kind(1);
        steps.addProperty("steps", 0);
        rows.add(steps);
        JsonObject sleep = kind(2);
        JsonObject lastSleep = newest(me, "sleep_records", "end_at");
        if (lastSleep != null) {
            sleep.add("duration", lastSleep.get("duration"));
        }
        rows.add(sleep);
        JsonObject pressure = kind(3);
        JsonObject lastPressure = newest(me, "bp_records", "measure_time");
        if (lastPressure != null) {
            pressure.add("high_press", lastPressure.get("high_press"));
            pressure.add("low_press", lastPressure.get("low_press"));
        }
        rows.add(pressure);
        JsonObject glucose = kind(4);
        JsonObject lastGlucose = newest(me, "bg_records", "measure_time");
        if (lastGlucose != null) {
            glucose.add("glucose_value", lastGlucose.get("glucose_value"));
            glucose.addProperty("part_of_day", lastGlucose.get("part_of_day").getAsString());
        }
        rows.add(glucose);
        JsonObject weight = kind(5);
        JsonObject lastWeight = newest(me, "sdk_weights", "measure_time");
        if (lastWeight != null) {
            weight.add("weight", lastWeight.get("weight"));
        }
        rows.add(weight);
        return rows;
    }

    private static JsonObject kind(int type) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        return row;
    }

    /** The profile's row of the table with the latest time (any of its rows when time is null), or null. */
    private JsonObject newest(String profile, String table, String time) {
        return store.find(table, row -> row.has("profile_id") && profile.equals(row.get("profile_id").getAsString())).stream()
                .max(Comparator.comparingLong(row -> time == null ? 0 : row.get(time).getAsLong())).orElse(null);
    }

    // ---- invitations

    private int invited(String me) {
        return store.find("invitations", row -> me.equals(row.get("inviter_id").getAsString())).size();
    }

    private List<JsonObject> rewards() {
        List<JsonObject> rewards = store.find("invite_rewards", row -> true);
        rewards.sort(Comparator.comparingInt(row -> row.get("invite_num").getAsInt()));
        return rewards;
    }

    /** How many the user invited, and the next reward's count and coins (none left out once all are reached). */
    private Object inviteTotal(Call call) {
        int invited = invited(CircleEndpoints.profileId(call.user()));
        JsonObject total = new JsonObject();
        total.addProperty("current_invite_num", invited);
        for (JsonObject reward : rewards()) {
            if (reward.get("invite_num").getAsInt() > invited) {
                total.add("target_invite_num", reward.get("invite_num"));
                total.add("target_reward_amount", reward.get("amount"));
                break;
            }
        }
        return total;
    }

    /** The rewards in the order of their counts: receive_status 0 not reached, 1 to claim, 2 claimed. */
    private Object inviteRewards(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        int invited = invited(me);
        JsonArray list = new JsonArray();
        for (JsonObject reward : rewards()) {
            JsonObject row = new JsonObject();
            row.add("reward_id", reward.get("reward_id"));
            row.add("invite_num", reward.get("invite_num"));
            row.add("reward_amount", reward.get("amount"));
            int status = store.get("invite_claims", me + ":" + reward.get("reward_id").getAsString()) != null ? 2
                    : invited >= reward.get("invite_num").getAsInt() ? 1 : 0;
            row.addProperty("receive_status", status);
            list.add(row);
        }
        return list;
    }

    /** A reward reached and not yet claimed: its coins go into the wallet. */
    private Object claimReward(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        String id = call.need("reward_id");
        JsonObject reward = store.get("invite_rewards", id);
        if (reward == null) {
            throw new ApiError(ApiError.NOT_FOUND, "奖励不存在");
        }
        if (invited(me) < reward.get("invite_num").getAsInt()) {
            throw new ApiError(ApiError.NOT_ENOUGH, "邀请人数未达到");
        }
        String key = me + ":" + id;
        if (store.get("invite_claims", key) != null) {
            throw new ApiError(ApiError.NOT_ENOUGH, "奖励已领取");
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("profile_id", me);
        claim.addProperty("reward_id", reward.get("reward_id").getAsInt());
        claim.addProperty("create_time", System.currentTimeMillis());
        store.put("invite_claims", key, claim);
        WalletEndpoints.give(store, me, reward.get("amount").getAsLong(), "邀请好友奖励");
        return AccountEndpoints.done();
    }

    // ---- the enterprise area

    /** The user's enterprise as UserEnterpriseBean reads it, from the user's department; null for one in none. */
    private JsonObject membership(JsonObject user) {
        JsonObject member = store.get("enterprise_members", CircleEndpoints.profileId(user));
        JsonObject dept = member == null ? null : store.get("departments", member.get("dept_id").getAsString());
        JsonObject enterprise = dept == null ? null : store.get("enterprises", dept.get("enterprise_id").getAsString());
        if (enterprise == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.add("profile_id", user.get("profile_id"));
        row.add("enterprise_id", enterprise.get("id"));
        row.add("enterprise_name", enterprise.get("name"));
        row.add("dept_id", dept.get("dept_id"));
        row.add("dept_name", dept.get("dept_name"));
        row.addProperty("logo_url", "");
        row.addProperty("abbreviation_type", ENTERPRISE);
        row.addProperty("air_cure_status", CONSULTATION_NOT_OPEN);
        row.addProperty("real_name", Accounts.text(user, "real_name"));
        row.addProperty("phone", Accounts.text(user, "mobile"));
        row.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 0);
        row.addProperty("birth", Accounts.text(user, "birth"));
        row.addProperty("age", age(Accounts.text(user, "birth")));
        return row;
    }

    private Object enterprises(Call call) {
        List<JsonObject> mine = new ArrayList<>();
        JsonObject membership = membership(call.user());
        if (membership != null) {
            mine.add(membership);
        }
        return mine;
    }

    /** The user's information in the enterprise (EnterpriseUserBean): the membership and the personal form's. */
    private Object memberInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject info = membership(user);
        if (info == null || !info.get("enterprise_id").getAsString().equals(call.need("enterprise_id"))) {
            throw new ApiError(ApiError.NOT_YOURS, "您不是该企业的成员");
        }
        for (String field : new String[]{"id_type", "medical_insurance", "marital_status"}) {
            info.addProperty(field, user.has(field) ? user.get(field).getAsInt() : 0);
        }
        for (String field : new String[]{"id_card", "email"}) {
            info.addProperty(field, Accounts.text(user, field));
        }
        info.addProperty("airCureStatus", CONSULTATION_NOT_OPEN);
        return info;
    }

    /** A page of the enterprise's activities of the kind asked, the latest to start first; a member's enterprise only. */
    private Object activities(Call call) throws ApiError {
        String enterpriseId = call.need("enterprise_id");
        String type = call.text("activity_type");
        JsonObject membership = membership(call.user());
        List<JsonObject> rows = new ArrayList<>();
        if (membership != null && membership.get("enterprise_id").getAsString().equals(enterpriseId)) {
            rows = store.find("enterprise_activities", row -> enterpriseId.equals(row.get("enterprise_id").getAsString())
                    && (type == null || type.equals(row.get("activity_type").getAsString())));
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("start_time").getAsLong()).reversed());
        long now = Instant.now().toEpochMilli();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject activity : rows) {
            JsonObject row = new JsonObject();
            row.add("id", activity.get("id"));
            row.add("activity_name", activity.get("activity_name"));
            row.add("enterprise_name", membership.get("enterprise_name"));
            row.add("enterprise_abbreviation", membership.get("enterprise_name"));
            row.add("img_url", activity.get("img_url"));
            row.add("link_url", activity.get("link_url"));
            row.add("start_time", activity.get("start_time"));
            row.add("end_time", activity.get("end_time"));
            // 1 going on, 2 about to start, 3 ended (EnterpriseMainAdapter)
            row.addProperty("status", now < activity.get("start_time").getAsLong() ? 2
                    : now > activity.get("end_time").getAsLong() ? 3 : 1);
            shown.add(row);
        }
        Pages page = new Pages(shown, call.text("page_no"), call.text("page_size"), 20);
        JsonObject answer = new JsonObject();
        answer.addProperty("page_no", page.pageNo);
        answer.addProperty("page_size", page.pageSize);
        answer.add("list", page.rows);
        return answer;
    }
}
