/*
 * Stand-in for the app's own servers (stubs/server, see README.md): the couples' trip map (/v1/love/...). Each user's
 * trip is a row of love_maps (m_cost: love value walked on the map, m_balance: love value not yet walked, is_invite:
 * 1 once a partner is bound, partner_id, display); the map's cities (love_cities: the love value that reaches each)
 * and boxes (love_boxes: the love value that unlocks each, its reward) come with the seed. A city is unlocked once
 * m_cost reaches it; a box opens once, when m_cost reaches it, and each opening is kept in love_box_opens (the
 * scrolling news of who got what, and the user's pieces). Advancing walks the whole balance, up to the map's end
 * (MAP_END love value); what is left over stays in the balance. Invitations between users are love_invites rows
 * (from, to). A couple: once an invitation is agreed, both trips hold the partner and bind_cost (the love value
 * walked when they joined hands) and bind_time. Unbinding ends the couple for both: each goes back to where they
 * joined hands and gets what they walked together back in the balance.
 * The love centre: a user's M value of a day is the M value of the love missions (love_missions, with the
 * seed) done that day (love_mission_done rows user:day:mission_id), at most FULL_M; once it is full, the fighting
 * screen's pump (love_pumps rows user:day:m_full_mark) adds M_FULL_MARK to the balance once that day; the new user's
 * pump (love_pumps user:new_user_register) once ever. A city's info gives its keepsake the first time the user opens a
 * city their trip has reached (love_keepsakes rows user:city_code), which the keepsake list then holds. The partner's
 * health data are their health_records rows (as elder care reads them).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class LoveEndpoints {

    static final int MAP_END = 9300;
    /** The pictures of the map's cities and keepsakes (picture). */
    static final String PICTURE_PATH = "/v1/love/pic/";
    /** A city's colour by its place on the map (city_sort): green, orange, violet, red, teal. */
    private static final int[][] CITY_COLOURS = {{76, 160, 90}, {232, 140, 50}, {130, 90, 190}, {210, 70, 80}, {40, 150, 160}};
    /** PushDialogActivity reads this one: the inviter has already travelled off with someone else. */
    static final int PARTNER_TAKEN = 40428;
    static final int FULL_M = 100;
    static final int M_FULL_MARK = 100;
    static final int NEW_USER_REGISTER = 300;
    private static final String[] PRESS_LEVEL_NAMES = {"", "低血压", "正常", "正常高值血压", "一级高血压", "二级高血压", "三级高血压"};
    private static final String[] GLUCOSE_LEVEL_NAMES = {"偏低", "正常", "偏高", "高"};

    private final Store store;

    LoveEndpoints(Store store) {
        this.store = store;
    }

    void addTo(Routes routes) {
        routes.signedIn("/v1/love/graph/display", this::display);
        routes.signedIn("/v1/love/graph/inform", this::inform);
        routes.signedIn("/v1/love/map/base", this::base);
        routes.signedIn("/v1/love/map/init", this::init);
        routes.signedIn("/v1/love/map/total", this::total);
        routes.signedIn("/v1/love/map/open_box", this::openBox);
        routes.signedIn("/v1/love/map/roll", this::roll);
        routes.signedIn("/v1/love/map/pieces", this::pieces);
        routes.signedIn("/v1/love/map/advance", this::advance);
        routes.signedIn("/v1/love/map/finish_guide", this::finishGuide);
        routes.signedIn("/v1/love/invite/record", this::inviteRecord);
        routes.signedIn("/v1/love/invite", this::invites);
        routes.signedIn("/v1/love/invite/inquire", this::inquire);
        routes.signedIn("/v1/love/invite/send", this::sendInvite);
        routes.signedIn("/v1/love/invite/handle", this::handleInvite);
        routes.signedIn("/v1/love/center/info", this::centerInfo);
        routes.signedIn("/v1/love/center/our", this::centerOur);
        routes.signedIn("/v1/love/mission/list", this::missions);
        routes.signedIn("/v1/love/partner/mission/list", this::partnerMissions);
        routes.signedIn("/v1/love/partner/err", this::partnerErr);
        routes.signedIn("/v1/love/partner/remind", this::remind);
        routes.signedIn("/v1/love/partner/unbind", this::unbind);
        routes.signedIn("/v1/love/fighting", this::fighting);
        routes.signedIn("/v1/love/fighting/go", this::fight);
        routes.signedIn("/v1/love/city/info", this::cityInfo);
        routes.signedIn("/v1/love/keepsake/list", this::keepsakes);
        // composing the pieces held
        routes.signedIn("/v1/love/map/compose", this::compose);
    }

    /** The user's trip, a new one (nothing walked) until something is stored. */
    private JsonObject trip(long user) {
        JsonObject trip = store.get("love_maps", String.valueOf(user));
        if (trip == null) {
            trip = new JsonObject();
            trip.addProperty("m_cost", 0);
            trip.addProperty("m_balance", 0);
            trip.addProperty("is_invite", 0);
            trip.addProperty("partner_id", 0);
            trip.addProperty("display", 0);
        }
        return trip;
    }

    private Object display(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("is_display", trip(ConsultEndpoints.owner(call)).get("display").getAsInt());
        return answer;
    }

    /** The user has seen the map: it shows from now on. */
    private Object inform(Call call) {
        long user = ConsultEndpoints.owner(call);
        JsonObject trip = trip(user);
        trip.addProperty("display", 1);
        store.put("love_maps", String.valueOf(user), trip);
        return ConsultEndpoints.status(1);
    }

    private Object base(Call call) {
        long user = ConsultEndpoints.owner(call);
        JsonObject trip = trip(user);
        JsonObject me = call.user();
        JsonObject answer = new JsonObject();
        answer.addProperty("m_cost", trip.get("m_cost").getAsInt());
        answer.addProperty("m_balance", trip.get("m_balance").getAsInt());
        answer.addProperty("is_invite", trip.get("is_invite").getAsInt());
        answer.addProperty("nickname", text(me, "nickname"));
        answer.addProperty("head_pic", text(me, "head_pic"));
        answer.addProperty("sex", me.has("sex") ? me.get("sex").getAsInt() : 0);
        long partnerId = trip.get("partner_id").getAsLong();
        answer.addProperty("partner_id", partnerId);
        JsonObject partner = partnerId == 0 ? null : store.get("users", String.valueOf(partnerId));
        if (partner != null) {
            answer.addProperty("partner_nickname", text(partner, "nickname"));
            answer.addProperty("partner_head_pic", text(partner, "head_pic"));
            answer.addProperty("partner_sex", partner.has("sex") ? partner.get("sex").getAsInt() : 0);
        }
        return answer;
    }

    private static String text(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
    }

    /** The map's cities and boxes as this user's trip has reached them. */
    private Object init(Call call) {
        long user = ConsultEndpoints.owner(call);
        int cost = trip(user).get("m_cost").getAsInt();
        JsonArray cities = new JsonArray();
        int previous = 0;
        for (JsonObject city : store.find("love_cities", c -> true)) {
            int reach = city.get("total_m_value").getAsInt();
            city.addProperty("previous_city_m_value", previous);
            city.addProperty("city_unlock_status", cost >= reach ? 1 : 0);
            JsonObject unlocked = store.get("love_city_unlocks", user + ":" + city.get("city_code").getAsString());
            if (cost >= reach && unlocked == null) {
                unlocked = new JsonObject();
                unlocked.addProperty("unlock_time", System.currentTimeMillis() / 1000);
                store.put("love_city_unlocks", user + ":" + city.get("city_code").getAsString(), unlocked);
            }
            city.addProperty("unlock_time", unlocked == null ? 0 : unlocked.get("unlock_time").getAsLong());
            cities.add(city);
            previous = reach;
        }
        JsonArray boxes = new JsonArray();
        for (JsonObject box : store.find("love_boxes", b -> true)) {
            int unlock = box.get("open_m_value").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("box_id", box.get("box_id").getAsInt());
            row.addProperty("box_name", box.get("box_name").getAsString());
            row.addProperty("box_sort", box.get("box_sort").getAsInt());
            row.addProperty("box_is_enable", 1);
            row.addProperty("box_m_value", Math.max(0, unlock - cost));
            boolean opened = store.get("love_box_opens", user + ":" + box.get("box_id").getAsInt()) != null;
            row.addProperty("box_status", opened ? 2 : cost >= unlock ? 1 : 0);
            boxes.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("city_list", cities);
        answer.add("box_list", boxes);
        return answer;
    }

    /** How many of the map's cities the user has reached, of how many. */
    private Object total(Call call) {
        int cost = trip(ConsultEndpoints.owner(call)).get("m_cost").getAsInt();
        List<JsonObject> cities = store.find("love_cities", c -> true);
        JsonObject answer = new JsonObject();
        answer.addProperty("walk_city_total", cities.stream().filter(c -> cost >= c.get("total_m_value").getAsInt()).count());
        answer.addProperty("city_total", cities.size());
        return answer;
    }

    /** Opens a box the trip has reached, once; its reward is kept as the user's. */
    private Object openBox(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        int boxId = ConsultEndpoints.whole(call, "box_id");
        JsonObject box = store.get("love_boxes", String.valueOf(boxId));
        if (box == null) {
            throw new ApiError(ApiError.BAD_PARAM, "宝箱不存在");
        }
        if (trip(user).get("m_cost").getAsInt() < box.get("open_m_value").getAsInt()) {
            throw new ApiError(ApiError.BAD_PARAM, "还没有到达这个宝箱");
        }
        String key = user + ":" + boxId;
        if (store.get("love_box_opens", key) != null) {
            throw new ApiError(ApiError.BAD_PARAM, "宝箱已经打开过了");
        }
        JsonObject open = new JsonObject();
        open.addProperty("profile_id", user);
        open.addProperty("box_id", boxId);
        open.addProperty("create_time", System.currentTimeMillis() / 1000);
        for (String name : new String[]{"city_code", "reward_name", "reward_type", "reward_value", "reward_unit"}) {
            open.add(name, box.get(name));
        }
        store.put("love_box_opens", key, open);

        JsonObject prize = new JsonObject();
        for (String name : new String[]{"city_code", "reward_name", "reward_type", "reward_value", "reward_unit"}) {
            prize.add(name, box.get(name));
        }
        JsonArray prizes = new JsonArray();
        prizes.add(prize);
        JsonObject answer = new JsonObject();
        answer.addProperty("box_id", boxId);
        answer.addProperty("box_name", box.get("box_name").getAsString());
        answer.addProperty("status", 2);
        answer.addProperty("create_time", open.get("create_time").getAsLong());
        answer.add("prize_content", prizes);
        return answer;
    }

    /** Who opened what lately, newest first. */
    private Object roll(Call call) {
        List<JsonObject> opens = store.find("love_box_opens", o -> true);
        JsonArray list = new JsonArray();
        for (int i = opens.size() - 1; i >= 0 && list.size() < 20; i--) {
            JsonObject open = opens.get(i);
            JsonObject row = new JsonObject();
            row.add("profile_id", open.get("profile_id"));
            row.add("create_time", open.get("create_time"));
            row.add("reward_name", open.get("reward_name"));
            row.add("reward_type", open.get("reward_type"));
            row.add("reward_unit", open.get("reward_unit"));
            row.add("reward_value", open.get("reward_value"));
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    /**
     * The pieces the user holds: what their opened boxes gave, piece by piece, less what composing took;
     * each with what it composes into (love_composes, with the seed: compose_id, need_num) where a recipe takes it.
     */
    private Object pieces(Call call) {
        long user = ConsultEndpoints.owner(call);
        JsonObject held = held(user);
        JsonArray list = new JsonArray();
        for (String name : held.keySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("piece_name", name);
            row.addProperty("piece_num", held.get(name).getAsInt());
            JsonObject recipe = recipe(name);
            row.addProperty("compose_id", recipe == null ? 0 : recipe.get("compose_id").getAsInt());
            row.addProperty("need_num", recipe == null ? 0 : recipe.get("need_num").getAsInt());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    /** The user's pieces by name: those their opened boxes gave, less those composing took. */
    private JsonObject held(long user) {
        JsonObject held = new JsonObject();
        for (JsonObject open : store.find("love_box_opens", o -> o.get("profile_id").getAsLong() == user)) {
            String name = open.get("reward_name").getAsString();
            int got = Integer.parseInt(open.get("reward_value").getAsString());
            held.addProperty(name, (held.has(name) ? held.get(name).getAsInt() : 0) + got);
        }
        for (JsonObject used : store.find("love_compose_uses", u -> u.get("profile_id").getAsLong() == user)) {
            String name = used.get("piece_name").getAsString();
            if (held.has(name)) {
                held.addProperty(name, held.get(name).getAsInt() - used.get("need_num").getAsInt());
            }
        }
        return held;
    }

    private JsonObject recipe(String pieceName) {
        List<JsonObject> recipes = store.find("love_composes", r -> pieceName.equals(r.get("piece_name").getAsString()));
        return recipes.isEmpty() ? null : recipes.get(0);
    }

    /** Composes a recipe (compose_id) from the pieces the user holds: refused when they hold fewer than it needs. */
    private Object compose(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        JsonObject recipe = store.get("love_composes", String.valueOf(ConsultEndpoints.whole(call, "compose_id")));
        if (recipe == null) {
            throw new ApiError(ApiError.NOT_FOUND, "没有这种合成");
        }
        String name = recipe.get("piece_name").getAsString();
        JsonObject held = held(user);
        if (!held.has(name) || held.get(name).getAsInt() < recipe.get("need_num").getAsInt()) {
            throw new ApiError(ApiError.NOT_ENOUGH, "碎片不够");
        }
        JsonObject used = recipe.deepCopy();
        used.addProperty("profile_id", user);
        used.addProperty("create_time", System.currentTimeMillis() / 1000);
        store.put("love_compose_uses", user + ":" + store.next("love_compose", 1), used);
        return ConsultEndpoints.status(1);
    }

    /**
     * A city's picture (/v1/love/pic/city/CODE: its background, sky over land) and its keepsake's
     * (/v1/love/pic/keepsake/CODE: a disc on a light ground), plain placeholders drawn here in the city's own colour;
     * 404 for a city the map does not have.
     */
    void picture(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(PICTURE_PATH.length()).split("/");
        JsonObject city = parts.length == 2 ? store.get("love_cities", parts[1]) : null;
        boolean keepsake = parts.length == 2 && "keepsake".equals(parts[0]);
        if (city == null || !(keepsake || "city".equals(parts[0]))) {
            StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> 404");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int[] colour = CITY_COLOURS[(city.get("city_sort").getAsInt() - 1 + CITY_COLOURS.length) % CITY_COLOURS.length];
        int width = keepsake ? 240 : 540;
        int height = keepsake ? 240 : 960;
        byte[] pixels = new byte[height * (width * 3 + 1)];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int dx = x - width / 2;
                int dy = y - height / 2;
                boolean shape = keepsake ? dx * dx + dy * dy <= 90 * 90 : y >= height * 2 / 3;
                int[] rgb = shape ? colour : keepsake ? new int[]{250, 246, 240} : new int[]{200, 226, 246};
                int at = y * (width * 3 + 1) + 1 + x * 3;
                pixels[at] = (byte) rgb[0];
                pixels[at + 1] = (byte) rgb[1];
                pixels[at + 2] = (byte) rgb[2];
            }
        }
        byte[] png = png(width, height, pixels);
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> 200");
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(png);
            }
        }
    }

    /** A PNG of 8-bit RGB rows, each already led by its filter byte (0). */
    private static byte[] png(int width, int height, byte[] rows) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.array());
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(packed)) {
            deflate.write(rows);
        }
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Walks the balance, at most to the map's end; answers the trip as map/base does. */
    private Object advance(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        JsonObject trip = trip(user);
        int cost = trip.get("m_cost").getAsInt();
        int balance = trip.get("m_balance").getAsInt();
        if (balance <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "没有能量啦，快去做任务吧");
        }
        if (cost >= MAP_END) {
            throw new ApiError(ApiError.BAD_PARAM, "已经走到终点了");
        }
        int step = Math.min(balance, MAP_END - cost);
        trip.addProperty("m_cost", cost + step);
        trip.addProperty("m_balance", balance - step);
        store.put("love_maps", String.valueOf(user), trip);
        return base(call);
    }

    private Object finishGuide(Call call) {
        long user = ConsultEndpoints.owner(call);
        JsonObject trip = trip(user);
        trip.addProperty("guide_done", 1);
        store.put("love_maps", String.valueOf(user), trip);
        return ConsultEndpoints.status(1);
    }

    /**
     * Whether the trip leads the user through its guide (the trip shows it while this is 1 and the user has no partner,
     * and sends map/finish_guide as it ends): a trip that has walked nothing and not finished the guide.
     */
    private Object inviteRecord(Call call) {
        JsonObject trip = trip(ConsultEndpoints.owner(call));
        boolean guide = trip.get("m_cost").getAsInt() == 0 && !trip.has("guide_done");
        JsonObject answer = new JsonObject();
        answer.addProperty("has_record", guide ? 1 : 0);
        return answer;
    }

    /** The user's password, whether they have invited someone (1) or not (-1), and who invited them. */
    private Object invites(Call call) {
        long user = ConsultEndpoints.owner(call);
        boolean sent = !store.find("love_invites", i -> i.get("from").getAsLong() == user).isEmpty();
        JsonArray list = new JsonArray();
        for (JsonObject invite : store.find("love_invites", i -> i.get("to").getAsLong() == user)) {
            JsonObject from = store.get("users", invite.get("from").getAsString());
            if (from != null) {
                list.add(person(from));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_issue_invite", sent ? 1 : -1);
        answer.addProperty("love_journey_password", user);
        answer.add("invite_list", list);
        return answer;
    }

    private static JsonObject person(JsonObject row) {
        JsonObject person = new JsonObject();
        person.addProperty("profile_id", row.get("profile_id").getAsLong());
        person.addProperty("nickname", text(row, "nickname"));
        person.addProperty("head_pic", text(row, "head_pic"));
        person.addProperty("sex", row.has("sex") ? row.get("sex").getAsInt() : 0);
        return person;
    }

    /** Who a love password belongs to. */
    private Object inquire(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        String wanted = call.need("query_profile_id");
        JsonObject row = store.get("users", wanted);
        if (row == null || row.get("profile_id").getAsLong() == user) {
            throw new ApiError(ApiError.NOT_FOUND, "没有找到这个爱情密码");
        }
        return person(row);
    }

    private Object sendInvite(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        String to = call.need("invitee_profile_id");
        JsonObject invitee = store.get("users", to);
        if (invitee == null || invitee.get("profile_id").getAsLong() == user) {
            throw new ApiError(ApiError.NOT_FOUND, "没有找到这个爱情密码");
        }
        if (trip(user).get("is_invite").getAsInt() == 1) {
            throw new ApiError(ApiError.BAD_PARAM, "你已经有旅伴了");
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("from", user);
        invite.addProperty("to", invitee.get("profile_id").getAsLong());
        store.put("love_invites", user + ":" + to, invite);
        return 1;
    }

    /** Agrees (is_agree 1) or refuses an invitation to the user. */
    private Object handleInvite(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        String from = call.need("invite_profile_id");
        if (store.get("love_invites", from + ":" + user) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "邀请不存在");
        }
        if (!"1".equals(call.need("is_agree"))) {
            store.remove("love_invites", from + ":" + user);
            return 1;
        }
        long inviter = Long.parseLong(from);
        if (trip(inviter).get("is_invite").getAsInt() == 1) {
            store.remove("love_invites", from + ":" + user);
            throw new ApiError(PARTNER_TAKEN, "你来晚了，TA已经和别人牵手成功");
        }
        for (long[] pair : new long[][]{{user, inviter}, {inviter, user}}) {
            JsonObject trip = trip(pair[0]);
            trip.addProperty("is_invite", 1);
            trip.addProperty("partner_id", pair[1]);
            trip.addProperty("bind_cost", trip.get("m_cost").getAsInt());
            trip.addProperty("bind_time", System.currentTimeMillis() / 1000);
            store.put("love_maps", String.valueOf(pair[0]), trip);
        }
        for (JsonObject invite : store.find("love_invites", i -> true)) {
            long a = invite.get("from").getAsLong();
            long b = invite.get("to").getAsLong();
            if (a == user || b == user || a == inviter || b == inviter) {
                store.remove("love_invites", a + ":" + b);
            }
        }
        return 1;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private JsonObject person(long user) throws ApiError {
        JsonObject row = store.get("users", String.valueOf(user));
        if (row == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        return person(row);
    }

    /** The user's partner, or an error when they have none or another one. */
    private long partnerOf(long user, String wanted) throws ApiError {
        long partner = trip(user).get("partner_id").getAsLong();
        if (partner == 0 || wanted != null && !wanted.equals(String.valueOf(partner))) {
            throw new ApiError(ApiError.NOT_YOURS, "TA不是你的旅伴");
        }
        return partner;
    }

    /** The love missions with whether the user has done each today (mission_status 2). */
    private JsonArray missionsOf(long user) {
        JsonArray list = new JsonArray();
        for (JsonObject mission : store.find("love_missions", m -> true)) {
            boolean done = store.get("love_mission_done", user + ":" + today() + ":" + mission.get("mission_id").getAsInt()) != null;
            mission.addProperty("profile_id", user);
            mission.addProperty("mission_status", done ? 2 : 1);
            mission.addProperty("finish_status", done ? 1 : 0);
            list.add(mission);
        }
        return list;
    }

    /** Today's M value: the missions done today, at most FULL_M. */
    private int mValue(long user) {
        int sum = 0;
        for (JsonElement mission : missionsOf(user)) {
            if (mission.getAsJsonObject().get("mission_status").getAsInt() == 2) {
                sum += mission.getAsJsonObject().get("m_value").getAsInt();
            }
        }
        return Math.min(FULL_M, sum);
    }

    /** -1: the M value is not full yet; 0: full, the pump is there to take; 1: taken today. */
    private int fullMarkStatus(long user) {
        if (mValue(user) < FULL_M) {
            return -1;
        }
        return store.get("love_pumps", user + ":" + today() + ":m_full_mark") == null ? 0 : 1;
    }

    private JsonObject centerPerson(long user) throws ApiError {
        JsonObject info = person(user);
        info.addProperty("m_value", mValue(user));
        info.addProperty("m_full_mark_status", fullMarkStatus(user));
        return info;
    }

    /** A user's centre: the user or their partner (query_profile_id). */
    private Object centerInfo(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        String wanted = call.need("query_profile_id");
        return centerPerson(wanted.equals(String.valueOf(user)) ? user : partnerOf(user, wanted));
    }

    /** The couple's centre: both, the days and cities since they joined hands, the love value walked. */
    private Object centerOur(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        long partner = partnerOf(user, null);
        JsonObject trip = trip(user);
        int cost = trip.get("m_cost").getAsInt();
        int bindCost = bindCost(trip);
        long now = System.currentTimeMillis() / 1000;
        long days = (now - (trip.has("bind_time") ? trip.get("bind_time").getAsLong() : now)) / 86400 + 1;
        JsonObject answer = new JsonObject();
        answer.add("my_info", centerPerson(user));
        answer.add("partner_info", centerPerson(partner));
        answer.addProperty("common_travel_days", days);
        answer.addProperty("common_travel_citys", store.find("love_cities", c -> {
            int reach = c.get("total_m_value").getAsInt();
            return reach > bindCost && reach <= cost;
        }).size());
        answer.addProperty("total_m_value", cost - bindCost);
        return answer;
    }

    /** The love value walked when the couple joined hands (0: they started together). */
    private static int bindCost(JsonObject trip) {
        return trip.has("bind_cost") ? trip.get("bind_cost").getAsInt() : 0;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private Object missions(Call call) {
        return list(missionsOf(ConsultEndpoints.owner(call)));
    }

    private Object partnerMissions(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        return list(missionsOf(partnerOf(user, call.need("partner_id"))));
    }

    /** The partner's newest health data of each kind, and their readings out of the normal range. */
    private Object partnerErr(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        String partner = String.valueOf(partnerOf(user, call.need("ta_profile_id")));
        JsonObject healthy = new JsonObject();
        JsonArray abnormal = new JsonArray();
        List<JsonObject> records = store.find(CareEndpoints.RECORDS, r -> partner.equals(r.get("profile_id").getAsString()));
        records.sort((a, b) -> Long.compare(a.get("measure_time").getAsLong(), b.get("measure_time").getAsLong()));
        for (JsonObject record : records) {
            String type = record.get("type").getAsString();
            healthy.add(type, record.get("value"));
            int level = record.has("level") ? record.get("level").getAsInt() : -99;
            String desc = "blood_pressure".equals(type) && level > 0 && level != 2 && level < PRESS_LEVEL_NAMES.length
                    ? PRESS_LEVEL_NAMES[level]
                    : "blood_glucose".equals(type) && level != 0 && level >= -1 && level <= 2 ? GLUCOSE_LEVEL_NAMES[level + 1] : null;
            if (desc != null) {
                JsonObject row = new JsonObject();
                row.addProperty("type", type);
                row.add(type, record.get("value"));
                row.addProperty("blood_pressure".equals(type) ? "blood_press_level" : "blood_glucose_level", desc);
                row.add("measure_time", record.get("measure_time"));
                abnormal.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("healthy_data", healthy);
        answer.add("abnormal_data", abnormal);
        return answer;
    }

    /** A reminder to the partner, kept for them. */
    private Object remind(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        long partner = partnerOf(user, call.need("partner_id"));
        JsonObject remind = new JsonObject();
        remind.addProperty("from", user);
        remind.addProperty("to", partner);
        remind.addProperty("create_time", System.currentTimeMillis() / 1000);
        store.put("love_reminds", partner + ":" + today(), remind);
        return 1;
    }

    /** Ends the couple: each goes back to where they joined hands, what they walked together back in the balance. */
    private Object unbind(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        long partner = partnerOf(user, null);
        for (long one : new long[]{user, partner}) {
            JsonObject trip = trip(one);
            int together = trip.get("m_cost").getAsInt() - bindCost(trip);
            trip.addProperty("m_cost", bindCost(trip));
            trip.addProperty("m_balance", trip.get("m_balance").getAsInt() + together);
            trip.addProperty("is_invite", 0);
            trip.addProperty("partner_id", 0);
            trip.remove("bind_cost");
            trip.remove("bind_time");
            store.put("love_maps", String.valueOf(one), trip);
        }
        return 1;
    }

    /** What the user can pump into the balance today. */
    private Object fighting(Call call) {
        long user = ConsultEndpoints.owner(call);
        JsonObject answer = new JsonObject();
        answer.addProperty("m_balance", trip(user).get("m_balance").getAsInt());
        answer.addProperty("m_full_mark", M_FULL_MARK);
        answer.addProperty("m_full_mark_status", fullMarkStatus(user));
        answer.addProperty("m_appointment", 0);
        answer.addProperty("appointment_status", -1);
        answer.addProperty("new_user_register", NEW_USER_REGISTER);
        answer.addProperty("new_user_register_status", store.get("love_pumps", user + ":new_user_register") == null ? 0 : 1);
        return answer;
    }

    /** Pumps one reward (pump_type) into the balance, once. */
    private Object fight(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        String type = call.need("pump_type");
        String key;
        int value;
        if ("m_full_mark".equals(type) && fullMarkStatus(user) == 0) {
            key = user + ":" + today() + ":m_full_mark";
            value = M_FULL_MARK;
        } else if ("new_user_register".equals(type) && store.get("love_pumps", user + ":new_user_register") == null) {
            key = user + ":new_user_register";
            value = NEW_USER_REGISTER;
        } else {
            return -1;
        }
        JsonObject pump = new JsonObject();
        pump.addProperty("value", value);
        store.put("love_pumps", key, pump);
        JsonObject trip = trip(user);
        trip.addProperty("m_balance", trip.get("m_balance").getAsInt() + value);
        store.put("love_maps", String.valueOf(user), trip);
        return 1;
    }

    private static JsonObject keepsake(JsonObject city) {
        JsonObject keepsake = new JsonObject();
        keepsake.add("code", city.get("city_code"));
        keepsake.addProperty("name", city.get("city_name").getAsString() + "纪念品");
        return keepsake;
    }

    /** A city of the map; a city the trip has reached gives its keepsake the first time it is opened. */
    private Object cityInfo(Call call) throws ApiError {
        long user = ConsultEndpoints.owner(call);
        String code = call.need("city_code");
        JsonObject city = store.get("love_cities", code);
        if (city == null) {
            throw new ApiError(ApiError.NOT_FOUND, "城市不存在");
        }
        JsonObject map = (JsonObject) base(call);
        for (String name : map.keySet()) {
            city.add(name, map.get(name));
        }
        city.addProperty("profile_id", user);
        JsonObject unlocked = store.get("love_city_unlocks", user + ":" + code);
        city.addProperty("unlock_time", unlocked == null ? 0 : unlocked.get("unlock_time").getAsLong());
        JsonArray keepsakes = new JsonArray();
        if (map.get("m_cost").getAsInt() >= city.get("total_m_value").getAsInt()
                && store.get("love_keepsakes", user + ":" + code) == null) {
            JsonObject got = new JsonObject();
            got.addProperty("create_time", System.currentTimeMillis() / 1000);
            store.put("love_keepsakes", user + ":" + code, got);
            keepsakes.add(keepsake(city));
        }
        city.add("keepsake_list", keepsakes);
        return city;
    }

    /** The keepsakes the user has got, city by city, with the couple. */
    private Object keepsakes(Call call) {
        long user = ConsultEndpoints.owner(call);
        JsonObject map = (JsonObject) base(call);
        JsonArray prizes = new JsonArray();
        for (JsonObject city : store.find("love_cities", c -> true)) {
            if (store.get("love_keepsakes", user + ":" + city.get("city_code").getAsString()) != null) {
                JsonObject prize = new JsonObject();
                prize.add("country_name", city.get("country_name"));
                prize.add("city_name", city.get("city_name"));
                JsonArray content = new JsonArray();
                content.add(keepsake(city));
                prize.add("prize_content", content);
                prizes.add(prize);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("head_pic", map.get("head_pic"));
        answer.add("sex", map.get("sex"));
        answer.add("partner_nickname", map.has("partner_nickname") ? map.get("partner_nickname") : null);
        answer.add("partner_head_pic", map.has("partner_head_pic") ? map.get("partner_head_pic") : null);
        answer.add("prize_list", prizes);
        return answer;
    }
}
