/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the video doctor (doctorType 1) and the
 * phone doctor (doctorType 2) as the app asks them, and the data consent a service asks before it opens. A doctor
 * service is held when the account's user_services row of its type (12 the video doctor, 10 the phone doctor; 11 the
 * online consultation) has service_status 1 and its end_time (yyyy-MM-dd HH:mm:ss) has not passed; the module homes'
 * /v1/service/state reads the same rows. /hhdoctor/v1/getOpenStatus answers a held service open with its validity and
 * the account's user token on the HH service (made at the first ask, kept in hh_users: the HH SDK's login,
 * /hh/user/login, takes it), and any other not open; /hhdoctor/v1/getConsultMessageList the account's messages from
 * the doctor service (hh_messages), oldest first; /mjk/youzan/getVideoDoctorCommodityList the durations to buy
 * (video_doctor_commodities, prices in fen, each jump_url its goods page). The consent
 * (/mjk/appinfo/security/authorization/select and add) is a row of authorizations per account and moduleKey: not
 * given (0) until the user confirms the dialog, then 1. A consultation's summary, which its 问诊小结 message opens
 * (/hhdoctor/v1/getConsultSummaryDetail, by the message's businessId), is the account's row of hh_summaries.
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DoctorServiceEndpoints {

    static final int PHONE_DOCTOR = 10;
    static final int ONLINE_DOCTOR = 11;
    static final int VIDEO_DOCTOR = 12;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final ZoneId zone;

    DoctorServiceEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.signedIn("/hhdoctor/v1/getOpenStatus", this::openStatus);
        routes.signedIn("/hhdoctor/v1/getConsultMessageList", this::messages);
        routes.signedIn("/hhdoctor/v1/getConsultSummaryDetail", this::summary);
        routes.signedIn("/mjk/youzan/getVideoDoctorCommodityList", this::goods);
        routes.open("/hh/user/login", this::hhLogin);
        routes.signedIn("/mjk/appinfo/security/authorization/select", this::consent);
        routes.signedIn("/mjk/appinfo/security/authorization/add", this::consentGiven);
    }

    /** The account's row of the service type while it is held, else null. */
    static JsonObject held(Store store, ZoneId zone, String profileId, int type) {
        JsonObject service = store.get("user_services", profileId + ":" + type);
        if (service == null || service.get("service_status").getAsInt() != 1) {
            return null;
        }
        String end = Accounts.text(service, "end_time");
        return end == null || !LocalDateTime.parse(end, TIME).isBefore(LocalDateTime.now(zone)) ? service : null;
    }

    private static int serviceType(Call call) throws ApiError {
        switch (ConsultEndpoints.whole(call, "doctorType")) {
            case 1:
                return VIDEO_DOCTOR;
            case 2:
                return PHONE_DOCTOR;
            default:
                throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：doctorType");
        }
    }

    private Object openStatus(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        JsonObject service = held(store, zone, me, serviceType(call));
        JsonObject status = new JsonObject();
        status.addProperty("openStatus", service == null ? "0" : "1");
        status.addProperty("galmeNixFail", "0");
        if (service != null) {
            status.addProperty("beginTime", Accounts.text(service, "begin_time"));
            status.addProperty("endTime", Accounts.text(service, "end_time"));
            status.addProperty("userToken", hhUser(me).get("token").getAsString());
        }
        return status;
    }

    /** The account's user on the HH service, made at its first open service. */
    private JsonObject hhUser(String me) {
        JsonObject user = store.get("hh_users", me);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("profileId", me);
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            store.put("hh_users", me, user);
        }
        return user;
    }

    /** The HH SDK's login: the user whose token it is, while the account still holds the video doctor. */
    private Object hhLogin(Call call) throws ApiError {
        String token = call.need("token");
        List<JsonObject> users = store.find("hh_users", row -> token.equals(row.get("token").getAsString()));
        if (users.isEmpty() || held(store, zone, users.get(0).get("profileId").getAsString(), VIDEO_DOCTOR) == null) {
            throw new ApiError(ApiError.BAD_PARAM, "视频医生服务未开通");
        }
        return users.get(0);
    }

    private Object messages(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        String doctorType = String.valueOf(ConsultEndpoints.whole(call, "doctorType"));
        List<JsonObject> rows = store.find("hh_messages", row -> me.equals(row.get("profileId").getAsString())
                && doctorType.equals(row.get("doctorType").getAsString()));
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("recordList", list);
        return answer;
    }

    /** A consultation's summary (SummaryDetailBean): the patient, what was told, the diagnosis, advice and medicines. */
    private Object summary(Call call) throws ApiError {
        JsonObject summary = store.get("hh_summaries", call.need("summaryId"));
        if (summary == null) {
            throw new ApiError(ApiError.NOT_FOUND, "问诊小结不存在");
        }
        if (!CircleEndpoints.profileId(call.user()).equals(summary.get("profileId").getAsString())) {
            throw new ApiError(ApiError.NOT_YOURS, "不是您的问诊小结");
        }
        return summary;
    }

    private Object goods(Call call) {
        List<JsonObject> rows = store.find("video_doctor_commodities", row -> true);
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    private Object consent(Call call) throws ApiError {
        JsonObject row = store.get("authorizations", CircleEndpoints.profileId(call.user()) + ":" + call.need("moduleKey"));
        JsonObject answer = new JsonObject();
        answer.addProperty("isAuthorization", row == null ? 0 : row.get("isAuthorization").getAsInt());
        answer.add("securityAuthorization", row);
        return answer;
    }

    private Object consentGiven(Call call) throws ApiError {
        String me = CircleEndpoints.profileId(call.user());
        String module = call.need("moduleKey");
        String key = me + ":" + module;
        if (store.get("authorizations", key) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.next("authorization", 1));
            row.addProperty("profileId", Long.parseLong(me));
            row.addProperty("moduleKey", module);
            row.addProperty("isAuthorization", 1);
            row.addProperty("gid", call.text("gid"));
            row.addProperty("createTime", System.currentTimeMillis());
            row.addProperty("updateTime", LocalDateTime.now(zone).format(TIME));
            store.put("authorizations", key, row);
        }
        return AccountEndpoints.done();
    }
}
