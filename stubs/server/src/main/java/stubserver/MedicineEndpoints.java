/*
 * Stand-in for the HH medicine SDK's server (stubs/server, see README.md; the SDK stand-in's HHDataController sends
 * to HH_SDK_URL, this server's /hh): the drug orders its order list shows (/drug/order/list). An order is kept in
 * the table hh_drug_orders as the pharmacy's pages place it (orderId, payTime, payMoney, its drugs in
 * famOrderDrugInfoEntityList); the list answers with them, the last paid first. The delivery addresses its address
 * pages keep (/drug/address/list, create, update, delete, setSelect) are rows of hh_addresses under their id (name,
 * phoneNum, province, city, address, buildingName, houseNum, latitude, longitude, isDefault), the newest first;
 * an address made default takes the mark from the others. The places its nearby page offers stand in hh_places
 * (name, address, province, city, area, latitude, longitude): those within 3 km of the device, the nearest first,
 * with the nearest one's city as where the device is (/drug/address/suggest/list), and a search by name or address
 * within a city (/drug/address/city/search).
 */
package stubserver;

import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MedicineEndpoints {

    static final String ORDERS = "hh_drug_orders";
    static final String ADDRESSES = "hh_addresses";
    static final String PLACES = "hh_places";
    private static final double NEAR_KM = 3;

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
        routes.open("/hh/drug/address/suggest/list", this::nearby);
        routes.open("/hh/drug/address/city/search", this::search);
    }

    private Object nearby(Call call) throws ApiError {
        double lat = Double.parseDouble(call.need("lat"));
        double lng = Double.parseDouble(call.need("lng"));
        List<JsonObject> rows = store.find(PLACES, row -> km(row, lat, lng) <= NEAR_KM);
        rows.sort(Comparator.comparingDouble((JsonObject row) -> km(row, lat, lng)));
        JsonObject content = places(rows);
        if (!rows.isEmpty()) {
            JsonObject geo = new JsonObject();
            for (String field : new String[]{"province", "city", "area"}) {
                geo.add(field, rows.get(0).get(field));
            }
            content.add("geoInfo", geo);
        }
        return content;
    }

    private Object search(Call call) throws ApiError {
        String region = call.need("region");
        String query = call.need("query");
        return places(store.find(PLACES, row -> region.equals(row.get("city").getAsString())
                && (row.get("name").getAsString().contains(query) || row.get("address").getAsString().contains(query))));
    }

    /** The places as the page reads them: their location as {lat, lng}. */
    private static JsonObject places(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject poi = row.deepCopy();
            JsonObject location = new JsonObject();
            location.add("lat", poi.remove("latitude"));
            location.add("lng", poi.remove("longitude"));
            poi.add("location", location);
            list.add(poi);
        }
        JsonObject content = new JsonObject();
        content.add("list", list);
        return content;
    }

    /** The great-circle distance from the place to the point. */
    private static double km(JsonObject place, double lat, double lng) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(place.get("latitude").getAsDouble());
        double dp = p2 - p1;
        double dl = Math.toRadians(place.get("longitude").getAsDouble() - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
