// Part of the stand-in for the school's server (the real one can't be had), used by the tests and the start command.
// The HTTP side: listens on 127.0.0.1, parses requests, routes them to Store and writes the answers.
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SchoolServer {

    /** Answers a request: a JsonElement is sent as JSON, a byte[] as a file, null as an empty 200. */
    private interface Handler {
        Object answer(Matcher path, Map<String, String> params, String authorization) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String JSON = "application/json; charset=UTF-8", TEXT = "text/plain; charset=UTF-8";

    private final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private SchoolServer(int port) throws IOException {
        store = Store.load();
        on("POST", "/oauth/token", (m, p, a) -> store.grant(p));
        on("POST", "/authenticator", (m, p, a) -> store.authenticator(store.session(a), p));
        on("GET", "/api/branches", (m, p, a) -> store.branches(p.get("accountId"), "http://127.0.0.1:" + port() + "/"));
        on("GET", "/api/reports", (m, p, a) -> store.reports(p.get("accountId")));
        on("GET", "/api/tags", (m, p, a) -> {
            store.session(a);
            return store.tags(p.get("branchId"));
        });
        on("GET", "/api/validity/(\\w+)/(\\d+)", (m, p, a) -> {
            store.checkValid(store.session(a), m.group(1), Integer.parseInt(m.group(2)));
            return null;
        });
        on("GET", "/api/user", (m, p, a) -> store.user(store.session(a), p.get("username"), p.get("password")));
        on("GET", "/api/cameras", (m, p, a) -> store.cameras(store.session(a), p.get("id"), p.get("macAddress")));
        on("GET", "/api/accounts/(\\d+)/features", (m, p, a) -> store.features(m.group(1)));
        on("GET", "/api/students/(\\d+)/cafeteria-card", (m, p, a) ->
                store.cafeteriaCard(store.session(a), Integer.parseInt(m.group(1)), "true".equals(p.get("history"))));
        on("GET", "/api/students/(\\d+)/foodmenu", (m, p, a) ->
                store.foodMenu(store.session(a), Integer.parseInt(m.group(1)), "http://127.0.0.1:" + port() + "/"));
        on("PUT", "/api/mobileapp/1", (m, p, a) -> store.updateProfile(store.session(a), p));
        on("POST", "/api/mobileapp/upload", (m, p, a) -> store.uploadPhoto(store.session(a), p, "http://127.0.0.1:" + port() + "/"));
        on("PUT", "/api/students/password", (m, p, a) -> store.changePassword(store.session(a), p));
        String day = "(\\d{4}-\\d{2}-\\d{2})", daily = "/api/students/(\\d+)/daily-reports/", custom = "/api/students/(\\d+)/reports/(\\d+)/";
        on("GET", daily + "dates", (m, p, a) -> store.reportDates(store.session(a), Integer.parseInt(m.group(1)), Store.DAILY));
        on("GET", custom + "dates", (m, p, a) ->
                store.reportDates(store.session(a), Integer.parseInt(m.group(1)), Long.parseLong(m.group(2))));
        on("GET", daily + day, (m, p, a) -> store.report(store.session(a), Integer.parseInt(m.group(1)), Store.DAILY, m.group(2)));
        on("GET", custom + day, (m, p, a) ->
                store.report(store.session(a), Integer.parseInt(m.group(1)), Long.parseLong(m.group(2)), m.group(3)));
        on("GET", daily + day + "/comments", (m, p, a) ->
                store.comments(store.session(a), Integer.parseInt(m.group(1)), Store.DAILY, m.group(2)));
        on("GET", custom + day + "/comments", (m, p, a) ->
                store.comments(store.session(a), Integer.parseInt(m.group(1)), Long.parseLong(m.group(2)), m.group(3)));
        on("POST", "/api/daily-report-comments", (m, p, a) -> store.addComment(store.session(a), p, true));
        on("POST", "/api/report-comments", (m, p, a) -> store.addComment(store.session(a), p, false));
        on("GET", "/api/accounts/(\\d+)/bus-configuration", (m, p, a) -> store.busConfiguration(store.session(a), m.group(1)));
        on("GET", "/api/students/(\\d+)/bus", (m, p, a) -> store.studentBus(store.session(a), Integer.parseInt(m.group(1))));
        on("GET", "/api/students/(\\d+)/ride-changes", (m, p, a) -> store.rideChanges(store.session(a), Integer.parseInt(m.group(1))));
        on("POST", "/api/students/(\\d+)/ride-changes", (m, p, a) ->
                store.requestRideChange(store.session(a), Integer.parseInt(m.group(1)), p));
        on("POST", "/api/students/(\\d+)/ride-changes/(\\d+)/cancel", (m, p, a) ->
                store.cancelRideChange(store.session(a), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), p.get("time")));
        on("GET", "/api/accounts/(\\d+)/settings", (m, p, a) -> store.accountSetting(store.session(a), m.group(1), p.get("key")));
        on("GET", "/api/classes/\\d+/students/(\\d+)/medical-records", (m, p, a) ->
                store.medicalRecords(store.session(a), Integer.parseInt(m.group(1)), p.get("branchId"), "http://127.0.0.1:" + port() + "/"));
        on("GET", "/api/medical-records/(\\d+)", (m, p, a) ->
                store.medicalRecord(store.session(a), Integer.parseInt(m.group(1)), "http://127.0.0.1:" + port() + "/"));
        on("GET", "/api/medicines", (m, p, a) -> store.medicalChoices(store.session(a), "medicines"));
        on("GET", "/api/medication-instructions", (m, p, a) -> store.medicalChoices(store.session(a), "medicationInstructions"));
        on("GET", "/api/dosage-types", (m, p, a) -> store.medicalChoices(store.session(a), "dosageTypes"));
        on("POST", "/api/students/(\\d+)/medications", (m, p, a) ->
                store.addMedication(store.session(a), Integer.parseInt(m.group(1)), p.get("body")));
        on("PUT", "/api/medical-records/(\\d+)/medication", (m, p, a) ->
                store.updateMedication(store.session(a), Integer.parseInt(m.group(1)), p.get("body")));
        on("DELETE", "/api/medical-records/(\\d+)/medications/(\\d+)", (m, p, a) ->
                store.deleteMedication(store.session(a), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
        on("POST", "/api/checkup-requests", (m, p, a) -> store.requestCheckup(store.session(a), p.get("body")));
        on("GET", "/api/students/(\\d+)/notifications", (m, p, a) -> store.notifications(store.session(a),
                Integer.parseInt(m.group(1)), p.get("tagId"), "true".equals(p.get("withPermissionNotes")), "http://127.0.0.1:" + port() + "/"));
        on("POST", "/api/notifications/(\\d+)/seen-by", (m, p, a) -> store.seenBy(store.session(a),
                Integer.parseInt(m.group(1)), p.get("studentId"), p.get("body")));
        on("PUT", "/api/permission-notes/receiver", (m, p, a) -> store.permissionNoteStatus(store.session(a),
                p.get("permissionNoteId"), p.get("studentId"), p.get("body")));
        on("GET", "/api/attachments/(\\w[\\w.-]*)", (m, p, a) -> store.attachmentUrl(store.session(a), m.group(1),
                "http://127.0.0.1:" + port() + "/").getBytes(StandardCharsets.UTF_8));
        on("GET", "/api/messages", (m, p, a) -> store.messages(store.session(a), p.get("studentId"), p.get("loadType")));
        on("POST", "/api/chat", (m, p, a) -> store.sendMessage(store.session(a), p));
        on("POST", "/api/students/(\\d+)/chat-attachments", (m, p, a) ->
                store.attachChatFile(store.session(a), Integer.parseInt(m.group(1)), p, "http://127.0.0.1:" + port() + "/"));
        on("GET", "/files/(\\w[\\w.-]*)", (m, p, a) -> file(m.group(1)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Loads a fresh copy of the seed and listens on 127.0.0.1:port (0 picks a free port); returns when ready. */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("School server listening on http://127.0.0.1:" + server.port() + "/");
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> params = params(ex);
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (r.method.equals(ex.getRequestMethod()) && m.matches()) {
                    Object answer = r.handler.answer(m, params, ex.getRequestHeaders().getFirst("Authorization"));
                    if (answer instanceof byte[]) {
                        send(ex, 200, URLConnection.guessContentTypeFromName(path), (byte[]) answer);
                    } else if (answer == null) {
                        send(ex, 200, null, new byte[0]);
                    } else {
                        send(ex, 200, JSON, bytes(GSON.toJson((JsonElement) answer)));
                    }
                    return;
                }
            }
            throw new Store.Failure(404, "Not found");
        } catch (Store.Failure f) {
            if (path.startsWith("/oauth/")) {
                JsonObject error = new JsonObject();
                error.addProperty("error", f.getMessage());
                send(ex, f.status, JSON, bytes(GSON.toJson(error)));
            } else {
                // The app reads the message from the "err" header; /authenticator answers errors with no body.
                ex.getResponseHeaders().set("err", f.getMessage());
                boolean empty = path.equals("/authenticator");
                send(ex, f.status, empty ? null : TEXT, empty ? new byte[0] : bytes(f.getMessage()));
            }
        } catch (RuntimeException e) {
            send(ex, 500, TEXT, bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** An uploaded file, or one of the server's resources under files/. */
    private byte[] file(String name) throws IOException {
        if (store.upload(name) != null) {
            return store.upload(name);
        }
        try (InputStream in = SchoolServer.class.getClassLoader().getResourceAsStream("files/" + name)) {
            if (in == null) {
                throw new Store.Failure(404, "Not found");
            }
            return in.readAllBytes();
        }
    }

    /**
     * Query and body parameters, UTF-8; of a repeated name the first value counts. The body may be x-www-form-urlencoded,
     * a JSON object (its members, as text) or multipart/form-data (its parts; a file part's bytes as ISO-8859-1 text).
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonNull() ? null
                        : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            params.put("body", body);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (head < 0 || !name.find() || name.start() > head) {
                    continue;
                }
                String value = part.substring(head + 4, part.length() - 2);
                params.put(name.group(1), name.group(3) != null ? value
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                if (name.group(3) != null) {
                    params.put(name.group(1) + ".filename", name.group(3));
                }
            }
        }
        for (String s : new String[] {ex.getRequestURI().getRawQuery(),
                type == null || type.contains("urlencoded") ? body : null}) {
            for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                int i = pair.indexOf('=');
                params.putIfAbsent(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        if (type != null && type.contains("json") && body.trim().startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.putIfAbsent(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        return params;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
