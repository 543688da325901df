/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the enterprise's department ranking
 * (/v1/ent/m/deptrank) and likes on a department's rank (/v1/ent/praise). A department's M value for a period is the
 * average, over its members, of the step counts (health_records rows of type sport) measured in that period; the
 * departments rank by it, highest first. Enterprises, departments and who belongs where are the tables enterprises,
 * departments (dept_id, enterprise_id, dept_name, logo) and enterprise_members (profile_id, dept_id).
 */
package stubserver;

import java.time.DayOfWeek;
import java.time.Instant;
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

    private final Store store;
    private final String zone;

    RankingEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = zone;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/ent/m/deptrank", this::deptRank);
        routes.signedIn("/v1/ent/praise", this::praise);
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
                long steps = steps(m.get("profile_id").getAsLong(), from, to);
                sum += steps;
                if (steps > 0) {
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

    /** flag 1 likes a department's rank for a period, any other value takes the like back. */
    private Object praise(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        int deptId = ConsultEndpoints.whole(call, "rank_dept_id");
        if (store.get("departments", String.valueOf(deptId)) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "部门不存在");
        }
        int type = ConsultEndpoints.whole(call, "rank_type");
        String dayText = call.text("rank_day");
        LocalDate from;
        try {
            LocalDate day = dayText == null || dayText.isEmpty() ? LocalDate.now(ZoneId.of(zone)) : LocalDate.parse(dayText);
            from = type == DAY ? day : type == WEEK ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    : day.withDayOfMonth(1);
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "日期格式不正确");
        }
        String key = praiseKey(user, deptId, call.text("rank_year"), from, type);
        if ("1".equals(call.text("flag"))) {
            JsonObject row = new JsonObject();
            row.addProperty("of", deptId + "/" + from + "/" + type + "/");
            row.addProperty("by", user);
            store.put(PRAISES, key, row);
        } else {
            store.remove(PRAISES, key);
        }
        return ConsultEndpoints.status(1);
    }

    private static String praiseKey(long user, int deptId, String year, LocalDate from, int type) {
        return deptId + "/" + from + "/" + type + "/" + user;
    }

    /** The member's steps measured from the first to the last day, both included. */
    private long steps(long profileId, LocalDate from, LocalDate to) {
        long sum = 0;
        for (JsonObject record : store.find(CareEndpoints.RECORDS, r -> r.get("profile_id").getAsLong() == profileId
                && "sport".equals(Accounts.text(r, "type")))) {
            LocalDate date = Instant.ofEpochMilli(record.get("measure_time").getAsLong()).atZone(ZoneId.of(zone)).toLocalDate();
            if (!date.isBefore(from) && !date.isAfter(to)) {
                sum += record.get("value").getAsLong();
            }
        }
        return sum;
    }

    private static String mValue(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
