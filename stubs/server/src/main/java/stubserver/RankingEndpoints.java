/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the enterprise's department ranking
 * (/v1/ent/m/deptrank), a department's page (/v1/ent/dept/home: its name, logo, today's M value and the last seven
 * days', how many of the user's colleagues there have not done the health tasks, as 提醒他们 lists them) and its
 * members' ranking (/v1/ent/m/userrank), and likes on a department's or a member's rank (/v1/ent/praise, a member's
 * when it names rank_profile_id). A member's M value for a period is the sum of its days' M values, as the M screens
 * read them (MValueEndpoints, from the same store), a department's the average over its members; they rank
 * by it, highest first. A member's name and picture are its users row's. Enterprises, departments and who belongs
 * where are the tables enterprises, departments (dept_id, enterprise_id, dept_name, logo) and enterprise_members
 * (profile_id, dept_id).
 * A member uploads its department's logo (/v1/ent/dept/upload/logo: the picture's address in the storage
 * stand-in), kept as the department's logo with the uploader's name, which the department's page tells (and, once the
 * user uploaded one, the user's own name: usr_name).
 */
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class RankingEndpoints {

    private static final String PRAISES = "dept_praises";
    private static final int MONTH = 1;
    private static final int WEEK = 2;
    private static final int DAY = 3;
    /** The period a department's page asks its members' ranking and likes for: the day. */
    private static final int MEMBER_DAY = 4;

    private final Store store;
    private final String zone;
    private final MValueEndpoints mValues;

    RankingEndpoints(Store store, String zone, MValueEndpoints mValues) {
        this.store = store;
        this.zone = zone;
        this.mValues = mValues;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/ent/m/deptrank", this::deptRank);
        routes.signedIn("/v1/ent/praise", this::praise);
        routes.signedIn("/v1/ent/dept/home", this::deptHome);
        routes.signedIn("/v1/ent/m/userrank", this::userRank);
        routes.signedIn("/v1/ent/dept/upload/logo", this::uploadLogo);
    }

    /** The user's enterprise's departments ranked for the day, week or month (type 3, 2, 1) holding rank_day. */
    private Object deptRank(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        JsonObject member = store.get("enterprise_members", String.valueOf(user));
        if (member == null) {
            throw new ApiError(ApiError.BAD_PARAM, "您还没有加入企业");
        }
        JsonObject ownDept = store.get("departments", member.get("dept_id").getAsString());
        if (ownDept == null) {
            throw new ApiError(ApiError.BAD_PARAM, "部门不存在");
        }
        String enterpriseId = ownDept.get("enterprise_id").getAsString();
        JsonObject enterprise = store.get("enterprises", enterpriseId);
        int type = ConsultEndpoints.whole(call, "type");
        if (type != MONTH && type != WEEK && type != DAY) {
            throw new ApiError(ApiError.BAD_PARAM, "排名类型不正确");
        }
        String dayText = call.text("rank_day");
        LocalDate day;
        try {
            day = dayText == null || dayText.isEmpty() ? LocalDate.now(ZoneId.of(zone)) : LocalDate.parse(dayText);
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "日期格式不正确");
        }
        LocalDate from = type == DAY ? day : type == WEEK ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                : day.withDayOfMonth(1);
        LocalDate to = type == DAY ? day : type == WEEK ? from.plusDays(6) : day.with(TemporalAdjusters.lastDayOfMonth());

        List<JsonObject> ranks = new ArrayList<>();
        double companySum = 0;
        int companyMembers = 0;
        for (JsonObject dept : store.find("departments", d -> enterpriseId.equals(d.get("enterprise_id").getAsString()))) {
            int deptId = dept.get("dept_id").getAsInt();
            List<JsonObject> members = store.find("enterprise_members", m -> m.get("dept_id").getAsInt() == deptId);
            double sum = 0;
            int actors = 0;
            for (JsonObject m : members) {
                long value = mValues.valueOf(m.get("profile_id").getAsLong(), from, to);
                sum += value;
                if (value > 0) {
                    actors++;
                }
            }
            companySum += sum;
            companyMembers += members.size();
            JsonObject rank = new JsonObject();
            rank.addProperty("dept_id", deptId);
            rank.addProperty("dept_name", Accounts.text(dept, "dept_name"));
            rank.addProperty("actors", actors);
            rank.addProperty("m", members.isEmpty() ? 0 : sum / members.size());
            String praiseKey = praiseKey(user, deptId, call.text("rank_year"), from, type);
            rank.addProperty("is_praise", store.get(PRAISES, praiseKey) == null ? 0 : 1);
            String prefix = deptId + "/" + from + "/" + type + "/";
            rank.addProperty("praises", store.find(PRAISES, p -> Accounts.text(p, "of").equals(prefix)).size());
            ranks.add(rank);
        }
        ranks.sort(Comparator.comparingDouble((JsonObject r) -> r.get("m").getAsDouble()).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranks.size(); i++) {
            JsonObject rank = ranks.get(i);
            rank.addProperty("ranking", i + 1);
            rank.addProperty("avg_m_value", mValue(rank.remove("m").getAsDouble()));
            list.add(rank);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("enterprise_id", Integer.parseInt(enterpriseId));
        answer.addProperty("enterprise_name", enterprise == null ? null : Accounts.text(enterprise, "name"));
        answer.addProperty("ent_logo", enterprise == null ? null : Accounts.text(enterprise, "logo"));
        answer.addProperty("type", type);
        answer.addProperty("rank_day", from.toString());
        answer.addProperty("rank_year", from.getYear());
        answer.addProperty("usr_dept_id", member.get("dept_id").getAsInt());
        answer.addProperty("total_m_value", mValue(companyMembers == 0 ? 0 : companySum / companyMembers));
        if (!ranks.isEmpty()) {
            JsonObject top = store.get("departments", ranks.get(0).get("dept_id").getAsString());
            answer.addProperty("top_dept_name", Accounts.text(top, "dept_name"));
            answer.addProperty("top_dept_logo", Accounts.text(top, "logo"));
        }
        answer.add("rank_list", list);
        return answer;
    }

    /**
     * flag 1 likes a department's rank for a period, or the member's that rank_profile_id names (the department's page
     * sends its period as type 4, the day), any other value takes the like back.
     */
    private Object praise(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        int deptId = ConsultEndpoints.whole(call, "rank_dept_id");
        if (store.get("departments", String.valueOf(deptId)) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "部门不存在");
        }
        int type = ConsultEndpoints.whole(call, "rank_type");
        LocalDate from = from(type, day(call));
        String member = call.text("rank_profile_id");
        if (member != null && !member.isEmpty() && store.get("enterprise_members", member) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "成员不存在");
        }
        String of = member == null || member.isEmpty() ? deptId + "/" + from + "/" + type + "/"
                : memberPraises(member, from, type);
        String key = of + user;
        if ("1".equals(call.text("flag"))) {
            JsonObject row = new JsonObject();
            row.addProperty("of", of);
            row.addProperty("by", user);
            store.put(PRAISES, key, row);
        } else {
            store.remove(PRAISES, key);
        }
        return ConsultEndpoints.status(1);
    }

    /**
     * A department's page: its name and logo, today's M value and the last seven days' (oldest first: the page keeps the
     * list's last seven and lays them out from its chart's right edge, today there).
     */
    private Object deptHome(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        JsonObject dept = store.get("departments", String.valueOf(ConsultEndpoints.whole(call, "dept_id")));
        if (dept == null) {
            throw new ApiError(ApiError.BAD_PARAM, "部门不存在");
        }
        int deptId = dept.get("dept_id").getAsInt();
        List<JsonObject> members = store.find("enterprise_members", m -> m.get("dept_id").getAsInt() == deptId);
        LocalDate today = LocalDate.now(ZoneId.of(zone));
        JsonArray days = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = today.minusDays(i);
            JsonObject point = new JsonObject();
            point.addProperty("date", day.toString());
            point.addProperty("value", mValue(average(members, day, day)));
            days.add(point);
        }
        JsonObject member = store.get("enterprise_members", String.valueOf(user));
        JsonObject answer = new JsonObject();
        answer.addProperty("dept_id", deptId);
        answer.addProperty("dept_name", Accounts.text(dept, "dept_name"));
        answer.addProperty("logo_url", Accounts.text(dept, "logo"));
        answer.addProperty("uploader", Accounts.text(dept, "uploader"));
        answer.addProperty("usr_name", CircleEndpoints.nickname(call.user()));
        answer.addProperty("avg_m_value", mValue(average(members, today, today)));
        answer.addProperty("unfinished", RemindEndpoints.idleColleagues(store, mValues, user, deptId).size());
        answer.addProperty("user_dept_id", member == null ? 0 : member.get("dept_id").getAsInt());
        answer.add("avg_list", days);
        return answer;
    }

    /** The department's logo (dept_logo), set by one of its members. */
    private Object uploadLogo(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        JsonObject dept = store.get("departments", String.valueOf(ConsultEndpoints.whole(call, "dept_id")));
        if (dept == null || !dept.get("enterprise_id").getAsString().equals(call.need("enterprise_id"))) {
            throw new ApiError(ApiError.BAD_PARAM, "部门不存在");
        }
        JsonObject member = store.get("enterprise_members", String.valueOf(user));
        if (member == null || member.get("dept_id").getAsInt() != dept.get("dept_id").getAsInt()) {
            throw new ApiError(ApiError.NOT_YOURS, "只有本部门成员可以上传封面");
        }
        dept.addProperty("logo", call.need("dept_logo"));
        dept.addProperty("uploader", CircleEndpoints.nickname(call.user()));
        store.put("departments", dept.get("dept_id").getAsString(), dept);
        return ConsultEndpoints.status(1);
    }

    /** A department's members ranked by their M value of the period (type 4 or 3 the day, 2 the week, 1 the month). */
    private Object userRank(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        int deptId = ConsultEndpoints.whole(call, "dept_id");
        if (store.get("departments", String.valueOf(deptId)) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "部门不存在");
        }
        int type = ConsultEndpoints.whole(call, "type");
        if (type != MONTH && type != WEEK && type != DAY && type != MEMBER_DAY) {
            throw new ApiError(ApiError.BAD_PARAM, "排名类型不正确");
        }
        LocalDate from = from(type, day(call));
        LocalDate to = to(type, from);
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonObject m : store.find("enterprise_members", m -> m.get("dept_id").getAsInt() == deptId)) {
            long profileId = m.get("profile_id").getAsLong();
            JsonObject account = store.get("users", String.valueOf(profileId));
            String of = memberPraises(String.valueOf(profileId), from, type);
            JsonObject rank = new JsonObject();
            rank.addProperty("emp_id", profileId);
            rank.addProperty("emp_name", account == null ? null : CircleEndpoints.nickname(account));
            rank.addProperty("headpic", account == null ? null : Accounts.text(account, "headpic"));
            rank.addProperty("m", mValues.valueOf(profileId, from, to));
            rank.addProperty("praises", store.find(PRAISES, p -> Accounts.text(p, "of").equals(of)).size());
            rank.addProperty("is_praise", store.get(PRAISES, of + user) == null ? 0 : 1);
            ranks.add(rank);
        }
        ranks.sort(Comparator.comparingLong((JsonObject r) -> r.get("m").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranks.size(); i++) {
            JsonObject rank = ranks.get(i);
            // the list's rank counts from 0, as the page reads it
            rank.addProperty("rank", i);
            rank.addProperty("m_value", String.valueOf(rank.remove("m").getAsLong()));
            list.add(rank);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("type", type);
        answer.addProperty("rank_day", from.toString());
        answer.addProperty("rank_year", from.getYear());
        answer.add("rank_list", list);
        return answer;
    }

    private LocalDate day(Call call) throws ApiError {
        String dayText = call.text("rank_day");
        try {
            return dayText == null || dayText.isEmpty() ? LocalDate.now(ZoneId.of(zone)) : LocalDate.parse(dayText);
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "日期格式不正确");
        }
    }

    /** The first day of the period of the type that holds the day. */
    private static LocalDate from(int type, LocalDate day) {
        return type == DAY || type == MEMBER_DAY ? day : type == WEEK
                ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : day.withDayOfMonth(1);
    }

    private static LocalDate to(int type, LocalDate from) {
        return type == DAY || type == MEMBER_DAY ? from : type == WEEK ? from.plusDays(6)
                : from.with(TemporalAdjusters.lastDayOfMonth());
    }

    private double average(List<JsonObject> members, LocalDate from, LocalDate to) {
        double sum = 0;
        for (JsonObject m : members) {
            sum += mValues.valueOf(m.get("profile_id").getAsLong(), from, to);
        }
        return members.isEmpty() ? 0 : sum / members.size();
    }

    private static String memberPraises(String profileId, LocalDate from, int type) {
        return "member/" + profileId + "/" + from + "/" + type + "/";
    }

    private static String praiseKey(long user, int deptId, String year, LocalDate from, int type) {
        return deptId + "/" + from + "/" + type + "/" + user;
    }

    private static String mValue(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
