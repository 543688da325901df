/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the pressure test. It lists the test
 * (/v1/assessment/list), hands out its questions as the script text the app reads (CONTENT_PATH; each option a
 * picture FileEndpoints serves), starts a sitting
 * (/v1/assessment/start), takes the answers and scores them (/v1/assessment/question/answer), and tells the user's
 * pressure state from the last score (/v1/pressure/pressure_test). The test and its grades are in pressure-test.json.
 * The relaxations the app reports (/v1/pressure/deduction: music listened to, a breathing exercise done) are kept.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

final class PressureEndpoints {

    /** Where the test's questions are read from (assessment_question_url). */
    static final String CONTENT_PATH = "/v1/assessment/content";

    private static final String SITTINGS = "assessment_sittings";
    private static final String RESULTS = "pressure_results";
    private static final String RELAXATIONS = "pressure_relaxations";
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private final Store store;
    private final String zone;
    private final JsonObject assessment;
    private final JsonArray grades;
    private final int validDays;

    PressureEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = zone;
        JsonObject test = read("pressure-test.json");
        assessment = test.getAsJsonObject("assessment");
        grades = test.getAsJsonArray("grades");
        validDays = test.get("valid_days").getAsInt();
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/assessment/list", this::list);
        routes.signedIn("/v1/assessment/start", this::start);
        routes.signedIn("/v1/assessment/question/answer", this::answer);
        routes.signedIn("/v1/pressure/pressure_test", this::state);
        routes.signedIn("/v1/pressure/deduction", this::relaxed);
    }

    /** The app's report of a relaxation listened to or done (its type and id), kept for the user. */
    private Object relaxed(Call call) throws ApiError {
        JsonObject row = new JsonObject();
        row.addProperty("owner", ConsultEndpoints.owner(call));
        row.addProperty("type", call.need("type"));
        row.addProperty("id", call.need("id"));
        row.addProperty("time", System.currentTimeMillis());
        store.put(RELAXATIONS, String.valueOf(store.next(RELAXATIONS, 1)), row);
        return AccountEndpoints.done();
    }

    /** The tests of the asked type; the pressure test is the only one. */
    private Object list(Call call) {
        JsonArray list = new JsonArray();
        if (assessment.get("type").getAsString().equals(call.text("type"))) {
            JsonObject item = new JsonObject();
            for (String name : new String[]{"id", "assessment_code", "assessment_name", "description"}) {
                item.add(name, assessment.get(name));
            }
            item.addProperty("question_num", questions().size());
            item.addProperty("assessment_question_url", CONTENT_PATH + "?assessment_id=" + assessment.get("id").getAsInt());
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("page_no", 1);
        page.addProperty("page_size", list.size());
        page.addProperty("total", list.size());
        page.addProperty("total_pages", 1);
        page.add("assessment_list", list);
        return page;
    }

    /**
     * The questions as the app reads them: "var assessment = " and an object with a q_ key a question. An option's
     * option_name is its picture's address on the host the app called, which the test page loads.
     */
    void content(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        JsonObject script = new JsonObject();
        script.add("assessment_id", assessment.get("id"));
        script.add("assessment_name", assessment.get("assessment_name"));
        for (Map.Entry<String, JsonElement> entry : questions().entrySet()) {
            JsonObject question = entry.getValue().getAsJsonObject().deepCopy();
            for (JsonElement option : question.getAsJsonArray("option")) {
                JsonObject picked = option.getAsJsonObject();
                picked.addProperty("option_name", FileEndpoints.address(host, "/pictures/", picked.remove("picture").getAsString()));
            }
            script.add(entry.getKey(), question);
        }
        byte[] body = ("var assessment = " + script).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object start(Call call) throws ApiError {
        if (!assessment.get("id").getAsString().equals(call.need("assessment_id"))) {
            throw new ApiError(ApiError.BAD_PARAM, "测试不存在");
        }
        long id = store.next("assessment_sitting", 1);
        JsonObject sitting = new JsonObject();
        sitting.addProperty("usr_assessment_id", id);
        sitting.addProperty("owner", ConsultEndpoints.owner(call));
        sitting.add("answers", new JsonObject());
        store.put(SITTINGS, String.valueOf(id), sitting);
        JsonObject result = new JsonObject();
        result.addProperty("usr_assessment_id", id);
        return result;
    }

    /**
     * Answers come as question#option pairs joined by commas ("1#A,2#B"). With end_flag 1 every question must be
     * answered; the score is then kept as the user's latest result.
     */
    private Object answer(Call call) throws ApiError {
        String id = call.need("usr_assessment_id");
        JsonObject sitting = store.get(SITTINGS, id);
        if (sitting == null || sitting.get("owner").getAsLong() != ConsultEndpoints.owner(call)) {
            throw new ApiError(ApiError.BAD_PARAM, "测试记录不存在");
        }
        JsonObject answers = sitting.getAsJsonObject("answers");
        for (String pair : call.need("answer").split(",")) {
            String[] parts = pair.trim().split("#");
            if (parts.length != 2 || option(parts[0], parts[1]) == null) {
                throw new ApiError(ApiError.BAD_PARAM, "答案不正确：" + pair);
            }
            answers.addProperty(parts[0], parts[1]);
        }
        store.put(SITTINGS, id, sitting);
        if ("1".equals(call.text("end_flag"))) {
            if (answers.size() != questions().size()) {
                throw new ApiError(ApiError.BAD_PARAM, "还有题目没有回答");
            }
            int score = 0;
            for (Map.Entry<String, JsonElement> answer : answers.entrySet()) {
                score += option(answer.getKey(), answer.getValue().getAsString()).get("score").getAsInt();
            }
            JsonObject result = new JsonObject();
            result.addProperty("owner", ConsultEndpoints.owner(call));
            result.addProperty("score", score);
            result.addProperty("tested", System.currentTimeMillis());
            store.put(RESULTS, String.valueOf(ConsultEndpoints.owner(call)), result);
        }
        return ConsultEndpoints.status(1);
    }

    /** Status 1 with the latest result and its grade, 2 when the user never took the test, 3 when it expired. */
    private Object state(Call call) {
        JsonObject result = store.get(RESULTS, String.valueOf(ConsultEndpoints.owner(call)));
        JsonObject state = new JsonObject();
        if (result == null) {
            state.addProperty("status", 2);
            return state;
        }
        long tested = result.get("tested").getAsLong();
        int score = result.get("score").getAsInt();
        state.addProperty("status", System.currentTimeMillis() - tested > validDays * DAY_MILLIS ? 3 : 1);
        state.addProperty("score", score);
        JsonObject grade = grade(score);
        for (String name : new String[]{"grade", "score_level", "illustrate", "description"}) {
            state.add(name, grade.get(name));
        }
        state.addProperty("last_test_date", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .format(Instant.ofEpochMilli(tested).atZone(ZoneId.of(zone))));
        return state;
    }

    /** The first band whose max is not below the score; the last band takes anything above. */
    JsonObject grade(int score) {
        for (JsonElement band : grades) {
            if (score <= band.getAsJsonObject().get("max").getAsInt()) {
                return band.getAsJsonObject();
            }
        }
        return grades.get(grades.size() - 1).getAsJsonObject();
    }

    private JsonObject questions() {
        return assessment.getAsJsonObject("questions");
    }

    private JsonObject option(String questionCode, String optionCode) {
        JsonObject question = questions().getAsJsonObject("q_" + questionCode);
        if (question == null) {
            return null;
        }
        for (JsonElement option : question.getAsJsonArray("option")) {
            if (option.getAsJsonObject().get("option_code").getAsString().equals(optionCode)) {
                return option.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject read(String resource) {
        try (Reader reader = new InputStreamReader(PressureEndpoints.class.getResourceAsStream("/" + resource),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
