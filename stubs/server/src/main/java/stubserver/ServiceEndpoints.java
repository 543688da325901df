/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the service tab's content. What the
 * operators set up for a page, kept in the store: its banners (banners), function entries (functions), feed and
 * activity tags (tags), each marked with the moduleType of the page it shows on; the activities (activities); the
 * news columns under a parent (news_columns: pid) and their articles (news_articles: column_id), each article's page
 * (ARTICLE_PATH, the HTML its infoDetailUrl names); the course categories (course_categories) and their courses
 * (courses: categoryId; a category with recommend 1 lists every category's courses, the most played first); each
 * profile's last played course (course_plays); the videos of the news tab's 健康为妙 column (miao_videos) and the courses it collected
 * (course_collects, which a course row's storeUp tells the profile that asks). The seed holds the entries, tags,
 * columns, articles and courses the servers give every account. The feed's advertisements stand in for the ad
 * service: none are placed.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ServiceEndpoints {

    static final String ARTICLE_PATH = "/information/detail";

    private final Store store;
    /** The server's own address, which an article's page link starts with. */
    private final Supplier<String> base;

    ServiceEndpoints(Store store, Supplier<String> base) {
        this.store = store;
        this.base = base;
    }

    void addTo(Routes routes) {
        routes.open("/v1/reform/banner/list/data", call -> ofModule(call, "banners"));
        routes.open("/v1/reform/module/list/data", call -> ofModule(call, "functions"));
        routes.open("/v1/reform/module/feed/data", call -> ofModule(call, "tags"));
        routes.open("/v1/reform/home/activity/data", call -> store.find("activities", row -> true));
        routes.open("/v1/information/columns", this::newsColumns);
        routes.open("/v1/information/list", this::news);
        routes.open("/mjk/course/category", call -> store.find("course_categories", row -> true));
        routes.open("/mjk/course/category/page/course", this::courses);
        routes.open("/mjk/course/recommend", this::recommendedCourses);
        routes.signedIn("/mjk/video/all", this::videos);
        routes.open("/v1/reform/get/advertisement/feedModular", call -> {
            JsonObject none = new JsonObject();
            none.addProperty("frequency", 0);
            none.add("listData", new JsonArray());
            return none;
        });
        routes.signedIn("/mjk/course/play/last/record", this::lastPlay);
        routes.signedIn("/mjk/course/collect", this::collect);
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

    /** A page of a column's articles, the newest first; each links to its page on this server. */
    private Object news(Call call) throws ApiError {
        String column = call.need("column_id");
        List<JsonObject> all = store.find("news_articles", row -> column.equals(row.get("column_id").getAsString()));
        all.sort(Comparator.comparingLong((JsonObject row) -> row.get("release_time").getAsLong()).reversed());
        Pages page = new Pages(all, call.text("page_no"), call.text("page_size"), 10);
        for (JsonElement row : page.rows) {
            JsonObject article = row.getAsJsonObject();
            article.addProperty("infoDetailUrl", base.get() + ARTICLE_PATH.substring(1) + "?id=" + article.get("id").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page_no", page.pageNo);
        answer.addProperty("total_pages", Math.max(1, page.pages));
        answer.add("dataArr", page.rows);
        return answer;
    }

    /** An article's page: its title, source and paragraphs. */
    void article(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String id = query == null || !query.startsWith("id=") ? "" : query.substring(3);
        JsonObject article = store.get("news_articles", id);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        int status = article == null ? 404 : 200;
        if (article == null) {
            html.append("没有这篇文章</title></head><body>");
        } else {
            html.append(escape(article.get("title").getAsString())).append("</title></head><body><h1>")
                    .append(escape(article.get("title").getAsString())).append("</h1><p>")
                    .append(escape(article.get("source").getAsString())).append("</p>");
            for (JsonElement paragraph : article.getAsJsonArray("content")) {
                html.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
            }
        }
        byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A page of a category's courses, in their order; total is the number of pages, as the list reads it. Each row's
     * storeUp: whether the signed-in profile that asks collected it.
     */
    private Object courses(Call call) throws ApiError {
        String category = call.need("categoryId");
        List<JsonObject> all = store.find("courses", row -> category.equals(row.get("categoryId").getAsString()));
        all.sort(Comparator.comparingInt(row -> row.get("sortNo").getAsInt()));
        String profile = call.user() == null ? null : call.user().get("profile_id").getAsString();
        for (JsonObject course : all) {
            course.addProperty("storeUp", profile != null
                    && store.get("course_collects", profile + "/" + course.get("id").getAsString()) != null);
        }
        Pages page = new Pages(all, call.text("page_num"), call.text("page_size"), 20);
        JsonObject answer = new JsonObject();
        answer.addProperty("total", Math.max(1, page.pages));
        answer.addProperty("pageSize", page.pageSize);
        answer.addProperty("pageNum", page.pageNo);
        answer.add("list", page.rows);
        return answer;
    }

    /**
     * A recommending category's courses (a course_categories row with recommend 1, whose tab lists these): the courses
     * of every category, the most played first, each with storeUp as the category's page gives it.
     */
    private Object recommendedCourses(Call call) throws ApiError {
        JsonObject category = store.get("course_categories", call.need("categoryId"));
        if (category == null || category.get("recommend").getAsInt() != 1) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这个推荐分类");
        }
        List<JsonObject> all = store.find("courses", row -> true);
        all.sort(Comparator.comparingInt((JsonObject row) -> row.get("playNum").getAsInt()).reversed());
        String profile = call.user() == null ? null : call.user().get("profile_id").getAsString();
        for (JsonObject course : all) {
            course.addProperty("storeUp", profile != null
                    && store.get("course_collects", profile + "/" + course.get("id").getAsString()) != null);
        }
        return all;
    }

    /**
     * a page of the videos of the news tab's 健康为妙 column (a news_columns row of that title), miao_videos in
     * their order: each its id (its page is the app's own web address) and its cover's address on the host the app called.
     */
    private Object videos(Call call) throws ApiError {
        List<JsonObject> all = store.find("miao_videos", row -> true);
        all.sort(Comparator.comparingInt(row -> row.get("sortNo").getAsInt()));
        Pages page = new Pages(all, call.text("pageNo"), call.text("pageSize"), 20);
        JsonArray list = new JsonArray();
        for (JsonElement row : page.rows) {
            JsonObject video = new JsonObject();
            video.add("id", row.getAsJsonObject().get("id"));
            video.addProperty("coverUrl", FileEndpoints.address(call.host, "/pictures/", row.getAsJsonObject().get("cover").getAsString()));
            list.add(video);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pages", page.pages);
        answer.add("list", list);
        return answer;
    }

    /** A course collected (collect true) or no longer (false) by the profile. */
    private Object collect(Call call) throws ApiError {
        String course = call.need("courseId");
        if (store.get("courses", course) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "课程不存在");
        }
        String profile = call.user().get("profile_id").getAsString();
        if (Boolean.parseBoolean(call.need("collect"))) {
            JsonObject row = new JsonObject();
            row.addProperty("profileId", profile);
            row.addProperty("courseId", course);
            row.addProperty("createAt", System.currentTimeMillis());
            store.put("course_collects", profile + "/" + course, row);
        } else {
            store.remove("course_collects", profile + "/" + course);
        }
        return AccountEndpoints.done();
    }

    /** The profile's latest play record; none when it played nothing. */
    private Object lastPlay(Call call) {
        String profile = call.user().get("profile_id").getAsString();
        List<JsonObject> plays = store.find("course_plays", row -> profile.equals(row.get("profileId").getAsString()));
        return plays.stream().max(Comparator.comparingLong(row -> row.get("createAt").getAsLong())).orElse(null);
    }
}
