/*
 * Stand-in for the HH medicine SDK's server (stubs/server, see README.md; the SDK stand-in's HHDataController sends
 * to HH_SDK_URL, this server's /hh): the drug orders its order list shows (/drug/order/list). An order is kept in
 * the table hh_drug_orders as the pharmacy's pages place it (orderId, payTime, payMoney, its drugs in
 * famOrderDrugInfoEntityList); the list answers with them, the last paid first. The delivery addresses its address
 * pages keep (/drug/address/list, create, update, delete, setSelect) are rows of hh_addresses under their id (name,
 * phoneNum, province, city, address, buildingName, houseNum, latitude, longitude, isDefault), the newest first;
 * an address made default takes the mark from the others.
 */
package stubserver;

import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MedicineEndpoints {

    static final String ORDERS = "hh_drug_orders";
    static final String ADDRESSES = "hh_addresses";

    private final Store store;

    MedicineEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.open("/hh/drug/order/list", this::orders);
        routes.open("/hh/drug/address/list", this::addresses);
        routes.open("/hh/drug/address/create", call -> saveAddress(call, false));
        routes.open("/hh/drug/address/update", call -> saveAddress(call, true));
        routes.open("/hh/drug/address/delete", call -> {
            store.remove(ADDRESSES, address(call).get("id").getAsString());
            return null;
        });
        routes.open("/hh/drug/address/setSelect", call -> {
            address(call);
            return null;
        });
    }

    private Object addresses(Call call) {
        List<JsonObject> rows = store.find(ADDRESSES, row -> true);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("id").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject content = new JsonObject();
        content.add("list", list);
        return content;
    }

    /** A new address takes the next id; an update keeps the id of the stored one. Name and phone are needed. */
    private Object saveAddress(Call call, boolean edit) throws ApiError {
        call.need("name");
        call.need("phoneNum");
        JsonObject row = call.params.deepCopy();
        long id = edit ? address(call).get("id").getAsLong() : store.next("hh_address_id", 1);
        row.addProperty("id", id);
        if (row.has("isDefault") && row.get("isDefault").getAsInt() == 1) {
            for (JsonObject other : store.find(ADDRESSES, r -> r.has("isDefault") && r.get("isDefault").getAsInt() == 1)) {
                other.addProperty("isDefault", 0);
                store.put(ADDRESSES, other.get("id").getAsString(), other);
            }
        }
        store.put(ADDRESSES, String.valueOf(id), row);
        return row;
    }

    private JsonObject address(Call call) throws ApiError {
        JsonObject row = store.get(ADDRESSES, call.need("id"));
        if (row == null) {
            throw new ApiError(ApiError.NOT_FOUND, "地址不存在");
        }
        return row;
    }

    private Object orders(Call call) {
        List<JsonObject> rows = store.find(ORDERS, row -> true);
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.has("payTime") ? row.get("payTime").getAsLong() : 0)
                .reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject content = new JsonObject();
        content.add("list", list);
        return content;
    }
}
