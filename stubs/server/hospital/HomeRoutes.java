// Hospital server stand-in: app config, version, the user's home sections and the function menu (with its icons and H5 pages).
package hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import hospital.HospitalServer.ApiError;
import hospital.HospitalServer.Raw;
import hospital.HospitalServer.Req;

import static hospital.Store.arr;
import static hospital.Store.contains;
import static hospital.Store.find;
import static hospital.Store.required;
import static hospital.Store.str;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(HospitalServer s) {
        Store st = s.store;

        s.on("GET", "app/config", false, r -> st.list("app_config"));
        s.on("GET", "user/config/front", false, r -> st.list("front_config"));
        s.on("GET", "version", false, r -> st.seed.get("version"));

        s.on("GET", "user/sections", true, r -> sections(st, arr(r.user, "selected_sections")));
        s.on("GET", "sections", true, r -> sections(st, arr(r.user, "sections")));
        s.on("PUT", "user/sections", true, r -> {
            List<JsonObject> picked = new ArrayList<>();
            for (JsonElement e : r.array()) {
                JsonObject p = e.getAsJsonObject();
                if (!contains(arr(r.user, "sections"), str(p, "id"))) throw new ApiError(30018, "栏目不存在或无权限");
                picked.add(p);
            }
            if (picked.isEmpty()) throw new ApiError(30019, "请至少保留一个栏目");
            picked.sort(Comparator.comparingInt(p -> p.has("sort") ? p.get("sort").getAsInt() : 0));
            JsonArray ids = new JsonArray();
            for (JsonObject p : picked) ids.add(required(p, "id"));
            r.user.add("selected_sections", ids);
            return null;
        });

        for (String prefix : new String[]{"app", "disease/app"}) {
            s.on("GET", prefix, true, r -> menu(st, r));
            s.on("PUT", prefix + "/common", true, r -> {
                JsonObject menu = sectionMenu(st, r);
                List<JsonObject> picked = new ArrayList<>();
                for (JsonElement e : r.array()) {
                    JsonObject p = e.getAsJsonObject();
                    if (!menuAppIds(menu).contains(required(p, "id"))) throw new ApiError(30017, "应用不存在");
                    picked.add(p);
                }
                picked.sort(Comparator.comparingInt(p -> p.has("order") ? p.get("order").getAsInt() : 0));
                JsonArray ids = new JsonArray();
                for (JsonObject p : picked) ids.add(str(p, "id"));
                if (!r.user.has("common_apps")) r.user.add("common_apps", new JsonObject());
                r.user.getAsJsonObject("common_apps").add(r.section(), ids);
                return null;
            });
        }
        s.on("GET", "app/username/{username}", true, r -> app(st, "push_id", r.vars.get("username")));
        s.on("GET", "app/push_id/{push_id}", true, r -> app(st, "push_id", r.vars.get("push_id")));
        s.on("GET", "icons/{file}", false, r -> new Raw("image/png", Media.icon(r.vars.get("file"))));
        s.on("GET", "h5/app/{id}", false, r -> {
            JsonObject app = app(st, "id", r.vars.get("id"));
            return page(str(app, "name"), str(app, "intro"));
        });
    }

    static Raw page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>" + text + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray sections(Store st, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject sec = find(st.list("sections"), "id", id.getAsString());
            if (sec != null) out.add(sec);
        }
        return out;
    }

    /** The menu of the section in the section_id header, if the user may use that section. */
    private static JsonObject sectionMenu(Store st, Req r) {
        String sectionId = r.section();
        JsonObject menu = st.seed.getAsJsonObject("menus").getAsJsonObject(sectionId);
        if (menu == null || !contains(arr(r.user, "sections"), sectionId)) throw new ApiError(30018, "栏目不存在或无权限");
        return menu;
    }

    private static List<String> menuAppIds(JsonObject menu) {
        List<String> ids = new ArrayList<>();
        for (JsonElement g : arr(menu, "groups")) for (JsonElement id : arr(g.getAsJsonObject(), "apps")) ids.add(id.getAsString());
        return ids;
    }

    private static JsonObject app(Store st, String key, String value) {
        JsonObject app = find(st.list("apps"), key, value);
        if (app == null) throw new ApiError(30017, "应用不存在");
        return app;
    }

    /** FuncMenuBean: the user's common apps for the section (or the section's defaults) and every group. */
    private static JsonObject menu(Store st, Req r) {
        JsonObject menu = sectionMenu(st, r);
        String sectionId = r.section();
        JsonObject mine = r.user.getAsJsonObject("common_apps");
        JsonArray common = mine != null && mine.has(sectionId) ? mine.getAsJsonArray(sectionId) : arr(menu, "common");
        JsonObject out = new JsonObject();
        JsonArray commonApps = new JsonArray();
        for (JsonElement id : common) commonApps.add(app(st, "id", id.getAsString()));
        out.add("common_apps", commonApps);
        JsonArray groups = new JsonArray();
        for (JsonElement g : arr(menu, "groups")) {
            JsonObject group = new JsonObject();
            group.addProperty("group_name", str(g.getAsJsonObject(), "group_name"));
            JsonArray apps = new JsonArray();
            for (JsonElement id : arr(g.getAsJsonObject(), "apps")) apps.add(app(st, "id", id.getAsString()));
            group.add("apps", apps);
            groups.add(group);
        }
        out.add("app_groups", groups);
        return out;
    }
}
