/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the service tab's content (part P09). What the
 * operators set up for a page, kept in the store: its banners (banners), function entries (functions), feed and
 * activity tags (tags), each marked with the moduleType of the page it shows on; the activities (activities); the
 * news columns under a parent (news_columns: pid); the course categories (course_categories); and each profile's
 * last played course (course_plays). A new store holds none: the tab shows its empty states.
 */
package stubserver;

import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonObject;

final class ServiceEndpoints {

    private final Store store;

    ServiceEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.open("/v1/reform/banner/list/data", call -> ofModule(call, "banners"));
        routes.open("/v1/reform/module/list/data", call -> ofModule(call, "functions"));
        routes.open("/v1/reform/module/feed/data", call -> ofModule(call, "tags"));
        routes.open("/v1/reform/home/activity/data", call -> store.find("activities", row -> true));
        routes.open("/v1/information/columns", this::newsColumns);
        routes.open("/mjk/course/category", call -> store.find("course_categories", row -> true));
        routes.signedIn("/mjk/course/play/last/record", this::lastPlay);
    }

    /** The rows set up for the page the app names (moduleType). */
    private Object ofModule(Call call, String table) throws ApiError {
        String module = call.need("moduleType");
        return store.find(table, row -> module.equals(row.get("moduleType").getAsString()));
    }

    private Object newsColumns(Call call) throws ApiError {
        String pid = call.need("pid");
        return store.find("news_columns", row -> pid.equals(row.get("pid").getAsString()));
    }

    /** The profile's latest play record; none when it played nothing. */
    private Object lastPlay(Call call) {
        String profile = call.user().get("profile_id").getAsString();
        List<JsonObject> plays = store.find("course_plays", row -> profile.equals(row.get("profileId").getAsString()));
        return plays.stream().max(Comparator.comparingLong(row -> row.get("createAt").getAsLong())).orElse(null);
    }
}
