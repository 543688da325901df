/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the message centre (MiaoNewApi's and ImApi's
 * /mjk/notify calls). A notice is kept per user in the table notices, in a group (notifyGroup: 1 activities,
 * 2 logistics, 3 account, 4 system); the server's own jobs add them (add). The health manager's messages (ImApi
 * getHealthMgrComment) are the table health_messages, which the IM side fills (notifyGroup 8: a health manager's
 * comment, the seed's member has one; 10: a stage report, its extra's order_id the service order it reports on; the
 * seed's member has one). A stage report's detail
 * (/order/comment/section/detail) is the row of stage_reports of that order, as the health managers issued it at the
 * section's end: the indexes that fell and rose, their comments (health_manager_post 3 the nutritionist's, 6 the sport
 * expert's), whether the user evaluated it (comment_status 2 not yet, 3 done). The older message screens (MiaoApi's
 * /v1/message calls) page the same notices: the system list is the system group, "my" list the other groups.
 * The message centre's 客服 icon marks the user's customer-service messages read (/v1/message/udesk/read):
 * the time they were read is kept in udesk_reads under the profile.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonObject;

final class MessageEndpoints {

    static final int GROUP_ACCOUNT = 3;
    static final int GROUP_SYSTEM = 4;

    private final Store store;

    MessageEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/mjk/notify/getsysmessage", this::notices);
        routes.signedIn("/mjk/notify/upnotifystatus", this::updateNotice);
        routes.signedIn("/mjk/notify/upallnotifystatus", this::readAll);
        routes.signedIn("/mjk/notify/getnoreadnumber", this::unread);
        routes.signedIn("/mjk/notify/getNoReadNumberByGroup", this::unreadByGroup);
        routes.signedIn("/mjk/notify/getHealthMgrComment", this::healthMessages);
        routes.signedIn("/order/comment/section/detail", this::stageReport);
        routes.signedIn("/v1/message/my/list", call -> oldPage(call, false));
        routes.signedIn("/v1/message/system/list", call -> oldPage(call, true));
        routes.signedIn("/v1/message/read", this::oldRead);
        routes.signedIn("/v1/message/operate", this::oldOperate);
        routes.signedIn("/v1/message/delete", this::oldDelete);
        routes.signedIn("/v1/message/udesk/read", this::serviceRead);
    }

    /** A page (page_no, page_size) of the system notices or of the others, newest first, as CompanyMsgBean reads
     *  it: a notice's read is 1 while unread, 2 once read; unread counts the list's unread notices. */
    private Object oldPage(Call call, boolean system) throws ApiError {
        List<JsonObject> rows = mine(call, 0);
        rows.removeIf(row -> (row.get("notifyGroup").getAsInt() == GROUP_SYSTEM) != system);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong()).reversed());
        int unread = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            unread += row.get("readStatus").getAsInt() == 0 ? 1 : 0;
            JsonObject item = new JsonObject();
            item.add("id", row.get("messageId"));
            item.addProperty("msg_type", 0);
            item.add("title", row.get("title"));
            item.add("content", row.get("content"));
            item.add("create_at", row.get("createTime"));
            item.addProperty("read", row.get("readStatus").getAsInt() == 0 ? 1 : 2);
            JsonObject extra = new JsonObject();
            extra.addProperty("agree", row.has("agree") ? row.get("agree").getAsInt() : 0);
            item.add("extra", extra);
            items.add(item);
        }
        Pages page = new Pages(items, call.text("page_no"), call.text("page_size"), 20);
        JsonObject content = new JsonObject();
        content.addProperty("page_no", page.pageNo);
        content.addProperty("total_pages", page.pages);
        content.addProperty("unread", unread);
        content.add("data", page.rows);
        return content;
    }

    /** mark_num 1 marks the notice id read, 2 all the user's notices. */
    private Object oldRead(Call call) throws ApiError {
        if ("2".equals(call.text("mark_num"))) {
            return readAll(call);
        }
        JsonObject notice = oldNotice(call);
        notice.addProperty("readStatus", 1);
        store.put("notices", notice.get("messageId").getAsString(), notice);
        return AccountEndpoints.done();
    }

    /** An invitation's answer (type 1 agreed, 2 refused); the notice is read. */
    private Object oldOperate(Call call) throws ApiError {
        JsonObject notice = oldNotice(call);
        notice.addProperty("agree", Pages.number(call.need("type"), 0));
        notice.addProperty("readStatus", 1);
        store.put("notices", notice.get("messageId").getAsString(), notice);
        return AccountEndpoints.done();
    }

    private Object oldDelete(Call call) throws ApiError {
        store.remove("notices", oldNotice(call).get("messageId").getAsString());
        return AccountEndpoints.done();
    }

    private Object serviceRead(Call call) {
        String me = CircleEndpoints.profileId(call.user());
        JsonObject read = new JsonObject();
        read.addProperty("profileId", me);
        read.addProperty("readTime", System.currentTimeMillis());
        store.put("udesk_reads", me, read);
        return AccountEndpoints.done();
    }

    private JsonObject oldNotice(Call call) throws ApiError {
        JsonObject notice = store.get("notices", call.need("id"));
        if (notice == null || !notice.get("profileId").getAsString().equals(CircleEndpoints.profileId(call.user()))) {
            throw new ApiError(ApiError.NOT_FOUND, "消息不存在或已删除");
        }
        return notice;
    }

    /** Adds a notice for the user, unread. */
    static void add(Store store, String profileId, int group, String title, String content) {
        long id = store.next("notice_id", 1);
        JsonObject notice = new JsonObject();
        notice.addProperty("messageId", id);
        notice.addProperty("profileId", profileId);
        notice.addProperty("notifyGroup", group);
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        notice.addProperty("jumpLinkFlag", 2);
        notice.addProperty("createTime", System.currentTimeMillis());
        notice.addProperty("readStatus", 0);
        store.put("notices", String.valueOf(id), notice);
    }

    /** A page of the user's notices of a group (all groups when none or 0 is asked), newest first. The list is left
     *  out of a page with none: the app takes that as the list's end. */
    private Object notices(Call call) throws ApiError {
        List<JsonObject> rows = mine(call, group(call));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong()).reversed());
        Pages page = new Pages(rows, call.text("pageNo"), call.text("pageSize"), 20);
        JsonObject content = new JsonObject();
        content.addProperty("totalPage", page.pages);
        if (page.rows.size() > 0) {
            content.add("recordList", page.rows);
        }
        return content;
    }

    /** Marks one notice read (readStatus 1) or deletes it (dataStatus 1). */
    private Object updateNotice(Call call) throws ApiError {
        String id = call.need("messageId");
        JsonObject notice = store.get("notices", id);
        if (notice == null || !notice.get("profileId").getAsString().equals(CircleEndpoints.profileId(call.user()))) {
            throw new ApiError(ApiError.NOT_FOUND, "消息不存在或已删除");
        }
        if ("1".equals(call.text("dataStatus"))) {
            store.remove("notices", id);
        } else if (call.text("readStatus") != null) {
            notice.addProperty("readStatus", Pages.number(call.text("readStatus"), 1));
            store.put("notices", id, notice);
        }
        return AccountEndpoints.done();
    }

    private Object readAll(Call call) throws ApiError {
        for (JsonObject notice : mine(call, 0)) {
            if (notice.get("readStatus").getAsInt() == 0) {
                notice.addProperty("readStatus", 1);
                store.put("notices", notice.get("messageId").getAsString(), notice);
            }
        }
        String me = CircleEndpoints.profileId(call.user());
        for (JsonObject message : store.find("health_messages", row -> me.equals(Accounts.text(row, "profileId")))) {
            message.addProperty("is_read", 1);
            store.put("health_messages", message.get("id").getAsString(), message);
        }
        return AccountEndpoints.done();
    }

    /** The unread notices of a group (all groups when none is asked). */
    private Object unread(Call call) throws ApiError {
        JsonObject count = new JsonObject();
        count.addProperty("unReadTotal", unreadCount(call, group(call)));
        return count;
    }

    private Object unreadByGroup(Call call) throws ApiError {
        JsonObject counts = new JsonObject();
        for (int group = 1; group <= 4; group++) {
            counts.addProperty(String.valueOf(group), unreadCount(call, group));
        }
        counts.addProperty("unReadTotal", unreadCount(call, 0));
        return counts;
    }

    /** The health manager's messages of a group, as MsgPageInfo reads them. */
    private Object healthMessages(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        String group = call.need("notifyGroup");
        List<JsonObject> rows = store.find("health_messages",
                row -> me.equals(Accounts.text(row, "profileId")) && group.equals(Accounts.text(row, "notifyGroup")));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("create_at").getAsLong()).reversed());
        Pages page = new Pages(rows, call.text("pageNo"), call.text("pageSize"), 20);
        JsonObject info = new JsonObject();
        info.addProperty("total", page.total);
        info.add("data", page.rows);
        info.addProperty("page_no", page.pageNo);
        info.addProperty("page_size", page.pageSize);
        info.addProperty("total_pages", page.pages);
        return info;
    }

    /** The stage report of one of the user's service orders (orderId); refused for an order of another's. */
    private Object stageReport(Call call) throws ApiError {
        JsonObject report = store.get("stage_reports", call.need("orderId"));
        if (report == null || !CircleEndpoints.profileId(call.user()).equals(Accounts.text(report, "profile_id"))) {
            throw new ApiError(ApiError.NOT_FOUND, "报告不存在");
        }
        // the report opened: its message is read (the container's report notice counts the unread)
        for (JsonObject message : store.find("health_messages", row -> row.has("extra") && row.get("extra").isJsonObject()
                && report.get("order_id").equals(row.getAsJsonObject("extra").get("order_id")))) {
            message.addProperty("is_read", 1);
            store.put("health_messages", message.get("id").getAsString(), message);
        }
        JsonObject answer = report.deepCopy();
        answer.remove("profile_id");
        return answer;
    }

    private int unreadCount(Call call, int group) {
        int count = 0;
        for (JsonObject notice : mine(call, group)) {
            count += notice.get("readStatus").getAsInt() == 0 ? 1 : 0;
        }
        return count;
    }

    private List<JsonObject> mine(Call call, int group) {
        String me = CircleEndpoints.profileId(call.user());
        return new ArrayList<>(store.find("notices", row -> me.equals(row.get("profileId").getAsString())
                && (group == 0 || row.get("notifyGroup").getAsInt() == group)));
    }

    private static int group(Call call) throws ApiError {
        return Pages.number(call.text("notifyGroup"), 0);
    }
}
