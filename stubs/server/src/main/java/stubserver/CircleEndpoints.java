/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the circle (MiaoNewApi's mjk/bbs calls, through
 * CircleRepository). Circles come from the seed; posts, replies, likes, collections and follows are what users send.
 * A post's content is the JSON list of PostContentVO the app builds (type 0 text, 1 image). The search finds posts
 * by their title and text, people by nickname and circles by name; the hot keywords are those searched most.
 */
package stubserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Registers signed-in routes that read and write JSON rows in Store tables (circles, posts,
 * replies, likes, collections, user and circle follows, search keywords) and answer with views
 * built for the asking user. Likes, collections and follows all go through toggle, which keys a
 * row as target + "/" + the asker's profile id; follows() and the counts by target read those same
 * rows. Post and reply lists are filtered and sorted, then turned into views carrying the author's
 * nickname and head picture, like counts and the asker's own flags, and finally paged by Pages.
 * Replies form two levels: topId names the thread's top reply (0 for a top reply), and replyId
 * names the reply being answered. Each post search also raises that keyword's count, which
 * hotKeywords ranks.
 */
final class CircleEndpoints {

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong()).reversed();

    private final Store store;
    private final DateTimeFormatter showTime;

    CircleEndpoints(Store store, String zone) {
        this.store = store;
        this.showTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of(zone));
    }

    void addTo(Routes routes) {
        routes.signedIn("/mjk/bbs/article/v1/release", this::publish);
        routes.signedIn("/mjk/bbs/article/v1/popular/page", call -> posts(call, row -> true, NEWEST_FIRST));
        routes.signedIn("/mjk/bbs/article/v1/socialise_id", this::postsOfCircleOrAuthor);
        routes.signedIn("/mjk/bbs/article/v1/reply/getArticleListByMostReply", this::postsOfType);
        routes.signedIn("/mjk/bbs/profile/v1/follow/all", this::postsOfFollowed);
        routes.signedIn("/mjk/bbs/profile/v1/collect/article", this::collected);
        routes.signedIn("/mjk/bbs/article/v1/article_id", this::post);
        routes.signedIn("/mjk/bbs/article/v1/share", call -> AccountEndpoints.done());
        routes.signedIn("/mjk/bbs/article/v1/send/reply", this::reply);
        routes.signedIn("/mjk/bbs/article/v1/reply_list", this::replies);
        routes.signedIn("/mjk/bbs/profile/v1/delete/reply", this::deleteReply);
        routes.signedIn("/mjk/bbs/article/v1/reply/fabulous_cancel", call -> toggle(call, "reply_likes", "replyId", "replies"));
        routes.signedIn("/mjk/bbs/article/v1/fabulous_cancel", call -> toggle(call, "post_likes", "articleReplyId", "posts"));
        routes.signedIn("/mjk/bbs/profile/v1/collect_cancel", call -> toggle(call, "collects", "articleId", "posts"));
        routes.signedIn("/mjk/bbs/socialise/v1/follow_cancel", call -> toggle(call, "circle_follows", "socialiseId", "circles"));
        routes.signedIn("/mjk/bbs/socialise/v1/type/all", this::circlesByType);
        routes.signedIn("/mjk/bbs/socialise/v1/getSocialiseListByType", this::circlesOfType);
        routes.signedIn("/mjk/bbs/socialise/v1/get/recommend", call -> circles(call, row -> true));
        routes.signedIn("/mjk/bbs/socialise/v1/follow_socialise",
                call -> circles(call, row -> follows(call, "circle_follows", row.get("id").getAsString())));
        routes.signedIn("/mjk/bbs/socialise/v1/get/introduction", this::circle);
        routes.signedIn("/mjk/bbs/profile/v1/homepage", call -> home(call, profileId(call.user())));
        routes.signedIn("/mjk/bbs/profile/v1/others/homepage", call -> home(call, call.need("socialiseProfileId")));
        routes.signedIn("/mjk/bbs/profile/v1/follow", this::followUser);
        routes.signedIn("/mjk/bbs/profile/v1/follow_fans/list", call -> followsOrFans(call, call.text("attentionProfileId") == null));
        routes.signedIn("/mjk/bbs/profile/v1/other/follow_fans/list", call -> followsOrFans(call, "0".equals(call.text("queryType"))));
        routes.signedIn("/mjk/bbs/profile/v1/interaction/reply", this::repliesToMe);
        routes.signedIn("/mjk/bbs/profile/v1/interaction/fabulous", this::likesOfMine);
        routes.signedIn("/mjk/bbs/profile/v1/interaction/respond", this::myReplies);
        routes.signedIn("/mjk/bbs/popular/search/list", this::hotKeywords);
        routes.signedIn("/mjk/bbs/popular/search/article", this::searchPosts);
        routes.signedIn("/mjk/bbs/popular/search/profile_socialise", this::searchPeopleAndCircles);
    }

    // ---- posts

    private Object publish(Call call) throws ApiError {
        JsonObject circle = store.get("circles", call.need("socialiseId"));
        if (circle == null) {
            throw new ApiError(ApiError.BAD_PARAM, "圈子不存在");
        }
        String content = call.need("content");
        JsonArray parts;
        try {
            parts = JsonParser.parseString(content).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：content");
        }
        StringBuilder text = new StringBuilder();
        String firstPicture = null;
        for (JsonElement part : parts) {
            JsonObject item = part.getAsJsonObject();
            String value = Accounts.text(item, "contnet");
            if (value == null) {
                continue;
            }
            if (item.get("type").getAsInt() == 0) {
                text.append(text.length() == 0 ? "" : "\n").append(value);
            } else if (item.get("type").getAsInt() == 1 && firstPicture == null) {
                firstPicture = value;
            }
        }
        String title = call.text("titile");
        if ((title == null || title.trim().isEmpty()) && text.length() == 0 && firstPicture == null) {
            throw new ApiError(ApiError.BAD_PARAM, "内容不能为空");
        }
        String cover = call.text("coverPic");
        long id = store.next("post_id", 1);
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("titile", title == null ? "" : title.trim());
        post.addProperty("content", content);
        post.addProperty("contentDescribe", text.toString());
        post.addProperty("pictures", call.text("pictures") == null ? "[]" : call.text("pictures"));
        post.addProperty("displayPic", cover != null && !cover.isEmpty() ? cover : firstPicture == null ? "" : firstPicture);
        post.addProperty("widthHighRate", decimal(call.text("widthHighRate")));
        post.add("socialiseId", circle.get("id"));
        post.add("socialiseTypeId", circle.get("typeId"));
        post.add("profileId", call.user().get("profile_id"));
        post.addProperty("createTime", System.currentTimeMillis());
        post.addProperty("articleStatus", 1);
        store.put("posts", String.valueOf(id), post);
        return AccountEndpoints.done();
    }

    private Object postsOfCircleOrAuthor(Call call) throws ApiError {
        String circleId = call.text("socialiseId");
        if (circleId != null && !circleId.isEmpty()) {
            return posts(call, row -> circleId.equals(row.get("socialiseId").getAsString()), NEWEST_FIRST);
        }
        String author = call.need("authorProfileId");
        return posts(call, row -> author.equals(row.get("profileId").getAsString()), NEWEST_FIRST);
    }

    /** The posts of a circle type, most replied first. */
    private Object postsOfType(Call call) throws ApiError {
        String type = call.need("socialiseType");
        return posts(call, row -> type.equals(Accounts.text(row, "socialiseTypeId")),
                Comparator.comparingInt((JsonObject row) -> replyCount(row)).reversed().thenComparing(NEWEST_FIRST));
    }

    private Object postsOfFollowed(Call call) throws ApiError {
        return posts(call, row -> follows(call, "circle_follows", row.get("socialiseId").getAsString())
                || follows(call, "user_follows", row.get("profileId").getAsString()), NEWEST_FIRST);
    }

    private Object collected(Call call) throws ApiError {
        return posts(call, row -> follows(call, "collects", row.get("id").getAsString()), NEWEST_FIRST);
    }

    private Object posts(Call call, Predicate<JsonObject> filter, Comparator<JsonObject> order) throws ApiError {
        List<JsonObject> rows = store.find("posts", filter);
        rows.sort(order);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : rows) {
            views.add(postView(call, row));
        }
        return new Pages(views, call.text("pageNo"), call.text("pageSize"), 20).pageInfo();
    }

    private Object post(Call call) throws ApiError {
        JsonObject post = store.get("posts", call.need("articleId"));
        if (post == null) {
            throw new ApiError(ApiError.NOT_FOUND, "帖子不存在或已删除");
        }
        JsonObject view = postView(call, post);
        JsonObject circle = store.get("circles", post.get("socialiseId").getAsString());
        view.addProperty("socialisePicture", circle == null ? "" : Accounts.text(circle, "picture"));
        view.addProperty("ifCollect", follows(call, "collects", post.get("id").getAsString()) ? 1 : 0);
        view.addProperty("followerRelational", follows(call, "user_follows", post.get("profileId").getAsString()) ? 1 : 0);
        return view;
    }

    /** The post as PopPostList.ListBean and PostDetailEntity read it, for the user who asks. */
    private JsonObject postView(Call call, JsonObject post) {
        JsonObject view = post.deepCopy();
        String id = post.get("id").getAsString();
        JsonObject circle = store.get("circles", post.get("socialiseId").getAsString());
        view.addProperty("socialiseName", circle == null ? "" : Accounts.text(circle, "socialiseName"));
        author(view, "profile", post.get("profileId").getAsString());
        view.addProperty("fabulous", store.find("post_likes", row -> id.equals(Accounts.text(row, "target"))).size());
        view.addProperty("ifFabulous", follows(call, "post_likes", id) ? 1 : 0);
        view.addProperty("replyNum", replyCount(post));
        view.addProperty("oneself", mine(call, post) ? 1 : 0);
        view.addProperty("showTime", showTime.format(Instant.ofEpochMilli(post.get("createTime").getAsLong())));
        view.addProperty("updateTime", view.get("showTime").getAsString());
        return view;
    }

    private int replyCount(JsonObject post) {
        String id = post.get("id").getAsString();
        return store.find("replies", row -> id.equals(row.get("articleId").getAsString())).size();
    }

    // ---- replies

    /** A reply to the post (replyId empty) or to one of its replies. */
    private Object reply(Call call) throws ApiError {
        JsonObject post = store.get("posts", call.need("articleId"));
        if (post == null) {
            throw new ApiError(ApiError.NOT_FOUND, "帖子不存在或已删除");
        }
        String content = call.need("content");
        String upperId = call.text("replyId");
        JsonObject upper = null;
        // the app sends -1 (ReplyDialog) or nothing for a comment on the post itself
        if (upperId != null && !upperId.isEmpty() && !"0".equals(upperId) && !"-1".equals(upperId)) {
            upper = store.get("replies", upperId);
            if (upper == null || !upper.get("articleId").equals(post.get("id"))) {
                throw new ApiError(ApiError.NOT_FOUND, "评论不存在或已删除");
            }
        }
        long id = store.next("reply_id", 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.add("articleId", post.get("id"));
        reply.add("socialiseId", post.get("socialiseId"));
        reply.add("profileId", call.user().get("profile_id"));
        reply.addProperty("content", content);
        reply.addProperty("createTime", System.currentTimeMillis());
        // a reply to a reply hangs under the top reply of its thread, and answers the one it names
        reply.addProperty("topId", upper == null ? 0 : upper.get("topId").getAsLong() == 0 ? upper.get("id").getAsLong() : upper.get("topId").getAsLong());
        reply.addProperty("replyId", upper == null ? 0 : upper.get("id").getAsLong());
        reply.add("toProfileId", upper == null ? post.get("profileId") : upper.get("profileId"));
        store.put("replies", String.valueOf(id), reply);
        return AccountEndpoints.done();
    }

    /** The top replies of a post with their threads; with id, the thread under that reply. */
    private Object replies(Call call) throws ApiError {
        String articleId = call.need("articleId");
        String top = call.text("id");
        boolean thread = top != null && !top.isEmpty();
        List<JsonObject> rows = store.find("replies", row -> articleId.equals(row.get("articleId").getAsString())
                && (thread ? top.equals(row.get("topId").getAsString()) : row.get("topId").getAsLong() == 0));
        rows.sort(thread ? NEWEST_FIRST.reversed() : NEWEST_FIRST);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject view = replyView(call, row);
            if (!thread) {
                String id = row.get("id").getAsString();
                List<JsonObject> subs = store.find("replies", sub -> id.equals(sub.get("topId").getAsString()));
                subs.sort(NEWEST_FIRST.reversed());
                List<JsonObject> subViews = new ArrayList<>();
                for (JsonObject sub : subs) {
                    subViews.add(replyView(call, sub));
                }
                view.add("replyList", new Pages(subViews, "1", "3", 3).pageInfo());
            }
            views.add(view);
        }
        return new Pages(views, call.text("pageNo"), call.text("pageSize"), 20).pageInfo();
    }

    private JsonObject replyView(Call call, JsonObject reply) {
        JsonObject view = reply.deepCopy();
        String id = reply.get("id").getAsString();
        author(view, "profile", reply.get("profileId").getAsString());
        if (reply.get("replyId").getAsLong() != 0) {
            author(view, "replyProfile", reply.get("toProfileId").getAsString());
            view.add("replyProfileId", reply.get("toProfileId"));
        }
        view.addProperty("replyFabulous", store.find("reply_likes", row -> id.equals(Accounts.text(row, "target"))).size());
        view.addProperty("ifFabulous", follows(call, "reply_likes", id) ? 1 : 0);
        view.addProperty("oneself", mine(call, reply) ? 1 : 0);
        view.addProperty("replyStatus", 1);
        view.addProperty("isBetter", 0);
        return view;
    }

    /** Deletes one's own reply and the replies under it. */
    private Object deleteReply(Call call) throws ApiError {
        String id = call.need("replyId");
        JsonObject reply = store.get("replies", id);
        if (reply == null) {
            throw new ApiError(ApiError.NOT_FOUND, "评论不存在或已删除");
        }
        if (!mine(call, reply)) {
            throw new ApiError(ApiError.NOT_YOURS, "只能删除自己的评论");
        }
        for (JsonObject sub : store.find("replies", row -> id.equals(row.get("topId").getAsString())
                || id.equals(row.get("replyId").getAsString()))) {
            store.remove("replies", sub.get("id").getAsString());
        }
        store.remove("replies", id);
        return AccountEndpoints.done();
    }

    /** Replies by others to my posts and replies (the message centre's comments). */
    private Object repliesToMe(Call call) throws ApiError {
        String me = profileId(call.user());
        List<JsonObject> rows = store.find("replies", row -> me.equals(row.get("toProfileId").getAsString())
                && !me.equals(row.get("profileId").getAsString()));
        return interactions(call, rows, true);
    }

    private Object myReplies(Call call) throws ApiError {
        String me = profileId(call.user());
        return interactions(call, store.find("replies", row -> me.equals(row.get("profileId").getAsString())), true);
    }

    /** Likes by others of my posts and replies (the message centre's likes). */
    private Object likesOfMine(Call call) throws ApiError {
        String me = profileId(call.user());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject like : store.find("post_likes", row -> !me.equals(Accounts.text(row, "profileId")))) {
            JsonObject post = store.get("posts", like.get("target").getAsString());
            if (post != null && me.equals(post.get("profileId").getAsString())) {
                like.addProperty("fabulousType", 0);
                like.add("articleId", post.get("id"));
                rows.add(like);
            }
        }
        for (JsonObject like : store.find("reply_likes", row -> !me.equals(Accounts.text(row, "profileId")))) {
            JsonObject reply = store.get("replies", like.get("target").getAsString());
            if (reply != null && me.equals(reply.get("profileId").getAsString())) {
                like.addProperty("fabulousType", 2);
                like.add("articleId", reply.get("articleId"));
                JsonObject replied = new JsonObject();
                replied.add("content", reply.get("content"));
                like.add("reply", replied);
                rows.add(like);
            }
        }
        return interactions(call, rows, false);
    }

    private Object interactions(Call call, List<JsonObject> rows, boolean replies) throws ApiError {
        rows.sort(NEWEST_FIRST);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject view = row.deepCopy();
            author(view, "profile", row.get("profileId").getAsString());
            view.addProperty("oneself", mine(call, row) ? 1 : 0);
            JsonObject post = store.get("posts", row.get("articleId").getAsString());
            if (post != null) {
                JsonObject article = new JsonObject();
                article.add("id", post.get("id"));
                article.add("titile", post.get("titile"));
                article.add("pictures", post.get("pictures"));
                view.add("article", article);
            }
            if (replies && row.get("replyId").getAsLong() != 0) {
                JsonObject upper = store.get("replies", row.get("replyId").getAsString());
                if (upper != null) {
                    JsonObject upperReply = new JsonObject();
                    upperReply.add("content", upper.get("content"));
                    view.add("upperReply", upperReply);
                }
            }
            views.add(view);
        }
        return new Pages(views, call.text("pageNo"), call.text("pageSize"), 20).pageInfo();
    }

    // ---- circles and people

    private Object circlesByType(Call call) {
        JsonArray types = new JsonArray();
        for (JsonObject circle : store.find("circles", row -> true)) {
            JsonObject type = null;
            for (JsonElement known : types) {
                if (known.getAsJsonObject().get("id").equals(circle.get("typeId"))) {
                    type = known.getAsJsonObject();
                }
            }
            if (type == null) {
                type = new JsonObject();
                type.add("id", circle.get("typeId"));
                type.add("typeName", circle.get("typeName"));
                type.add("socialiseList", new JsonArray());
                types.add(type);
            }
            type.getAsJsonArray("socialiseList").add(circleView(call, circle));
        }
        return types;
    }

    private Object circlesOfType(Call call) throws ApiError {
        String type = call.need("socialiseType");
        return circles(call, row -> type.equals(Accounts.text(row, "typeId")));
    }

    private Object circles(Call call, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject circle : store.find("circles", filter)) {
            list.add(circleView(call, circle));
        }
        return list;
    }

    private Object circle(Call call) throws ApiError {
        JsonObject circle = store.get("circles", call.need("socialiseId"));
        if (circle == null) {
            throw new ApiError(ApiError.NOT_FOUND, "圈子不存在");
        }
        return circleView(call, circle);
    }

    private JsonObject circleView(Call call, JsonObject circle) {
        JsonObject view = circle.deepCopy();
        String id = circle.get("id").getAsString();
        view.addProperty("articleSum", store.find("posts", row -> id.equals(row.get("socialiseId").getAsString())).size());
        view.addProperty("ifAttentions", follows(call, "circle_follows", id) ? 1 : 0);
        view.addProperty("operateAttentions", store.find("circle_follows", row -> id.equals(Accounts.text(row, "target"))).size());
        return view;
    }

    private Object followUser(Call call) throws ApiError {
        String target = call.need("attentionProfileId");
        if (target.equals(profileId(call.user()))) {
            throw new ApiError(ApiError.BAD_PARAM, "不能关注自己");
        }
        if (store.get("users", target) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        return toggle(call, "user_follows", "attentionProfileId", "users");
    }

    /**
     * A page of the people a user follows (follows: the asker's own when no attentionProfileId is given) or of the
     * user's fans (attentionProfileId's), newest first; each row's profileId follows attentionProfileId, and its
     * followerType is the asker's relation to the person listed: 0 none, 1 I follow, 2 both ways.
     */
    private Object followsOrFans(Call call, boolean follows) throws ApiError {
        String me = profileId(call.user());
        String user = call.text("attentionProfileId") == null || call.text("attentionProfileId").isEmpty() ? me : call.text("attentionProfileId");
        List<JsonObject> rows = store.find("user_follows", row -> user.equals(Accounts.text(row, follows ? "profileId" : "target")));
        rows.sort(NEWEST_FIRST);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject row : rows) {
            String person = follows ? row.get("target").getAsString() : Accounts.text(row, "profileId");
            JsonObject view = new JsonObject();
            view.addProperty("profileId", Long.parseLong(Accounts.text(row, "profileId")));
            view.addProperty("attentionProfileId", Long.parseLong(row.get("target").getAsString()));
            boolean mine = follows(call, "user_follows", person);
            view.addProperty("followerType", !mine ? 0 : store.get("user_follows", me + "/" + person) != null ? 2 : 1);
            author(view, "profile", person);
            views.add(view);
        }
        return new Pages(views, call.text("pageNo"), call.text("pageSize"), 10).pageInfo();
    }

    /** A user's circle home: the profile, follows both ways and the asker's relation to it. */
    private Object home(Call call, String profileId) throws ApiError {
        JsonObject user = store.get("users", profileId);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        JsonObject profile = new JsonObject();
        profile.add("profileId", user.get("profile_id"));
        profile.add("id", user.get("profile_id"));
        profile.addProperty("nickname", nickname(user));
        profile.addProperty("headpic", Accounts.text(user, "headpic") == null ? "" : Accounts.text(user, "headpic"));
        profile.addProperty("attentionNum", store.find("user_follows", row -> profileId.equals(Accounts.text(row, "profileId"))).size());
        profile.addProperty("followerNum", store.find("user_follows", row -> profileId.equals(Accounts.text(row, "target"))).size());
        profile.add("createTime", user.get("reg_time"));
        JsonObject head = new JsonObject();
        head.add("socialiseProfile", profile);
        head.addProperty("followerRelational", follows(call, "user_follows", profileId) ? 1 : 0);
        head.addProperty("medalSum", 0);
        head.addProperty("newFollowerNum", 0);
        return head;
    }

    // ---- search

    /** The posts whose title or text holds the keyword (in the circle socialiseId names, if any); counts the search. */
    private Object searchPosts(Call call) throws ApiError {
        String keyword = call.need("keyword").trim();
        String circleId = call.text("socialiseId");
        JsonObject searched = store.get("search_keywords", keyword);
        JsonObject row = new JsonObject();
        row.addProperty("keyword", keyword);
        row.addProperty("times", searched == null ? 1 : searched.get("times").getAsLong() + 1);
        store.put("search_keywords", keyword, row);
        return posts(call, post -> (circleId == null || circleId.isEmpty() || circleId.equals(post.get("socialiseId").getAsString()))
                && (post.get("titile").getAsString().contains(keyword) || post.get("contentDescribe").getAsString().contains(keyword)),
                NEWEST_FIRST);
    }

    /** The ten keywords searched most. */
    private Object hotKeywords(Call call) {
        List<JsonObject> rows = store.find("search_keywords", row -> true);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("times").getAsLong()).reversed());
        JsonArray keywords = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(10, rows.size()))) {
            keywords.add(row.get("keyword"));
        }
        return keywords;
    }

    /** People whose nickname and circles whose name hold the keyword; followerType 0 none, 1 I follow, 2 both ways. */
    private Object searchPeopleAndCircles(Call call) throws ApiError {
        String keyword = call.need("keyword").trim();
        String me = profileId(call.user());
        JsonArray people = new JsonArray();
        for (JsonObject user : store.find("users", row -> nickname(row).contains(keyword))) {
            String id = profileId(user);
            JsonObject person = new JsonObject();
            person.add("id", user.get("profile_id"));
            person.add("profileId", user.get("profile_id"));
            person.addProperty("nickname", nickname(user));
            person.addProperty("headpic", Accounts.text(user, "headpic") == null ? "" : Accounts.text(user, "headpic"));
            person.addProperty("followerNum", store.find("user_follows", row -> id.equals(Accounts.text(row, "target"))).size());
            person.addProperty("attentionNum", store.find("user_follows", row -> id.equals(Accounts.text(row, "profileId"))).size());
            boolean mine = follows(call, "user_follows", id);
            person.addProperty("followerType", !mine ? 0 : store.get("user_follows", me + "/" + id) != null ? 2 : 1);
            people.add(person);
        }
        JsonObject found = new JsonObject();
        found.add("socialiseProfilesList", people);
        found.add("socialisesList", (JsonArray) circles(call, row -> Accounts.text(row, "socialiseName").contains(keyword)));
        return found;
    }

    // ---- shared

    /** Likes, collections and follows: a row per target and user; a second call takes it back. */
    private Object toggle(Call call, String table, String param, String targets) throws ApiError {
        String target = call.need(param);
        if (store.get(targets, target) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "内容不存在或已删除");
        }
        String key = target + "/" + profileId(call.user());
        if (store.get(table, key) != null) {
            store.remove(table, key);
            return "0";
        }
        JsonObject row = new JsonObject();
        row.addProperty("target", target);
        row.add("profileId", call.user().get("profile_id"));
        row.addProperty("createTime", System.currentTimeMillis());
        store.put(table, key, row);
        return "1";
    }

    private static double decimal(String text) throws ApiError {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确");
        }
    }

    private boolean follows(Call call, String table, String target) {
        return store.get(table, target + "/" + profileId(call.user())) != null;
    }

    private static boolean mine(Call call, JsonObject row) {
        return profileId(call.user()).equals(row.get("profileId").getAsString());
    }

    /** Writes the user's nickname and head picture under prefix+Nickname and prefix+Headpic. */
    private void author(JsonObject view, String prefix, String profileId) {
        JsonObject user = store.get("users", profileId);
        view.addProperty(prefix + "Nickname", user == null ? "" : nickname(user));
        String headpic = user == null ? null : Accounts.text(user, "headpic");
        view.addProperty(prefix + "Headpic", headpic == null ? "" : headpic);
    }

    /** The nickname, or the mobile with its middle hidden when none is set. */
    static String nickname(JsonObject user) {
        String nickname = Accounts.text(user, "nickname");
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        String mobile = Accounts.text(user, "mobile");
        return mobile == null || mobile.length() < 11 ? "" : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static String profileId(JsonObject user) {
        return user.get("profile_id").getAsString();
    }
}
