// Stand-in for the hospital's REST server (not available here): a small working server on 127.0.0.1 that serves the app's endpoints from seed.json, with state kept in memory.
package hospital;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class HospitalServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A failed call: answered as the envelope with a non-zero code (HTTP 200 unless status says otherwise). */
    static class ApiError extends RuntimeException {
        final int code;
        final int status;
        final Object data;

        ApiError(int code, String message) {
            this(code, message, null, 200);
        }

        ApiError(int code, String message, Object data, int status) {
            super(message);
            this.code = code;
            this.data = data;
            this.status = status;
        }
    }

    /** An answer that is not the JSON envelope (images, PDF, H5 pages). */
    record Raw(String contentType, byte[] bytes) {
    }

    /** An answer whose envelope carries a message of its own (the app shows it) besides the data. */
    record Said(String message, Object data) {
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    record Route(String method, String[] parts, boolean auth, Handler handler) {
    }

    /** One request: query, headers, body, path variables and (for authed routes) the current user. */
    static class Req {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> vars = new HashMap<>();
        HttpExchange exchange;
        String body = "";
        String token;
        JsonObject user;

        String q(String name) {
            return query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonElement json() {
            if (body.isBlank()) return new JsonObject();
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new ApiError(400, "请求参数格式错误");
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new ApiError(400, "请求参数格式错误");
            return e.getAsJsonObject();
        }

        JsonArray array() {
            JsonElement e = json();
            if (!e.isJsonArray()) throw new ApiError(400, "请求参数格式错误");
            return e.getAsJsonArray();
        }

        String section() {
            String id = header("section_id");
            if (id == null || id.isEmpty()) throw new ApiError(400, "缺少栏目参数 section_id");
            return id;
        }
    }

    final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Integer> requestsByPath = new java.util.concurrent.ConcurrentHashMap<>();

    private HospitalServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static HospitalServer start(int port) throws IOException {
        String seed = System.getProperty("server.seed", "stubs/server/seed.json");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        HospitalServer server = new HospitalServer(http, new Store(Path.of(seed), "http://127.0.0.1:" + http.getAddress().getPort() + "/"));
        AccountRoutes.register(server);
        HomeRoutes.register(server);
        RecordRoutes.register(server);
        PatientRoutes.register(server);
        ConversationRoutes.register(server);
        AppRoutes.register(server);
        ImRoutes.register(server);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool()); // IM clients hold a request open while they wait for a push
        http.start();
        log("Hospital server on " + server.url() + " (seed " + seed + ")");
        return server;
    }

    public String url() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The last SMS code sent to this phone (no SMS can be delivered here), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            Store.Code code = store.smsCodes.get(phone);
            return code == null ? null : code.value();
        }
    }

    /** The data the server holds now (the seed with the changes made since); a test changes it as the hospital's staff would. */
    public JsonObject data() {
        return store.seed;
    }

    /** Serves the bytes at a new files/ URL, as the hospital's staff publish a file (such as a new app package). */
    public String publish(String contentType, byte[] bytes) {
        synchronized (store) {
            String id = store.newId();
            store.files.put(id, new Raw(contentType, bytes));
            return store.baseUrl + "files/" + id;
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[hospital-server] " + line);
    }

    void on(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, split(pattern), auth, handler));
    }

    private static String[] split(String path) {
        return java.util.Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    /** How many requests have arrived so far. */
    public int requestCount() {
        return requests.get();
    }

    /** How many requests have arrived for this method and path (e.g. "PUT", "app/common"). */
    public int requestCount(String method, String path) {
        return requestsByPath.getOrDefault(method + " " + path, 0);
    }

    private void serve(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        Req req = new Req();
        req.exchange = ex;
        req.method = ex.getRequestMethod();
        String[] parts = split(ex.getRequestURI().getRawPath());
        for (int i = 0; i < parts.length; i++) parts[i] = decode(parts[i]);
        req.path = String.join("/", parts);
        requestsByPath.merge(req.method + " " + req.path, 1, Integer::sum);
        parseForm(ex.getRequestURI().getRawQuery(), req.query);
        req.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(req.body, req.query);
        int status = 200;
        Object answer;
        try {
            Route route = match(req, parts);
            if (route == null) throw new ApiError(404, "接口不存在: " + req.method + " /" + req.path, null, 404);
            synchronized (store) {
                if (route.auth()) authenticate(req);
                Object out = route.handler().handle(req);
                answer = out instanceof Said said ? envelope(0, said.message(), said.data()) : envelope(0, "ok", out);
            }
        } catch (ApiError e) {
            status = e.status;
            answer = envelope(e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = envelope(500, "服务器内部错误", null);
        }
        log(req.method + " /" + req.path + " -> " + status);
        byte[] bytes;
        String contentType;
        if (answer instanceof Raw raw) {
            bytes = raw.bytes();
            contentType = raw.contentType();
        } else {
            bytes = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object envelope(int code, String message, Object data) {
        if (data instanceof Raw) return data;
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement e ? e : GSON.toJsonTree(data));
        return o;
    }

    private Route match(Req req, String[] parts) {
        for (Route r : routes) {
            if (!r.method().equals(req.method) || r.parts().length != parts.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = r.parts()[i];
                if (p.startsWith("{")) vars.put(p.substring(1, p.length() - 1), parts[i]);
                else ok = p.equals(parts[i]);
            }
            if (ok) {
                req.vars.putAll(vars);
                return r;
            }
        }
        return null;
    }

    /** Resolves the current user from "Authorization: Bearer <token>"; 30006 when missing or unknown, 30007 when expired. */
    private void authenticate(Req req) {
        String auth = req.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : req.q("access_token");
        Store.Session session = token == null ? null : store.sessions.get(token);
        if (session == null) throw new ApiError(30006, "登录信息无效，请重新登录");
        if (session.expiresAt() < System.currentTimeMillis()) throw new ApiError(30007, "登录已过期，请重新登录");
        req.token = token;
        req.user = store.user(session.username());
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
