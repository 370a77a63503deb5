/*
 * Backend stand-in, for the start command and the tests only (not part of the app): one small HTTP
 * server on 127.0.0.1 answering for the three backends the app calls (partner portal API.BASEURL,
 * T2 ConstKey.BASE_URL, RMA RMAConstant.BASE_URL all point at it). Its in-memory store is seeded
 * from the JSON files in stubs/backend/data/ (each a set of named tables); every answer is computed from the store and the request. Tokens are
 * issued at login; a stale or unknown bearer token gets 401 so the app's refresh path runs.
 */
package com.fensatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {

    /** One endpoint: computes the reply from the store and the request. */
    interface Route {
        Object handle(Call call);
    }

    /** A request as the routes see it. */
    static class Call {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject user;

        String str(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                e = query.containsKey(key) ? new com.google.gson.JsonPrimitive(query.get(key)) : null;
            }
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        String lastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A reply with an HTTP status other than 200, with an optional JSON body. */
    static class Status {
        final int code;
        final JsonObject body;

        Status(int code) {
            this(code, null);
        }

        Status(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    /** A reply of raw bytes (a document) with its content type. */
    static class Bytes {
        final String type;
        final byte[] data;

        Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final HttpServer server;
    final JsonObject store;
    private final Map<String, Route> open = new HashMap<>();
    private final Map<String, Route> secured = new HashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();
    /** Last one-time password sent to each user id (what the SMS would carry). */
    final Map<Integer, String> otps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public BackendStandIn(String dataDir) throws IOException {
        store = new JsonObject();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get(dataDir), "*.json")) {
            dir.forEach(files::add);
        }
        // In name order, so a table merged from several files has its rows in the same order on every machine.
        Collections.sort(files);
        for (Path f : files) {
            JsonObject tables = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : tables.entrySet()) {
                table(t.getKey()).addAll(t.getValue().getAsJsonArray());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        AccountRoutes.register(this);
        DashboardRoutes.register(this);
        ProductRoutes.register(this);
        OrderRoutes.register(this);
        InvoiceRoutes.register(this);
        AddressRoutes.register(this);
        T2AccountRoutes.register(this);
        T2HomeRoutes.register(this);
        T2PointsRoutes.register(this);
        RmaRoutes.register(this);
        SalesPersonRoutes.register(this);
        RmaFlowRoutes.register(this);
        RmaTeamRoutes.register(this);
        T2ProjectRoutes.register(this);
        T2ProfileSupportRoutes.register(this);
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn b = new BackendStandIn(System.getProperty("backend.data", "stubs/backend/data"));
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    /** Root URL, ending in "/", for all three base URLs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Makes every issued access token stale (refresh tokens stay valid), as when they expire. */
    public void expireTokens() {
        tokens.clear();
    }

    public String otpFor(int userId) {
        return otps.get(userId);
    }

    public JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /**
     * Routes are matched on method and path, case-insensitively ("POST api/login/t1t2login"); a path
     * ending in "/*" matches any last segment (call.lastSegment()). Each method and path is registered once
     * (open or secured); a second registration throws, as it would silently replace the first.
     */
    void route(String method, String path, Route r) {
        open.put(unrouted(method, path), r);
    }

    /** A route that needs a valid bearer token; the caller's user is in call.user. */
    void securedRoute(String method, String path, Route r) {
        secured.put(unrouted(method, path), r);
    }

    /** The key of a method and path that no routes class answers yet. */
    private String unrouted(String method, String path) {
        if (routed(method, path)) {
            throw new IllegalStateException("Route registered twice: " + method + " " + path);
        }
        return method.toUpperCase(Locale.ROOT) + " " + path.toLowerCase(Locale.ROOT);
    }

    /** Whether some routes class already answers this method and path. */
    boolean routed(String method, String path) {
        String key = method.toUpperCase(Locale.ROOT) + " " + path.toLowerCase(Locale.ROOT);
        return open.containsKey(key) || secured.containsKey(key);
    }

    JsonObject user(int userId) {
        for (JsonElement e : table("users")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user whose e-mail or mobile number is the given login id. */
    JsonObject userByLogin(String loginId) {
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (loginId.equalsIgnoreCase(u.get("email").getAsString())
                    || loginId.equals(u.get("contactnumber").getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new access and refresh token for the user into the given object. */
    void issueTokens(JsonObject into, int userId) {
        String token = newSecret();
        String refresh = newSecret();
        tokens.put(token, userId);
        refreshTokens.put(refresh, userId);
        into.addProperty("token", token);
        into.addProperty("refreshToken", refresh);
    }

    /** Trades a refresh token for new tokens; null when it is unknown. */
    JsonObject refresh(String refreshToken) {
        Integer userId = refreshTokens.remove(refreshToken);
        if (userId == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        issueTokens(o, userId);
        return o;
    }

    /** Four digits: the app's OTP screens have four one-digit boxes. */
    String newOtp(int userId) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(userId, otp);
        return otp;
    }

    private String newSecret() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static JsonObject ok(JsonElement... rows) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("errorMessage", "");
        JsonArray list = new JsonArray();
        for (JsonElement r : rows) {
            list.add(r);
        }
        o.add("response", list);
        return o;
    }

    static JsonObject okList(JsonArray rows) {
        JsonObject o = ok();
        o.add("response", rows);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorMessage", message);
        o.add("response", new JsonArray());
        return o;
    }

    /** A refusal on a route whose app handler reads no success flag: the HTTP status runs the app's failure path. */
    static Status refuse(int code, String message) {
        return new Status(code, fail(message));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Call call = new Call();
            call.method = ex.getRequestMethod();
            call.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        call.query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                                URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
            }
            String text = read(ex.getRequestBody());
            if (!text.trim().isEmpty()) {
                JsonElement body = JsonParser.parseString(text);
                if (body.isJsonObject()) {
                    call.body = body.getAsJsonObject();
                }
            }
            String key = call.method + " " + call.path.toLowerCase(Locale.ROOT);
            if (!open.containsKey(key) && !secured.containsKey(key)) {
                // "api/x/Get/*" serves any last path segment, e.g. an id created after the start
                key = key.replaceFirst("/[^/]+$", "/*");
            }
            Route r = open.get(key);
            if (r == null && secured.containsKey(key)) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                Integer userId = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer\\s+", "").trim());
                if (userId == null) {
                    reply = new Status(401);
                } else {
                    call.user = user(userId);
                    reply = secured.get(key).handle(call);
                }
            } else {
                reply = r == null ? new Status(404) : r.handle(call);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Status(500);
        }
        int code = reply instanceof Status ? ((Status) reply).code : 200;
        if (reply instanceof Status && ((Status) reply).body != null) {
            reply = ((Status) reply).body;
        }
        byte[] out = reply instanceof Status ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        if (reply instanceof Bytes) {
            out = ((Bytes) reply).data;
        }
        ex.getResponseHeaders().set("Content-Type", reply instanceof Bytes ? ((Bytes) reply).type
                : (reply instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
