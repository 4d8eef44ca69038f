// Hospital server stand-in: message allowances to give, the doctor's location, consultation state and plan,
// mini programs, CA person registration and video call rooms.
package hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import hospital.HospitalServer.ApiError;
import hospital.HospitalServer.Raw;

import static hospital.Store.find;
import static hospital.Store.required;
import static hospital.Store.str;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(HospitalServer s) {
        Store st = s.store;

        // ---- consultation (service/ConsultService)
        s.on("GET", "custom/patient/times", true, r -> {
            JsonArray offers = new JsonArray();
            int id = 1;
            for (int num : new int[]{3, 5, 10}) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id++);
                o.addProperty("num", num);
                o.addProperty("unit_desc", "次");
                o.addProperty("description", "赠送患者" + num + "次免费提问");
                offers.add(o);
            }
            return offers;
        });
        s.on("POST", "custom/doctor/location", true, r -> {
            JsonObject body = r.obj();
            JsonObject location = new JsonObject();
            location.addProperty("longitude", required(body, "longitude"));
            location.addProperty("latitude", required(body, "latitude"));
            location.addProperty("address", str(body, "address"));
            location.addProperty("time", Store.now());
            r.user.add("location", location);
            return null;
        });
        s.on("GET", "custom/conversation/service_status", true, r -> {
            JsonObject c = ConversationRoutes.conversation(st, r.q("conversation_id"));
            JsonObject out = new JsonObject();
            out.addProperty("status", str(c, "status"));
            out.addProperty("user_ids", r.q("user_ids"));
            return out;
        });
        s.on("POST", "custom/conversation/config", true, r -> {
            JsonObject body = r.obj();
            ConversationRoutes.conversation(st, required(body, "conversation_id")).addProperty("config_id", required(body, "config_id"));
            return null;
        });

        // ---- the OEM information page (RouterUtils.oemInfoInputH5): a form that saves its fields and shows them
        s.on("GET", "h5/oem", false, r -> {
            for (String k : new String[]{"hospital", "contact"}) if (r.q(k) != null) st.oem.addProperty(k, r.q(k));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>OEM信息</title></head><body><h2>OEM信息</h2>"
                    + "<form method=\"get\"><p>医院名称 <input name=\"hospital\" value=\"" + str(st.oem, "hospital") + "\"></p>"
                    + "<p>联系方式 <input name=\"contact\" value=\"" + str(st.oem, "contact") + "\"></p>"
                    + "<p><button type=\"submit\">保存</button></p></form></body></html>";
            return new Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // ---- mini programs (velreria/VelreRiaService); each package is served by this server
        s.on("GET", "mini/apps", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.list("mini_apps")) {
                JsonObject app = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("app_id", str(app, "app_id"));
                o.addProperty("app_name", str(app, "name"));
                o.addProperty("version_code", app.get("version_code").getAsInt());
                o.addProperty("url", st.baseUrl + "mini/wgt/" + str(app, "app_id"));
                list.add(o);
            }
            return list;
        });
        s.on("GET", "mini/apps/{app_id}", true, r -> miniApp(st, r.vars.get("app_id")));
        s.on("GET", "mini/wgt/{app_id}", false, r -> new Raw("application/octet-stream", wgt(miniApp(st, r.vars.get("app_id")))));

        // ---- CA: registering the signing person gives the code that requests the certificate
        s.on("POST", "ca/manage/person/add", true, r -> {
            JsonObject body = r.obj();
            required(body, "user_name");
            required(body, "mobile");
            JsonObject auth = new JsonObject();
            auth.addProperty("code", st.randomHex(8));
            JsonObject out = new JsonObject();
            out.add("auth", auth);
            return out;
        });

        // ---- video calls (videoservice/VideoService): one room per call, one join parameter per user
        s.on("POST", "common/video/v2", true, r -> {
            JsonObject body = r.obj();
            JsonArray usernames = body.getAsJsonArray("usernames");
            if (usernames == null || usernames.size() < 2) throw new ApiError(400, "至少需要两位通话成员");
            String roomId = st.newId();
            JsonArray param = new JsonArray();
            for (JsonElement u : usernames) {
                JsonObject p = new JsonObject();
                p.addProperty("roomId", roomId);
                p.addProperty("userId", u.getAsString());
                p.addProperty("userSig", st.randomHex(16));
                p.addProperty("role", r.q("role"));
                param.add(p.toString());
            }
            JsonObject room = new JsonObject();
            room.addProperty("room_id", roomId);
            room.add("usernames", usernames);
            room.addProperty("group_id", str(body, "group_id"));
            room.addProperty("video_status", 0);
            st.videoRooms.add(room);
            JsonObject out = new JsonObject();
            out.add("param", param);
            return out;
        });
        s.on("GET", "common/video/param", true, r -> new JsonObject());
        // the unified video service's sign for this user and device (api/MessageApi.getUserSignVideo)
        s.on("GET", "user/sign/video", true, r -> {
            String deviceToken = r.q("device_token");
            if (deviceToken == null || deviceToken.isEmpty()) throw new ApiError(400, "缺少参数 device_token");
            JsonObject out = new JsonObject();
            out.addProperty("device_token", deviceToken);
            out.addProperty("sign", Store.sha256(str(r.user, "username") + ":" + deviceToken + ":" + r.q("client_type")));
            return out;
        });
        s.on("POST", "common/video/bind", true, r -> {
            JsonObject body = r.obj();
            JsonObject room = find(st.videoRooms, "room_id", required(body, "room_id"));
            if (room == null) throw new ApiError(30404, "视频房间不存在");
            room.addProperty("bind_group_id", str(body, "group_id"));
            room.addProperty("conversation_id", str(body, "conversation_id"));
            return null;
        });
        s.on("POST", "common/video/status", true, r -> {
            JsonObject body = r.obj();
            String conversationId = required(body, "conversation_id");
            for (JsonElement e : st.videoRooms) {
                JsonObject room = e.getAsJsonObject();
                if (conversationId.equals(str(room, "conversation_id"))) room.add("video_status", body.get("video_status"));
            }
            return null;
        });
        // the video devices of the conversation's patient (seed patient_accounts[].video_devices: source and token)
        s.on("GET", "common/video/device_token", true, r -> {
            JsonObject patient = find(st.list("patient_accounts"), "username", str(ConversationRoutes.conversation(st, r.q("conversation_id")), "patient_username"));
            return patient == null || !patient.has("video_devices") ? new JsonArray() : patient.getAsJsonArray("video_devices");
        });
        s.on("DELETE", "common/video/device_token", true, r -> {
            ConversationRoutes.conversation(st, r.q("conversation_id"));
            return null;
        });
    }

    private static JsonObject miniApp(Store st, String appId) {
        JsonObject app = find(st.list("mini_apps"), "app_id", appId);
        if (app == null) throw new ApiError(30404, "小程序不存在");
        return app;
    }

    /** A package holding the program's manifest: its id, name and version {name, code}. */
    private static byte[] wgt(JsonObject app) throws Exception {
        JsonObject manifest = new JsonObject();
        manifest.addProperty("id", str(app, "app_id"));
        manifest.addProperty("name", str(app, "name"));
        JsonObject version = new JsonObject();
        version.addProperty("name", str(app, "version_name"));
        version.addProperty("code", app.get("version_code").getAsString());
        manifest.add("version", version);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
