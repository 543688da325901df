/*
 * Stand-in for the app's own servers (stubs/server, see README.md): what the module homes' 医疗服务 card opens. The
 * registration's web pages (/v1/link/registration: type 1 the registration service, 2 the user's registrations) and the
 * drug shop's (/miaoyao/mall/query/url: its home and its orders) are the seed's registration_links and drugstore_links,
 * each page_path an address on the host the app called (the web pages are not here: a page opens empty). The online
 * consultation's quick questions (/v1/mall/recommend/list: the seed's mall_recommends of the type asked, at most size
 * of them, each jump_url the question's text) and the service's durations to buy (/mjk/youzan/getConsultCommodityList:
 * the seed's consult_commodities, prices in fen, each jump_url its goods page). Nothing can be bought here: whether
 * the service is paid is ConsultEndpoints' /v2/consult/checkvalid.
 */
package stubserver;

import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MedicalServiceEndpoints {

    private final Store store;

    MedicalServiceEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/link/registration", this::registration);
        routes.signedIn("/miaoyao/mall/query/url", this::drugstore);
        routes.signedIn("/v1/mall/recommend/list", this::recommends);
        routes.signedIn("/mjk/youzan/getConsultCommodityList", this::consultGoods);
    }

    private Object registration(Call call) throws ApiError {
        JsonObject link = store.get("registration_links", call.need("type"));
        if (link == null) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：type");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("registrationUrl", page(call, link));
        return answer;
    }

    private Object drugstore(Call call) {
        JsonObject answer = new JsonObject();
        for (String kind : new String[]{"mall", "order"}) {
            JsonObject link = store.get("drugstore_links", kind);
            answer.addProperty(kind + "Url", link == null ? "" : page(call, link));
        }
        return answer;
    }

    private static String page(Call call, JsonObject link) {
        return "http://" + call.host + "/" + link.get("page_path").getAsString();
    }

    private Object recommends(Call call) throws ApiError {
        String type = call.need("type");
        int size = ConsultEndpoints.whole(call, "size");
        JsonArray list = new JsonArray();
        for (JsonObject row : sorted(store.find("mall_recommends", r -> type.equals(r.get("type").getAsString())))) {
            if (list.size() < size) {
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("recommends", list);
        return answer;
    }

    private Object consultGoods(Call call) {
        JsonArray list = new JsonArray();
        sorted(store.find("consult_commodities", row -> true)).forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("recommends", list);
        return answer;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("sort").getAsInt()));
        return rows;
    }
}
