/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the enterprise ranking's 提醒他们: the
 * colleagues of the user's department (enterprise_members) who have not done today's health tasks, whose M value of
 * today is 0 as the M screens read it (MValueEndpoints; idleColleagues, which the department's page counts too), with
 * their users row's name and picture (/v1/ent/remind/list), and a reminder of one of them (/v1/ent/remind: remind_id,
 * dept_id), kept in ent_reminds (by:day:profile) so the list marks them reminded (status 1, else 2) for the rest of
 * the day.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class RemindEndpoints {

    private static final String REMINDS = "ent_reminds";

    private final Store store;
    private final MValueEndpoints mValues;

    RemindEndpoints(Store store, MValueEndpoints mValues) {
        this.store = store;
        this.mValues = mValues;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/ent/remind/list", this::list);
        routes.signedIn("/v1/ent/remind", this::remind);
    }

    private Object list(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        int deptId = deptOf(user);
        LocalDate today = mValues.today();
        JsonArray list = new JsonArray();
        for (long profileId : idleColleagues(store, mValues, user, deptId)) {
            JsonObject account = store.get("users", String.valueOf(profileId));
            JsonObject row = new JsonObject();
            row.addProperty("profile_id", profileId);
            row.addProperty("dept_id", deptId);
            row.addProperty("name", account == null ? null : CircleEndpoints.nickname(account));
            row.addProperty("headpic", account == null ? null : Accounts.text(account, "headpic"));
            row.addProperty("status", store.get(REMINDS, key(user, today, profileId)) == null ? 2 : 1);
            list.add(row);
        }
        return list;
    }

    private Object remind(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        int deptId = deptOf(user);
        long profileId = ConsultEndpoints.whole(call, "remind_id");
        JsonObject member = store.get("enterprise_members", String.valueOf(profileId));
        if (member == null || member.get("dept_id").getAsInt() != deptId
                || ConsultEndpoints.whole(call, "dept_id") != deptId || profileId == user) {
            throw new ApiError(ApiError.BAD_PARAM, "不是您部门的同事");
        }
        LocalDate today = mValues.today();
        JsonObject row = new JsonObject();
        row.addProperty("by", user);
        row.addProperty("profile_id", profileId);
        row.addProperty("date", today.toString());
        row.addProperty("time", System.currentTimeMillis());
        store.put(REMINDS, key(user, today, profileId), row);
        return ConsultEndpoints.status(1);
    }

    /**
     * The members of the department, the user left out, with no M value today: the colleagues who have not done today's
     * health tasks, whom the department's page counts (还有N个同事未完成健康任务) and 提醒他们 lists.
     */
    static List<Long> idleColleagues(Store store, MValueEndpoints mValues, long user, int deptId) {
        LocalDate today = mValues.today();
        List<Long> idle = new ArrayList<>();
        for (JsonObject m : store.find("enterprise_members", m -> m.get("dept_id").getAsInt() == deptId)) {
            long profileId = m.get("profile_id").getAsLong();
            if (profileId != user && mValues.valueOf(profileId, today) <= 0) {
                idle.add(profileId);
            }
        }
        return idle;
    }

    private int deptOf(long user) throws ApiError {
        JsonObject member = store.get("enterprise_members", String.valueOf(user));
        if (member == null) {
            throw new ApiError(ApiError.BAD_PARAM, "您还没有加入企业");
        }
        return member.get("dept_id").getAsInt();
    }

    private static String key(long user, LocalDate day, long profileId) {
        return user + ":" + day + ":" + profileId;
    }
}
