/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the stage report's pages (HealthReportActivity's
 * 依从性 to 心情, HistoryModel: /data/analyse/...), answered from what the user stored in the period asked
 * (clockDateStart to clockDateEnd, or startDateTime to endDateTime, yyyy-MM-dd, both days included; on the server's
 * clock): blood pressure and heart rate (bp_records: the Nth reading of each day, itemName 第一次测量 to 第五次测量),
 * blood glucose (bg_records of the meal time itemName names: 空腹, 餐前, 餐后, 睡前), the H values (h_values) and the
 * M values of each day (MValueEndpoints; M值进度 their average of 100), sport (sport_records and the SDK's sdk_sports:
 * calories; the phone's steps of the day, health_records; sdk_weights: the first and the last weight), sleep
 * (sleep_records, in hours), the moods clocked in (plan_clockins: the share of each) and the meals recorded
 * (diet_records: each day's breakfast, lunch and dinner energy). timeUnit 1 answers a point a day, 2 a week (its
 * Monday), 3 a month (its first day): the average of the days recorded in it. The oldest point comes first: the pages
 * walk a list from its end and ChartInitV6 turns up to seven points back, so the first stands at the chart's left.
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
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AnalyseEndpoints {

    private static final String[] MEASURES = {"第一次测量", "第二次测量", "第三次测量", "第四次测量", "第五次测量"};
    /** The moods as the mood clock-in keeps them (content 1 to 4). */
    private static final String[] MOODS = {"很好", "好", "一般", "很差"};

    private final Store store;
    private final ZoneId zone;
    private final MValueEndpoints mValues;

    AnalyseEndpoints(Store store, String zone, MValueEndpoints mValues) {
        this.store = store;
        this.zone = ZoneId.of(zone);
        this.mValues = mValues;
    }

    void addTo(Routes routes) {
        routes.signedIn("/data/analyse/blood/press", this::pressure);
        routes.signedIn("/data/analyse/blood/gloose", this::glucose);
        routes.signedIn("/data/analyse/order/hvalue", this::compliance);
        routes.signedIn("/data/analyse/sport", this::sport);
        routes.signedIn("/data/analyse/sleep", this::sleep);
        routes.signedIn("/data/analyse/mood", this::mood);
        routes.signedIn("/data/analyse/nutrition", this::nutrition);
    }

    /** The Nth reading of each day (itemName): its two pressures, and its heart rate where one was taken. */
    private Object pressure(Call call) throws ApiError {
        LocalDate[] period = period(call, "clockDateStart", "clockDateEnd");
        String item = call.text("itemName") == null ? MEASURES[0] : call.text("itemName");
        int nth = Math.max(0, java.util.Arrays.asList(MEASURES).indexOf(item));
        Map<LocalDate, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject row : mine(call, "bp_records")) {
            LocalDate day = day(row.get("measure_time").getAsLong());
            if (within(day, period)) {
                days.computeIfAbsent(day, d -> new ArrayList<>()).add(row);
            }
        }
        Map<String, double[]> high = new TreeMap<>();
        Map<String, double[]> low = new TreeMap<>();
        Map<String, double[]> heart = new TreeMap<>();
        for (Map.Entry<LocalDate, List<JsonObject>> day : days.entrySet()) {
            List<JsonObject> rows = day.getValue();
            if (rows.size() <= nth) {
                continue;
            }
            rows.sort(Comparator.comparingLong(row -> row.get("measure_time").getAsLong()));
            JsonObject row = rows.get(nth);
            String key = group(day.getKey(), call);
            add(high, key, row.get("high_press").getAsDouble());
            add(low, key, row.get("low_press").getAsDouble());
            if (row.has("heart_rate")) {
                add(heart, key, row.get("heart_rate").getAsDouble());
            }
        }
        JsonArray pressures = new JsonArray();
        for (String key : high.keySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("itemName", item);
            point.addProperty("timeValue", key);
            point.addProperty("systolic", text(average(high.get(key))));
            point.addProperty("diastolic", text(average(low.get(key))));
            pressures.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.add("bloodPressureHis", pressures);
        answer.add("heartRateHis", points(heart, "心率"));
        return answer;
    }

    /** The readings of the meal time itemName names (空腹血糖, 餐前血糖, 餐后血糖, 睡前血糖). */
    private Object glucose(Call call) throws ApiError {
        LocalDate[] period = period(call, "clockDateStart", "clockDateEnd");
        String item = call.text("itemName") == null ? "空腹血糖" : call.text("itemName");
        Map<String, double[]> values = new TreeMap<>();
        for (JsonObject row : mine(call, "bg_records")) {
            LocalDate day = day(row.get("measure_time").getAsLong());
            if (within(day, period) && item.startsWith(mealTime(row.get("part_of_day").getAsInt()))) {
                add(values, group(day, call), row.get("glucose_value").getAsDouble());
            }
        }
        JsonArray list = points(values, item);
        for (int i = 0; i < list.size(); i++) {
            JsonObject point = list.get(i).getAsJsonObject();
            point.add("taskDate", point.get("timeValue"));
        }
        return list;
    }

    /** The H values measured in the period (the first, the last and the newest of all) and each day's M value. */
    private Object compliance(Call call) throws ApiError {
        LocalDate[] period = period(call, "startDateTime", "endDateTime");
        List<JsonObject> h = mine(call, "h_values");
        h.sort(Comparator.comparingLong(row -> row.get("measure_time").getAsLong()));
        Map<String, double[]> hValues = new TreeMap<>();
        int start = 0;
        int end = 0;
        for (JsonObject row : h) {
            LocalDate day = day(row.get("measure_time").getAsLong());
            if (within(day, period)) {
                add(hValues, day.toString(), row.get("h_value").getAsDouble());
                start = start == 0 ? row.get("h_value").getAsInt() : start;
                end = row.get("h_value").getAsInt();
            }
        }
        long me = ConsultEndpoints.owner(call);
        Map<String, double[]> m = new TreeMap<>();
        double sum = 0;
        int days = 0;
        for (LocalDate day = period[0]; !day.isAfter(period[1]) && !day.isAfter(mValues.today()); day = day.plusDays(1)) {
            int value = mValues.valueOf(me, day);
            if (value > 0) {
                add(m, day.toString(), value);
                sum += Math.min(100, value);
                days++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("avgPercentageCompleted", days == 0 ? "0" : text(sum / days));
        answer.add("complianceHis", points(m, "M值"));
        answer.add("hValueHis", points(hValues, "H值"));
        answer.addProperty("startHvalue", start);
        answer.addProperty("endHvalue", end);
        answer.addProperty("curHvalue", h.isEmpty() ? 0 : h.get(h.size() - 1).get("h_value").getAsInt());
        return answer;
    }

    /** The calories of the sports (a day's summed), the days' steps and the weights, each over the period. */
    private Object sport(Call call) throws ApiError {
        LocalDate[] period = period(call, "clockDateStart", "clockDateEnd");
        Map<LocalDate, Double> calories = new TreeMap<>();
        int times = 0;
        for (String table : new String[]{"sport_records", "sdk_sports"}) {
            for (JsonObject row : mine(call, table)) {
                LocalDate day = date(row.get("date_time").getAsString());
                if (within(day, period)) {
                    calories.merge(day, row.get("calories").getAsDouble(), Double::sum);
                    times++;
                }
            }
        }
        Map<String, double[]> burnt = new TreeMap<>();
        calories.forEach((day, value) -> add(burnt, group(day, call), value));
        JsonObject burns = new JsonObject();
        burns.addProperty("avgCal", calories.isEmpty() ? "0" : text(calories.values().stream().mapToDouble(Double::doubleValue).average().orElse(0)));
        burns.addProperty("recordTimes", String.valueOf(times));
        burns.add("list", points(burnt, "消耗"));

        Map<String, double[]> steps = new TreeMap<>();
        double stepSum = 0;
        int stepDays = 0;
        for (JsonObject row : mine(call, CareEndpoints.RECORDS)) {
            if ("sport".equals(Accounts.text(row, "type")) && row.has("date_time")) {
                LocalDate day = date(row.get("date_time").getAsString());
                if (within(day, period)) {
                    add(steps, group(day, call), row.get("value").getAsDouble());
                    stepSum += row.get("value").getAsDouble();
                    stepDays++;
                }
            }
        }
        JsonObject stepsHis = new JsonObject();
        stepsHis.addProperty("avgSteps", stepDays == 0 ? "" : String.valueOf(Math.round(stepSum / stepDays)));
        stepsHis.add("list", points(steps, "步数"));

        List<JsonObject> weights = new ArrayList<>();
        for (JsonObject row : mine(call, "sdk_weights")) {
            if (within(day(row.get("measure_time").getAsLong()), period)) {
                weights.add(row);
            }
        }
        weights.sort(Comparator.comparingLong(row -> row.get("measure_time").getAsLong()));
        Map<String, double[]> weightPoints = new TreeMap<>();
        for (JsonObject row : weights) {
            add(weightPoints, group(day(row.get("measure_time").getAsLong()), call), row.get("weight").getAsDouble());
        }
        JsonObject weightHis = new JsonObject();
        weightHis.addProperty("initial", weights.isEmpty() ? "" : weights.get(0).get("weight").getAsString());
        weightHis.addProperty("current", weights.isEmpty() ? "" : weights.get(weights.size() - 1).get("weight").getAsString());
        weightHis.addProperty("target", "");
        weightHis.add("list", points(weightPoints, "体重"));

        JsonObject answer = new JsonObject();
        answer.add("burnsCaloriesHis", burns);
        answer.add("stepsHis", stepsHis);
        answer.add("weightHis", weightHis);
        return answer;
    }

    /** The sleeps of the period (by the day they are kept under): their hours, the average and how many. */
    private Object sleep(Call call) throws ApiError {
        LocalDate[] period = period(call, "clockDateStart", "clockDateEnd");
        Map<String, double[]> hours = new TreeMap<>();
        double sum = 0;
        int times = 0;
        for (JsonObject row : mine(call, "sleep_records")) {
            LocalDate day = date(row.get("date_time").getAsString());
            if (within(day, period)) {
                double value = row.get("duration").getAsDouble() / 3600;
                add(hours, group(day, call), value);
                sum += value;
                times++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("avgTime", times == 0 ? "0" : text(sum / times));
        answer.addProperty("recordTimes", String.valueOf(times));
        answer.add("list", points(hours, "睡眠"));
        return answer;
    }

    /** The share (in per cent) of each mood among the moods clocked in over the period; none without one. */
    private Object mood(Call call) throws ApiError {
        LocalDate[] period = period(call, "clockDateStart", "clockDateEnd");
        int[] counts = new int[MOODS.length];
        int total = 0;
        for (JsonObject row : mine(call, PlanTaskEndpoints.CLOCKINS)) {
            if ("mood".equals(Accounts.text(row, "item_code")) && within(date(row.get("date").getAsString()), period)) {
                counts[row.get("content").getAsInt() - 1]++;
                total++;
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; total > 0 && i < MOODS.length; i++) {
            JsonObject share = new JsonObject();
            share.addProperty("mood", MOODS[i]);
            share.addProperty("percentage", String.valueOf(Math.round(counts[i] * 100.0 / total)));
            list.add(share);
        }
        return list;
    }

    /** Each day's energy of breakfast, lunch and dinner recorded, the daily average of all meals and the days recorded. */
    private Object nutrition(Call call) throws ApiError {
        LocalDate[] period = period(call, "clockDateStart", "clockDateEnd");
        Map<LocalDate, double[]> days = new TreeMap<>();
        for (JsonObject row : mine(call, "diet_records")) {
            LocalDate day = date(row.get("dietDate").getAsString());
            if (within(day, period)) {
                double[] meals = days.computeIfAbsent(day, d -> new double[4]);
                int meal = row.get("dietType").getAsInt();
                meals[meal <= 3 ? meal - 1 : 3] += row.get("calory").getAsDouble();
            }
        }
        JsonArray list = new JsonArray();
        double sum = 0;
        for (LocalDate day : days.keySet()) {
            double[] meals = days.get(day);
            JsonObject point = new JsonObject();
            point.addProperty("timeValue", day.toString());
            point.addProperty("breakfast", text(meals[0]));
            point.addProperty("lunch", text(meals[1]));
            point.addProperty("dinner", text(meals[2]));
            list.add(point);
            sum += meals[0] + meals[1] + meals[2] + meals[3];
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("avgCal", days.isEmpty() ? "0" : text(sum / days.size()));
        answer.addProperty("recordTimes", String.valueOf(days.size()));
        answer.add("nutritionHis", list);
        return answer;
    }

    // ---- the period and its points

    private static LocalDate[] period(Call call, String from, String to) throws ApiError {
        return new LocalDate[]{date(call.need(from)), date(call.need(to))};
    }

    private static LocalDate date(String text) throws ApiError {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + text);
        }
    }

    private LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
    }

    private static boolean within(LocalDate day, LocalDate[] period) {
        return !day.isBefore(period[0]) && !day.isAfter(period[1]);
    }

    /** The point a day falls in: the day, its week's Monday (timeUnit 2) or its month's first day (3). */
    private static String group(LocalDate day, Call call) {
        String unit = call.text("timeUnit");
        if ("2".equals(unit)) {
            return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        }
        if ("3".equals(unit)) {
            return day.withDayOfMonth(1).toString();
        }
        return day.toString();
    }

    private static void add(Map<String, double[]> points, String key, double value) {
        double[] sum = points.computeIfAbsent(key, k -> new double[2]);
        sum[0] += value;
        sum[1]++;
    }

    private static double average(double[] sum) {
        return sum[0] / sum[1];
    }

    /** Each point's average as the pages read an item: itemName, timeValue, value; the oldest first. */
    private static JsonArray points(Map<String, double[]> points, String item) {
        JsonArray list = new JsonArray();
        for (String key : points.keySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("itemName", item);
            point.addProperty("timeValue", key);
            point.addProperty("value", text(average(points.get(key))));
            list.add(point);
        }
        return list;
    }

    /** A number as the pages show it: whole without its point, else to one decimal. */
    private static String text(double value) {
        double rounded = Math.round(value * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    /** The glucose meal time of a part of the day (RecordEndpoints' part_of_day, 1 to 8). */
    private static String mealTime(int partOfDay) {
        switch (partOfDay) {
            case 1: return "空腹";
            case 3: case 5: return "餐前";
            case 2: case 4: case 6: return "餐后";
            case 7: return "睡前";
            default: return "凌晨";
        }
    }

    private List<JsonObject> mine(Call call, String table) {
        String me = CircleEndpoints.profileId(call.user());
        return store.find(table, row -> row.has("profile_id") && me.equals(row.get("profile_id").getAsString()));
    }
}
