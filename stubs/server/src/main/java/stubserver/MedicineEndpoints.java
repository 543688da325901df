/*
 * Stand-in for the HH medicine SDK's server (stubs/server, see README.md; the SDK stand-in's HHDataController sends
 * to HH_SDK_URL, this server's /hh): the drug orders its order list shows (/drug/order/list). An order is kept in
 * the table hh_drug_orders as the pharmacy's pages place it (orderId, payTime, payMoney, its drugs in
 * famOrderDrugInfoEntityList); the list answers with them, the last paid first.
 */
package stubserver;

import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MedicineEndpoints {

    static final String ORDERS = "hh_drug_orders";

    private final Store store;

    MedicineEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.open("/hh/drug/order/list", this::orders);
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
