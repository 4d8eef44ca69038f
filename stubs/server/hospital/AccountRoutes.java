// Hospital server stand-in: sign-in, SMS codes, passwords, tokens, profile and bound devices.
package hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import hospital.HospitalServer.ApiError;
import hospital.HospitalServer.Raw;
import hospital.HospitalServer.Req;

import static hospital.Store.arr;
import static hospital.Store.find;
import static hospital.Store.now;
import static hospital.Store.required;
import static hospital.Store.str;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(HospitalServer s) {
        Store st = s.store;

        s.on("POST", "sms/captcha", false, r -> {
            String phone = phone(r.q("phone"));
            String code = String.format("%04d", (int) (Math.random() * 10000));
            st.captchas.put(phone, code);
            HospitalServer.log("Captcha for " + phone + ": " + code);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(Media.captcha(code));
        });
        s.on("POST", "sms", false, r -> {
            String phone = phone(r.q("phone"));
            if ("true".equals(frontParam(st, "caring.sms.captcha.enabled"))) {
                String captcha = st.captchas.remove(phone);
                if (captcha == null || !captcha.equals(r.q("code"))) throw new ApiError(30008, "图形验证码错误");
            }
            st.issueSmsCode(phone);
            return null;
        });
        s.on("POST", "sms/validation", false, r -> {
            st.takeSmsCode(r.q("phone"), r.q("code"));
            return null;
        });

        s.on("POST", "v3/session", false, r -> {
            JsonObject body = r.obj();
            JsonObject u = st.findAccount(str(body, "username"));
            if (u == null || !st.checkPassword(u, str(body, "password"))) throw new ApiError(30001, "账号或密码错误");
            touchDevice(u, str(body, "device_id"));
            return st.signIn(u);
        });
        s.on("POST", "v3/session/phone", false, r -> {
            JsonObject u = registeredPhone(st, r.q("phone"));
            st.takeSmsCode(r.q("phone"), r.q("code"));
            touchDevice(u, str(r.obj(), "device_id"));
            return st.signIn(u);
        });
        s.on("POST", "user/empl_phone", false, r -> {
            JsonObject body = r.obj();
            String employeeId = required(body, "employee_id"), phone = phone(str(body, "phone"));
            JsonObject u = null;
            for (JsonObject x : st.users) if (employeeId.equals(str(x, "employee_id"))) u = x;
            if (u == null) throw new ApiError(30011, "工号不存在");
            if (!str(u, "salt").isEmpty()) throw new ApiError(30015, "该工号已注册，请直接登录");
            JsonObject other = st.byPhone(phone);
            if (other != null && other != u) throw new ApiError(30014, "该手机号已被其他账号绑定");
            st.takeSmsCode(phone, str(body, "code"));
            st.setPassword(u, str(body, "password"));
            u.addProperty("phone", phone);
            return st.signIn(u);
        });
        s.on("PUT", "password/phone", false, r -> {
            JsonObject body = r.obj();
            JsonObject u = registeredPhone(st, str(body, "phone"));
            st.takeSmsCode(str(body, "phone"), str(body, "code"));
            st.setPassword(u, str(body, "new_password"));
            st.sessions.entrySet().removeIf(e -> e.getValue().username().equals(str(u, "username")));
            return null;
        });
        s.on("PUT", "user/password", true, r -> {
            changePassword(st, r);
            return null;
        });
        s.on("PATCH", "v2/user/password", true, r -> {
            changePassword(st, r);
            return st.publicUser(r.user);
        });

        s.on("DELETE", "session", true, r -> {
            if (r.q("access_token") != null) st.signOut(r.q("access_token"));
            st.signOut(r.token);
            return null;
        });
        s.on("PUT", "session", false, r -> {
            String username = r.q("refresh_token") == null ? null : st.refreshTokens.get(r.q("refresh_token"));
            if (username == null) throw new ApiError(30007, "登录已过期，请重新登录");
            st.sessions.entrySet().removeIf(e -> e.getValue().refreshToken().equals(r.q("refresh_token")));
            st.refreshTokens.remove(r.q("refresh_token"));
            JsonObject session = st.signIn(st.user(username));
            session.remove("user");
            return session;
        });

        s.on("PATCH", "user", true, r -> {
            JsonObject body = r.obj(), u = r.user;
            for (String k : new String[]{"name", "id_card", "gender", "address", "intro", "avatar"}) {
                if (!str(body, k).isEmpty()) u.addProperty(k, str(body, k));
            }
            if (!str(body, "phone").isEmpty() && !str(body, "phone").equals(str(u, "phone"))) {
                if (st.byPhone(phone(str(body, "phone"))) != null) throw new ApiError(30014, "该手机号已被其他账号绑定");
                u.addProperty("phone", str(body, "phone"));
            }
            if (!str(body, "birthday").isEmpty()) {
                if (!u.has("detail") || !u.get("detail").isJsonObject()) u.add("detail", new JsonObject());
                u.getAsJsonObject("detail").addProperty("birthday", str(body, "birthday"));
            }
            if (!str(body, "base64").isEmpty()) u.addProperty("avatar", upload(st, str(body, "base64")));
            if (!str(body, "new_password").isEmpty()) st.setPassword(u, str(body, "new_password"));
            return st.publicUser(u);
        });
        s.on("PATCH", "user/avatar", true, r -> {
            r.user.addProperty("avatar", required(r.obj(), "avatar"));
            return st.publicUser(r.user);
        });
        s.on("PATCH", "user/phone/state/{state}", true, r -> {
            String state = r.vars.get("state");
            if (!state.equals("0") && !state.equals("1")) throw new ApiError(400, "状态参数错误");
            r.user.addProperty("is_hide", Integer.parseInt(state));
            return st.publicUser(r.user);
        });
        s.on("POST", "files", true, r -> upload(st, required(r.obj(), "base64")));
        s.on("GET", "files/{id}", false, r -> {
            Raw raw = st.files.get(r.vars.get("id"));
            if (raw == null) throw new ApiError(404, "文件不存在", null, 404);
            return raw;
        });

        s.on("GET", "device", true, r -> arr(r.user, "devices").deepCopy());
        s.on("POST", "device", true, r -> bindDevice(st, r));
        s.on("POST", "device/apply", true, r -> bindDevice(st, r));
        s.on("DELETE", "device", true, r -> {
            String id = required(r.obj(), "device_id");
            JsonArray devices = arr(r.user, "devices");
            JsonObject d = find(devices, "device_id", id);
            if (d == null) throw new ApiError(30016, "设备不存在或已解绑");
            devices.remove(d);
            return null;
        });

        s.on("POST", "custom/doctor/status", true, r -> {
            String status = r.q("status");
            if (status != null && !status.isEmpty()) {
                if (!status.equals("0") && !status.equals("1")) throw new ApiError(400, "状态参数错误");
                r.user.addProperty("treat_status", Integer.parseInt(status));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", r.user.has("treat_status") ? r.user.get("treat_status").getAsInt() : 0);
            return o;
        });
        s.on("GET", "custom/hospitalDoctor/queryDoctorInfo", true, r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"name", "employee_id", "dept_name", "national_doc_code"}) o.addProperty(k, str(r.user, k));
            return o;
        });
        s.on("GET", "message/user/system", true, r -> st.list("system_users"));
        s.on("POST", "user/basic/batch", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement name : r.array()) {
                JsonObject u = st.user(name.getAsString());
                if (u == null) u = find(st.list("system_users"), "username", name.getAsString());
                if (u == null) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"username", "name", "avatar"}) o.addProperty(k, str(u, k));
                out.add(o);
            }
            return out;
        });
    }

    static String phone(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new ApiError(30005, "手机号格式不正确");
        return phone;
    }

    static String frontParam(Store st, String name) {
        JsonObject p = find(st.list("front_config"), "name", name);
        return p == null ? null : str(p, "value");
    }

    private static JsonObject registeredPhone(Store st, String phone) {
        JsonObject u = st.byPhone(phone);
        if (u == null) throw new ApiError(30012, "该手机号不存在");
        return u;
    }

    private static void changePassword(Store st, Req r) {
        JsonObject body = r.obj();
        if (!st.checkPassword(r.user, str(body, "old_password"))) throw new ApiError(30003, "原密码错误");
        st.setPassword(r.user, str(body, "password"));
    }

    /** A login from a bound device updates its last-login time. */
    private static void touchDevice(JsonObject u, String deviceId) {
        JsonObject d = find(arr(u, "devices"), "device_id", deviceId);
        if (d != null) d.addProperty("update_time", now());
    }

    /** Binds the device in the body; past the limit answers 30009 with the bound devices so some can be unbound. */
    private static Object bindDevice(Store st, Req r) {
        JsonObject body = r.obj();
        JsonArray devices = arr(r.user, "devices");
        if (body.has("unbinding_device_ids") && body.get("unbinding_device_ids").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("unbinding_device_ids")) {
                JsonObject d = find(devices, "device_id", id.getAsString());
                if (d != null) devices.remove(d);
            }
        }
        String id = required(body, "device_id");
        JsonObject d = find(devices, "device_id", id);
        if (d == null) {
            if (devices.size() >= st.seed.get("max_devices").getAsInt()) {
                throw new ApiError(30009, "绑定设备已达上限，请选择需要解绑的设备", bindBeans(devices), 200);
            }
            d = new JsonObject();
            d.addProperty("id", st.newId());
            d.addProperty("device_id", id);
            d.addProperty("create_time", now());
            devices.add(d);
        }
        for (String k : new String[]{"device_name", "device_version"}) {
            if (!str(body, k).isEmpty() || !d.has(k)) d.addProperty(k, str(body, k));
        }
        d.addProperty("update_time", now());
        return bindBeans(devices);
    }

    private static JsonArray bindBeans(JsonArray devices) {
        JsonArray out = new JsonArray();
        for (JsonElement e : devices) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"device_id", "device_name", "device_version"}) o.addProperty(k, str(e.getAsJsonObject(), k));
            o.addProperty("checked", false);
            out.add(o);
        }
        return out;
    }

    /** Keeps an uploaded base64 image and answers the URL it is served from. */
    static String upload(Store st, String base64) {
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "图片格式错误");
        }
        String id = st.newId();
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        st.files.put(id, new Raw(png ? "image/png" : "image/jpeg", bytes));
        return st.baseUrl + "files/" + id;
    }
}
