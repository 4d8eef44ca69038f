// Hospital server stand-in: the in-memory state (seed data, users, tokens, SMS codes, uploads) and the helpers the routes share.
package hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import hospital.HospitalServer.ApiError;

class Store {

    record Session(String username, String refreshToken, long expiresAt) {
    }

    record Code(String value, long expiresAt) {
    }

    static final long TOKEN_SECONDS = 7200;
    static final long CODE_MILLIS = 5 * 60 * 1000;
    /** User fields that stay on the server. */
    static final Set<String> PRIVATE = Set.of("salt", "password_hash", "sections", "selected_sections", "devices",
            "national_doc_code", "im_token", "treat_status", "common_apps", "phrases");

    final String baseUrl;
    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, Code> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, HospitalServer.Raw> files = new HashMap<>();
    final JsonArray videoRooms = new JsonArray();
    final JsonObject oem = new JsonObject();
    /** The last answer of each list the app syncs by last_update_time (by path and user), and when it last changed. */
    final Map<String, String[]> synced = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(Path seedFile, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        String text = Files.readString(seedFile, StandardCharsets.UTF_8).replace("{base}", baseUrl);
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject());
    }

    JsonArray list(String name) {
        JsonArray a = seed.getAsJsonArray(name);
        return a == null ? new JsonArray() : a;
    }

    // ---- users

    JsonObject user(String username) {
        for (JsonObject u : users) if (username.equals(str(u, "username"))) return u;
        return null;
    }

    /** A login account may be the username, the employee id or the phone. */
    JsonObject findAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (JsonObject u : users) {
            if (account.equals(str(u, "username")) || account.equals(str(u, "employee_id")) || account.equals(str(u, "phone"))) return u;
        }
        return null;
    }

    JsonObject byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (JsonObject u : users) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String k : PRIVATE) o.remove(k);
        return o;
    }

    /** A user as the contacts list shows it (ContactDoctor): the phone goes with is_hide (the app hides it); online_status 0 is online, as the app's lists read it. */
    JsonObject contact(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("id", str(u, "id"));
        c.addProperty("user_id", str(u, "id"));
        for (String k : new String[]{"username", "name", "pinyin", "employee_id", "dept_name", "dept_code", "avatar", "phone"}) c.addProperty(k, str(u, k));
        c.addProperty("doc_level", str(u, "docLevel"));
        c.addProperty("is_hide", "1".equals(str(u, "is_hide")) ? 1 : 0);
        c.addProperty("gender", "0".equals(str(u, "gender")) ? 0 : 1);
        c.addProperty("online_status", onlineStatus(str(u, "username")));
        return c;
    }

    int onlineStatus(String username) {
        return isOnline(username) ? 0 : 1;
    }

    boolean isOnline(String username) {
        long now = System.currentTimeMillis();
        return sessions.values().stream().anyMatch(s -> s.username().equals(username) && s.expiresAt() > now);
    }

    /** The app sends HashUtils.hash(password); the server keeps a salt and SHA-256(salt + that). */
    boolean checkPassword(JsonObject u, String sent) {
        String salt = str(u, "salt");
        return !salt.isEmpty() && sent != null && sha256(salt + sent).equals(str(u, "password_hash"));
    }

    void setPassword(JsonObject u, String sent) {
        if (sent == null || sent.isEmpty()) throw new ApiError(30004, "密码不能为空");
        String salt = randomHex(8);
        u.addProperty("salt", salt);
        u.addProperty("password_hash", sha256(salt + sent));
    }

    // ---- tokens

    /** Issues tokens and answers SessionResult. */
    JsonObject signIn(JsonObject u) {
        String access = randomHex(16), refresh = randomHex(16);
        String username = str(u, "username");
        sessions.put(access, new Session(username, refresh, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        refreshTokens.put(refresh, username);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("im_accid", username);
        o.addProperty("im_token", str(u, "im_token"));
        o.add("user", publicUser(u));
        HospitalServer.log("signed in " + username);
        return o;
    }

    void signOut(String token) {
        Session s = sessions.remove(token);
        if (s != null) refreshTokens.remove(s.refreshToken());
    }

    // ---- SMS codes

    String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        HospitalServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks the code last sent to the phone and uses it up. */
    void takeSmsCode(String phone, String code) {
        Code c = phone == null ? null : smsCodes.get(phone);
        if (c == null || code == null || !c.value().equals(code) || c.expiresAt() < System.currentTimeMillis()) {
            throw new ApiError(30002, "验证码错误或已失效");
        }
        smsCodes.remove(phone);
    }

    // ---- small helpers

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String required(JsonObject o, String key) {
        String v = str(o, key);
        if (v.isEmpty()) throw new ApiError(400, "缺少参数 " + key);
        return v;
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(value)) return true;
        return false;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }
}
