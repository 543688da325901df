/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the tasks of a plan's day on the home tab's plan
 * page and their clock-ins. A plan's content is its scheme (the seed's plan_schemes: the day's menus by
 * meal, cycling by the plan's day, the glucose time slots, the day's targets, the cups of water, each task's M value);
 * today's content gives each module the plan names (merge_plans.modules) with what was clocked in today: the water
 * (m_diet_drink_water, cups), the meals (nutritionClockin: text, taste, photos and foods), the glucose slots (each slot's
 * item code, a reading also kept in bg_records with its time of day), the weight (m_weight or update/weight, also kept
 * in sdk_weights), the sports (sportClockin, calories from the sport way's MET and the latest weight) and the mood
 * (moodClockIn); back from a sport course's page, the sport task's state (getSportCourseFeedback). A clock-in is a plan_clockins row (profile, day, item code; a sport one row each) and is answered
 * with the feedback the app shows in its dialog and the M value the task gives the first time it is done that day,
 * which the row keeps (m_value, carried over when the day's row is replaced; MValueEndpoints counts it under 任务).
 * A task's clock-in item id is the plan's id times 100 plus the task's place (water 1, weight 2, sport 3, mood 4,
 * the glucose slots from 10, the meals from 20). The dishes' pictures are files of FileEndpoints' /pictures/.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Serves the plan page's clock-in routes and builds the modules of today's content from Store
 * tables keyed by profile, today's date in the given zone and item code, so a second clock-in of a
 * code on one day replaces the first, while sports get a row per id. Whether a clock-in pays its M
 * value is decided by firstDone before the new row is stored; result then writes that value onto
 * the row, and glucose pays only once every slot is in. addModules counts a module done when its
 * taskStatus is 1, adds its M value, and gives percentageCompleted as done times 100 over listed
 * modules.
 */
final class PlanTaskEndpoints {

    static final String CLOCKINS = "plan_clockins";
    private static final String MEDICINES = "plan_medicines";
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] MEALS = {"早餐", "午餐", "晚餐", "加餐"};
    /** The glucose slots the app names, their item codes and the SDK's time of day (1 fasting ... 7 before sleep). */
    private static final String[][] GLUCOSE_SLOTS = {
        {"空腹血糖", "m_fasting_blood_sugar", "1"},
        {"餐前血糖", "m_lunch_before_blood_sugar", "3"},
        {"餐后血糖", "m_lunch_alter_blood_sugar", "4"},
        {"睡前血糖", "m_sleep_before_blood_sugar", "7"}};
    private static final String[] MOODS = {"很好", "好", "一般", "很差"};
    private static final int DRINK = 1;
    private static final int WEIGHT = 2;
    private static final int SPORT = 3;
    private static final int MOOD = 4;
    private static final int GLUCOSE = 10;
    private static final int MEAL = 20;

    private final Store store;
    private final ZoneId zone;

    PlanTaskEndpoints(Store store, ZoneId zone) {
        this.store = store;
        this.zone = zone;
    }

    void addTo(Routes routes) {
        routes.signedIn("/hmsd/scheme/clockIn", this::clockIn);
        routes.signedIn("/hmsd/scheme/nutritionClockin", this::mealClockIn);
        routes.signedIn("/hmsd/scheme/sportClockin", this::sportClockIn);
        routes.signedIn("/hmsd/scheme/moodClockIn", this::moodClockIn);
        routes.signedIn("/hmsd/scheme/getSportTypeList", call -> sportTypes());
        routes.signedIn("/hmsd/scheme/getSportCourseFeedback", this::courseFeedback);
        routes.signedIn("/hmsd/clockIn/getMLastClockinRecord", this::lastRecord);
        routes.signedIn("/hmsd/home/page/update/weight", this::updateWeight);
        routes.signedIn("/hmsd/scheme/delMedicalNotify", this::deleteMedicine);
    }

    // ---- today's content -------------------------------------------------------------------------------------

    /** Adds the plan's modules of the day to today's content, with what the profile clocked in today. */
    void addModules(Call call, JsonObject plan, int day, JsonObject content) {
        JsonObject scheme = scheme(plan);
        int mValue = 0;
        int tasks = 0;
        int done = 0;
        if (plan.has("modules")) {
            for (JsonElement name : plan.getAsJsonArray("modules")) {
                String module = name.getAsString();
                JsonObject task;
                switch (module) {
                    case "nutrition": task = nutrition(call, plan, scheme, day, content); break;
                    case "bloodSugar": task = glucose(call, plan, scheme, day); break;
                    case "weight": task = weight(call, plan, scheme, day); break;
                    case "sport": task = sport(call, plan, scheme, day, content); break;
                    case "mood": task = mood(call, plan, scheme, day); break;
                    case "medicatial": task = medicines(call, plan, day); break;
                    default: task = plain(day); break;
                }
                content.add(module, task);
                tasks++;
                if (task.has("taskStatus") && task.get("taskStatus").getAsInt() == 1) {
                    done++;
                    mValue += task.has("moduleMValue") ? task.get("moduleMValue").getAsInt()
                            : task.has("mValue") ? task.get("mValue").getAsInt() : 0;
                }
            }
        }
        if (scheme != null && scheme.has("targets")) {
            JsonObject targets = scheme.getAsJsonObject("targets");
            JsonObject target = new JsonObject();
            target.addProperty("day", day);
            target.addProperty("has", true);
            target.add("dietaryCalorie", targets.get("dietary_calorie"));
            target.add("sleep", targets.get("sleep"));
            target.add("sportConsumption", targets.get("sport_consumption"));
            target.add("weight", targets.get("weight"));
            content.add("targetOfDay", target);
        }
        content.addProperty("completedMvalue", mValue);
        content.addProperty("percentageCompleted", tasks == 0 ? 0 : done * 100.0 / tasks);
    }

    private JsonObject plain(int day) {
        JsonObject task = new JsonObject();
        task.addProperty("has", true);
        task.addProperty("day", day);
        task.add("clockinList", new JsonArray());
        task.add("knowledgeTips", new JsonArray());
        task.add("deviceDataList", new JsonArray());
        return task;
    }

    private JsonObject nutrition(Call call, JsonObject plan, JsonObject scheme, int day, JsonObject content) {
        JsonObject task = plain(day);
        int mealM = mValue(scheme, "nutrition");
        JsonArray today = menu(call, scheme, day - 1);
        JsonArray meals = new JsonArray();
        double calories = 0;
        boolean allDone = true;
        for (int i = 0; i < MEALS.length; i++) {
            JsonObject advice = find(today, MEALS[i]);
            JsonObject row = clockin(call, "meal:" + MEALS[i]);
            JsonObject meal = new JsonObject();
            meal.addProperty("totalDay", content.get("totalDay").getAsInt());
            meal.addProperty("currentDay", day);
            meal.addProperty("itemName", MEALS[i]);
            meal.addProperty("nutritionSchemeItemId", itemId(plan, MEAL + i));
            meal.addProperty("recommendedIntake", advice == null ? "" : advice.get("recommendedIntake").getAsString());
            meal.addProperty("recommendedTime", advice == null ? "" : advice.get("recommendedTime").getAsString());
            meal.addProperty("mValue", mealM);
            meal.addProperty("type", 0);
            meal.addProperty("typeName", "");
            meal.addProperty("name", "");
            meal.addProperty("duration", "");
            meal.addProperty("timeStamp", "");
            meal.addProperty("courseFeedback", "");
            meal.addProperty("date", today());
            meal.addProperty("icon", "");
            meal.addProperty("sport_begin_time", 0);
            meal.addProperty("sport_end_time", 0);
            meal.addProperty("sport_length_minute", 0);
            if (row == null) {
                meal.addProperty("clockinRecordId", 0);
                meal.addProperty("calorie", 0);
                meal.addProperty("content", "");
                meal.add("images", new JsonArray());
                meal.add("taste", new JsonArray());
                meal.add("recipesList", new JsonArray());
                meal.addProperty("taskStatus", 0);
                if (i < 3) {
                    allDone = false;
                }
            } else {
                meal.add("clockinRecordId", row.get("id"));
                meal.add("calorie", row.get("calorie"));
                meal.add("content", row.get("content"));
                meal.add("images", row.get("images"));
                meal.add("taste", row.get("taste"));
                meal.add("recipesList", row.get("recipes"));
                meal.addProperty("taskStatus", 1);
                calories += row.get("calorie").getAsDouble();
            }
            meals.add(meal);
        }
        task.add("clockinItemDtos", meals);
        task.addProperty("moduleMValue", mealM * 3);
        task.addProperty("dietaryCalorie", calories);
        task.addProperty("taskStatus", allDone ? 1 : 0);
        task.add("recommendeds", today);
        task.add("tomorrowRecommendeds", menu(call, scheme, day));
        JsonObject drink = clockin(call, "m_diet_drink_water");
        JsonObject water = new JsonObject();
        water.addProperty("id", itemId(plan, DRINK));
        water.addProperty("has", true);
        water.addProperty("day", day);
        water.addProperty("itemName", "饮水");
        water.addProperty("mValue", mValue(scheme, "drink"));
        water.addProperty("average", "");
        water.addProperty("feedback", "");
        water.add("knowledgeTips", new JsonArray());
        water.addProperty("content", drink == null ? "0" : drink.get("content").getAsString());
        water.addProperty("recordTime", drink == null ? "" : clock(drink.get("time").getAsLong()));
        water.addProperty("taskStatus", drink != null && drink.get("content").getAsInt() > 0 ? 1 : 0);
        task.add("drinkInfo", water);
        return task;
    }

    /** The glucose task: one row each time slot of the plan, with the slot's reading of the day. */
    JsonObject glucose(Call call, JsonObject plan, JsonObject scheme, int day) {
        JsonObject task = plain(day);
        JsonArray slots = new JsonArray();
        boolean allDone = true;
        JsonArray names = scheme != null && scheme.has("glucose_slots") ? scheme.getAsJsonArray("glucose_slots") : new JsonArray();
        for (JsonElement name : names) {
            String[] slot = slot(name.getAsString());
            if (slot == null) {
                continue;
            }
            JsonObject row = clockin(call, slot[1]);
            JsonObject clockin = new JsonObject();
            clockin.addProperty("id", itemId(plan, GLUCOSE + slotIndex(slot)));
            clockin.addProperty("itemName", slot[0]);
            clockin.addProperty("has", true);
            clockin.addProperty("day", day);
            clockin.addProperty("average", "");
            clockin.addProperty("feedback", row == null ? "" : row.get("feedback").getAsString());
            clockin.add("knowledgeTips", new JsonArray());
            clockin.addProperty("deviceMatchFlag", false);
            clockin.addProperty("deviceName", "");
            clockin.addProperty("content", row == null ? "" : row.get("content").getAsString());
            clockin.addProperty("recordTime", row == null ? "" : clock(row.get("time").getAsLong()));
            clockin.addProperty("deviceDataId", row == null ? 0 : row.get("record_id").getAsLong());
            clockin.addProperty("taskStatus", row == null ? 0 : 1);
            allDone &= row != null;
            slots.add(clockin);
        }
        task.add("bloodSugarList", slots);
        task.addProperty("itemName", "血糖");
        task.addProperty("moduleMValue", mValue(scheme, "bloodSugar"));
        task.addProperty("taskStatus", allDone && slots.size() > 0 ? 1 : 0);
        return task;
    }

    /** The weight task: today's latest weight, its item id and M value (the day's readings come from HomeEndpoints). */
    JsonObject weight(Call call, JsonObject plan, JsonObject scheme, int day) {
        JsonObject task = plain(day);
        JsonObject latest = latest(mine(call, "sdk_weights"), LocalDate.now(zone));
        task.addProperty("id", itemId(plan, WEIGHT));
        task.addProperty("itemName", "体重");
        task.addProperty("mValue", mValue(scheme, "weight"));
        task.addProperty("content", latest == null ? "" : latest.get("weight").getAsString());
        task.addProperty("recordTime", latest == null ? "" : clock(latest.get("measure_time").getAsLong()));
        task.addProperty("deviceDataId", latest == null ? 0 : latest.get("record_id").getAsLong());
        task.addProperty("deviceName", "");
        task.addProperty("taskStatus", latest == null ? 0 : 1);
        return task;
    }

    private JsonObject sport(Call call, JsonObject plan, JsonObject scheme, int day, JsonObject content) {
        JsonObject task = plain(day);
        JsonArray list = new JsonArray();
        double calories = 0;
        int minutes = 0;
        String last = "";
        List<JsonObject> rows = sports(call);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("begin").getAsLong()));
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.add("clockinRecordId", row.get("id"));
            item.add("name", row.get("content"));
            item.add("calorie", row.get("calorie"));
            item.add("sport_begin_time", row.get("begin"));
            item.add("sport_end_time", row.get("end"));
            item.add("sport_length_minute", row.get("minutes"));
            item.addProperty("duration", row.get("minutes").getAsString());
            item.addProperty("itemName", "运动");
            item.addProperty("content", "");
            item.addProperty("type", 1);
            item.addProperty("taskStatus", 1);
            item.addProperty("mValue", 0);
            item.addProperty("icon", "");
            item.addProperty("date", today());
            item.add("images", new JsonArray());
            item.add("taste", new JsonArray());
            item.add("recipesList", new JsonArray());
            list.add(item);
            calories += row.get("calorie").getAsDouble();
            minutes += row.get("minutes").getAsInt();
            last = row.get("content").getAsString();
        }
        task.addProperty("moduleSchemeId", itemId(plan, SPORT));
        task.addProperty("moduleSchemeName", "运动");
        task.addProperty("moduleMValue", mValue(scheme, "sport"));
        task.addProperty("moduleCode", 0);
        task.addProperty("finishAction", 0);
        task.addProperty("courseName", "");
        task.addProperty("courseLevel", "");
        task.addProperty("courseImage", "");
        task.addProperty("otherSportName", last);
        task.addProperty("otherSportDuration", String.valueOf(minutes));
        task.addProperty("burnsCalories", Math.round(calories));
        task.addProperty("taskStatus", rows.isEmpty() ? 0 : 1);
        if (!rows.isEmpty()) {
            JsonObject sportData = new JsonObject();
            sportData.add("sport_list", list);
            content.add("sportData", sportData);
        }
        return task;
    }

    private JsonObject mood(Call call, JsonObject plan, JsonObject scheme, int day) {
        JsonObject task = plain(day);
        JsonObject row = clockin(call, "mood");
        task.addProperty("id", itemId(plan, MOOD));
        task.addProperty("itemName", "心情");
        task.addProperty("moduleMValue", mValue(scheme, "mood"));
        task.add("sourceSelectItem", new JsonArray());
        task.addProperty("feedback", row == null ? "" : row.get("feedback").getAsString());
        task.addProperty("recordTime", row == null ? "" : clock(row.get("time").getAsLong()));
        task.addProperty("taskStatus", row == null ? 0 : 1);
        if (row != null) {
            JsonObject result = new JsonObject();
            result.addProperty("clockDate", today());
            result.addProperty("clockTime", clock(row.get("time").getAsLong()));
            result.add("content", row.get("content"));
            result.add("diary", row.get("diary"));
            result.addProperty("feedback", row.get("feedback").getAsString());
            result.add("images", row.get("images"));
            result.addProperty("itemName", "心情");
            result.add("source", row.get("source"));
            task.add("taskResult", result);
        }
        return task;
    }

    /** The 用药 task: the plan's medicine reminders of the profile (plan_medicines), none taken here. */
    private JsonObject medicines(Call call, JsonObject plan, int day) {
        JsonObject task = plain(day);
        JsonArray items = new JsonArray();
        for (JsonObject row : mine(call, MEDICINES)) {
            if (row.get("plan_id").getAsInt() != plan.get("plan_id").getAsInt()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("appId", 0);
            item.add("userSchemeId", row.get("user_scheme_id"));
            item.add("profileId", row.get("profile_id"));
            item.add("medicineName", row.get("medicine_name"));
            item.add("unit", row.get("unit"));
            item.add("intervalDays", row.get("interval_days"));
            item.add("openReminder", row.get("open_reminder"));
            item.add("startDate", row.get("start_date"));
            item.addProperty("startDateFlag", 0);
            JsonArray times = new JsonArray();
            int seq = 1;
            for (JsonElement time : row.getAsJsonArray("times")) {
                JsonObject at = new JsonObject();
                at.addProperty("seqNo", String.valueOf(seq++));
                at.add("time", time);
                times.add(at);
            }
            item.add("reminderTime", times);
            items.add(item);
        }
        task.add("item", items);
        task.add("takeInfoGroups", new JsonArray());
        task.addProperty("moduleSchemeName", "用药");
        task.addProperty("moduleStatus", 0);
        return task;
    }

    /** A medicine reminder of the 用药 task swiped away (form: user_scheme_id, one of the asker's). */
    private Object deleteMedicine(Call call) throws ApiError {
        String id = call.need("user_scheme_id");
        JsonObject row = store.get(MEDICINES, id);
        if (row == null || !profile(call).equals(row.get("profile_id").getAsString())) {
            throw new ApiError(ApiError.NOT_FOUND, "用药提醒不存在");
        }
        store.remove(MEDICINES, id);
        return true;
    }

    // ---- clock-ins ---------------------------------------------------------------------------------------------

    /** A task's value of the day (form: clockinSchemeItemId, content, taskItemCode). */
    private Object clockIn(Call call) throws ApiError {
        String code = call.need("taskItemCode");
        String content = call.need("content");
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        JsonObject scheme = scheme(plan);
        String[] slot = slotOfCode(code);
        if ("m_diet_drink_water".equals(code)) {
            int cups = whole(content, 0, 20);
            boolean first = firstDone(call, code) && cups > 0;
            JsonObject row = clockinRow(call, code, content);
            store.put(CLOCKINS, key(call, code), row);
            int target = scheme != null && scheme.has("drink_cups") ? scheme.get("drink_cups").getAsInt() : 8;
            String feedback = cups >= target ? "今天喝了" + cups + "杯水，饮水目标已达成，继续保持～"
                    : "今天喝了" + cups + "杯水，离" + target + "杯的目标还差" + (target - cups) + "杯，记得少量多次。";
            return result(call, row, "饮水打卡成功", feedback, first ? mValue(scheme, "drink") : 0);
        }
        if ("m_weight".equals(code)) {
            double weight = decimal(content, 200);
            return weightResult(call, weight, scheme, true);
        }
        if (slot != null) {
            float value = (float) decimal(content, 40);
            boolean first = firstDone(call, code);
            int partOfDay = Integer.parseInt(slot[2]);
            int level = RecordEndpoints.glucoseLevel(RecordEndpoints.partType(partOfDay), value);
            JsonObject reading = reading(call, "bg_record");
            reading.addProperty("glucose_value", value);
            reading.addProperty("part_of_day", partOfDay);
            reading.addProperty("part_type", RecordEndpoints.partType(partOfDay));
            reading.addProperty("level", level);
            store.put("bg_records", reading.get("record_id").getAsString(), reading);
            String feedback = "本次" + slot[0] + value + "mmol/L，" + RecordEndpoints.GLUCOSE_LEVEL_NAMES[level + 1]
                    + (level == 0 ? "。继续保持规律饮食和运动。" : level < 0 ? "，注意及时补充能量。" : "，注意控制饮食，按时复测。");
            JsonObject row = clockinRow(call, code, content);
            row.add("record_id", reading.get("record_id"));
            row.addProperty("feedback", feedback);
            store.put(CLOCKINS, key(call, code), row);
            return result(call, row, slot[0] + "打卡成功", feedback, first && glucoseAllDone(call, scheme) ? mValue(scheme, "bloodSugar") : 0);
        }
        JsonObject row = clockinRow(call, code, content);
        store.put(CLOCKINS, key(call, code), row);
        return result(call, row, "打卡成功", "已记录：" + content, 0);
    }

    /** A weight, by the plan's clock-in or the home page's update: kept as a reading of the day too. */
    private Object weightResult(Call call, double weight, JsonObject scheme, boolean clockIn) throws ApiError {
        JsonObject last = latest(mine(call, "sdk_weights"), null);
        boolean first = firstDone(call, "m_weight");
        JsonObject reading = reading(call, "sdk_weight");
        reading.addProperty("weight", weight);
        store.put("sdk_weights", reading.get("record_id").getAsString(), reading);
        String feedback;
        if (last == null) {
            feedback = "已记录体重" + weight + "kg，坚持每天同一时间称重，变化看得更清楚。";
        } else {
            double change = Math.round((weight - last.get("weight").getAsDouble()) * 10) / 10.0;
            feedback = "已记录体重" + weight + "kg，" + (change == 0 ? "与上次持平" : "比上次" + (change > 0 ? "增加" : "减少")
                    + Math.abs(change) + "kg") + "。";
        }
        if (scheme != null && scheme.has("targets")) {
            feedback += "目标体重" + scheme.getAsJsonObject("targets").get("weight").getAsString() + "kg。";
        }
        JsonObject row = clockinRow(call, "m_weight", String.valueOf(weight));
        row.add("record_id", reading.get("record_id"));
        row.addProperty("feedback", feedback);
        store.put(CLOCKINS, key(call, "m_weight"), row);
        if (!clockIn) {
            JsonObject status = new JsonObject();
            status.addProperty("status", true);
            return status;
        }
        return result(call, row, "体重打卡成功", feedback, first ? mValue(scheme, "weight") : 0);
    }

    private Object updateWeight(Call call) throws ApiError {
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        return weightResult(call, decimal(call.need("weight"), 200), scheme(plan), false);
    }

    /** A meal (JSON: itemName, content, taste, images, recipesList); its energy is the foods' calories. */
    private Object mealClockIn(Call call) throws ApiError {
        String meal = call.need("itemName");
        if (slotIndexOfMeal(meal) < 0) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：itemName");
        }
        JsonArray recipes = array(call, "recipesList");
        double calories = 0;
        for (JsonElement recipe : recipes) {
            JsonObject food = recipe.getAsJsonObject();
            calories += food.has("calorie") ? food.get("calorie").getAsDouble() : 0;
        }
        String text = call.text("content") == null ? "" : call.text("content");
        if (text.isEmpty() && recipes.size() == 0 && array(call, "images").size() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请您填写饮食内容");
        }
        String code = "meal:" + meal;
        boolean first = firstDone(call, code);
        JsonObject row = clockinRow(call, code, text);
        row.add("taste", array(call, "taste"));
        row.add("images", array(call, "images"));
        row.add("recipes", recipes);
        row.addProperty("calorie", Math.round(calories));
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        JsonObject scheme = scheme(plan);
        JsonObject advice = find(menu(call, scheme, dayOf(plan) - 1), meal);
        String feedback = meal + "已记录" + (calories > 0 ? "，约" + Math.round(calories) + "千卡" : "")
                + (advice == null ? "。" : "，建议摄入不超过" + advice.get("recommendedIntake").getAsString() + "。");
        row.addProperty("feedback", feedback);
        store.put(CLOCKINS, key(call, code), row);
        return result(call, row, "饮食打卡成功", feedback, first ? mValue(scheme, "nutrition") : 0);
    }

    /** A sport (form: name, sport_begin_time, sport_end_time, sport_length_minute), its calories by the way's MET. */
    private Object sportClockIn(Call call) throws ApiError {
        String name = call.need("name");
        long begin = number(call, "sport_begin_time");
        long end = number(call, "sport_end_time");
        long minutes = number(call, "sport_length_minute");
        if (minutes <= 0 || end <= begin || end > System.currentTimeMillis() + 60_000) {
            throw new ApiError(ApiError.BAD_PARAM, "运动时间不正确");
        }
        double met = 4;
        for (JsonObject way : store.find("sport_items", row -> name.equals(row.get("type_name").getAsString()))) {
            met = way.get("mei_degreasing").getAsDouble();
        }
        JsonObject latest = latest(mine(call, "sdk_weights"), null);
        double kg = latest == null ? 60 : latest.get("weight").getAsDouble();
        long calories = Math.round(met * kg * minutes / 60.0);
        boolean first = firstDone(call, "sport");
        JsonObject row = new JsonObject();
        row.addProperty("id", store.next("plan_clockin", 1));
        row.add("profile_id", call.user().get("profile_id"));
        row.addProperty("date", Instant.ofEpochMilli(begin).atZone(zone).toLocalDate().toString());
        row.addProperty("item_code", "sport");
        row.addProperty("content", name);
        row.addProperty("begin", begin);
        row.addProperty("end", end);
        row.addProperty("minutes", minutes);
        row.addProperty("calorie", calories);
        row.addProperty("time", System.currentTimeMillis());
        String feedback = "完成" + name + minutes + "分钟，消耗约" + calories + "千卡，运动后记得补充水分。";
        row.addProperty("feedback", feedback);
        store.put(CLOCKINS, profile(call) + ":sport:" + row.get("id").getAsString(), row);
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        return result(call, row, "运动打卡成功", feedback, first ? mValue(scheme(plan), "sport") : 0);
    }

    /**
     * the sport task after its course's page (profileId, the asker's): clocked in once a sport of today is stored
     * (the course's web page, not here, stores none), with the task's M value; no feedback to show again.
     */
    private Object courseFeedback(Call call) throws ApiError {
        if (!profile(call).equals(call.need("profileId"))) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：profileId");
        }
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        if (plan == null) {
            throw new ApiError(ApiError.NOT_FOUND, "当前没有计划");
        }
        boolean done = !sports(call).isEmpty();
        JsonObject result = new JsonObject();
        result.addProperty("clockInResult", done);
        result.addProperty("healthCoin", done ? mValue(scheme(plan), "sport") : 0);
        result.addProperty("feedbackTitle", "");
        result.addProperty("feedbackContext", "");
        return result;
    }

    /** The day's mood (JSON: content 1 very good to 4 very bad, diary, images, source); sent again, it is replaced. */
    private Object moodClockIn(Call call) throws ApiError {
        int mood = whole(call.need("content"), 1, MOODS.length);
        boolean first = firstDone(call, "mood");
        JsonObject row = clockinRow(call, "mood", String.valueOf(mood));
        row.addProperty("diary", call.text("diary") == null ? "" : call.text("diary"));
        row.add("images", array(call, "images"));
        row.add("source", array(call, "source"));
        String feedback = mood <= 2 ? "今天心情" + MOODS[mood - 1] + "，把好心情分享给身边的人吧～"
                : "今天心情" + MOODS[mood - 1] + "，试着深呼吸、出门走走，有需要随时找健康管理师聊聊。";
        row.addProperty("feedback", feedback);
        store.put(CLOCKINS, key(call, "mood"), row);
        JsonObject plan = HomeEndpoints.currentPlan(store, call, zone);
        return result(call, row, "心情打卡成功", feedback, first ? mValue(scheme(plan), "mood") : 0);
    }

    /** The sport ways to clock in (the store's sport_items), the first three the common ones. */
    private Object sportTypes() {
        JsonArray list = new JsonArray();
        for (JsonObject way : store.find("sport_items", row -> true)) {
            JsonObject type = new JsonObject();
            type.add("name", way.get("type_name"));
            type.add("image", way.get("icon_url"));
            type.addProperty("commonUsed", list.size() < 3);
            type.addProperty("isSelect", false);
            list.add(type);
        }
        return list;
    }

    /** The latest weight, blood pressure and the glucose of the item code's time slot (0 when none). */
    private Object lastRecord(Call call) {
        JsonObject answer = new JsonObject();
        JsonObject weight = latest(mine(call, "sdk_weights"), null);
        answer.addProperty("weight", weight == null ? 0 : weight.get("weight").getAsDouble());
        JsonObject pressure = latest(mine(call, "bp_records"), null);
        answer.addProperty("highPress", pressure == null ? 0 : pressure.get("high_press").getAsInt());
        answer.addProperty("lowPress", pressure == null ? 0 : pressure.get("low_press").getAsInt());
        String[] slot = slotOfCode(call.text("taskItemCode"));
        List<JsonObject> glucose = mine(call, "bg_records");
        if (slot != null) {
            glucose.removeIf(row -> !slot[2].equals(row.get("part_of_day").getAsString()));
        }
        JsonObject sugar = latest(glucose, null);
        answer.addProperty("bloodSugar", sugar == null ? 0 : sugar.get("glucose_value").getAsDouble());
        return answer;
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    private Object result(Call call, JsonObject row, String title, String feedback, int coins) {
        if (coins > 0) {
            String code = row.get("item_code").getAsString();
            row.addProperty("m_value", coins);
            store.put(CLOCKINS, "sport".equals(code) ? profile(call) + ":sport:" + row.get("id").getAsString() : key(call, code), row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("clockInResult", true);
        result.addProperty("healthCoin", coins);
        result.addProperty("feedbackTitle", title);
        result.addProperty("feedbackContext", feedback);
        return result;
    }

    /** Today's clock-in of an item code, to keep under key(call, code) (replacing the day's earlier one, keeping its M value). */
    private JsonObject clockinRow(Call call, String code, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("id", store.next("plan_clockin", 1));
        row.add("profile_id", call.user().get("profile_id"));
        row.addProperty("date", today());
        row.addProperty("item_code", code);
        row.addProperty("content", content);
        // the task's item the app sent it for (a mood sends its own name for it)
        String item = call.text("clockinSchemeItemId") != null ? call.text("clockinSchemeItemId") : call.text("clockin_scheme_item_id");
        row.addProperty("item_id", item == null ? "" : item);
        row.addProperty("time", System.currentTimeMillis());
        row.addProperty("feedback", "");
        JsonObject earlier = clockin(call, code);
        if (earlier != null && earlier.has("m_value")) {
            row.add("m_value", earlier.get("m_value"));
        }
        return row;
    }

    private boolean firstDone(Call call, String code) {
        if ("sport".equals(code)) {
            return sports(call).isEmpty();
        }
        return clockin(call, code) == null;
    }

    /** Today's sports clocked in (each kept under its own id). */
    private List<JsonObject> sports(Call call) {
        String profile = profile(call);
        return store.find(CLOCKINS, row -> profile.equals(row.get("profile_id").getAsString())
                && today().equals(row.get("date").getAsString()) && "sport".equals(row.get("item_code").getAsString()));
    }

    private boolean glucoseAllDone(Call call, JsonObject scheme) {
        if (scheme == null || !scheme.has("glucose_slots")) {
            return false;
        }
        for (JsonElement name : scheme.getAsJsonArray("glucose_slots")) {
            String[] slot = slot(name.getAsString());
            if (slot != null && clockin(call, slot[1]) == null) {
                return false;
            }
        }
        return true;
    }

    private JsonObject clockin(Call call, String code) {
        return store.get(CLOCKINS, key(call, code));
    }

    private String key(Call call, String code) {
        return profile(call) + ":" + today() + ":" + code;
    }

    private JsonObject reading(Call call, String counter) {
        JsonObject row = new JsonObject();
        row.addProperty("record_id", store.next(counter, 1));
        row.add("profile_id", call.user().get("profile_id"));
        row.addProperty("measure_time", System.currentTimeMillis());
        row.addProperty("data_type", 2);
        row.addProperty("data_source", "手动录入");
        row.addProperty("device_sn", "-2");
        return row;
    }

    JsonObject scheme(JsonObject plan) {
        return plan == null || !plan.has("scheme_id") ? null : store.get("plan_schemes", plan.get("scheme_id").getAsString());
    }

    /** The menu of the plan's day (counted from 0), the scheme's menus in turn; the dishes' pictures on this host. */
    private static JsonArray menu(Call call, JsonObject scheme, int day) {
        if (scheme == null || !scheme.has("menus") || scheme.getAsJsonArray("menus").size() == 0) {
            return new JsonArray();
        }
        JsonArray menus = scheme.getAsJsonArray("menus");
        JsonArray menu = menus.get(Math.floorMod(day, menus.size())).getAsJsonArray().deepCopy();
        for (JsonElement meal : menu) {
            for (JsonElement recipe : meal.getAsJsonObject().getAsJsonArray("recipes")) {
                JsonArray images = new JsonArray();
                for (JsonElement image : recipe.getAsJsonObject().getAsJsonArray("images")) {
                    images.add(FileEndpoints.address(call.host, "/pictures/", image.getAsString()));
                }
                recipe.getAsJsonObject().add("images", images);
            }
        }
        return menu;
    }

    private static JsonObject find(JsonArray menu, String meal) {
        for (JsonElement item : menu) {
            if (meal.equals(item.getAsJsonObject().get("itemName").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static int mValue(JsonObject scheme, String task) {
        return scheme != null && scheme.has("m_values") && scheme.getAsJsonObject("m_values").has(task)
                ? scheme.getAsJsonObject("m_values").get(task).getAsInt() : 0;
    }

    static int itemId(JsonObject plan, int place) {
        return plan.get("plan_id").getAsInt() * 100 + place;
    }

    private int dayOf(JsonObject plan) {
        return plan == null ? 1 : HomeEndpoints.dayOf(plan, zone);
    }

    private static String[] slot(String name) {
        for (String[] slot : GLUCOSE_SLOTS) {
            if (slot[0].equals(name)) {
                return slot;
            }
        }
        return null;
    }

    private static String[] slotOfCode(String code) {
        for (String[] slot : GLUCOSE_SLOTS) {
            if (slot[1].equals(code)) {
                return slot;
            }
        }
        return null;
    }

    private static int slotIndex(String[] slot) {
        for (int i = 0; i < GLUCOSE_SLOTS.length; i++) {
            if (GLUCOSE_SLOTS[i] == slot) {
                return i;
            }
        }
        return 0;
    }

    private static int slotIndexOfMeal(String meal) {
        for (int i = 0; i < MEALS.length; i++) {
            if (MEALS[i].equals(meal)) {
                return i;
            }
        }
        return -1;
    }

    private JsonObject latest(List<JsonObject> rows, LocalDate day) {
        JsonObject latest = null;
        for (JsonObject row : rows) {
            long time = row.get("measure_time").getAsLong();
            if (day != null && !Instant.ofEpochMilli(time).atZone(zone).toLocalDate().equals(day)) {
                continue;
            }
            if (latest == null || time >= latest.get("measure_time").getAsLong()) {
                latest = row;
            }
        }
        return latest;
    }

    private List<JsonObject> mine(Call call, String table) {
        String profile = profile(call);
        return store.find(table, row -> profile.equals(row.get("profile_id").getAsString()));
    }

    private static String profile(Call call) {
        return CircleEndpoints.profileId(call.user());
    }

    private String today() {
        return LocalDate.now(zone).toString();
    }

    private String clock(long millis) {
        return CLOCK.format(Instant.ofEpochMilli(millis).atZone(zone));
    }

    private static JsonArray array(Call call, String name) {
        JsonElement value = call.params.get(name);
        if (value == null || value.isJsonNull()) {
            return new JsonArray();
        }
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        try {
            JsonElement parsed = JsonParser.parseString(value.getAsString());
            return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static int whole(String text, int min, int max) throws ApiError {
        try {
            int value = Integer.parseInt(text.trim());
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError(ApiError.BAD_PARAM, "请输入合理值");
    }

    private static double decimal(String text, double max) throws ApiError {
        try {
            double value = Double.parseDouble(text.trim());
            if (value > 0 && value <= max) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError(ApiError.BAD_PARAM, "请输入合理值");
    }

    private static long number(Call call, String name) throws ApiError {
        try {
            return Long.parseLong(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }
}
