/*
 * Stand-in for the app's own servers (stubs/server, see README.md): elder care, the family members a user follows and
 * their latest health data (/v2/elder/follow, /v1/user/relations, /v2/elder/home, /v1/user/unfollow). A member is an
 * account: one made for the member's mobile, or an existing one whose password the user gives. A member's data are
 * the rows of the health_records table under the member's profile_id (type, value, level, measure_time), and the
 * blood pressure readings the member stored (bp_records, RecordEndpoints): the newest one
 * (/v2/elder/bloodpressure) and the daily averages (/v3/bp/care/history), asked only of a member the user follows.
 * A member's devices (绑定设备, OldBindDeviceActivity) are rows of AppDeviceEndpoints' app_devices under the member's
 * profile: the models with is_relation (/v2/elder/device/list), a device's model and code checked
 * (/v2/elder/device/check/bind: 1 free, 2 another account's, 3 the member's) and bound (/v2/elder/device/bind); the
 * home's is_bind is 1 while the member has one (device_no its code). 亲情提醒's list (/v2/elder/remind/list) is the
 * member's rows of elder_reminds (the reminders' add, edit and delete are not served yet: it stays empty).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class CareEndpoints {

    static final String RECORDS = "health_records";
    private static final String FOLLOWS = "care_follows";
    /** The kinds of data the elder care home shows, in its order. */
    private static final String[] TYPES = {"blood_pressure", "blood_glucose", "weight", "sport", "sleep"};

    private final Store store;
    private final Accounts accounts;
    private final String zone;
    private final RecordEndpoints records;

    CareEndpoints(Store store, Accounts accounts, String zone) {
        this.store = store;
        this.accounts = accounts;
        this.zone = zone;
        this.records = new RecordEndpoints(store, zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/v2/elder/follow", this::follow);
        routes.signedIn("/v1/user/relations", this::relations);
        routes.signedIn("/v2/elder/home", this::home);
        routes.signedIn("/v1/user/unfollow", this::unfollow);
        routes.signedIn("/v2/elder/bloodpressure", this::pressure);
        routes.signedIn("/v3/bp/care/history", call -> records.pressureHistory(call, followed(call).get("be_followed_user").getAsString()));
        routes.signedIn("/v2/elder/device/list", this::deviceModels);
        routes.signedIn("/v2/elder/device/check/bind", call -> ConsultEndpoints.status(bindState(call)));
        routes.signedIn("/v2/elder/device/bind", this::bindDevice);
        routes.signedIn("/v2/elder/remind/list", call -> {
            String member = followed(call).get("be_followed_user").getAsString();
            return store.find("elder_reminds", r -> member.equals(Accounts.text(r, "profile_id")));
        });
    }

    /** The device models, each with how many have bound it and is_relation 1 where the followed member has. */
    private Object deviceModels(Call call) throws ApiError {
        String member = followed(call).get("be_followed_user").getAsString();
        JsonArray data = new JsonArray();
        for (JsonObject model : store.find("device_models", row -> true)) {
            String sn = model.get("device_sn").getAsString();
            JsonObject item = model.deepCopy();
            item.addProperty("bindnum", store.find(AppDeviceEndpoints.DEVICES, r -> sn.equals(Accounts.text(r, "device_sn"))).size());
            item.addProperty("is_relation", memberDevices(member, r -> sn.equals(Accounts.text(r, "device_sn"))).isEmpty() ? 0 : 1);
            data.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", data.size());
        page.addProperty("page_no", 1);
        page.addProperty("page_size", Integer.parseInt(call.need("page_size")));
        page.add("data", data);
        return page;
    }

    /**
     * Whether the device of the model device_sn and the code device_no can be bound to the followed member: 1 free,
     * 2 bound under another account (binding takes it over), 3 the member's already.
     */
    private int bindState(Call call) throws ApiError {
        String member = followed(call).get("be_followed_user").getAsString();
        String sn = call.need("device_sn");
        String no = call.need("device_no");
        if (store.get("device_models", sn) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这种设备");
        }
        List<JsonObject> bound = store.find(AppDeviceEndpoints.DEVICES,
                r -> sn.equals(Accounts.text(r, "device_sn")) && no.equals(Accounts.text(r, "device_no")));
        if (bound.isEmpty()) {
            return 1;
        }
        return bound.stream().anyMatch(r -> member.equals(Accounts.text(r, "profile_id"))) ? 3 : 2;
    }

    /** Binds the device to the followed member, taking it from the account that had it. */
    private Object bindDevice(Call call) throws ApiError {
        int state = bindState(call);
        if (state == 3) {
            throw new ApiError(ApiError.BAD_PARAM, "该设备已被绑定");
        }
        String sn = call.need("device_sn");
        String no = call.need("device_no");
        for (JsonObject other : store.find(AppDeviceEndpoints.DEVICES,
                r -> sn.equals(Accounts.text(r, "device_sn")) && no.equals(Accounts.text(r, "device_no")))) {
            store.remove(AppDeviceEndpoints.DEVICES, Accounts.text(other, "profile_id") + ":" + sn + ":" + no);
        }
        AppDeviceEndpoints.bind(store, followed(call).get("be_followed_user").getAsString(), store.get("device_models", sn), no);
        return ConsultEndpoints.status(1);
    }

    private List<JsonObject> memberDevices(String member, java.util.function.Predicate<JsonObject> which) {
        return store.find(AppDeviceEndpoints.DEVICES, r -> member.equals(Accounts.text(r, "profile_id")) && which.test(r));
    }

    /**
     * is_new 1: a member with no account; one is made for the mobile, or status 2 names the account the mobile
     * already has. is_new 0: an existing account, by login_name (its mobile) and login_token (its password).
     */
    private Object follow(Call call) throws ApiError {
        String relation = call.need("relation_name");
        JsonObject member;
        if ("1".equals(call.text("is_new"))) {
            String mobile = Accounts.mobile(call);
            JsonObject existing = accounts.byMobile(mobile);
            if (existing != null) {
                JsonObject answer = ConsultEndpoints.status(2);
                String name = Accounts.text(existing, "nickname");
                answer.addProperty("nick_name", name != null ? name : mobile);
                return answer;
            }
            String birth = call.need("login_birth");
            age(birth);
            member = accounts.create(mobile);
            member.addProperty("birth", birth);
            member.addProperty("nickname", relation);
            if (call.text("login_pic") != null) {
                member.addProperty("headpic", call.text("login_pic"));
            }
            accounts.save(member);
        } else {
            member = accounts.byMobile(call.need("login_name"));
            if (member == null) {
                throw new ApiError(ApiError.NO_ACCOUNT, "该账号不存在");
            }
            if (!Accounts.passwordMatches(member, call.need("login_token"))) {
                throw new ApiError(ApiError.WRONG_PASSWORD, "账号或密码错误");
            }
        }
        long owner = ConsultEndpoints.owner(call);
        long followed = member.get("profile_id").getAsLong();
        if (followed == owner) {
            throw new ApiError(ApiError.BAD_PARAM, "不能关注自己");
        }
        if (follow(owner, followed) != null) {
            throw new ApiError(ApiError.BAD_PARAM, "已经添加过该家人");
        }
        long id = store.next("care_relation", 1);
        JsonObject row = new JsonObject();
        row.addProperty("relation_id", id);
        row.addProperty("follower", owner);
        row.addProperty("be_followed_user", followed);
        row.addProperty("relation_name", relation);
        row.addProperty("relation_type", ConsultEndpoints.whole(call, "relation_type"));
        store.put(FOLLOWS, String.valueOf(id), row);
        return ConsultEndpoints.status(1);
    }

    /** The members the user follows, in the order added. */
    private Object relations(Call call) {
        long owner = ConsultEndpoints.owner(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.find(FOLLOWS, r -> r.get("follower").getAsLong() == owner)) {
            JsonObject member = store.get("users", row.get("be_followed_user").getAsString());
            if (member == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("relation_id", row.get("relation_id"));
            item.add("be_followed_user", row.get("be_followed_user"));
            item.add("relation_name", row.get("relation_name"));
            item.add("relation_type", row.get("relation_type"));
            for (String name : new String[]{"nickname", "account_name", "mobile", "headpic", "sex", "birth", "height", "weight"}) {
                if (member.has(name)) {
                    item.add(name, member.get(name));
                }
            }
            String birth = Accounts.text(member, "birth");
            if (birth != null) {
                try {
                    item.addProperty("age", age(birth));
                } catch (ApiError e) {
                    item.remove("birth");
                }
            }
            list.add(item);
        }
        return list;
    }

    /** A followed member's latest record of each kind; a kind with none has measure_time 0. */
    private Object home(Call call) throws ApiError {
        JsonObject row = followed(call);
        long member = row.get("be_followed_user").getAsLong();
        JsonArray data = new JsonArray();
        int measured = 0;
        for (String type : TYPES) {
            JsonObject latest = null;
            List<JsonObject> kind = store.find(RECORDS, r -> r.get("profile_id").getAsLong() == member
                    && type.equals(Accounts.text(r, "type")));
            if ("blood_pressure".equals(type)) {
                for (JsonObject reading : records.of(String.valueOf(member), "bp_records")) {
                    JsonObject record = new JsonObject();
                    record.addProperty("value", reading.get("high_press").getAsInt() + "/" + reading.get("low_press").getAsInt());
                    record.addProperty("level", reading.get("level").getAsString());
                    record.add("measure_time", reading.get("measure_time"));
                    kind.add(record);
                }
            }
            for (JsonObject record : kind) {
                if (latest == null || record.get("measure_time").getAsLong() >= latest.get("measure_time").getAsLong()) {
                    latest = record;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            if (latest != null) {
                item.add("value", latest.get("value"));
                item.add("level", latest.get("level"));
                item.add("measure_time", latest.get("measure_time"));
                measured++;
            } else {
                item.addProperty("measure_time", 0);
            }
            data.add(item);
        }
        JsonObject home = new JsonObject();
        home.add("relation_name", row.get("relation_name"));
        home.addProperty("conclusion", measured == 0 ? "还没有健康数据" : "最近有" + measured + "项健康数据");
        List<JsonObject> devices = memberDevices(String.valueOf(member), r -> true);
        home.addProperty("is_bind", devices.isEmpty() ? 0 : 1);
        if (!devices.isEmpty()) {
            home.add("device_no", devices.get(0).get("device_no"));
        }
        home.add("data", data);
        // the service the home recommends (the app reads it on every answer): a call to the member (type 4)
        JsonObject service = new JsonObject();
        service.addProperty("type", 4);
        service.addProperty("content", "给家人打个电话");
        home.add("service", service);
        return home;
    }

    /** The followed member's newest blood pressure reading; one with none has measure_time 0. */
    private Object pressure(Call call) throws ApiError {
        List<JsonObject> readings = records.of(followed(call).get("be_followed_user").getAsString(), "bp_records");
        JsonObject answer = new JsonObject();
        if (readings.isEmpty()) {
            answer.addProperty("measure_time", 0);
            return answer;
        }
        JsonObject newest = readings.get(0);
        for (String field : new String[]{"measure_time", "high_press", "low_press", "heart_rate", "unscramble"}) {
            if (newest.has(field)) {
                answer.add(field, newest.get(field));
            }
        }
        answer.add("blood_press_level", newest.get("level"));
        return answer;
    }

    /** The user's follow of the member be_followed_user names, refused unless the user follows them. */
    private JsonObject followed(Call call) throws ApiError {
        long member = Long.parseLong(call.need("be_followed_user"));
        JsonObject row = follow(ConsultEndpoints.owner(call), member);
        if (row == null) {
            throw new ApiError(ApiError.BAD_PARAM, "没有关注该家人");
        }
        return row;
    }

    private Object unfollow(Call call) throws ApiError {
        String id = call.need("relation_id");
        JsonObject row = store.get(FOLLOWS, id);
        if (row == null || row.get("follower").getAsLong() != ConsultEndpoints.owner(call)) {
            throw new ApiError(ApiError.BAD_PARAM, "没有关注该家人");
        }
        store.remove(FOLLOWS, id);
        return ConsultEndpoints.status(1);
    }

    private JsonObject follow(long owner, long member) {
        List<JsonObject> rows = store.find(FOLLOWS, r -> r.get("follower").getAsLong() == owner
                && r.get("be_followed_user").getAsLong() == member);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private int age(String birth) throws ApiError {
        return ConsultEndpoints.age(birth, zone);
    }
}
