/*
 * Stand-in for the app's own servers (stubs/server, see README.md): a user's M values, what the M screens
 * read: the ranking of a day, week or month (/v4/m/rank/list, /v4/m/rank/user), the trend of the days
 * (/v4/m/trend/data, a page of seven days, and /v4/m/trend/statistics) and the report (/v4/m/report). A user's M
 * values of a day are a row of the table m_days (profile_id, date yyyy-MM-dd, parts: the M value of each kind the
 * report names, such as 运动 or 任务), the today page's missions done that day (TodayMissionEndpoints' vip_task_done,
 * kind 任务) and the plan page's clock-ins of that day that gave an M value (PlanTaskEndpoints' plan_clockins, kind
 * 任务); the day's M value is their sum. Seed rows give the day as days_ago, the days before the day the store is
 * made; a new store writes them down as dates (the state the seed stands for is the servers' on that day). Days, weeks
 * (Monday to Sunday) and months are taken in the server's zone.
 */
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MValueEndpoints {

    static final String DAYS = "m_days";
    private static final int DAY = 1;
    private static final int WEEK = 2;
    private static final int MONTH = 3;
    /** The kinds the report shows, in its order (the app has an icon for each). */
    private static final String[] KINDS = {"听音乐", "拍照", "阅读", "咨询", "登录", "分享", "任务", "运动", "血压", "血糖", "评论"};

    private final Store store;
    private final ZoneId zone;

    MValueEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
        datesOfSeedRows();
    }

    void addTo(Routes routes) {
        routes.signedIn("/v4/m/rank/list", this::rankList);
        routes.signedIn("/v4/m/rank/user", this::rankOfUser);
        routes.signedIn("/v4/m/trend/data", this::trend);
        routes.signedIn("/v4/m/trend/statistics", this::statistics);
        routes.signedIn("/v4/m/report", this::report);
    }

    /** The seed's rows of days before the store was made get their dates, under the key profile/date. */
    private void datesOfSeedRows() {
        LocalDate today = today();
        for (JsonObject row : store.find(DAYS, r -> r.has("days_ago"))) {
            store.remove(DAYS, row.get("profile_id").getAsString() + "/" + row.get("days_ago").getAsString());
            row.addProperty("date", today.minusDays(row.remove("days_ago").getAsLong()).toString());
            store.put(DAYS, key(row.get("profile_id").getAsLong(), LocalDate.parse(row.get("date").getAsString())), row);
        }
    }

    // ---- the ranking

    /** Everyone's M values of the period (type 1 today, 2 this week, 3 this month), the highest first, a page. */
    private Object rankList(Call call) throws ApiError {
        long me = ConsultEndpoints.owner(call);
        int pageNo = Math.max(1, ConsultEndpoints.whole(call, "page_no"));
        int pageSize = Math.max(1, ConsultEndpoints.whole(call, "page_size"));
        List<Map.Entry<Long, Integer>> ranks = ranks(period(call));
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(ranks.size(), pageNo * pageSize); i++) {
            long profileId = ranks.get(i).getKey();
            JsonObject user = store.get("users", String.valueOf(profileId));
            JsonObject row = new JsonObject();
            row.addProperty("profile_id", profileId);
            row.addProperty("nickname", user == null ? "" : CircleEndpoints.nickname(user));
            row.addProperty("headpic", user == null ? "" : nonNull(Accounts.text(user, "headpic")));
            row.addProperty("total_m_value", ranks.get(i).getValue());
            // the data class's own note: 1 the asker's row, 0 another's
            row.addProperty("is_rank_location", profileId == me ? 1 : 0);
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("data", rows);
        page.addProperty("page_no", pageNo);
        page.addProperty("page_size", pageSize);
        return page;
    }

    /**
     * The asker's place in the period's ranking (0: no M value in it), M value, and M value of all days
     * (cumulative_m_value, the trend statistics' total).
     */
    private Object rankOfUser(Call call) throws ApiError {
        long me = ConsultEndpoints.owner(call);
        List<Map.Entry<Long, Integer>> ranks = ranks(period(call));
        JsonObject answer = new JsonObject();
        answer.addProperty("nickname", CircleEndpoints.nickname(call.user()));
        int rank = 0;
        int value = 0;
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).getKey() == me) {
                rank = i + 1;
                value = ranks.get(i).getValue();
            }
        }
        answer.addProperty("rank", rank);
        answer.addProperty("total_m_value", value);
        answer.addProperty("cumulative_m_value", statistics(call).get("total").getAsInt());
        return answer;
    }

    /** The first and last day of the period the call's type names. */
    private LocalDate[] period(Call call) throws ApiError {
        LocalDate today = today();
        switch (ConsultEndpoints.whole(call, "type")) {
            case DAY:
                return new LocalDate[] {today, today};
            case WEEK:
                LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                return new LocalDate[] {monday, monday.plusDays(6)};
            case MONTH:
                return new LocalDate[] {today.withDayOfMonth(1), today.with(TemporalAdjusters.lastDayOfMonth())};
            default:
                throw new ApiError(ApiError.BAD_PARAM, "排行类型不正确");
        }
    }

    /** Each user with an M value in the period and its sum, the highest first (equal sums in the store's order). */
    private List<Map.Entry<Long, Integer>> ranks(LocalDate[] period) {
        Map<Long, Integer> sums = new LinkedHashMap<>();
        for (Day day : days(profile -> true)) {
            if (!day.date.isBefore(period[0]) && !day.date.isAfter(period[1])) {
                sums.merge(day.profileId, day.total(), Integer::sum);
            }
        }
        List<Map.Entry<Long, Integer>> ranks = new ArrayList<>(sums.entrySet());
        ranks.removeIf(entry -> entry.getValue() <= 0);
        ranks.sort(Comparator.comparing((Map.Entry<Long, Integer> entry) -> entry.getValue()).reversed());
        return ranks;
    }

    // ---- the trend

    /**
     * The M value of each of seven days, the oldest first: page 1 the last seven days to today, page 2 the seven
     * before, and so on; total_pages reaches back to the user's first M value.
     */
    private Object trend(Call call) throws ApiError {
        long me = ConsultEndpoints.owner(call);
        int pageNo = Math.max(1, ConsultEndpoints.whole(call, "page_no"));
        int size = Math.max(1, ConsultEndpoints.whole(call, "size"));
        LocalDate today = today();
        Map<LocalDate, Integer> days = valuesByDay(me);
        LocalDate first = days.keySet().stream().min(Comparator.naturalOrder()).orElse(today);
        long span = ChronoUnit.DAYS.between(first, today) + 1;
        JsonArray data = new JsonArray();
        LocalDate last = today.minusDays((long) (pageNo - 1) * size);
        for (LocalDate day = last.minusDays(size - 1); !day.isAfter(last); day = day.plusDays(1)) {
            JsonObject point = new JsonObject();
            point.addProperty("m_value", days.getOrDefault(day, 0));
            point.addProperty("statistics_date", day.toString());
            data.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("total_pages", (int) ((span + size - 1) / size));
        return answer;
    }

    /** The user's total, best day, and this week's and month's sums and averages over their days so far. */
    private JsonObject statistics(Call call) {
        long me = ConsultEndpoints.owner(call);
        LocalDate today = today();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate firstOfMonth = today.withDayOfMonth(1);
        int total = 0;
        int best = 0;
        int week = 0;
        int month = 0;
        for (Map.Entry<LocalDate, Integer> day : valuesByDay(me).entrySet()) {
            if (day.getKey().isAfter(today)) {
                continue;
            }
            total += day.getValue();
            best = Math.max(best, day.getValue());
            if (!day.getKey().isBefore(monday)) {
                week += day.getValue();
            }
            if (!day.getKey().isBefore(firstOfMonth)) {
                month += day.getValue();
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("highest_single_day", best);
        answer.addProperty("cumulative_week", week);
        answer.addProperty("avg_week", week / (int) (ChronoUnit.DAYS.between(monday, today) + 1));
        answer.addProperty("cumulative_month", month);
        answer.addProperty("avg_month", month / today.getDayOfMonth());
        return answer;
    }

    // ---- the report

    /** Since the user's first M value: on how many days each kind gave M values, and how many. */
    private Object report(Call call) {
        long me = ConsultEndpoints.owner(call);
        LocalDate today = today();
        Map<String, int[]> kinds = new HashMap<>();
        LocalDate first = today;
        for (Day day : days(profile -> profile == me)) {
            if (day.date.isAfter(today)) {
                continue;
            }
            first = day.date.isBefore(first) ? day.date : first;
            for (Map.Entry<String, Integer> part : day.parts.entrySet()) {
                int[] sum = kinds.computeIfAbsent(part.getKey(), k -> new int[2]);
                sum[0]++;
                sum[1] += part.getValue();
            }
        }
        JsonArray report = new JsonArray();
        for (String kind : KINDS) {
            int[] sum = kinds.get(kind);
            if (sum == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("type", kind);
            entry.addProperty("title", kind);
            entry.addProperty("value", String.valueOf(sum[0]));
            entry.addProperty("unit", "天");
            entry.addProperty("hint", "共获得" + sum[1] + "M值");
            report.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("days", ChronoUnit.DAYS.between(first, today) + 1);
        answer.add("report", report);
        return answer;
    }

    // ---- the days

    /** A user's M values of a day, by kind. */
    static final class Day {
        final long profileId;
        final LocalDate date;
        final Map<String, Integer> parts = new LinkedHashMap<>();

        Day(long profileId, LocalDate date) {
            this.profileId = profileId;
            this.date = date;
        }

        int total() {
            return parts.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    /** The user's M value of a day (0 when none). */
    int valueOf(long profileId, LocalDate date) {
        return valueOf(profileId, date, date);
    }

    /** The user's M values from the first to the last day, both included, added up (the ranking's). */
    int valueOf(long profileId, LocalDate from, LocalDate to) {
        return days(profile -> profile == profileId).stream().filter(day -> !day.date.isBefore(from) && !day.date.isAfter(to))
                .mapToInt(Day::total).sum();
    }

    /** The days on which the user's M value came to 100 or more. */
    long fullDays(long profileId) {
        return days(profile -> profile == profileId).stream().filter(day -> day.total() >= 100).count();
    }

    LocalDate today() {
        return LocalDate.now(zone);
    }

    /** The M values of the users that match, a day each: m_days' rows, the missions done and the plan's clock-ins. */
    private List<Day> days(java.util.function.LongPredicate users) {
        Map<String, Day> days = new LinkedHashMap<>();
        for (JsonObject row : store.find(DAYS, r -> users.test(r.get("profile_id").getAsLong()))) {
            Day day = days.computeIfAbsent(row.get("profile_id").getAsString() + "/" + row.get("date").getAsString(),
                    k -> new Day(row.get("profile_id").getAsLong(), LocalDate.parse(row.get("date").getAsString())));
            for (Map.Entry<String, JsonElement> part : row.getAsJsonObject("parts").entrySet()) {
                day.parts.merge(part.getKey(), part.getValue().getAsInt(), Integer::sum);
            }
        }
        List<JsonObject> rows = store.find(TodayMissionEndpoints.DONE, r -> users.test(r.get("profile_id").getAsLong()));
        rows.addAll(store.find(PlanTaskEndpoints.CLOCKINS, r -> r.has("m_value") && users.test(r.get("profile_id").getAsLong())));
        for (JsonObject done : rows) {
            Day day = days.computeIfAbsent(done.get("profile_id").getAsString() + "/" + done.get("date").getAsString(),
                    k -> new Day(done.get("profile_id").getAsLong(), LocalDate.parse(done.get("date").getAsString())));
            day.parts.merge("任务", done.get("m_value").getAsInt(), Integer::sum);
        }
        return new ArrayList<>(days.values());
    }

    private Map<LocalDate, Integer> valuesByDay(long profileId) {
        Map<LocalDate, Integer> days = new HashMap<>();
        for (Day day : days(profile -> profile == profileId)) {
            days.merge(day.date, day.total(), Integer::sum);
        }
        return days;
    }

    private static String key(long profileId, LocalDate day) {
        return profileId + "/" + day;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
