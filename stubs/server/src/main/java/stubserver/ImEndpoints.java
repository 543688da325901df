/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the health-manager chat's side of them.
 * Each signed-in user's IM account (getUserInfo: the IM service stand-in in stubs/ logs any account in), and what the
 * service's back office keeps about chats, read from the store: banners, the user's chat relations, chat records,
 * group specialists, managers and the AI reply state. The app's own reports (chooseQA, clickQAUseless,
 * aiStatusChange) are stored.
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

final class ImEndpoints {

    /** The notice of a group message's @ mentions (ChatFragment.uploadRemindPeople), the settings' IM_NOTIFY_URL. */
    static final String NOTIFY_PATH = "/im/third/mjk/customNotify";

    private final Store store;

    ImEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/hmsd/im/user/getUserInfo", this::userInfo);
        routes.signedIn("/hmsd/im/banner", this::banners);
        routes.signedIn("/hmsd/im/user/getUserChatRelation", call -> list(store.find("im_chat_relations",
                row -> text(row, "profileId").equals(call.text("profileId")))));
        routes.signedIn("/hmsd/im/chat/getClientC2CChatRecord", call -> records(call, "c2c:" + call.text("userImAccount")
                + ":" + call.text("hgrImAccount")));
        routes.signedIn("/hmsd/im/chat/getClientGroupChatRecord", call -> records(call, "group:" + call.text("campGroupId")));
        routes.signedIn("/hmsd/im/campGroup/getCampGroupMemberDetail", this::groupMembers);
        routes.signedIn("/hmsd/im/healthMgr/getHealthManager", this::healthManager);
        routes.signedIn("/im/aiQuestion/aiStatus", this::aiStatus);
        routes.signedIn("/im/aiQuestion/aiStatusChange", this::aiStatusChange);
        routes.signedIn("/im/aiQuestion/chooseQA", call -> report("im_qa_choices", call));
        routes.signedIn("/im/aiQuestion/clickQAUseless", call -> report("im_qa_useless", call));
    }

    /**
     * A group message's @ mentions (a JSON body: CallbackCommand, GroupId, MsgBody the message with the mentioned
     * members, MsgTime), as the IM service's callbacks are answered (ActionStatus, ErrorCode, ErrorInfo); kept in
     * im_mentions. Read apart from the route table: the app sends it with an encryptLevel of its own ("=MA==") and no sign.
     */
    void notify(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject notice = null;
        try {
            notice = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            // not a JSON object: refused below
        }
        boolean valid = "POST".equals(exchange.getRequestMethod()) && notice != null && notice.has("GroupId")
                && !notice.get("GroupId").getAsString().isEmpty() && notice.has("MsgBody") && notice.get("MsgBody").isJsonArray()
                && notice.getAsJsonArray("MsgBody").size() > 0;
        if (valid) {
            notice.addProperty("received_time", System.currentTimeMillis());
            store.put("im_mentions", String.valueOf(store.next("im_mention", 1)), notice);
        }
        answer.addProperty("ActionStatus", valid ? "OK" : "FAIL");
        answer.addProperty("ErrorCode", valid ? 0 : 1);
        answer.addProperty("ErrorInfo", valid ? "" : "GroupId and MsgBody are required");
        StubServer.log(exchange.getRequestMethod() + " " + NOTIFY_PATH + " -> " + (valid ? 200 : 400));
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(valid ? 200 : 400, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The conversation list's banners: the addresses of their pictures, as the servers' file host serves them. */
    private Object banners(Call call) {
        JsonArray urls = new JsonArray();
        store.find("im_banners", row -> true).forEach(row -> urls.add(FileEndpoints.address(call.host, "/pictures/", text(row, "picture"))));
        return urls;
    }

    /** The user's IM account, made on the first request: "user_" and the profile id. */
    private Object userInfo(Call call) {
        String profileId = text(call.user(), "profile_id");
        JsonObject account = store.get("im_users", profileId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", "user_" + profileId);
            account.addProperty("userSig", UUID.randomUUID().toString());
            store.put("im_users", profileId, account);
        }
        return account;
    }

    /** The last maxCnt records of a conversation, oldest first. */
    private Object records(Call call, String conversation) throws ApiError {
        List<JsonObject> rows = store.find("im_chat_records", row -> text(row, "conversation").equals(conversation));
        int max = Integer.parseInt(call.need("maxCnt"));
        return list(rows.subList(Math.max(0, rows.size() - max), rows.size()));
    }

    private Object groupMembers(Call call) throws ApiError {
        String group = call.need("campGroupId");
        String identity = call.text("identityType");
        int limit = call.text("limitNum") == null ? Integer.MAX_VALUE : Integer.parseInt(call.text("limitNum"));
        return list(store.find("im_group_members", row -> text(row, "campGroupId").equals(group)
                && (identity == null || text(row, "identityType").equals(identity))).stream().limit(limit)
                .collect(Collectors.toList()));
    }

    private Object healthManager(Call call) throws ApiError {
        JsonObject manager = store.get("im_health_managers", call.need("middleId"));
        if (manager == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这位健康管理师");
        }
        return manager;
    }

    /** The AI reply state of a group: its staff's online hours. */
    private Object aiStatus(Call call) throws ApiError {
        JsonObject status = store.get("im_ai_status", call.need("campGroupId"));
        if (status == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有这个群");
        }
        return status;
    }

    /** Keeps the user's switch to the AI reply, and answers the state asked for. */
    private Object aiStatusChange(Call call) throws ApiError {
        report("im_ai_status_changes", call);
        JsonObject status = new JsonObject();
        status.addProperty("status", Integer.parseInt(call.need("toStatus")));
        return status;
    }

    private Object report(String table, Call call) {
        store.put(table, String.valueOf(store.next(table, 1)), call.params.deepCopy());
        return AccountEndpoints.done();
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static String text(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
    }
}
