// Part of the stand-in for the school's server (the real one can't be had), used by the tests and the start command.
// Holds the school's data in memory, loaded from the classpath seed "seed.json", and the rules every answer follows.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

    /** A broken rule: the HTTP status and the message sent back. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A parent or a student of the seed; username and password stay null until the person registers. */
    static final class Person {
        int id;
        String type, name, relation, accessCode;
        boolean active;
        List<Integer> students = new ArrayList<>();
        Integer branchId;
        JsonObject classes;
        String profileImg, creationDate;
        String username, password, email, telephone, address, latitude, longitude;

        boolean isParent() {
            return "parent".equals(type);
        }
    }

    /** What a token stands for: a person, signed in with an account or only with the person's access code. */
    static final class Session {
        final Person person;
        final boolean account;

        Session(Person person, boolean account) {
            this.person = person;
            this.account = account;
        }
    }

    private final JsonObject school;
    /** One section per job (branches, tags, reports, features, ...); later jobs add sections here. */
    private final JsonObject data;
    private final List<Person> persons;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();

    private Store(JsonObject seed) {
        school = seed.getAsJsonObject("school");
        data = seed.getAsJsonObject("data");
        persons = new Gson().fromJson(seed.get("persons"), new TypeToken<List<Person>>() { }.getType());
    }

    static Store load() throws IOException {
        try (Reader in = new InputStreamReader(
                Store.class.getClassLoader().getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    // ---- tokens

    JsonObject grant(Map<String, String> p) {
        String type = p.get("grant_type");
        if ("password".equals(type)) {
            String username = p.get("username"), password = p.get("password");
            for (Person x : persons) {
                if (x.username != null && x.username.equalsIgnoreCase(username) && x.password.equals(password)) {
                    return issue(new Session(x, true), null);
                }
            }
            for (Person x : persons) {
                if (x.accessCode != null && x.accessCode.equals(username) && x.accessCode.equals(password)) {
                    return issue(new Session(x, false), null);
                }
            }
        } else if ("refresh_token".equals(type)) {
            String refresh = p.get("refresh_token");
            Session s = refresh == null ? null : refreshTokens.get(refresh);
            if (s != null) {
                return issue(s, refresh);
            }
        } else {
            throw new Failure(400, "unsupported_grant_type");
        }
        throw new Failure(400, "invalid_grant");
    }

    private JsonObject issue(Session s, String refresh) {
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, s);
        if (refresh == null) {
            refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, s);
        }
        JsonObject r = new JsonObject(), o = new JsonObject();
        r.addProperty("value", refresh);
        o.addProperty("value", access);
        o.addProperty("tokenType", "bearer");
        o.add("refreshToken", r);
        return o;
    }

    /** The session of an "Authorization: bearer <token>" header; 401 when the token isn't one this server issued. */
    Session session(String authorization) {
        Session s = authorization != null && authorization.regionMatches(true, 0, "bearer ", 0, 7)
                ? accessTokens.get(authorization.substring(7).trim()) : null;
        if (s == null) {
            throw new Failure(401, "Invalid token");
        }
        return s;
    }

    // ---- access code and registration (/authenticator)

    JsonObject authenticator(Session s, Map<String, String> p) {
        String op = String.valueOf(p.get("operationId"));
        if (op.equals("1")) {
            return accessCode(p.get("accessCode"), p.get("accountId"));
        } else if (op.equals("2")) {
            return register(s, p);
        }
        throw new Failure(400, "Unknown operation");
    }

    private JsonObject accessCode(String code, String accountId) {
        Person p = null;
        for (Person x : ours(accountId) ? persons : new ArrayList<Person>()) {
            if (x.accessCode != null && x.accessCode.equals(code)) {
                p = x;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", p == null ? "" : p.name);
        o.addProperty("id", p == null ? "" : String.valueOf(p.id));
        o.addProperty("relation", p == null || p.relation == null ? "" : p.relation);
        return o;
    }

    private JsonObject register(Session s, Map<String, String> p) {
        Person me = s.person;
        String code = p.get("accessCode"), username = p.get("username"), password = p.get("password");
        if (s.account || !String.valueOf(me.id).equals(p.get("id")) || code != null && !code.equals(me.accessCode)) {
            throw new Failure(403, "Invalid access code");
        }
        if (me.username != null) {
            throw new Failure(409, "Already registered");
        }
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new Failure(400, "Username and password are required");
        }
        for (Person x : persons) {
            if (username.equalsIgnoreCase(x.username)) {
                throw new Failure(409, "Username already taken");
            }
        }
        me.username = username;
        me.password = password;
        me.email = p.get("email");
        me.telephone = p.get("telephone");
        me.address = p.get("address");
        me.latitude = p.get("latitude");
        me.longitude = p.get("longitude");
        return userJson(me);
    }

    // ---- the signed-in user

    JsonObject user(Session s, String username, String password) {
        Person me = s.person;
        if (!s.account || !me.username.equalsIgnoreCase(username) || !me.password.equals(password)) {
            throw new Failure(401, "Invalid credentials");
        }
        return userJson(me);
    }

    /** Passes when the person exists, both are active and the token's account is that person or its parent. */
    void checkValid(Session s, String type, int id) {
        Person p = person(type, id), me = s.person;
        boolean mine = p != null && (p == me || me.isParent() && me.students.contains(p.id));
        if (!s.account || !mine || !p.active || !me.active) {
            throw new Failure(403, "Invalid account");
        }
    }

    private Person person(String type, int id) {
        for (Person x : persons) {
            if (x.id == id && x.type.equals(type)) {
                return x;
            }
        }
        return null;
    }

    private JsonObject userJson(Person p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("username", p.username);
        o.addProperty("email", p.email);
        o.addProperty("telephone", p.telephone);
        o.addProperty("address", p.address);
        if (p.isParent()) {
            JsonArray list = new JsonArray();
            for (int id : p.students) {
                list.add(userJson(person("student", id)));
            }
            o.add("studentsList", list);
        } else {
            o.addProperty("branchId", p.branchId);
            o.add("classes", p.classes);
            o.addProperty("profileImg", p.profileImg);
            o.addProperty("creationDate", p.creationDate);
        }
        return o;
    }

    // ---- school data

    private boolean ours(String accountId) {
        return school.get("id").getAsString().equals(accountId);
    }

    /** The branches, with each gallery file name turned into a URL under baseUrl + "files/". */
    JsonArray branches(String accountId, String baseUrl) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ours(accountId) ? data.getAsJsonArray("branches") : new JsonArray()) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            for (JsonElement g : b.getAsJsonObject("aboutUs").getAsJsonArray("galleryList")) {
                JsonObject image = g.getAsJsonObject();
                image.addProperty("url", baseUrl + "files/" + image.remove("file").getAsString());
            }
            out.add(b);
        }
        return out;
    }

    JsonArray reports(String accountId) {
        return ours(accountId) ? data.getAsJsonArray("reports").deepCopy() : new JsonArray();
    }

    JsonObject features(String accountId) {
        if (!ours(accountId)) {
            throw new Failure(404, "Unknown account");
        }
        return data.getAsJsonObject("features").deepCopy();
    }

    JsonArray tags(String branchId) {
        return where("tags", "branchId", branchId);
    }

    /** The cameras of the student's class, for the student's own account or its parent's, asked with the device's MAC address. */
    JsonArray cameras(Session s, String studentId, String macAddress) {
        Person p = person("student", studentId == null ? -1 : Integer.parseInt(studentId)), me = s.person;
        if (!s.account || p == null || p != me && !(me.isParent() && me.students.contains(p.id))) {
            throw new Failure(403, "Not your student");
        }
        if (macAddress == null || macAddress.isEmpty()) {
            throw new Failure(400, "Missing device");
        }
        return where("cameras", "classId", p.classes.get("id").getAsString());
    }

    /** The week's food menu of the student's class, image names turned into URLs; no days when the class has none. */
    JsonObject foodMenu(Session s, int studentId, String baseUrl) {
        Person p = person("student", studentId), me = s.person;
        if (p == null || p != me && !(me.isParent() && me.students.contains(p.id))) {
            throw new Failure(403, "Invalid account");
        }
        for (JsonElement e : where("foodMenus", "classId", p.classes.get("id").getAsString())) {
            JsonObject menu = e.getAsJsonObject();
            for (JsonElement day : menu.getAsJsonArray("foodMenuDaysList")) {
                for (JsonElement meal : day.getAsJsonObject().getAsJsonArray("foodMenuMealsList")) {
                    JsonObject m = meal.getAsJsonObject();
                    m.addProperty("mealImage", baseUrl + "files/" + m.get("mealImage").getAsString());
                }
            }
            return menu;
        }
        JsonObject none = new JsonObject();
        none.add("foodMenuDaysList", new JsonArray());
        return none;
    }

    /** Copies of the section's items whose field equals value, without that field (the caller knows it). */
    private JsonArray where(String section, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(section)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (item.has(field) && item.remove(field).getAsString().equals(value)) {
                out.add(item);
            }
        }
        return out;
    }

    // ---- notifications and permission notes

    /** Each student's state of a notification ("n:id:student") or permission note ("p:id:student"), as the app reported it. */
    private final Map<String, JsonObject> receivers = new HashMap<>();
    /** Every "seen by" report the app posted, in order. */
    final List<JsonObject> seenByReports = new ArrayList<>();

    /** The signed-in person's own student, or a student of the signed-in parent. */
    private Person myStudent(Session s, int studentId) {
        Person p = person("student", studentId), me = s.person;
        if (!s.account || p == null || p != me && !(me.isParent() && me.students.contains(p.id))) {
            throw new Failure(403, "Not your student");
        }
        return p;
    }

    JsonObject accountSetting(Session s, String accountId, String key) {
        for (JsonElement e : ours(accountId) ? data.getAsJsonArray("accountSettings") : new JsonArray()) {
            if (e.getAsJsonObject().get("settingKey").getAsString().equals(key)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new Failure(404, "No such setting");
    }

    private static boolean addressedTo(JsonObject item, int studentId) {
        for (JsonElement id : item.getAsJsonArray("students")) {
            if (id.getAsInt() == studentId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject find(String section, String id, int studentId) {
        for (JsonElement e : data.getAsJsonArray(section)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(id) && addressedTo(item, studentId)) {
                return item;
            }
        }
        throw new Failure(404, "Not found");
    }

    private JsonObject receiver(String key, String... fieldsAndValues) {
        return receivers.computeIfAbsent(key, k -> {
            JsonObject r = new JsonObject();
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                r.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
            }
            return r;
        });
    }

    private static long millis(JsonObject item, String field) {
        return LocalDateTime.parse(item.get(field).getAsString()).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /**
     * The student's notifications (of one tag when asked) and, without a tag and when asked, permission notes; newest
     * first, each with the student's seen/answer state. File names become URLs under baseUrl + "files/".
     */
    JsonArray notifications(Session s, int studentId, String tagId, boolean withNotes, String baseUrl) {
        myStudent(s, studentId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (!addressedTo(n, studentId) || tagId != null && !n.get("tagId").getAsString().equals(tagId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String f : new String[] {"id", "sent", "title", "body", "styledBody"}) {
                o.add(f, n.get(f));
            }
            o.addProperty("dateTime", LocalDateTime.parse(n.get("sent").getAsString())
                    .format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
            JsonArray attachments = new JsonArray();
            for (JsonElement a : n.getAsJsonArray("attachments")) {
                JsonObject x = a.getAsJsonObject().deepCopy();
                x.addProperty("name", x.get("file").getAsString());
                x.addProperty("url", baseUrl + "files/" + x.remove("file").getAsString());
                attachments.add(x);
            }
            o.add("notificationsAttachmentsList", attachments);
            o.add("notificationsReceiver", receiver("n:" + n.get("id") + ":" + studentId,
                    "seenByParent", "false", "seenByStudent", "false").deepCopy());
            items.add(o);
        }
        for (JsonElement e : withNotes && tagId == null ? data.getAsJsonArray("permissionNotes") : new JsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (!addressedTo(n, studentId)) {
                continue;
            }
            JsonObject o = n.deepCopy();
            o.remove("students");
            o.addProperty("attachment", baseUrl + "files/" + o.remove("poster").getAsString());
            for (String f : new String[] {"startDate", "endDate", "lastReservationDate"}) {
                if (n.has(f)) {
                    o.addProperty(f, millis(n, f));
                }
            }
            o.add("permissionNoteReceiver", receiver("p:" + n.get("id") + ":" + studentId,
                    "statusByParent", "0", "statusByStudent", "0").deepCopy());
            items.add(o);
        }
        items.sort((a, b) -> b.get("sent").getAsString().compareTo(a.get("sent").getAsString()));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonObject json(String body) {
        if (body == null) {
            throw new Failure(400, "JSON body required");
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** Stores who saw the notification (id 0: who opened the list) and marks it seen by the student or the parent. */
    JsonObject seenBy(Session s, int notificationId, String studentId, String body) {
        int student = Integer.parseInt(studentId);
        myStudent(s, student);
        JsonObject report = json(body);
        boolean parent = "Parent".equals(report.get("type").getAsString());
        if (parent && !s.person.isParent()) {
            throw new Failure(403, "Not a parent");
        }
        report.addProperty("notificationId", notificationId);
        report.addProperty("studentId", student);
        if (notificationId == 0) {
            seenByReports.add(report);
            return report;
        }
        find("notifications", String.valueOf(notificationId), student);
        seenByReports.add(report);
        JsonObject r = receiver("n:" + notificationId + ":" + student, "seenByParent", "false", "seenByStudent", "false");
        r.addProperty(parent ? "seenByParent" : "seenByStudent", true);
        return r.deepCopy();
    }

    /**
     * A permission note's new status for the student: 1 (seen) only turns a new note seen; 2 (accept) and 3 (reject)
     * are taken only before the event starts and before the reservation deadline.
     */
    JsonObject permissionNoteStatus(Session s, String noteId, String studentId, String body) {
        int student = Integer.parseInt(studentId);
        myStudent(s, student);
        JsonObject note = find("permissionNotes", noteId, student), answer = json(body);
        boolean parent = "Parent".equals(answer.get("type").getAsString());
        if (parent && !s.person.isParent()) {
            throw new Failure(403, "Not a parent");
        }
        String status = answer.get("status").getAsString(), field = parent ? "statusByParent" : "statusByStudent";
        JsonObject r = receiver("p:" + noteId + ":" + student, "statusByParent", "0", "statusByStudent", "0");
        long now = System.currentTimeMillis();
        if (status.equals("1")) {
            if (r.get(field).getAsString().equals("0")) {
                r.addProperty(field, "1");
            }
        } else if (status.equals("2") || status.equals("3")) {
            if (millis(note, "startDate") <= now) {
                throw new Failure(409, "Event started");
            }
            if (note.has("lastReservationDate") && millis(note, "lastReservationDate") <= now) {
                throw new Failure(409, "Deadline reached");
            }
            r.addProperty(field, status);
        } else {
            throw new Failure(400, "Unknown status");
        }
        return r.deepCopy();
    }

    /** The download URL of an attachment of a notification to one of the signed-in person's students. */
    String attachmentUrl(Session s, String name, String baseUrl) {
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attachments")) {
                if (a.getAsJsonObject().get("file").getAsString().equals(name)) {
                    for (JsonElement id : e.getAsJsonObject().getAsJsonArray("students")) {
                        Person me = s.person;
                        if (s.account && (me.id == id.getAsInt() && !me.isParent() || me.isParent() && me.students.contains(id.getAsInt()))) {
                            return baseUrl + "files/" + name;
                        }
                    }
                }
            }
        }
        throw new Failure(404, "Not found");
    }

    // ---- cafeteria card

    /**
     * The student's card, for the student or its parent. The history (in date order in the seed) runs the balance:
     * recharges and refunds add their amount, a withdrawal takes its receipt's total (line prices less the card's
     * discount); the credit is the last balance. The history itself is sent only when asked for.
     */
    JsonObject cafeteriaCard(Session s, int studentId, boolean withHistory) {
        Person me = s.person;
        if (!s.account || person("student", studentId) == null
                || me.id != studentId && !(me.isParent() && me.students.contains(studentId))) {
            throw new Failure(403, "Not your student");
        }
        for (JsonElement e : data.getAsJsonArray("cafeteriaCards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            if (card.remove("studentId").getAsInt() != studentId) {
                continue;
            }
            JsonArray history = card.remove("history").getAsJsonArray();
            long discount = card.get("discount").getAsLong();
            double credit = 0;
            for (JsonElement h : history) {
                JsonObject entry = h.getAsJsonObject();
                long date = LocalDateTime.parse(entry.remove("date").getAsString()).toInstant(ZoneOffset.UTC).toEpochMilli();
                if (entry.has("receipt")) {
                    JsonObject receipt = entry.getAsJsonObject("receipt");
                    double subTotal = 0;
                    for (JsonElement x : receipt.getAsJsonArray("products")) {
                        JsonObject line = x.getAsJsonObject();
                        line.addProperty("price", cents(line.getAsJsonObject("product").get("price").getAsDouble()
                                * line.get("quantity").getAsLong()));
                        subTotal += line.get("price").getAsDouble();
                    }
                    receipt.addProperty("creationDate", date);
                    receipt.addProperty("subTotal", cents(subTotal));
                    receipt.addProperty("discount", discount);
                    receipt.addProperty("total", cents(subTotal * (100 - discount) / 100));
                    entry.addProperty("amount", receipt.get("total").getAsDouble());
                    credit -= entry.get("amount").getAsDouble();
                } else {
                    credit += entry.get("amount").getAsDouble();
                }
                entry.addProperty("creationDate", date);
                entry.addProperty("newCredit", credit = cents(credit));
            }
            card.addProperty("credit", credit);
            if (withHistory) {
                card.add("cafeteriaCardRechargeHistories", history);
            }
            return card;
        }
        throw new Failure(404, "No cafeteria card");
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
