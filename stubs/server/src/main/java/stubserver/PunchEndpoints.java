/*
 * Stand-in for the app's own servers (stubs/server, see README.md): 健康打卡, the check-in game of the coin bank
 * (/punch/user/task/...). The activity (cycle length, the day's coins, the box days, the last day's prize,
 * what making up a day costs, its rules) and its themes (the day's task and the link to it) come from the seed's
 * punch_activities and punch_themes. A user's part (punch_users: the day they came in, the current theme, the one
 * chosen for tomorrow, the reminder) starts the first time they ask; cycles follow one another from that day. Today is
 * checked in when the current theme's task was done today (饮食: a meal of today in diet_records; 睡眠: a sleep of
 * today in sleep_records; 运动: a sport of today in sport_records): the check-in is kept in punch_records and its
 * coins wait in the bank (WalletEndpoints.leaveReward). An earlier day of the cycle without a check-in is missed; a
 * missed day is made up for repairCoins coins each, refused when the coins run short.
 */
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PunchEndpoints {

    private static final int DIET = 1;
    private static final int SLEEP = 2;
    private static final int SPORT = 3;
    /** rewardType of the records: coins, or a box of a random number of coins. */
    private static final int COINS = 1;
    private static final int BOX = 2;

    private final Store store;
    private final ZoneId zone;
    private final Random random = new Random();

    PunchEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/punch/user/task/info", this::info);
        routes.signedIn("/punch/user/task/status", this::status);
        routes.signedIn("/punch/user/task/repair", this::repair);
        routes.signedIn("/punch/user/task/themes", this::themes);
        routes.signedIn("/punch/user/task/changeTheme", this::changeTheme);
        routes.signedIn("/punch/user/task/turn/on", this::turnOn);
        routes.signedIn("/punch/user/task/turn/on/status", this::turnedOn);
    }

    /** The user's place in the current cycle, with today checked in when the theme's task is done. */
    private final class Cycle {
        final String me;
        final JsonObject activity;
        final JsonObject user;
        final LocalDate today = LocalDate.now(zone);
        final LocalDate start;
        final int cycleDays;
        final int dayNum;

        Cycle(Call call) throws ApiError {
            me = CircleEndpoints.profileId(call.user());
            user = participant(me);
            activity = store.get("punch_activities", user.get("activityId").getAsString());
            if (activity == null) {
                throw new ApiError(ApiError.NOT_FOUND, "暂无打卡活动");
            }
            cycleDays = activity.get("cycleDays").getAsInt();
            long days = ChronoUnit.DAYS.between(LocalDate.parse(user.get("startDay").getAsString()), today);
            start = LocalDate.parse(user.get("startDay").getAsString()).plusDays(days / cycleDays * cycleDays);
            dayNum = (int) (days % cycleDays) + 1;
            // the app asks info and status side by side: one of them checks the day in
            synchronized (store) {
                if (record(dayNum) == null && themeDone(me, theme(), today)) {
                    checkIn(dayNum, false);
                }
            }
        }

        int theme() {
            return user.get("currentTheme").getAsInt();
        }

        JsonObject themeRow() {
            return store.get("punch_themes", String.valueOf(theme()));
        }

        String jumpUrl() {
            JsonObject row = themeRow();
            return row == null ? "" : row.get("jumpUrl").getAsString();
        }

        JsonObject record(int day) {
            return store.get("punch_records", me + "/" + start + "/" + day);
        }

        int missDays() {
            int missed = 0;
            for (int day = 1; day < dayNum; day++) {
                if (record(day) == null) {
                    missed++;
                }
            }
            return missed;
        }

        /** The days checked in one after another up to today, or up to yesterday while today waits. */
        int streak() {
            int days = 0;
            for (int day = record(dayNum) != null ? dayNum : dayNum - 1; day >= 1 && record(day) != null; day--) {
                days++;
            }
            return days;
        }

        int rewardType(int day) {
            return day != cycleDays && boxDay(day) ? BOX : COINS;
        }

        boolean boxDay(int day) {
            for (JsonElement box : activity.getAsJsonArray("boxDays")) {
                if (box.getAsInt() == day) {
                    return true;
                }
            }
            return false;
        }

        int coins(int day) {
            if (day == cycleDays) {
                return activity.get("finalCoins").getAsInt();
            }
            if (rewardType(day) == BOX) {
                int min = activity.get("boxMinCoins").getAsInt();
                return min + random.nextInt(activity.get("boxMaxCoins").getAsInt() - min + 1);
            }
            return activity.get("dayCoins").getAsInt();
        }

        /** Keeps the day's check-in and leaves its coins to collect in the bank. */
        void checkIn(int day, boolean madeUp) {
            JsonObject row = new JsonObject();
            row.addProperty("profileId", me);
            row.addProperty("cycleStart", start.toString());
            row.addProperty("dayNum", day);
            row.addProperty("dayNo", start.plusDays(day - 1).toString());
            row.addProperty("rewardType", rewardType(day));
            row.addProperty("coins", coins(day));
            row.addProperty("madeUp", madeUp);
            row.addProperty("createTime", System.currentTimeMillis());
            store.put("punch_records", me + "/" + start + "/" + day, row);
            JsonObject job = new JsonObject();
            job.add("jobId", activity.get("activityId"));
            job.addProperty("jobCode", "health_punch");
            job.addProperty("jobName", "健康打卡");
            job.addProperty("periodType", 1);
            WalletEndpoints.leaveReward(store, me, job, row.get("coins").getAsInt(), today.toString());
        }
    }

    /** The user's part in the activity, begun today with the activity's first theme the first time. */
    private JsonObject participant(String me) throws ApiError {
        JsonObject user = store.get("punch_users", me);
        LocalDate today = LocalDate.now(zone);
        if (user == null) {
            List<JsonObject> activities = store.find("punch_activities", row -> true);
            if (activities.isEmpty()) {
                throw new ApiError(ApiError.NOT_FOUND, "暂无打卡活动");
            }
            activities.sort(Comparator.comparingLong(row -> row.get("activityId").getAsLong()));
            JsonObject activity = activities.get(0);
            user = new JsonObject();
            user.addProperty("profileId", Long.parseLong(me));
            user.add("activityId", activity.get("activityId"));
            user.addProperty("startDay", today.toString());
            user.add("currentTheme", activity.get("defaultTheme"));
            user.addProperty("tomorrowTheme", 0);
            user.addProperty("themeDay", today.toString());
            user.addProperty("alarm", 0);
            store.put("punch_users", me, user);
        } else if (user.get("tomorrowTheme").getAsInt() != 0 && LocalDate.parse(user.get("themeDay").getAsString()).isBefore(today)) {
            // the theme chosen on an earlier day is today's
            user.add("currentTheme", user.get("tomorrowTheme"));
            user.addProperty("tomorrowTheme", 0);
            store.put("punch_users", me, user);
        }
        return user;
    }

    /** Whether the profile did the theme's task on the day, by what it stored. */
    private boolean themeDone(String me, int theme, LocalDate day) {
        String table;
        String date;
        switch (theme) {
            case DIET:
                table = "diet_records";
                date = "dietDate";
                break;
            case SLEEP:
                table = "sleep_records";
                date = "date_time";
                break;
            case SPORT:
                table = "sport_records";
                date = "date_time";
                break;
            default:
                return false;
        }
        return !store.find(table, row -> me.equals(row.get("profile_id").getAsString()) && row.has(date)
                && row.get(date).getAsString().startsWith(day.toString())).isEmpty();
    }

    private Object info(Call call) throws ApiError {
        Cycle cycle = new Cycle(call);
        JsonArray records = new JsonArray();
        for (int day = 1; day <= cycle.cycleDays; day++) {
            JsonObject done = cycle.record(day);
            JsonObject record = new JsonObject();
            record.add("activityId", cycle.activity.get("activityId"));
            record.addProperty("dayNum", day);
            record.addProperty("dayNo", cycle.start.plusDays(day - 1).toString());
            record.addProperty("punchStatus", done != null ? 1 : 0);
            record.addProperty("rewardType", cycle.rewardType(day));
            record.addProperty("coins", done != null ? done.get("coins").getAsInt()
                    : cycle.rewardType(day) == BOX ? 0 : cycle.coins(day));
            record.add("minCoins", cycle.activity.get("boxMinCoins"));
            record.add("maxCoins", cycle.activity.get("boxMaxCoins"));
            record.addProperty("iconUrl", "");
            records.add(record);
        }
        int missDays = cycle.missDays();
        JsonObject bean = new JsonObject();
        bean.addProperty("id", Long.parseLong(cycle.me));
        bean.add("activityId", cycle.activity.get("activityId"));
        bean.add("activityName", cycle.activity.get("activityName"));
        bean.addProperty("activityStartDay", cycle.start.atStartOfDay(zone).toInstant().toEpochMilli());
        bean.addProperty("activityEndDay", cycle.start.plusDays(cycle.cycleDays - 1).atStartOfDay(zone).toInstant().toEpochMilli());
        bean.add("ruleContent", cycle.activity.get("ruleContent"));
        bean.addProperty("cycleDays", cycle.cycleDays);
        bean.addProperty("dayNum", cycle.dayNum);
        bean.addProperty("missDays", missDays);
        bean.addProperty("chanceNum", missDays);
        bean.addProperty("taskStatus", 1);
        bean.addProperty("curDayStatus", cycle.record(cycle.dayNum) != null ? 1 : 0);
        bean.addProperty("userScore", WalletEndpoints.coins(store, cycle.me));
        bean.addProperty("needScore", missDays * cycle.activity.get("repairCoins").getAsInt());
        bean.addProperty("jumpUrl", cycle.jumpUrl());
        bean.addProperty("currentTheme", cycle.theme());
        bean.add("tomorrowTheme", cycle.user.get("tomorrowTheme"));
        // the next cycle begins the day after this one ends
        bean.addProperty("hasTomorrow", 1);
        bean.add("records", records);
        return bean;
    }

    private Object status(Call call) throws ApiError {
        Cycle cycle = new Cycle(call);
        JsonObject bean = new JsonObject();
        bean.add("activityId", cycle.activity.get("activityId"));
        bean.add("taskId", cycle.activity.get("activityId"));
        bean.addProperty("days", cycle.streak());
        bean.addProperty("missDays", cycle.missDays());
        bean.addProperty("curDayStatus", cycle.record(cycle.dayNum) != null ? 1 : 0);
        bean.addProperty("dayNum", cycle.dayNum);
        bean.addProperty("isLastDay", cycle.dayNum == cycle.cycleDays ? 1 : 0);
        bean.addProperty("jumpUrl", cycle.jumpUrl());
        bean.addProperty("themeCode", cycle.theme());
        return bean;
    }

    /** Makes up the missed day day_no (yyyy-MM-dd), or all missed days of the cycle without one, for their coins. */
    private Object repair(Call call) throws ApiError {
        Cycle cycle = new Cycle(call);
        String dayNo = call.text("day_no");
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day < cycle.dayNum; day++) {
            if (cycle.record(day) == null && (dayNo == null || dayNo.isEmpty() || dayNo.equals(cycle.start.plusDays(day - 1).toString()))) {
                days.add(day);
            }
        }
        if (days.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "没有需要补卡的日子");
        }
        long cost = (long) days.size() * cycle.activity.get("repairCoins").getAsInt();
        WalletEndpoints.addCoins(store, cycle.me, -cost, "健康打卡补卡");
        for (int day : days) {
            cycle.checkIn(day, true);
        }
        return AccountEndpoints.done();
    }

    private Object themes(Call call) throws ApiError {
        Cycle cycle = new Cycle(call);
        int tomorrow = cycle.user.get("tomorrowTheme").getAsInt();
        List<JsonObject> themes = store.find("punch_themes", row -> true);
        themes.sort(Comparator.comparingInt(row -> row.get("code").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject theme : themes) {
            int code = theme.get("code").getAsInt();
            JsonObject row = new JsonObject();
            row.add("activityId", cycle.activity.get("activityId"));
            row.addProperty("defaultThemeCode", code);
            row.add("defaultThemeName", theme.get("name"));
            row.add("jobName", theme.get("jobName"));
            row.addProperty("currentTheme", cycle.theme());
            row.addProperty("tomorrowTheme", tomorrow);
            row.addProperty("isCurrentTheme", code == cycle.theme() ? 1 : 0);
            row.addProperty("isTomorrowTheme", code == tomorrow ? 1 : 0);
            // the cycle's last day's prize
            row.addProperty("rewardType", COINS);
            row.add("coins", cycle.activity.get("finalCoins"));
            row.addProperty("iconUrl", "");
            list.add(row);
        }
        JsonObject bean = new JsonObject();
        bean.add("recordList", list);
        return bean;
    }

    /** The theme of tomorrow on (tomorrow_theme); the current one again keeps it. */
    private Object changeTheme(Call call) throws ApiError {
        Cycle cycle = new Cycle(call);
        String code = call.need("tomorrow_theme");
        if (store.get("punch_themes", code) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "主题不存在");
        }
        int theme = Integer.parseInt(code);
        cycle.user.addProperty("tomorrowTheme", theme == cycle.theme() ? 0 : theme);
        cycle.user.addProperty("themeDay", cycle.today.toString());
        store.put("punch_users", cycle.me, cycle.user);
        return AccountEndpoints.done();
    }

    /** The daily reminder on (is_turn_on 1) or off (0). */
    private Object turnOn(Call call) throws ApiError {
        String on = call.need("is_turn_on");
        JsonObject user = participant(CircleEndpoints.profileId(call.user()));
        user.addProperty("alarm", "1".equals(on) ? 1 : 0);
        store.put("punch_users", CircleEndpoints.profileId(call.user()), user);
        return AccountEndpoints.done();
    }

    /** Whether the reminder is on: status 1 on, 0 off. */
    private Object turnedOn(Call call) throws ApiError {
        JsonObject status = new JsonObject();
        status.add("status", participant(CircleEndpoints.profileId(call.user())).get("alarm"));
        return status;
    }
}
