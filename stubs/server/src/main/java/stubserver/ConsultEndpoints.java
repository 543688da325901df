/*
 * Stand-in for the app's own servers (stubs/server, see README.md): online consultation, the people a question can be
 * for and the questions asked (/v2/consult/relation/list, add, delete; /v2/consult/question/ask), the user's questions
 * newest first (/v2/consult/question/my), a question with the doctor's replies (/v2/consult/question/detail,
 * the replies the table consult_replies, by problem_id and time) and the consultation service's validity
 * (/v2/consult/checkvalid, the telephone and the online service valid while the account holds its
 * user_services row, 10 the phone doctor and 11 the online consultation, as DoctorServiceEndpoints reads them, until
 * its end_time; no new-user offer; the phone doctor's number the seed's config row phone_doctor). A doctor who answers (/v1/consult/doctor, the doctor's page a reply's
 * picture opens) from the seed's consult_doctors. The signed-in user is always the first person (type 1); the people
 * the user adds are type 2 and only they can be removed. The user's follow-ups to an open question
 * (v1/consult/question/add: a text, a picture or a recording, table consult_messages), which its detail lists with the
 * doctor's replies by time; the user's closing of it (/v2/consult/question/self/close: problem_status 4, no more
 * follow-ups); and the health data a follow-up attaches, the patient's own readings of the last seven days, newest
 * first (/v2/bloodglucose/data/other, /v2/bloodpress/data/other, /v2/sleep/data/other, /v3/slimming/data/other,
 * /v3/sport/data/other, by other_id: the user's records; a person the user added keeps none in the app).
 */
