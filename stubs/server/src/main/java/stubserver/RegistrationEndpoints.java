/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the hospital registration screens
 * (ui/registeringservice, /v1/registration/...). The areas (reg_areas: parent_id 0 for a province), hospitals
 * (reg_hospitals, in an area), their department groups (reg_department_cats) and departments (reg_departments), and
 * doctors (reg_doctors: the weekdays they see patients, 1 Monday .. 7 Sunday, how many a half day, the fee) come with
 * the seed. A doctor's schedule is the next 14 days on those weekdays, a morning (am) and an afternoon (pm) a day,
 * each cut into half-hour times; a half day's id is doctor/date/am|pm. The user's patients (reg_patients: is_fix 2
 * for the one picked last) and bookings (reg_orders) are stored; a booked half day has that many fewer places left.
 * 我的挂号 pages the user's bookings (/v1/hospital/order/list): order_status 1 those to come (not cancelled,
 * from today on), 2 the others (those past, and the cancelled ones, status 3); a booking to come is cancelled
 * (/v1/hospital/order/update, order_status 3), which frees its place.
 */
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class RegistrationEndpoints {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] AM_TIMES = {"08:00", "08:30", "09:00", "09:30", "10:00", "10:30", "11:00", "11:30"};
    private static final String[] PM_TIMES = {"13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30", "17:00"};

    private final Store store;
    private final ZoneId zone;

    RegistrationEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = ZoneId.of(zone);
    }

    void addTo(Routes routes) {
        routes.open("/v1/registration/area/list", this::areas);
        routes.open("/v1/registration/hospital/commends", this::hospitals);
        routes.open("/v1/registration/hospital/info", this::hospital);
        routes.open("/v1/registration/hospital/browse", this::browse);
        routes.open("/v1/registration/search", this::search);
        routes.open("/v1/registration/department/category", call -> wrap("departmentcats",
                store.find("reg_department_cats", row -> text(row, "unit_id").equals(call.text("unit_id")))));
        routes.open("/v1/registration/department/list", call -> wrap("departments",
                store.find("reg_departments", row -> text(row, "cat_no").equals(call.text("cat_no")))));
        routes.open("/v1/registration/doctor/list", call -> wrap("doctors",
                store.find("reg_doctors", row -> text(row, "dep_id").equals(call.text("dep_id")))));
        routes.open("/v1/registration/doctor/info", this::doctor);
        routes.open("/v1/registration/doctor/schedules", this::schedules);
        routes.open("/v1/registration/doctor/detls", this::times);
        routes.signedIn("/v1/registration/patient/list", call -> wrap("patients", patients(call)));
        routes.signedIn("/v1/registration/patient/add", this::addPatient);
        routes.signedIn("/v1/registration/patient/update", this::pickPatient);
        routes.signedIn("/v1/registration/order/add", this::book);
        routes.signedIn("/v1/hospital/order/list", this::orders);
        routes.signedIn("/v1/hospital/order/update", this::cancel);
    }

    private static String text(JsonObject row, String name) {
        return row != null && row.has(name) ? row.get(name).getAsString() : "";
    }

    private static JsonObject wrap(String name, List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject answer = new JsonObject();
        answer.add(name, array);
        return answer;
    }

    /** The provinces (no parent_id), or the areas under one. */
    private Object areas(Call call) {
        String parent = call.text("parent_id") == null ? "0" : call.text("parent_id");
        return wrap("areas", store.find("reg_areas", row -> text(row, "parent_id").equals(parent)));
    }

    /** The hospitals of an area and of the areas under it (all of them for an area nobody has), a page at a time. */
    private Object hospitals(Call call) {
        String area = call.text("area_id");
        List<JsonObject> rows = store.find("reg_hospitals", row -> text(row, "area_id").equals(area)
                || area != null && area.equals(text(store.get("reg_areas", text(row, "area_id")), "parent_id")));
        if (area == null || store.get("reg_areas", area) == null) {
            rows = store.find("reg_hospitals", row -> true);
        }
        int size = call.text("page_size") == null ? 10 : Integer.parseInt(call.text("page_size"));
        int page = call.text("page_num") == null ? 1 : Integer.parseInt(call.text("page_num"));
        int from = Math.min(rows.size(), (page - 1) * size);
        return wrap("hospitals", rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private Object hospital(Call call) throws ApiError {
        JsonObject hospital = store.get("reg_hospitals", call.need("unit_id"));
        if (hospital == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这家医院");
        }
        JsonObject answer = new JsonObject();
        answer.add("hospital", hospital);
        return answer;
    }

    /** Counts a look at a hospital's departments. */
    private Object browse(Call call) throws ApiError {
        JsonObject hospital = store.get("reg_hospitals", call.need("unit_id"));
        if (hospital != null) {
            hospital.addProperty("browse_count", hospital.has("browse_count") ? hospital.get("browse_count").getAsInt() + 1 : 1);
            store.put("reg_hospitals", text(hospital, "unit_id"), hospital);
        }
        return ConsultEndpoints.status(1);
    }

    /** A doctor with the hospital and department names the lists show. */
    private JsonObject named(JsonObject doctor) {
        JsonObject row = doctor.deepCopy();
        row.addProperty("unit_name", text(store.get("reg_hospitals", text(doctor, "unit_id")), "unit_name"));
        row.addProperty("dep_name", text(store.get("reg_departments", text(doctor, "dep_id")), "dep_name"));
        return row;
    }

    /** Hospitals whose name holds the keyword (search_type 1), else doctors by name (2), else by department (3). */
    private Object search(Call call) throws ApiError {
        String keyword = call.need("keyword");
        JsonObject answer = new JsonObject();
        List<JsonObject> rows = store.find("reg_hospitals", row -> text(row, "unit_name").contains(keyword));
        int type = 1;
        if (rows.isEmpty()) {
            type = 2;
            rows = store.find("reg_doctors", row -> text(row, "doctor_name").contains(keyword));
        }
        if (rows.isEmpty()) {
            type = 3;
            rows = store.find("reg_doctors", row -> text(named(row), "dep_name").contains(keyword));
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            result.add(type == 1 ? row : named(row));
        }
        answer.addProperty("search_type", type);
        answer.add("result", result);
        return answer;
    }

    private JsonObject doctorRow(Call call) throws ApiError {
        JsonObject doctor = store.get("reg_doctors", call.need("doctor_id"));
        if (doctor == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这位医生");
        }
        return doctor;
    }

    private Object doctor(Call call) throws ApiError {
        JsonObject answer = new JsonObject();
        answer.add("doctor", named(doctorRow(call)));
        return answer;
    }

    /** Places left in a half day: the doctor's places less its bookings. */
    private int left(JsonObject doctor, String halfDay) {
        return doctor.get("places").getAsInt() - store.find("reg_orders", row -> text(row, "sch_id").equals(halfDay)
                && !row.has("cancelled")).size();
    }

    private Object schedules(Call call) throws ApiError {
        JsonObject doctor = doctorRow(call);
        JsonArray days = doctor.getAsJsonArray("weekdays");
        List<JsonObject> rows = new java.util.ArrayList<>();
        LocalDate today = LocalDate.now(zone);
        for (int i = 1; i <= 14; i++) {
            LocalDate day = today.plusDays(i);
            DayOfWeek week = day.getDayOfWeek();
            for (int d = 0; d < days.size(); d++) {
                if (days.get(d).getAsInt() == week.getValue()) {
                    String id = text(doctor, "doctor_id") + "/" + day;
                    JsonObject row = new JsonObject();
                    row.addProperty("to_date", day.toString());
                    row.addProperty("week", WEEK[week.getValue() - 1]);
                    row.addProperty("am_id", id + "/am");
                    row.addProperty("pm_id", id + "/pm");
                    row.addProperty("cost", text(doctor, "cost"));
                    row.addProperty("left_num", String.valueOf(left(doctor, id + "/am") + left(doctor, id + "/pm")));
                    rows.add(row);
                }
            }
        }
        return wrap("schedules", rows);
    }

    /** The half-hour times of the morning and the afternoon picked, each with the half day's places left. */
    private Object times(Call call) throws ApiError {
        JsonObject doctor = doctorRow(call);
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (String halfDay : new String[]{call.text("am_id"), call.text("pm_id")}) {
            if (halfDay == null || halfDay.isEmpty()) {
                continue;
            }
            boolean am = halfDay.endsWith("/am");
            String[] times = am ? AM_TIMES : PM_TIMES;
            for (int i = 0; i < times.length; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("detl_id", halfDay + "/" + i);
                row.addProperty("sch_id", halfDay);
                row.addProperty("begin_time", times[i]);
                row.addProperty("end_time", i + 1 < times.length ? times[i + 1] : (am ? "12:00" : "17:30"));
                row.addProperty("time_type", am ? "上午" : "下午");
                row.addProperty("left_num", String.valueOf(left(doctor, halfDay)));
                row.addProperty("third_party", "0");
                rows.add(row);
            }
        }
        return wrap("detls", rows);
    }

    private List<JsonObject> patients(Call call) {
        long user = ConsultEndpoints.owner(call);
        return store.find("reg_patients", row -> row.get("owner").getAsLong() == user);
    }

    private Object addPatient(Call call) throws ApiError {
        JsonObject row = new JsonObject();
        long id = store.next("reg_patient_id", 1);
        row.addProperty("true_id", id);
        row.addProperty("owner", ConsultEndpoints.owner(call));
        row.addProperty("true_name", call.need("true_name"));
        row.addProperty("card_id", call.need("card_id"));
        row.addProperty("phone", call.text("phone") == null ? "" : call.text("phone"));
        row.addProperty("sex", ConsultEndpoints.whole(call, "sex"));
        String card = call.need("card_id");
        row.addProperty("birth_date", card.length() == 18
                ? card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14) : "");
        row.addProperty("is_fix", "2".equals(call.text("is_fix")) ? 2 : 1);
        if (row.get("is_fix").getAsInt() == 2) {
            unpickAll(call);
        }
        store.put("reg_patients", String.valueOf(id), row);
        return ConsultEndpoints.status(1);
    }

    private void unpickAll(Call call) {
        for (JsonObject other : patients(call)) {
            other.addProperty("is_fix", 1);
            store.put("reg_patients", text(other, "true_id"), other);
        }
    }

    /** The patient booked for last is the one picked next time (is_fix 2). */
    private Object pickPatient(Call call) throws ApiError {
        String id = call.need("true_id");
        JsonObject row = store.get("reg_patients", id);
        if (row == null || row.get("owner").getAsLong() != ConsultEndpoints.owner(call)) {
            return ConsultEndpoints.status(0);
        }
        unpickAll(call);
        row.addProperty("is_fix", 2);
        store.put("reg_patients", id, row);
        return ConsultEndpoints.status(1);
    }

    /** Books a time for one of the user's patients while the half day has places left. */
    private Object book(Call call) throws ApiError {
        JsonObject doctor = doctorRow(call);
        JsonObject patient = store.get("reg_patients", call.need("true_id"));
        if (patient == null || patient.get("owner").getAsLong() != ConsultEndpoints.owner(call)) {
            throw new ApiError(ApiError.NOT_YOURS, "请选择就诊人");
        }
        String halfDay = call.need("sch_id");
        if (left(doctor, halfDay) <= 0) {
            throw new ApiError(ApiError.NOT_ENOUGH, "该时段已约满");
        }
        long number = store.next("reg_order_no", 1000001);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", String.valueOf(number));
        order.addProperty("owner", ConsultEndpoints.owner(call));
        order.addProperty("sch_id", halfDay);
        order.addProperty("detl_id", call.text("detl_id"));
        order.addProperty("to_date", call.text("to_date"));
        order.addProperty("interval", call.text("interval"));
        order.addProperty("cost", call.text("cost"));
        order.addProperty("doctor_id", text(doctor, "doctor_id"));
        order.addProperty("true_id", text(patient, "true_id"));
        store.put("reg_orders", String.valueOf(number), order);
        JsonObject answer = ConsultEndpoints.status(1);
        answer.add("order", order);
        return answer;
    }

    /** 1 to come, 2 past, 3 cancelled, as the booking lists show them. */
    private int status(JsonObject order) {
        if (order.has("cancelled")) {
            return 3;
        }
        return LocalDate.parse(text(order, "to_date")).isBefore(LocalDate.now(zone)) ? 2 : 1;
    }

    /** A page of the user's bookings of a list, by their dates (the nearest to come first; the latest past first). */
    private Object orders(Call call) throws ApiError {
        long owner = ConsultEndpoints.owner(call);
        boolean coming = ConsultEndpoints.whole(call, "order_status") == 1;
        List<JsonObject> rows = store.find("reg_orders", row -> row.get("owner").getAsLong() == owner
                && (status(row) == 1) == coming);
        rows.sort(java.util.Comparator.comparing((JsonObject row) -> text(row, "to_date") + " " + text(row, "interval")));
        if (!coming) {
            java.util.Collections.reverse(rows);
        }
        List<JsonObject> shown = new java.util.ArrayList<>();
        for (JsonObject order : rows) {
            JsonObject booked = store.get("reg_doctors", text(order, "doctor_id"));
            JsonObject doctor = booked == null ? new JsonObject() : named(booked);
            JsonObject patient = store.get("reg_patients", text(order, "true_id"));
            JsonObject row = new JsonObject();
            row.addProperty("order_id", Long.parseLong(text(order, "order_no")));
            row.add("order_no", order.get("order_no"));
            row.add("to_date", order.get("to_date"));
            row.add("begin_time", order.get("interval"));
            row.add("order_money", order.get("cost"));
            row.addProperty("order_status", status(order));
            // paid at the hospital (ReservationDetailActivity's 医院支付)
            row.addProperty("pay_type", 2);
            row.addProperty("third_party", "0");
            for (String field : new String[]{"doctor_name", "zcid", "image", "unit_name", "dep_name"}) {
                row.addProperty(field, text(doctor, field));
            }
            row.addProperty("true_name", text(patient, "true_name"));
            row.addProperty("card_id", text(patient, "card_id"));
            row.addProperty("card_type", 1);
            row.addProperty("phone", text(patient, "phone"));
            shown.add(row);
        }
        Pages page = new Pages(shown, call.text("page_num"), call.text("page_size"), 20);
        JsonObject answer = new JsonObject();
        answer.addProperty("page_num", page.pageNo);
        answer.addProperty("page_size", page.pageSize);
        answer.addProperty("total", page.total);
        answer.addProperty("total_pages", page.pages);
        answer.add("orders", page.rows);
        return answer;
    }

    /** Cancels one of the user's bookings to come (order_status 3, the only change the app asks for). */
    private Object cancel(Call call) throws ApiError {
        JsonObject order = store.get("reg_orders", call.need("order_id"));
        if (order == null || order.get("owner").getAsLong() != ConsultEndpoints.owner(call)) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这个预约");
        }
        if (ConsultEndpoints.whole(call, "order_status") != 3 || status(order) != 1) {
            return ConsultEndpoints.status(0);
        }
        order.addProperty("cancelled", System.currentTimeMillis());
        store.put("reg_orders", text(order, "order_no"), order);
        return ConsultEndpoints.status(1);
    }
}
