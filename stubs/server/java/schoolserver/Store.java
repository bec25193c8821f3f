// Part of the stand-in for the school's server (the real one can't be had), used by the tests and the start command.
// Holds the school's data in memory, loaded from the classpath seed "seed.json", and the rules every answer follows.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    /** One section per part of the app (branches, tags, reports, features, ...). */
    private final JsonObject data;
    private final List<Person> persons;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    /** Files the app uploaded, by the name the server serves them under /files/. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The chat messages each signed-in person's app holds, by "personId/studentId": what it was sent or sent itself. */
    private final Map<String, Set<Integer>> delivered = new HashMap<>();
    /** The channel book's comments, seeded and posted: each with studentId, reportId (-1000 daily), date and postDate. */
    private final List<JsonObject> reportComments = new ArrayList<>();

    private Store(JsonObject seed) {
        school = seed.getAsJsonObject("school");
        data = seed.getAsJsonObject("data");
        persons = new Gson().fromJson(seed.get("persons"), new TypeToken<List<Person>>() { }.getType());
        for (JsonElement e : data.getAsJsonObject("channelBook").getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            LocalDate date = LocalDate.now().minusDays(c.remove("daysAgo").getAsLong());
            c.addProperty("date", date.toString());
            c.addProperty("postDate", date.atTime(16, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
            reportComments.add(c);
        }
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
        // The account's own JSON carries its password: the profile screen checks the current one before a change.
        JsonObject o = userJson(me);
        o.addProperty("password", me.password);
        return o;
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
        Person p = myStudent(s, studentId);
        if (macAddress == null || macAddress.isEmpty()) {
            throw new Failure(400, "Missing device");
        }
        return where("cameras", "classId", p.classes.get("id").getAsString());
    }

    /** The week's food menu of the student's class, image names turned into URLs; no days when the class has none. */
    JsonObject foodMenu(Session s, int studentId, String baseUrl) {
        Person p = myStudent(s, studentId);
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

    // ---- the student's profile

    /** The student of that id, when the token's account is the student's own or its parent's. */
    private Person myStudent(Session s, String id) {
        return myStudent(s, id == null || !id.matches("\\d+") ? -1 : Integer.parseInt(id));
    }

    /** Stores the fields sent (username, address, telephone, email); a username must be free. Answers the student. */
    JsonObject updateProfile(Session s, Map<String, String> p) {
        Person st = myStudent(s, p.get("id"));
        String username = p.get("username");
        if (username != null) {
            if (username.startsWith("@")) {
                throw new Failure(400, "Username is required");
            }
            for (Person x : persons) {
                if (x != st && username.equalsIgnoreCase(x.username)) {
                    throw new Failure(409, "Username already taken");
                }
            }
            st.username = username;
        }
        st.address = p.getOrDefault("address", st.address);
        st.telephone = p.getOrDefault("telephone", st.telephone);
        st.email = p.getOrDefault("email", st.email);
        return userJson(st);
    }

    /** Sets the login password of a student who has an account. */
    JsonObject changePassword(Session s, Map<String, String> p) {
        Person st = myStudent(s, p.get("id"));
        String password = p.get("password");
        if (password == null || password.isEmpty()) {
            throw new Failure(400, "Password is required");
        }
        if (st.username == null) {
            throw new Failure(409, "The student has no account yet");
        }
        st.password = password;
        return userJson(st);
    }

    /** Keeps an uploaded PNG or JPEG as the student's photo, served under baseUrl + "files/"; answers {profileImg}. */
    JsonObject uploadPhoto(Session s, Map<String, String> p, String baseUrl) {
        Person st = myStudent(s, p.get("studentId"));
        byte[] image = p.get("file") == null ? new byte[0] : p.get("file").getBytes(StandardCharsets.ISO_8859_1);
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 3 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8;
        if (!png && !jpeg) {
            throw new Failure(400, "Not an image");
        }
        String name = "student-" + st.id + "-" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
        uploads.put(name, image);
        st.profileImg = baseUrl + "files/" + name;
        JsonObject o = new JsonObject();
        o.addProperty("profileImg", st.profileImg);
        return o;
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---- cafeteria card

    /**
     * The student's card, for the student or its parent. The history (in date order in the seed) runs the balance:
     * recharges and refunds add their amount, a withdrawal takes its receipt's total (line prices less the card's
     * discount); the credit is the last balance. The history itself is sent only when asked for.
     */
    JsonObject cafeteriaCard(Session s, int studentId, boolean withHistory) {
        myStudent(s, studentId);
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

    // ---- channel book (daily report: reportId -1000, one day; custom reports: their period from the report date)

    static final long DAILY = -1000;

    /** The report's period in days (30 and more: months of 30 days); 404 for a report the school doesn't have. */
    private long period(long reportId) {
        if (reportId == DAILY) {
            return 1;
        }
        for (JsonElement e : data.getAsJsonArray("reports")) {
            if (e.getAsJsonObject().get("id").getAsLong() == reportId) {
                return e.getAsJsonObject().get("period").getAsLong();
            }
        }
        throw new Failure(404, "No such report");
    }

    private static LocalDate date(String date) {
        try {
            return LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw new Failure(400, "Bad date");
        }
    }

    /** The student's filled-in reports of this kind, each with its day (the seed counts days back from today). */
    private List<JsonObject> filled(int studentId, long reportId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("channelBook").getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("studentId").getAsInt() == studentId && r.get("reportId").getAsLong() == reportId) {
                JsonObject c = r.deepCopy();
                c.addProperty("date", LocalDate.now().minusDays(r.get("daysAgo").getAsLong()).toString());
                out.add(c);
            }
        }
        return out;
    }

    /** The days that have a report, as UTC midnights in millis, oldest first. */
    JsonArray reportDates(Session s, int studentId, long reportId) {
        myStudent(s, studentId);
        period(reportId);
        List<Long> days = new ArrayList<>();
        for (JsonObject r : filled(studentId, reportId)) {
            days.add(LocalDate.parse(r.get("date").getAsString()).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli());
        }
        days.sort(null);
        JsonArray out = new JsonArray();
        days.forEach(out::add);
        return out;
    }

    /** The questions and answers of the report whose day falls in the period that starts on the date; none when there is none. */
    JsonArray report(Session s, int studentId, long reportId, String date) {
        myStudent(s, studentId);
        long period = period(reportId);
        LocalDate from = date(date), to = period >= 30 ? from.plusMonths(period / 30) : from.plusDays(period);
        for (JsonObject r : filled(studentId, reportId)) {
            LocalDate day = LocalDate.parse(r.get("date").getAsString());
            if (!day.isBefore(from) && day.isBefore(to)) {
                return r.getAsJsonArray("questions");
            }
        }
        return new JsonArray();
    }

    JsonArray comments(Session s, int studentId, long reportId, String date) {
        myStudent(s, studentId);
        period(reportId);
        JsonArray out = new JsonArray();
        for (JsonObject c : reportComments) {
            if (c.get("studentId").getAsInt() == studentId && c.get("reportId").getAsLong() == reportId
                    && c.get("date").getAsString().equals(date(date).toString())) {
                JsonObject o = c.deepCopy();
                o.remove("reportId");
                o.remove("date");
                out.add(o);
            }
        }
        return out;
    }

    /** Stores a comment of the student's side on the student's report of a date; it is posted now. */
    JsonObject addComment(Session s, Map<String, String> p, boolean daily) {
        String studentId = p.get("studentId"), comment = p.get("comment"), type = p.get("senderType");
        if (studentId == null || !studentId.matches("\\d+")) {
            throw new Failure(400, "Missing student");
        }
        myStudent(s, Integer.parseInt(studentId));
        long reportId = daily ? DAILY : Long.parseLong(String.valueOf(p.get("reportId")).replaceAll("\\D", "0"));
        period(reportId);
        String date = date(p.get(daily ? "dailyReportDate" : "reportDate")).toString();
        if (comment == null || comment.trim().isEmpty()) {
            throw new Failure(400, "Empty comment");
        }
        if (!"STUDENT".equals(type) && !"PARENT".equals(type)) {
            throw new Failure(400, "Bad sender");
        }
        JsonObject c = new JsonObject();
        c.addProperty("studentId", Integer.parseInt(studentId));
        c.addProperty("reportId", reportId);
        c.addProperty("date", date);
        c.addProperty("senderId", s.person.id);
        c.addProperty("senderType", type);
        c.addProperty("comment", comment);
        c.addProperty("postDate", System.currentTimeMillis());
        reportComments.add(c);
        JsonObject o = c.deepCopy();
        o.remove("reportId");
        o.remove("date");
        return o;
    }

    // ---- bus tracker

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The student, when the session is the student's own account or its parent's. */
    private Person myStudent(Session s, int studentId) {
        Person p = person("student", studentId), me = s.person;
        if (!s.account || p == null || p != me && !(me.isParent() && me.students.contains(studentId))) {
            throw new Failure(403, "Not your student");
        }
        return p;
    }

    // ---- chat with the school

    /** The student's conversation with the school, oldest first: all of it, or (loadType 2) only what this app hasn't had yet. */
    JsonArray messages(Session s, String studentId, String loadType) {
        Person st = myStudent(s, studentId);
        JsonArray out = new JsonArray();
        for (JsonElement e : where("messages", "studentId", String.valueOf(st.id))) {
            if (delivered(s, st).add(e.getAsJsonObject().get("id").getAsInt()) || !"2".equals(loadType)) {
                out.add(e);
            }
        }
        return out;
    }

    private Set<Integer> delivered(Session s, Person student) {
        return delivered.computeIfAbsent(s.person.id + "/" + student.id, k -> new HashSet<>());
    }

    /** Stores a text message of the student (operationId 2) to the school and answers it. */
    JsonObject sendMessage(Session s, Map<String, String> p) {
        Person st = myStudent(s, p.get("studentId"));
        String text = p.get("message");
        if (!"2".equals(p.get("operationId")) || text == null || text.trim().isEmpty()) {
            throw new Failure(400, "Empty message");
        }
        return addMessage(s, st, text, null, null, null);
    }

    /** Stores a file the student sends to the school (served under /files/) as a message, and answers it. */
    JsonObject attachChatFile(Session s, int studentId, Map<String, String> p, String baseUrl) {
        Person st = myStudent(s, studentId);
        String fileName = p.get("file.filename");
        if (p.get("file") == null || fileName == null || !fileName.matches("[\\w .-]+")) {
            throw new Failure(400, "No file");
        }
        String name = "chat-" + st.id + "-" + (uploads.size() + 1) + "-" + fileName.replace(' ', '_');
        uploads.put(name, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
        String type = URLConnection.guessContentTypeFromName(fileName);
        return addMessage(s, st, null, baseUrl + "files/" + name, type, fileName);
    }

    /** Stores the message; the sender's app holds it already. */
    private JsonObject addMessage(Session s, Person st, String text, String media, String type, String fileName) {
        JsonArray all = data.getAsJsonArray("messages");
        int id = nextId("messages", null);
        JsonObject msg = new JsonObject();
        msg.addProperty("id", id);
        msg.addProperty("studentId", st.id);
        msg.addProperty("senderId", st.id);
        msg.addProperty("message", text);
        msg.addProperty("dateTimeSent", String.valueOf(System.currentTimeMillis()));
        msg.add("dateTimeRecieved", JsonNull.INSTANCE);
        msg.add("dateTimeRead", JsonNull.INSTANCE);
        msg.addProperty("media", media);
        msg.addProperty("type", type);
        msg.addProperty("fileName", fileName);
        all.add(msg);
        delivered(s, st).add(id);
        return msg;
    }

    /** The school's ride change rules: which rides may change, the daily cancel windows and the periods. */
    JsonObject busConfiguration(Session s, String accountId) {
        if (!ours(accountId)) {
            throw new Failure(404, "Unknown account");
        }
        return data.getAsJsonObject("busConfiguration").deepCopy();
    }

    /** The student's buses with their last reported positions, and home; no buses for a student who doesn't ride. */
    JsonObject studentBus(Session s, int studentId) {
        myStudent(s, studentId);
        JsonArray found = where("studentBuses", "studentId", String.valueOf(studentId));
        return found.size() > 0 ? found.get(0).getAsJsonObject() : new JsonObject();
    }

    /** The student's requests, each active until cancelled or until its period is over. */
    JsonArray rideChanges(Session s, int studentId) {
        myStudent(s, studentId);
        JsonArray out = new JsonArray();
        for (JsonElement e : where("rideChanges", "studentId", String.valueOf(studentId))) {
            JsonObject r = e.getAsJsonObject();
            String tour = r.remove("tour").getAsString();
            r.addProperty("active", active(r));
            JsonObject commute = new JsonObject();
            commute.addProperty("changedPickup", !tour.equals("dropoff"));
            commute.addProperty("changedDropoff", !tour.equals("pickup"));
            JsonArray history = new JsonArray();
            history.add(commute);
            r.add("studentCommuteHistoryList", history);
            out.add(r);
        }
        return out;
    }

    private static boolean active(JsonObject request) {
        if (request.has("cancelledOn") && !request.get("cancelledOn").isJsonNull()) {
            return false;
        }
        LocalDate day = LocalDate.parse(request.get("creationDate").getAsString().substring(0, 10)), end;
        switch (request.get("period").getAsString()) {
            case "tomorrow":
                end = day.plusDays(1);
                break;
            case "week":
                end = day.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
                break;
            case "month":
                end = day.with(TemporalAdjusters.lastDayOfMonth());
                break;
            default:
                end = day;
        }
        return !LocalDate.now().isAfter(end);
    }

    /**
     * Stores a request when the school allows the period and the rides (and the student has those buses), and no active
     * request of the same period already changes the same rides.
     */
    JsonObject requestRideChange(Session s, int studentId, Map<String, String> p) {
        myStudent(s, studentId);
        JsonObject rules = busConfiguration(s, p.get("accountId"));
        String tour = String.valueOf(p.get("busTour")), period = String.valueOf(p.get("period"));
        boolean pickup = tour.equals("all") || tour.equals("pickup"), dropoff = tour.equals("all") || tour.equals("dropoff");
        String periodRule = "period" + Character.toUpperCase(period.charAt(0)) + period.substring(1);
        if (!pickup && !dropoff || !rules.has(periodRule) || !rules.get(periodRule).getAsBoolean()) {
            throw new Failure(400, "Invalid ride change");
        }
        JsonObject bus = studentBus(s, studentId);
        if (pickup && (!rules.get("changePickupTimes").getAsBoolean() || !bus.has("pickupBus"))
                || dropoff && (!rules.get("changeDropoffTimes").getAsBoolean() || !bus.has("dropOffBus"))) {
            throw new Failure(403, "This ride can't be changed");
        }
        for (JsonElement e : rideChanges(s, studentId)) {
            JsonObject r = e.getAsJsonObject(), c = r.getAsJsonArray("studentCommuteHistoryList").get(0).getAsJsonObject();
            if (r.get("active").getAsBoolean() && r.get("period").getAsString().equals(period)
                    && (!pickup || c.get("changedPickup").getAsBoolean()) && (!dropoff || c.get("changedDropoff").getAsBoolean())) {
                throw new Failure(409, "Same request exists");
            }
        }
        JsonArray all = data.getAsJsonArray("rideChanges");
        int id = nextId("rideChanges", null);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("studentId", studentId);
        r.addProperty("creationDate", LocalDateTime.now().format(STAMP));
        r.addProperty("period", period);
        r.addProperty("tour", tour);
        all.add(r);
        return null;
    }

    /** Stores the cancellation time of an active request, when that time lies in the cancel windows of the rides it changes. */
    JsonObject cancelRideChange(Session s, int studentId, int requestId, String time) {
        myStudent(s, studentId);
        JsonObject rules = data.getAsJsonObject("busConfiguration");
        LocalTime at;
        try {
            at = LocalDateTime.parse(String.valueOf(time), STAMP).toLocalTime();
        } catch (RuntimeException e) {
            throw new Failure(400, "Invalid time");
        }
        for (JsonElement e : data.getAsJsonArray("rideChanges")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsInt() != requestId || r.get("studentId").getAsInt() != studentId) {
                continue;
            }
            if (!active(r)) {
                throw new Failure(409, "Not active");
            }
            String tour = r.get("tour").getAsString();
            if (!tour.equals("dropoff") && !inWindow(at, rules, "pickup") || !tour.equals("pickup") && !inWindow(at, rules, "dropoff")) {
                throw new Failure(403, "Outside the change window");
            }
            r.addProperty("cancelledOn", time);
            return null;
        }
        throw new Failure(404, "No such request");
    }

    private static boolean inWindow(LocalTime at, JsonObject rules, String ride) {
        String name = ride.equals("pickup") ? "Pickup" : "Dropoff";
        if (!rules.get("change" + name + "Times").getAsBoolean()) {
            return false;
        }
        LocalTime start = LocalTime.parse(rules.get(ride + "BusChangeStartTime").getAsString(), DateTimeFormatter.ofPattern("H:mm"));
        LocalTime end = LocalTime.parse(rules.get(ride + "BusChangeEndTime").getAsString(), DateTimeFormatter.ofPattern("H:mm"));
        return !at.isBefore(start) && at.isBefore(end);
    }

    // ---- notifications and permission notes

    /** Each student's state of a notification ("n:id:student") or permission note ("p:id:student"), as the app reported it. */
    private final Map<String, JsonObject> receivers = new HashMap<>();
    /** Every "seen by" report the app posted, in order. */
    final List<JsonObject> seenByReports = new ArrayList<>();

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
            o.addProperty("dateTime", LocalDateTime.parse(n.get("sent").getAsString()).format(DMY_HM));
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

    /** The student's medical records of that branch, newest first, their dates counted back from today (see record). */
    JsonArray medicalRecords(Session s, int studentId, String branchId, String baseUrl) {
        Person st = myStudent(s, studentId);
        JsonArray out = new JsonArray();
        if (branchId == null || branchId.equals(String.valueOf(st.branchId))) {
            for (JsonElement e : data.getAsJsonArray("medicalRecords")) {
                if (e.getAsJsonObject().get("studentId").getAsInt() == studentId) {
                    out.add(medicalRecordObject(e.getAsJsonObject(), baseUrl));
                }
            }
        }
        return out;
    }

    /** One record of one's own students, as a one-element list. */
    JsonArray medicalRecord(Session s, int recordId, String baseUrl) {
        for (JsonElement e : data.getAsJsonArray("medicalRecords")) {
            if (e.getAsJsonObject().get("id").getAsInt() == recordId) {
                myStudent(s, e.getAsJsonObject().get("studentId").getAsInt());
                JsonArray out = new JsonArray();
                out.add(medicalRecordObject(e.getAsJsonObject(), baseUrl));
                return out;
            }
        }
        throw new Failure(404, "Unknown record");
    }

    /** A record dated daysAgo (a posted one: today): incident/checkup dates "dd-MM-yyyy HH:mm" at their time, with their
     *  answered questions (image files as URLs under baseUrl + "files/"), seeded medications starting that day (a negative
     *  daysAgo: days ahead, created today) and lasting their number of days; a medication is active (status) from its
     *  start date to its end date, without end when it has none. */
    private JsonObject medicalRecordObject(JsonObject seeded, String baseUrl) {
        JsonObject o = new JsonObject();
        JsonObject r = seeded.deepCopy();
        LocalDate day = LocalDate.now().minusDays(r.has("daysAgo") ? r.remove("daysAgo").getAsLong() : 0);
        String date = day.format(DMY);
        r.remove("studentId");
        for (String kind : new String[] {"incident", "checkup"}) {
            JsonArray answers = new JsonArray();
            if (r.has(kind)) {
                JsonObject k = r.getAsJsonObject(kind);
                if (k.has("time")) {
                    k.addProperty(kind + "Date", date + " " + k.remove("time").getAsString());
                }
                answers = k.has("answers") ? k.remove("answers").getAsJsonArray() : answers;
                for (JsonElement a : answers) {
                    JsonObject answer = a.getAsJsonObject();
                    for (JsonElement image : answer.has("images") ? answer.getAsJsonArray("images") : new JsonArray()) {
                        String file = image.getAsJsonObject().remove("file").getAsString();
                        image.getAsJsonObject().addProperty("name", file);
                        image.getAsJsonObject().addProperty("url", baseUrl + "files/" + file);
                    }
                }
            }
            o.add(kind + "QuestionAnswerList", answers);
        }
        if (r.has("prescription")) {
            for (JsonElement e : r.getAsJsonObject("prescription").getAsJsonArray("medications")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("days")) {
                    m.addProperty("creationDate", (day.isAfter(LocalDate.now()) ? LocalDate.now() : day).format(DMY) + " 08:00");
                    m.addProperty("startDate", date + " 00:01");
                    m.addProperty("endDate", day.plusDays(m.remove("days").getAsLong() - 1).format(DMY) + " 00:01");
                }
                LocalDateTime end = when(m, "endDate");
                m.addProperty("status", started(m) && (end == null || !LocalDate.now().isAfter(end.toLocalDate())));
            }
        }
        o.add("medicalRecord", r);
        return o;
    }

    /** A record the app posted (no answered questions, so no files). */
    private JsonObject medicalRecordObject(JsonObject posted) {
        return medicalRecordObject(posted, "");
    }

    // ---- medications and checkup requests the parents send

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            DMY_HM = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");

    /** The medicines, instructions or dosage types new medications choose from, with those parents added. */
    JsonArray medicalChoices(Session s, String section) {
        return data.getAsJsonArray(section).deepCopy();
    }

    /** A date "dd-MM-yyyy HH:mm" of the object, null when it has none; 400 when it isn't one. */
    private static LocalDateTime when(JsonObject o, String field) {
        if (!o.has(field) || o.get(field).isJsonNull()) {
            return null;
        }
        try {
            return LocalDateTime.parse(o.get(field).getAsString(), DMY_HM);
        } catch (RuntimeException e) {
            throw new Failure(400, "Bad date");
        }
    }

    private static boolean started(JsonObject medication) {
        return !LocalDateTime.now().isBefore(when(medication, "startDate"));
    }

    /** The next free id of the section's items (kind null), or of the records' medications or checkups. */
    private int nextId(String section, String kind) {
        int id = 1;
        for (JsonElement e : data.getAsJsonArray(section)) {
            JsonObject o = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            if (kind == null) {
                items.add(o);
            } else if (kind.equals("checkup") && o.has(kind)) {
                items.add(o.get(kind));
            } else if (kind.equals("medications") && o.has("prescription")) {
                items = o.getAsJsonObject("prescription").getAsJsonArray(kind);
            }
            for (JsonElement i : items) {
                id = Math.max(id, i.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        return id;
    }

    /** The choice of that name (or, for a dosage type, id); a name not yet there is added, a dosage type isn't. */
    private JsonObject choice(String section, JsonElement posted) {
        String key = section.equals("dosageTypes") ? "id" : "name";
        String value = posted != null && posted.isJsonObject() && posted.getAsJsonObject().has(key)
                && !posted.getAsJsonObject().get(key).isJsonNull() ? posted.getAsJsonObject().get(key).getAsString().trim() : "";
        for (JsonElement e : data.getAsJsonArray(section)) {
            if (e.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        if (key.equals("id") || value.isEmpty()) {
            throw new Failure(400, section.equals("dosageTypes") ? "Unknown dosage type" : "Name required");
        }
        JsonObject added = new JsonObject();
        added.addProperty("id", nextId(section, null));
        added.addProperty("name", value);
        data.getAsJsonArray(section).add(added);
        return added.deepCopy();
    }

    /**
     * The medication as stored: its medicine, dosage, dates (start today or later unless it keeps the start it has,
     * end not before start) and a schedule of times "HH:mm:ss", each on one school day at least.
     */
    private JsonObject medication(JsonObject posted, int id, String creationDate, String keptStart) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.add("medicine", choice("medicines", posted.get("medicine")));
        int dosage = posted.has("dosageNumber") ? posted.get("dosageNumber").getAsInt() : 0;
        if (dosage < 1) {
            throw new Failure(400, "Dosage required");
        }
        m.addProperty("dosageNumber", dosage);
        m.add("dosageType", choice("dosageTypes", posted.get("dosageType")));
        LocalDateTime start = when(posted, "startDate"), end = when(posted, "endDate");
        if (start == null || end != null && end.isBefore(start)) {
            throw new Failure(400, "Bad dates");
        }
        String startDate = posted.get("startDate").getAsString();
        if (keptStart != null ? !keptStart.equals(startDate) : start.toLocalDate().isBefore(LocalDate.now())) {
            throw new Failure(409, keptStart != null ? "The start date stays" : "Starts in the past");
        }
        m.addProperty("startDate", startDate);
        m.add("endDate", end == null ? JsonNull.INSTANCE : posted.get("endDate"));
        JsonArray instructions = new JsonArray();
        for (JsonElement e : posted.has("instructions") ? posted.getAsJsonArray("instructions") : new JsonArray()) {
            JsonElement name = e.getAsJsonObject().get("name");
            if (name != null && !name.isJsonNull() && !name.getAsString().trim().isEmpty()) {
                instructions.add(choice("medicationInstructions", e));
            }
        }
        m.add("instructions", instructions);
        JsonArray schedule = new JsonArray();
        int scheduleId = id * 100;
        for (JsonElement e : posted.has("medicationSchedule") ? posted.getAsJsonArray("medicationSchedule") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject(), t = new JsonObject();
            LocalTime time;
            try {
                time = LocalTime.parse(p.get("time").getAsString(), DateTimeFormatter.ofPattern("H:mm"));
            } catch (RuntimeException ex) {
                throw new Failure(400, "Bad time");
            }
            t.addProperty("id", ++scheduleId);
            t.addProperty("time", time + ":00");
            boolean any = false;
            for (String d : new String[] {"sunday", "monday", "tuesday", "wednesday", "thursday"}) {
                boolean on = p.has(d) && p.get(d).getAsBoolean();
                t.addProperty(d, on);
                any |= on;
            }
            if (!any) {
                throw new Failure(400, "No school day");
            }
            schedule.add(t);
        }
        if (schedule.size() == 0) {
            throw new Failure(400, "No time");
        }
        m.add("medicationSchedule", schedule);
        m.addProperty("creationDate", creationDate);
        return m;
    }

    /** Stores a medication for one's own student, in a new record of the app ("mob"); answers the record. */
    JsonObject addMedication(Session s, int studentId, String body) {
        myStudent(s, studentId);
        JsonObject posted = json(body), prescription = new JsonObject();
        JsonArray medications = new JsonArray();
        String created = posted.has("creationDate") ? posted.get("creationDate").getAsString() : LocalDateTime.now().format(DMY_HM);
        medications.add(medication(posted, nextId("medicalRecords", "medications"), created, null));
        prescription.add("medications", medications);
        return addAppRecord(studentId, "prescription", prescription);
    }

    /** Stores a new record of the app ("mob") for the student, holding the part; answers the record. */
    private JsonObject addAppRecord(int studentId, String part, JsonObject value) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId("medicalRecords", null));
        r.addProperty("studentId", studentId);
        r.addProperty("createdFrom", "mob");
        r.add(part, value);
        data.getAsJsonArray("medicalRecords").add(r);
        return medicalRecordObject(r);
    }

    /** The record's medication of that id, when the record is one the app made for one's own student. */
    private JsonObject appMedication(Session s, int recordId, int medicationId) {
        for (JsonElement e : data.getAsJsonArray("medicalRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsInt() != recordId) {
                continue;
            }
            myStudent(s, r.get("studentId").getAsInt());
            if (!"mob".equals(r.get("createdFrom").getAsString()) || !r.has("prescription")) {
                throw new Failure(403, "Not a medication of the app");
            }
            JsonArray stored = r.getAsJsonObject("prescription").getAsJsonArray("medications"), shown =
                    medicalRecordObject(r).getAsJsonObject("medicalRecord").getAsJsonObject("prescription").getAsJsonArray("medications");
            for (int i = 0; i < stored.size(); i++) {
                if (stored.get(i).getAsJsonObject().get("id").getAsInt() == medicationId) {
                    return shown.get(i).getAsJsonObject();
                }
            }
        }
        throw new Failure(404, "No such medication");
    }

    private JsonArray medicationsOf(int recordId) {
        for (JsonElement e : data.getAsJsonArray("medicalRecords")) {
            if (e.getAsJsonObject().get("id").getAsInt() == recordId) {
                return e.getAsJsonObject().getAsJsonObject("prescription").getAsJsonArray("medications");
            }
        }
        throw new Failure(404, "No such medication");
    }

    /** Replaces a medication of the app while its end date hasn't passed; a started one keeps its start date. */
    JsonObject updateMedication(Session s, int recordId, String body) {
        JsonObject posted = json(body);
        int id = posted.has("id") ? posted.get("id").getAsInt() : -1;
        JsonObject old = appMedication(s, recordId, id);
        LocalDateTime end = when(old, "endDate");
        if (end != null && LocalDate.now().isAfter(end.toLocalDate())) {
            throw new Failure(409, "The medication has ended");
        }
        JsonObject m = medication(posted, id, old.get("creationDate").getAsString(),
                started(old) ? old.get("startDate").getAsString() : null);
        JsonArray medications = medicationsOf(recordId);
        for (int i = 0; i < medications.size(); i++) {
            if (medications.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                medications.set(i, m);
            }
        }
        return m;
    }

    /** Removes a medication of the app before it starts, and its record when nothing else is in it. */
    JsonObject deleteMedication(Session s, int recordId, int medicationId) {
        if (started(appMedication(s, recordId, medicationId))) {
            throw new Failure(409, "The medication has started");
        }
        JsonArray medications = medicationsOf(recordId);
        for (int i = medications.size() - 1; i >= 0; i--) {
            if (medications.get(i).getAsJsonObject().get("id").getAsInt() == medicationId) {
                medications.remove(i);
            }
        }
        if (medications.size() == 0) {
            JsonArray records = data.getAsJsonArray("medicalRecords");
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).getAsJsonObject().get("id").getAsInt() == recordId) {
                    records.remove(i);
                }
            }
        }
        return null;
    }

    /**
     * Stores a checkup request for one's own student as today's checkup of a new record: a complaint since a day not
     * after today and, with a fever, its start (not before the complaint, end not before start) and a temperature of
     * 37 or more.
     */
    JsonObject requestCheckup(Session s, String body) {
        JsonObject posted = json(body);
        JsonElement student = posted.has("student") ? posted.getAsJsonObject("student").get("id") : null;
        int studentId = student == null ? -1 : student.getAsInt();
        myStudent(s, studentId);
        String complaint = posted.has("complaint") ? posted.get("complaint").getAsString().trim() : "";
        LocalDateTime since = when(posted, "complaintStartDate");
        if (complaint.isEmpty() || since == null || since.toLocalDate().isAfter(LocalDate.now())) {
            throw new Failure(400, "Complaint and its date required");
        }
        if (posted.has("hasFever") && posted.get("hasFever").getAsBoolean()) {
            LocalDateTime from = when(posted, "feverStartDate"), to = when(posted, "feverEndDate");
            if (from == null || from.isBefore(since) || to != null && to.isBefore(from)) {
                throw new Failure(400, "Bad fever dates");
            }
            if (!posted.has("temperature") || posted.get("temperature").getAsDouble() < 37) {
                throw new Failure(400, "A fever is 37 or more");
            }
        }
        JsonObject checkup = posted.deepCopy();
        for (String field : new String[] {"student", "accountId", "classId", "branchId", "creationDate"}) {
            checkup.remove(field);
        }
        checkup.addProperty("id", nextId("medicalRecords", "checkup"));
        checkup.addProperty("title", "Checkup requested: " + complaint);
        checkup.addProperty("checkupDate", LocalDateTime.now().format(DMY_HM));
        return addAppRecord(studentId, "checkup", checkup);
    }
}