package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ConsultEndpoints {

    private static final String PEOPLE = "consult_people";
    private static final String QUESTIONS = "consult_questions";
    private static final int SELF = 1;
    private static final int RELATIVE = 2;

    private final Store store;
    private final String zone;

    ConsultEndpoints(Store store, String zone) {
        this.store = store;
        this.zone = zone;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v2/consult/relation/list", this::list);
        routes.signedIn("/v2/consult/relation/add", this::add);
        routes.signedIn("/v2/consult/relation/delete", this::delete);
        routes.signedIn("/v2/consult/question/ask", this::ask);
        routes.signedIn("/v2/consult/question/my", this::questions);
        routes.signedIn("/v2/consult/question/detail", this::detail);
        routes.signedIn("/v2/consult/checkvalid", this::validity);
        routes.signedIn("/v1/consult/doctor", this::doctor);
        routes.signedIn("/v1/consult/question/add", this::followUp);
        routes.signedIn("/v2/consult/question/self/close", this::close);
        routes.signedIn("/v2/bloodglucose/data/other", call -> attached(call, "bg_records", "measure_time"));
        routes.signedIn("/v2/bloodpress/data/other", call -> attached(call, "bp_records", "measure_time"));
        routes.signedIn("/v2/sleep/data/other", call -> attached(call, "sleep_records", "end_at"));
        routes.signedIn("/v3/slimming/data/other", call -> attached(call, "sdk_weights", "measure_time"));
        routes.signedIn("/v3/sport/data/other", call -> attached(call, "sport_records", "measure_time"));
    }

    /** The user's own question, open (not closed, 4, nor evaluated, 5). */
    private JsonObject openQuestion(Call call) throws ApiError {
        JsonObject question = store.get(QUESTIONS, call.need("problem_id"));
        if (question == null || question.get("owner").getAsLong() != owner(call)) {
            throw new ApiError(ApiError.BAD_PARAM, "问题不存在");
        }
        int status = question.has("problem_status") ? question.get("problem_status").getAsInt() : 1;
        if (status == 4 || status == 5) {
            throw new ApiError(ApiError.BAD_PARAM, "咨询已结束");
        }
        return question;
    }

    /** A follow-up of the user's: a text, a picture's address or a recording's, kept with the question. */
    private Object followUp(Call call) throws ApiError {
        JsonObject question = openQuestion(call);
        JsonObject message = new JsonObject();
        boolean empty = true;
        for (String field : new String[]{"content", "image_url", "audio_url"}) {
            String value = call.text(field) == null ? "" : call.text(field).trim();
            message.addProperty(field, value);
            empty &= value.isEmpty();
        }
        if (empty) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入您要咨询的内容");
        }
        long id = store.next("consult_message", 1);
        message.addProperty("message_id", String.valueOf(id));
        message.add("problem_id", question.get("problem_id"));
        message.addProperty("time", System.currentTimeMillis());
        store.put("consult_messages", String.valueOf(id), message);
        return status(1);
    }

    /** The user ends the question: no follow-ups from then on, its detail and list say it is ended (4). */
    private Object close(Call call) throws ApiError {
        JsonObject question = openQuestion(call);
        question.addProperty("problem_status", 4);
        store.put(QUESTIONS, question.get("problem_id").getAsString(), question);
        return status(1);
    }

    /**
     * The readings of a table the patient other_id took in the last seven days, newest first, in the fields the chart
     * reads. The user's own; a person the user added for a question keeps no readings in the app, so none.
     */
    private Object attached(Call call, String table, String timeField) throws ApiError {
        long owner = owner(call);
        long patient;
        try {
            patient = Long.parseLong(call.need("other_id"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：other_id");
        }
        List<JsonObject> rows = new ArrayList<>();
        if (patient != owner) {
            JsonObject person = store.get(PEOPLE, String.valueOf(patient));
            if (person == null || person.get("owner").getAsLong() != owner) {
                throw new ApiError(ApiError.BAD_PARAM, "问诊人不存在");
            }
            return rows;
        }
        long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        String me = String.valueOf(owner);
        rows = store.find(table, row -> me.equals(row.get("profile_id").getAsString())
                && row.has(timeField) && row.get(timeField).getAsLong() >= since);
        rows.sort((a, b) -> Long.compare(b.get(timeField).getAsLong(), a.get(timeField).getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            switch (table) {
                case "bg_records":
                    copy(row, item, "measure_time", "glucose_value", "part_of_day", "level");
                    break;
                case "bp_records":
                    copy(row, item, "measure_time", "high_press", "low_press", "heart_rate");
                    item.add("blood_press_level", row.get("level"));
                    break;
                case "sleep_records":
                    copy(row, item, "date_time", "start_at", "end_at", "duration");
                    item.add("effect_duration", row.get("duration"));
                    break;
                case "sdk_weights":
                    copy(row, item, "weight", "bmi", "fat_ratio");
                    item.add("weight_time", row.get("measure_time"));
                    break;
                default:
                    copy(row, item, "date_time", "calories", "distance");
                    item.add("sport_item", row.get("items_name"));
                    break;
            }
            out.add(item);
        }
        return out;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
    }

    /** The user, then the people the user added in the order added; the last one asked for is marked. */
    private Object list(Call call) {
        long owner = owner(call);
        List<JsonObject> people = new ArrayList<>();
        JsonObject user = call.user();
        JsonObject self = new JsonObject();
        self.addProperty("patient_id", owner);
        self.addProperty("type", SELF);
        self.addProperty("name", selfName(user));
        self.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 1);
        String birth = Accounts.text(user, "birth");
        if (birth != null) {
            self.addProperty("old", birth);
            try {
                self.addProperty("age", age(birth));
            } catch (ApiError e) {
                self.remove("old");
            }
        }
        self.addProperty("headpic", Accounts.text(user, "headpic"));
        people.add(self);
        people.addAll(store.find(PEOPLE, row -> row.get("owner").getAsLong() == owner));
        Long latest = latestPatient(owner);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject person : people) {
            person.remove("owner");
            person.addProperty("latest_consult", latest != null && latest == person.get("patient_id").getAsLong());
            out.add(person);
        }
        return out;
    }

    private Object add(Call call) throws ApiError {
        String name = call.need("relation_name");
        int sex = whole(call, "sex");
        if (sex != 1 && sex != 2) {
            throw new ApiError(ApiError.BAD_PARAM, "性别不正确");
        }
        String birth = call.need("birth_date");
        int age = age(birth);
        long id = store.next("consult_patient", 1);
        JsonObject person = new JsonObject();
        person.addProperty("owner", owner(call));
        person.addProperty("patient_id", id);
        person.addProperty("type", RELATIVE);
        person.addProperty("name", name);
        person.addProperty("sex", sex);
        person.addProperty("old", birth);
        person.addProperty("age", age);
        store.put(PEOPLE, String.valueOf(id), person);
        person.remove("owner");
        return person;
    }

    private Object delete(Call call) throws ApiError {
        String id = call.need("patient_id");
        JsonObject person = store.get(PEOPLE, id);
        if (person == null || person.get("owner").getAsLong() != owner(call) || whole(call, "type") != RELATIVE) {
            throw new ApiError(ApiError.BAD_PARAM, "不能删除该问诊人");
        }
        store.remove(PEOPLE, id);
        return status(1);
    }

    /** Keeps the question with the person it is for and hands back its id. */
    private Object ask(Call call) throws ApiError {
        String content = call.need("content");
        long owner = owner(call);
        long patient = Long.parseLong(call.need("patient_id"));
        if (patient != owner) {
            JsonObject person = store.get(PEOPLE, String.valueOf(patient));
            if (person == null || person.get("owner").getAsLong() != owner) {
                throw new ApiError(ApiError.BAD_PARAM, "问诊人不存在");
            }
        }
        long id = store.next("consult_question", 1);
        JsonObject question = new JsonObject();
        question.addProperty("owner", owner);
        question.addProperty("problem_id", String.valueOf(id));
        question.addProperty("patient_id", patient);
        question.addProperty("content", content);
        question.addProperty("image_url", call.text("image_url"));
        question.addProperty("asked", System.currentTimeMillis());
        store.put(QUESTIONS, String.valueOf(id), question);
        JsonObject result = new JsonObject();
        result.addProperty("problem_id", String.valueOf(id));
        return result;
    }

    private Long latestPatient(long owner) {
        Long latest = null;
        for (JsonObject question : store.find(QUESTIONS, row -> row.get("owner").getAsLong() == owner)) {
            latest = question.get("patient_id").getAsLong();
        }
        return latest;
    }

    private int age(String birth) throws ApiError {
        return age(birth, zone);
    }

    /** Whole years from a yyyy-MM-dd birth date to today; a date in the future or in another form is refused. */
    static int age(String birth, String zone) throws ApiError {
        try {
            LocalDate date = LocalDate.parse(birth);
            LocalDate today = LocalDate.now(ZoneId.of(zone));
            if (date.isAfter(today)) {
                throw new ApiError(ApiError.BAD_PARAM, "出生日期不能晚于今天");
            }
            return Period.between(date, today).getYears();
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_PARAM, "出生日期格式不正确");
        }
    }

    static long owner(Call call) {
        return call.user().get("profile_id").getAsLong();
    }

    static int whole(Call call, String name) throws ApiError {
        try {
            return Integer.parseInt(call.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确：" + name);
        }
    }

    static JsonObject status(int status) {
        JsonObject row = new JsonObject();
        row.addProperty("status", status);
        return row;
    }

    /** The user's questions, newest first, a page of page_size from page_no (1 the first). */
    private Object questions(Call call) throws ApiError {
        long owner = owner(call);
        int pageNo = Math.max(1, whole(call, "page_no"));
        int pageSize = Math.max(1, whole(call, "page_size"));
        List<JsonObject> mine = store.find(QUESTIONS, row -> row.get("owner").getAsLong() == owner);
        mine.sort((a, b) -> Long.compare(b.get("asked").getAsLong(), a.get("asked").getAsLong()));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            JsonObject question = mine.get(i);
            JsonObject item = new JsonObject();
            item.add("problem_id", question.get("problem_id"));
            item.add("title", question.get("content"));
            item.add("image", question.get("image_url"));
            item.add("time", question.get("asked"));
            // the doctor who took it and its state (4 or 5 ended), where the consultation's service set them
            for (String field : new String[]{"doctor_id", "doctor_name", "doctor_image", "clinic_name", "problem_status"}) {
                if (question.has(field)) {
                    item.add(field, question.get(field));
                }
            }
            page.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page_no", pageNo);
        answer.addProperty("page_size", pageSize);
        answer.addProperty("total", mine.size());
        answer.addProperty("total_pages", (mine.size() + pageSize - 1) / pageSize);
        answer.add("dataArr", page);
        return answer;
    }

    /**
     * The user's question (reply_type 2, with the person it is for: type 1 the user, 2 a relative) and then its
     * doctor's replies (reply_type 1; a reply's image_url starts with the doctor's picture), oldest first.
     */
    private Object detail(Call call) throws ApiError {
        long owner = owner(call);
        String id = call.need("problem_id");
        JsonObject question = store.get(QUESTIONS, id);
        if (question == null || question.get("owner").getAsLong() != owner) {
            throw new ApiError(ApiError.BAD_PARAM, "问题不存在");
        }
        long patient = question.get("patient_id").getAsLong();
        JsonObject person = patient == owner ? null : store.get(PEOPLE, String.valueOf(patient));
        JsonObject asked = message(question, 2, question.get("content").getAsString(), question.get("asked").getAsLong());
        asked.addProperty("image_url", Accounts.text(question, "image_url"));
        List<JsonObject> messages = new ArrayList<>();
        messages.add(asked);
        List<JsonObject> replies = store.find("consult_replies", row -> id.equals(row.get("problem_id").getAsString()));
        replies.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        for (JsonObject reply : replies) {
            JsonObject answer = message(question, 1, reply.get("content").getAsString(), reply.get("time").getAsLong());
            String picture = Accounts.text(question, "doctor_image");
            answer.addProperty("image_url", picture == null ? "" : picture);
            messages.add(answer);
        }
        // the user's follow-ups among the replies, by time
        for (JsonObject sent : store.find("consult_messages", row -> id.equals(row.get("problem_id").getAsString()))) {
            JsonObject followUp = message(question, 2, sent.get("content").getAsString(), sent.get("time").getAsLong());
            followUp.add("image_url", sent.get("image_url"));
            followUp.add("audio_url", sent.get("audio_url"));
            messages.add(followUp);
        }
        messages.subList(1, messages.size()).sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        String name = person != null ? person.get("name").getAsString() : selfName(call.user());
        for (JsonObject message : messages) {
            message.addProperty("patient_id", patient);
            message.addProperty("type", person == null ? SELF : RELATIVE);
            message.addProperty("name", name);
        }
        return messages;
    }

    /** A doctor of the consultation: name, title, department, hospital, picture, skills, education, honours. */
    private Object doctor(Call call) throws ApiError {
        JsonObject doctor = store.get("consult_doctors", call.need("doctor_id"));
        if (doctor == null) {
            throw new ApiError(ApiError.BAD_PARAM, "医生不存在");
        }
        return doctor;
    }

    /** The user as a patient: the real name, else the nickname. */
    private static String selfName(JsonObject user) {
        String name = Accounts.text(user, "real_name");
        return name != null ? name : Accounts.text(user, "nickname");
    }

    private static JsonObject message(JsonObject question, int replyType, String content, long time) {
        JsonObject message = new JsonObject();
        message.addProperty("reply_type", replyType);
        message.addProperty("content", content);
        message.addProperty("time", time);
        message.addProperty("problem_status", question.has("problem_status") ? question.get("problem_status").getAsInt() : 1);
        for (String field : new String[]{"doctor_id", "doctor_name", "doctor_title"}) {
            message.addProperty(field, Accounts.text(question, field));
        }
        return message;
    }

    /**
     * Each service valid (1, type 1: in its paid time) with its end while held, else not (0, type 2: out of it); the
     * telephone the app dials for the phone doctor is the service's own (the seed's config phone_doctor), not the user's.
     */
    private Object validity(Call call) {
        String me = String.valueOf(owner(call));
        JsonObject validity = new JsonObject();
        JsonObject phoneDoctor = store.get("config", "phone_doctor");
        String telephone = phoneDoctor == null ? null : Accounts.text(phoneDoctor, "telephone");
        validity.addProperty("telephone", telephone == null ? "" : telephone);
        validity.addProperty("is_new_user", 0);
        valid(validity, "tel", DoctorServiceEndpoints.held(store, ZoneId.of(zone), me, DoctorServiceEndpoints.PHONE_DOCTOR));
        valid(validity, "online", DoctorServiceEndpoints.held(store, ZoneId.of(zone), me, DoctorServiceEndpoints.ONLINE_DOCTOR));
        return validity;
    }

    private static void valid(JsonObject validity, String service, JsonObject held) {
        validity.addProperty(service + "_is_valid", held == null ? 0 : 1);
        validity.addProperty(service + "_valid_type", held == null ? 2 : 1);
        String end = held == null ? null : Accounts.text(held, "end_time");
        validity.addProperty(service + "_expireTime", end == null ? "" : end);
    }
}
