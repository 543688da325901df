/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the health tab's family, the accounts a user
 * binds as family to see their data (/v2/user/family/list, /v2/user/bind/family, /v2/user/family/upt,
 * /v2/user/family/del). A member is an account the app has checked by an SMS code; the binding is a row of the
 * families table (id, profileId: the user, familyProfileId: the member, relationship, familyName, familySex, mobile).
 */
package stubserver;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class FamilyEndpoints {

    private static final String FAMILIES = "families";

    private final Store store;

    FamilyEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v2/user/family/list", this::list);
        routes.signedIn("/v2/user/bind/family", this::bind);
        routes.signedIn("/v2/user/family/upt", this::update);
        routes.signedIn("/v2/user/family/del", this::delete);
    }

    /** The user's family, the first bound first. */
    private Object list(Call call) {
        long user = ConsultEndpoints.owner(call);
        JsonArray members = new JsonArray();
        store.find(FAMILIES, row -> row.get("profileId").getAsLong() == user).forEach(members::add);
        JsonObject answer = new JsonObject();
        answer.add("physicalsFamilyList", members);
        return answer;
    }

    /** Binds the member's account; answers the binding's id. */
    private Object bind(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        long member = memberOf(call, user);
        if (!store.find(FAMILIES, row -> row.get("profileId").getAsLong() == user
                && row.get("familyProfileId").getAsLong() == member).isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "该家人已绑定");
        }
        long id = store.next(FAMILIES, 1);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("profileId", user);
        row.addProperty("createTime", System.currentTimeMillis());
        row.addProperty("headImgUrl", "");
        fill(row, call, member);
        store.put(FAMILIES, String.valueOf(id), row);
        return id;
    }

    /** Puts another account, relationship or name in one of the user's bindings. */
    private Object update(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        JsonObject row = own(call.need("id"), user);
        fill(row, call, memberOf(call, user));
        store.put(FAMILIES, row.get("id").getAsString(), row);
        return AccountEndpoints.done();
    }

    private Object delete(Call call) throws ApiError {
        JsonObject row = own(call.need("id"), ConsultEndpoints.owner(call));
        store.remove(FAMILIES, row.get("id").getAsString());
        return AccountEndpoints.done();
    }

    /** The member's account, as the app names it (family_profile_id on a form, familyProfileId in a body). */
    private long memberOf(Call call, long user) throws ApiError {
        String id = call.text("family_profile_id") != null ? call.text("family_profile_id") : call.text("familyProfileId");
        JsonObject account = id == null ? null : store.get("users", id);
        if (account == null) {
            throw new ApiError(ApiError.NO_ACCOUNT, "家人账号不存在");
        }
        if (account.get("profile_id").getAsLong() == user) {
            throw new ApiError(ApiError.BAD_PARAM, "不能绑定自己");
        }
        return account.get("profile_id").getAsLong();
    }

    private JsonObject own(String id, long user) throws ApiError {
        JsonObject row = store.get(FAMILIES, id);
        if (row == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这位家人");
        }
        if (row.get("profileId").getAsLong() != user) {
            throw new ApiError(ApiError.NOT_YOURS, "不是您的家人");
        }
        return row;
    }

    private static void fill(JsonObject row, Call call, long member) throws ApiError {
        row.addProperty("familyProfileId", member);
        row.addProperty("relationship", call.need("relationship"));
        row.addProperty("familyName", call.need(call.text("family_name") != null ? "family_name" : "familyName"));
        String sex = call.text("family_sex") != null ? call.text("family_sex") : call.text("familySex");
        row.addProperty("familySex", sex == null ? 0 : Integer.parseInt(sex));
        String mobile = call.text("mobile");
        row.addProperty("mobile", mobile == null ? "" : mobile);
    }
}
