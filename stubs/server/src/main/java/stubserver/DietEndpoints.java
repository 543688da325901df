/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the diet record. Food search and a
 * food's detail come from the foods resource (stub-server-foods.json, kilocalories and nutrients per 100 g); foods the
 * user records go into a meal of a day (their energy: the grams eaten times the energy of 100 g the app sends), and a
 * day's intake is the sum of its records, per meal and in total. The recommended intake follows the profile's
 * height: a day's energy is the ideal weight (height - 105 kg) times 30 kcal, split 3:4:3 over breakfast, lunch and
 * dinner with a tenth more for the snacks, each within 10%. The diet evaluation puts its height and weight into the
 * profile; a meal's recommendation is that meal's range with the common foods of the foods resource (its prompt: the
 * day, the meal and their count), and the AI recommendation lists the common foods as recommended and the others as
 * not. The diet home's panel sets the day's
 * intake against that energy. The health tab's diet card and page read the day's intake with the
 * chosen meals' records (/v2/diet/health/data/info; another profile's, such as a family member's, is not shared).
 * The diet home's banners (/v1/diet/recommendation) are the store's diet_banners (a picture and the article
 * it opens), none in a new store; a food photo's recognition (/v2/diet/assembly/food/details) is a plain stand-in, as
 * no served package recognises food: a photo the storage stand-in holds is answered with the common foods of the foods
 * resource, the candidates the user picks from, and one it does not hold with none (the app's 识别失败).
 */
package stubserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class DietEndpoints {

    private static final int PAGE_SIZE = 20;
    /** Shares of the day's energy: breakfast, lunch, dinner; each snack meal takes the snack share. */
    private static final double[] MEAL_SHARE = {0, 0.3, 0.4, 0.3, 0.1, 0.1, 0.1};
    /** The meals' names by mealType: breakfast, lunch, dinner, then the snack meals. */
    private static final String[] MEAL_NAMES = {"", "早餐", "午餐", "晚餐", "加餐", "加餐", "加餐"};

    private final Store store;
    private final DateTimeFormatter createTime;
    private final List<JsonObject> foods = new ArrayList<>();

    DietEndpoints(Store store, String zone) {
        this.store = store;
        this.createTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of(zone));
        try (Reader reader = new InputStreamReader(
                DietEndpoints.class.getResourceAsStream("/stub-server-foods.json"), StandardCharsets.UTF_8)) {
            for (JsonElement food : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("foods")) {
                foods.add(food.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void addTo(Routes routes) {
        routes.signedIn("/v2/diet/search_food", this::search);
        routes.signedIn("/v2/diet/common_food", this::commonFoods);
        routes.signedIn("/v2/diet/food/details", this::foodDetail);
        routes.signedIn("/v2/diet/food/add", this::addFood);
        routes.signedIn("/v2/diet/health/data/food/del", this::deleteFood);
        routes.signedIn("/v2/diet/recordDetail", this::recordDetail);
        routes.signedIn("/v2/diet/details", this::mealIntakes);
        routes.signedIn("/v1/diet/details", this::dayIntake);
        routes.signedIn("/v2/diet/haveIntake", this::haveIntake);
        routes.signedIn("/v2/diet/health/data/info", this::healthDataInfo);
        routes.signedIn("/v1/diet/mainpanel", this::mainPanel);
        routes.signedIn("/v1/diet/recommendation", call -> banners());
        routes.signedIn("/v2/diet/assembly/food/details", this::recognise);
        routes.signedIn("/v2/diet/food/maxIntake", this::maxIntake);
        routes.signedIn("/v2/diet/health/data/food/recommend", this::mealRecommendation);
        routes.signedIn("/v2/diet/food/foodReference", this::foodReference);
        routes.signedIn("/v2/diet/personal/updateUser", this::evaluation);
        routes.signedIn("/v2/diet/personal/searchPersonal", this::hasEvaluation);
    }

    /** Foods whose name holds the keyword, PAGE_SIZE a page from page 1. */
    private Object search(Call call) throws ApiError {
        String keyword = call.need("foodName");
        int page = call.text("page_no") == null ? 1 : Math.max(1, whole(call, "page_no"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject food : foods) {
            if (food.get("name").getAsString().contains(keyword)) {
                found.add(food);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(listed(found.get(i)));
        }
        return list;
    }

    private Object commonFoods(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject food : foods) {
            if (food.get("common").getAsBoolean()) {
                list.add(listed(food));
            }
        }
        return list;
    }

    private static JsonObject listed(JsonObject food) {
        JsonObject item = new JsonObject();
        item.add("name", food.get("name"));
        item.addProperty("calory", food.get("calory").getAsString());
        item.addProperty("imgUrl", "");
        return item;
    }

    /** The diet home's banners of the store, in the order they were put. */
    private Object banners() {
        JsonArray list = new JsonArray();
        for (JsonObject banner : store.find("diet_banners", row -> true)) {
            JsonObject item = new JsonObject();
            item.add("img_url", banner.get("img_url"));
            item.add("diet_article_id", banner.get("diet_article_id"));
            list.add(item);
        }
        return list;
    }

    /**
     * A photo's foods (file: the address the photo was uploaded to): for a photo the storage stand-in holds, the common
     * foods with their energy per 100 g; none for one it does not hold.
     */
    private Object recognise(Call call) throws ApiError {
        String file = call.need("file");
        String key;
        try {
            String path = java.net.URI.create(file.trim()).getPath();
            key = path == null ? "" : path.replaceFirst("^/+", "");
        } catch (IllegalArgumentException e) {
            key = "";
        }
        JsonArray list = new JsonArray();
        if (key.isEmpty() || store.get("oss_objects", key) == null) {
            return list;
        }
        for (JsonObject food : foods) {
            if (food.get("common").getAsBoolean()) {
                JsonObject item = new JsonObject();
                item.add("foodName", food.get("name"));
                item.addProperty("kilocaloriePer100g", food.get("calory").getAsString());
                item.addProperty("imgUrl", "");
                item.addProperty("foodUrl", "");
                item.addProperty("isFood", true);
                item.addProperty("isRecommend", list.size() == 0);
                item.addProperty("myRecommend", "");
                list.add(item);
            }
        }
        return list;
    }

    /** Energy per 100 g and how it splits over carbohydrate, protein and fat (4, 4 and 9 kcal a gram). */
    private Object foodDetail(Call call) throws ApiError {
        JsonObject food = food(call.need("foodName"));
        if (food == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这种食物");
        }
        double carbohydrate = food.get("carbohydrate").getAsDouble();
        double protein = food.get("protein").getAsDouble();
        double fat = food.get("fat").getAsDouble();
        double energy = carbohydrate * 4 + protein * 4 + fat * 9;
        JsonObject detail = new JsonObject();
        detail.addProperty("foodNameJson", food.get("name").getAsString());
        detail.addProperty("kilocaloriePer100g", food.get("calory").getAsString());
        detail.addProperty("imageUrl", "");
        detail.addProperty("foodTags", "");
        detail.addProperty("foodEffect", "");
        detail.addProperty("myRecommend", "");
        detail.add("carbohydrate", nutrient("碳水化合物", carbohydrate, carbohydrate * 4 / energy));
        detail.add("protein", nutrient("蛋白质", protein, protein * 4 / energy));
        detail.add("fat", nutrient("脂肪", fat, fat * 9 / energy));
        detail.add("crowdTaboos", new JsonArray());
        JsonObject nutrition = new JsonObject();
        for (String group : new String[]{"aminoNutrientProperties", "basicNutrientProperties",
                "mineralNutrientProperties", "vitaminNutrientProperties"}) {
            nutrition.add(group, new JsonArray());
        }
        // the basic nutrients per 100 g, from what the store holds of the food (no other group's amounts)
        JsonArray basic = nutrition.getAsJsonArray("basicNutrientProperties");
        basic.add(property("能量", food.get("calory").getAsString(), "千卡"));
        basic.add(property("蛋白质", food.get("protein").getAsString(), "克"));
        basic.add(property("脂肪", food.get("fat").getAsString(), "克"));
        basic.add(property("碳水化合物", food.get("carbohydrate").getAsString(), "克"));
        detail.add("nutritionList", nutrition);
        return detail;
    }

    private static JsonObject property(String name, String num, String unit) {
        JsonObject property = new JsonObject();
        property.addProperty("cname", name);
        property.addProperty("num", num);
        property.addProperty("unit", unit);
        property.addProperty("claim", "");
        return property;
    }

    private static JsonObject nutrient(String name, double weight, double share) {
        JsonObject nutrient = new JsonObject();
        nutrient.addProperty("name", name);
        nutrient.addProperty("weight", weight);
        // the share of the energy as a fraction (the detail screen shows it times 100)
        nutrient.addProperty("percent", Math.round(share * 100) / 100.0);
        return nutrient;
    }

    /** A new record, or with a recordId the user's record of that id changed. */
    private Object addFood(Call call) throws ApiError {
        int meal = whole(call, "dietType");
        if (meal < 1 || meal > 6) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：dietType");
        }
        double amount = decimal(call, "amount");
        // the add screen sends the energy of 100 g (calory, calorieUnit) and the grams eaten (amount)
        double per100g = decimal(call, "calory");
        if (amount <= 0 || per100g < 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择食物的份量");
        }
        String recordId = call.text("recordId");
        JsonObject row;
        if (recordId == null || recordId.isEmpty() || "0".equals(recordId)) {
            row = new JsonObject();
            row.addProperty("recordId", String.valueOf(store.next("diet_record", 1)));
            row.add("profile_id", call.user().get("profile_id"));
            row.addProperty("createTime", createTime.format(Instant.now()));
        } else {
            row = mine(call, recordId);
        }
        row.addProperty("dietType", meal);
        row.addProperty("dietDate", call.need("dietDate"));
        row.addProperty("foodName", call.need("foodName"));
        row.addProperty("amount", amount);
        row.addProperty("calorieUnit", per100g);
        row.addProperty("calory", Math.round(amount * per100g / 100));
        row.addProperty("unitName", call.text("unitName") == null ? "克" : call.text("unitName"));
        row.addProperty("imgUrl", call.text("imageUrl") == null ? "" : call.text("imageUrl"));
        row.addProperty("selectType", call.text("selectType") == null ? 1 : whole(call, "selectType"));
        store.put("diet_records", row.get("recordId").getAsString(), row);
        JsonObject status = AccountEndpoints.done();
        status.addProperty("record_id", row.get("recordId").getAsLong());
        return status;
    }

    private Object deleteFood(Call call) throws ApiError {
        JsonObject row = mine(call, call.need("recordId"));
        store.remove("diet_records", row.get("recordId").getAsString());
        return AccountEndpoints.done();
    }

    /** The user's record of that id, as the entry detail shows it (a list of the one record). */
    private Object recordDetail(Call call) throws ApiError {
        JsonObject row = mine(call, call.need("recordId"));
        JsonObject detail = new JsonObject();
        for (String name : new String[]{"foodName", "amount", "unitName", "calory", "dietType", "selectType", "imgUrl",
                "createTime"}) {
            detail.add(name, row.get(name));
        }
        JsonArray list = new JsonArray();
        list.add(detail);
        return list;
    }

    private JsonObject mine(Call call, String recordId) throws ApiError {
        JsonObject row = store.get("diet_records", recordId);
        if (row == null || !row.get("profile_id").equals(call.user().get("profile_id"))) {
            throw new ApiError(ApiError.BAD_PARAM, "记录不存在");
        }
        return row;
    }

    /**
     * The records of a day's meals (dietTypes such as "1,2,3,4"; 4 stands for all three snack meals), each with the
     * day's intake in all and the day's energy at most (high), which the intake screen reads off the first.
     */
    private Object mealIntakes(Call call) throws ApiError {
        String date = call.need("dietDate");
        double day = dayEnergy(call.user());
        double total = 0;
        for (JsonObject row : records(call, date)) {
            total += row.get("calory").getAsDouble();
        }
        JsonArray list = new JsonArray();
        for (String type : call.need("dietTypes").split(",")) {
            int meal = Integer.parseInt(type.trim());
            JsonObject intake = new JsonObject();
            intake.addProperty("dietDate", date);
            intake.addProperty("dietType", meal);
            JsonArray records = new JsonArray();
            double calory = 0;
            for (JsonObject row : records(call, date)) {
                int rowMeal = row.get("dietType").getAsInt();
                if (rowMeal == meal || (meal == 4 && rowMeal > 4)) {
                    records.add(row);
                    calory += row.get("calory").getAsDouble();
                }
            }
            double target = day * MEAL_SHARE[meal];
            intake.addProperty("calory", calory);
            intake.addProperty("recommendBegin", Math.round(target * 0.9));
            intake.addProperty("recommendEnd", Math.round(target * 1.1));
            intake.addProperty("intake", String.valueOf(Math.round(total)));
            intake.addProperty("high", String.valueOf(Math.round(day * 1.1)));
            intake.add("list", records);
            list.add(intake);
        }
        return list;
    }

    /**
     * The health tab's diet: the day's intake in all and the day's energy at most (high), and for each meal asked
     * (dietTypes, 4 the snack meals) its energy, its range and its foods.
     */
    private Object healthDataInfo(Call call) throws ApiError {
        String date = call.need("dietDate");
        String profile = call.text("relateProfileId");
        boolean own = profile == null || profile.isEmpty() || profile.equals(call.user().get("profile_id").getAsString());
        List<JsonObject> rows = own ? records(call, date) : new ArrayList<>();
        double day = dayEnergy(call.user());
        double total = 0;
        JsonArray meals = new JsonArray();
        for (String type : call.need("dietTypes").split(",")) {
            int meal;
            try {
                meal = Integer.parseInt(type.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：dietTypes");
            }
            if (meal < 1 || meal > 4) {
                throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：dietTypes");
            }
            JsonArray list = new JsonArray();
            double calory = 0;
            for (JsonObject row : rows) {
                int rowMeal = row.get("dietType").getAsInt();
                if (rowMeal == meal || (meal == 4 && rowMeal > 4)) {
                    JsonObject item = new JsonObject();
                    for (String name : new String[]{"foodName", "amount", "unitName", "calory", "selectType", "imgUrl"}) {
                        item.add(name, row.get(name));
                    }
                    item.addProperty("recordId", row.get("recordId").getAsLong());
                    list.add(item);
                    calory += row.get("calory").getAsDouble();
                }
            }
            double target = day * MEAL_SHARE[meal];
            JsonObject intake = new JsonObject();
            intake.addProperty("appid", 0);
            intake.addProperty("profileId", call.user().get("profile_id").getAsLong());
            intake.addProperty("dietDate", date);
            intake.addProperty("dietType", meal);
            intake.addProperty("calory", calory);
            intake.addProperty("intake", calory);
            intake.addProperty("high", Math.round(target * 1.1));
            intake.addProperty("recommendBegin", Math.round(target * 0.9));
            intake.addProperty("recommendEnd", Math.round(target * 1.1));
            intake.addProperty("records", String.valueOf(list.size()));
            intake.add("list", list);
            meals.add(intake);
            total += calory;
        }
        JsonObject info = new JsonObject();
        info.addProperty("high", String.valueOf(Math.round(day * 1.1)));
        info.addProperty("intake", String.valueOf(Math.round(total)));
        info.add("statisticses", meals);
        return info;
    }

    /** The energy of a day's records, all meals together. */
    private Object haveIntake(Call call) throws ApiError {
        double calory = 0;
        for (JsonObject row : records(call, call.need("dietDate"))) {
            calory += row.get("calory").getAsDouble();
        }
        JsonObject intake = new JsonObject();
        intake.addProperty("intake", calory);
        return intake;
    }

    /** The diet home's panel: the day's intake against the day's energy, what is left (status 1 when over). */
    private Object mainPanel(Call call) throws ApiError {
        double calory = 0;
        for (JsonObject row : records(call, call.need("date"))) {
            calory += row.get("calory").getAsDouble();
        }
        long intake = Math.round(calory);
        long metabolism = Math.round(dayEnergy(call.user()));
        JsonObject panel = new JsonObject();
        panel.addProperty("intake", intake);
        panel.addProperty("metabolism", metabolism);
        panel.addProperty("d_value", metabolism - intake);
        panel.addProperty("diet_status", intake > metabolism ? 1 : 0);
        return panel;
    }

    /** The day's recommended energy at most (the upper end of its range). */
    private Object maxIntake(Call call) {
        JsonObject limit = new JsonObject();
        limit.addProperty("high", Math.round(dayEnergy(call.user()) * 1.1));
        return limit;
    }

    /**
     * A meal's recommendation: its energy range (the day's energy shared as in the intake), the common foods, 100 g each,
     * and the prompt the advice screen shows above them (the day, the meal and how many foods).
     */
    private Object mealRecommendation(Call call) throws ApiError {
        int meal = whole(call, "mealType");
        if (meal < 1 || meal >= MEAL_SHARE.length) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：mealType");
        }
        double target = dayEnergy(call.user()) * MEAL_SHARE[meal];
        JsonObject scope = new JsonObject();
        scope.addProperty("low", Math.round(target * 0.9));
        scope.addProperty("high", Math.round(target * 1.1));
        JsonArray foodList = new JsonArray();
        for (JsonObject food : foods) {
            if (food.get("common").getAsBoolean()) {
                JsonObject item = new JsonObject();
                item.addProperty("foodName", food.get("name").getAsString());
                item.addProperty("quantityDesc", 100);
                item.addProperty("unit", "克");
                item.addProperty("kilocalorie", food.get("calory").getAsDouble());
                item.addProperty("imgUrl", "");
                foodList.add(item);
            }
        }
        JsonObject recommendation = new JsonObject();
        recommendation.addProperty("informationComplete", call.user().has("diet_evaluation"));
        recommendation.addProperty("mealType", String.valueOf(meal));
        recommendation.addProperty("prompt", ("tomorrow".equals(call.text("day")) ? "明日" : "今日") + MEAL_NAMES[meal]
                + "为您推荐" + foodList.size() + "份食物，点击食物查看营养详情。");
        recommendation.add("recommedScope", scope);
        recommendation.add("foodList", foodList);
        return recommendation;
    }

    /** The AI recommendation: the common foods recommended, the others not; pageSize of each a page from pageNum 1. */
    private Object foodReference(Call call) throws ApiError {
        int page = Math.max(1, whole(call, "pageNum"));
        int size = Math.max(1, whole(call, "pageSize"));
        JsonArray recommended = new JsonArray();
        JsonArray notRecommended = new JsonArray();
        for (JsonObject food : foods) {
            JsonArray list = food.get("common").getAsBoolean() ? recommended : notRecommended;
            JsonObject item = new JsonObject();
            item.addProperty("foodName", food.get("name").getAsString());
            item.addProperty("calory", food.get("calory").getAsString());
            item.addProperty("imageUrl", "");
            list.add(item);
        }
        JsonObject reference = new JsonObject();
        reference.add("is_recommend", page(recommended, page, size));
        reference.add("no_recommend", page(notRecommended, page, size));
        return reference;
    }

    private static JsonArray page(JsonArray list, int page, int size) {
        JsonArray part = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), (long) page * size); i++) {
            part.add(list.get(i));
        }
        return part;
    }

    /** The diet evaluation's answers: height and weight go into the profile, the others are kept with it. */
    private Object evaluation(Call call) throws ApiError {
        int height = whole(call, "height");
        double weight = decimal(call, "weight");
        if (height <= 0 || weight <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写身高和体重");
        }
        JsonObject user = call.user();
        user.addProperty("height", height);
        user.addProperty("weight", weight);
        JsonObject answers = new JsonObject();
        for (String name : new String[]{"gender", "birthday", "activityTest", "crowdTags", "avoidFoodTest"}) {
            answers.addProperty(name, call.text(name) == null ? "" : call.text(name));
        }
        user.add("diet_evaluation", answers);
        store.put("users", user.get("profile_id").getAsString(), user);
        return result(true);
    }

    private Object hasEvaluation(Call call) {
        return result(call.user().has("diet_evaluation"));
    }

    private static JsonObject result(boolean result) {
        JsonObject status = new JsonObject();
        status.addProperty("result", result);
        return status;
    }

    /** A day's records by meal (diet_type such as "1,2,3,4,5,6"), with the day's energy and nutrients (also as a list). */
    private Object dayIntake(Call call) throws ApiError {
        String date = call.need("date");
        double day = dayEnergy(call.user());
        JsonArray diets = new JsonArray();
        double caloryTotal = 0;
        double fat = 0;
        double protein = 0;
        double carbohydrate = 0;
        for (String type : call.need("diet_type").split(",")) {
            int meal = Integer.parseInt(type.trim());
            JsonObject diet = new JsonObject();
            diet.addProperty("type", meal);
            JsonArray records = new JsonArray();
            double calory = 0;
            for (JsonObject row : records(call, date)) {
                if (row.get("dietType").getAsInt() != meal) {
                    continue;
                }
                JsonObject record = new JsonObject();
                record.addProperty("record_id", row.get("recordId").getAsLong());
                record.addProperty("food_name", row.get("foodName").getAsString());
                record.addProperty("amount", row.get("amount").getAsDouble());
                record.addProperty("unit", row.get("unitName").getAsString());
                record.addProperty("calory", row.get("calory").getAsDouble());
                record.addProperty("image_url", row.get("imgUrl").getAsString());
                record.addProperty("select_type", row.get("selectType").getAsInt());
                record.addProperty("type", meal);
                records.add(record);
                calory += row.get("calory").getAsDouble();
                JsonObject food = food(row.get("foodName").getAsString());
                if (food != null && "克".equals(row.get("unitName").getAsString())) {
                    double grams = row.get("amount").getAsDouble() / 100;
                    fat += food.get("fat").getAsDouble() * grams;
                    protein += food.get("protein").getAsDouble() * grams;
                    carbohydrate += food.get("carbohydrate").getAsDouble() * grams;
                }
            }
            double target = day * MEAL_SHARE[meal];
            diet.addProperty("calory", Math.round(calory));
            diet.addProperty("recommend_intake_begin", Math.round(target * 0.9));
            diet.addProperty("recommend_intake_end", Math.round(target * 1.1));
            diet.add("records", records);
            diets.add(diet);
            caloryTotal += calory;
        }
        JsonObject home = new JsonObject();
        home.addProperty("calory_total", caloryTotal);
        home.addProperty("fat_total", round1(fat));
        home.addProperty("protein_total", round1(protein));
        home.addProperty("carbohydrate_total", round1(carbohydrate));
        home.addProperty("recomment_intake", Math.round(day));
        JsonElement sex = call.user().get("sex");
        home.addProperty("sex", sex == null ? 0 : sex.getAsInt());
        JsonArray elements = new JsonArray();
        elements.add(element("碳水化合物", carbohydrate));
        elements.add(element("蛋白质", protein));
        elements.add(element("脂肪", fat));
        home.add("elements", elements);
        home.add("diet", diets);
        return home;
    }

    /** One nutrient of the day's intake, in grams. */
    private static JsonObject element(String name, double grams) {
        JsonObject element = new JsonObject();
        element.addProperty("name", name);
        element.addProperty("intake", round1(grams));
        element.addProperty("unit", "克");
        return element;
    }

    private List<JsonObject> records(Call call, String date) {
        JsonElement profile = call.user().get("profile_id");
        return store.find("diet_records",
                row -> row.get("profile_id").equals(profile) && row.get("dietDate").getAsString().equals(date));
    }

    private JsonObject food(String name) {
        for (JsonObject food : foods) {
            if (food.get("name").getAsString().equals(name)) {
                return food;
            }
        }
        return null;
    }

    /** The day's energy in kcal for the profile's height; 0 while the profile has no height. */
    static double dayEnergy(JsonObject user) {
        JsonElement height = user.get("height");
        if (height == null || height.getAsDouble() <= 105) {
            return 0;
        }
        return (height.getAsDouble() - 105) * 30;
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static int whole(Call call, String name) throws ApiError {
        try {
            return Integer.parseInt(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }

    private static double decimal(Call call, String name) throws ApiError {
        try {
            double value = Double.parseDouble(call.need(name));
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw new NumberFormatException(name);
            }
            return value;
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, String.format(Locale.ROOT, "参数格式不正确：%s", name));
        }
    }
}
