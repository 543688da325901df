/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the health-manager chat's side of them (P05).
 * Each signed-in user's IM account (getUserInfo: the IM service stand-in in stubs/ logs any account in), and what the
 * service's back office keeps about chats, read from the store: banners, the user's chat relations, chat records,
 * group specialists, managers and the AI reply state. The app's own reports (chooseQA, clickQAUseless,
 * aiStatusChange) are stored.
 */
package stubserver;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ImEndpoints {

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
