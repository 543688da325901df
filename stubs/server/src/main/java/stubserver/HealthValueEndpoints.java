/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the H value's questionnaires and the health tab's
 * assessments. The questionnaires are the seed's h_questions (questionCode, questionName, the page's path on the web
 * server, page_path); each is answered with the signed-in profile as the one it asks about and whether the profile
 * holds an H value (completeStatus 1), its page as an address on the host the app called (the stand-in's web pages
 * are not here: the page opens empty). The assessments' index is what the operators put in: the seed's
 * assessment_categories (free assessments, each tile's picture a file under /pictures/), assessment_configs (paid ones) and assessment_dicts
 * (the two sections' titles); the profile's assessment history is its rows of assessment_records.
 */
package stubserver;

import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HealthValueEndpoints {

    private final Store store;

    HealthValueEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/mjk/healthValue/getUserHealthQuestionList", this::questions);
        routes.signedIn("/mjk/assessment/getIndexList", this::assessments);
        routes.signedIn("/mjk/assessment/history/assessmentRecords", this::records);
    }

    private Object questions(Call call) {
        JsonObject user = call.user();
        String profile = user.get("profile_id").getAsString();
        boolean measured = !store.find("h_values", row -> profile.equals(row.get("profile_id").getAsString())).isEmpty();
        JsonArray list = new JsonArray();
        for (JsonObject question : sorted("h_questions", "questionId")) {
            JsonObject entry = new JsonObject();
            entry.add("id", question.get("questionId"));
            entry.add("questionId", question.get("questionId"));
            entry.add("questionCode", question.get("questionCode"));
            entry.add("questionName", question.get("questionName"));
            entry.addProperty("questionUrl", "http://" + call.host + "/" + question.get("page_path").getAsString());
            entry.add("profileId", user.get("profile_id"));
            entry.add("middleProfileId", user.get("profile_id"));
            entry.addProperty("completeStatus", measured ? 1 : 0);
            list.add(entry);
        }
        return list;
    }

    private Object assessments(Call call) {
        JsonObject index = new JsonObject();
        // a free assessment's tile shows its picture only: a file FileEndpoints serves, as its address
        JsonArray categories = new JsonArray();
        for (JsonObject category : sorted("assessment_categories", "id")) {
            JsonObject tile = category.deepCopy();
            String picture = Accounts.text(tile, "listImageUrl");
            if (picture != null && !picture.isEmpty()) {
                tile.addProperty("listImageUrl", FileEndpoints.address(call.host, "/pictures/", picture));
            }
            categories.add(tile);
        }
        index.add("categoryList", categories);
        index.add("configVOList", array(sorted("assessment_configs", "id")));
        index.add("sysDictList", array(sorted("assessment_dicts", "id")));
        return index;
    }

    /** The profile's finished assessments (taken on the assessments' web pages, which are not here: none). */
    private Object records(Call call) {
        String profile = call.user().get("profile_id").getAsString();
        return array(store.find("assessment_records", row -> profile.equals(row.get("profile_id").getAsString())));
    }

    private List<JsonObject> sorted(String table, String by) {
        List<JsonObject> rows = store.find(table, row -> true);
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get(by).getAsInt()));
        return rows;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }
}
