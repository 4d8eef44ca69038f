// Hospital server stand-in: the IM server's side (the NetEase IM server is not available), asked by the IM SDK stand-in
// (stubs/java/com/netease/nimlib): an IM login checks the account's im_token and hands over the profiles of the IM accounts
// (staff, patients, system accounts) and the account's teams; a team is asked for by id. The teams are the hospital's groups
// (seed "groups" and those made with POST message/group) and its consultation teams (seed "conversations": the doctors of the
// consultation's section, its patient and the patients who joined, less those removed), each with the extension the app reads.
// Its push to each logged-in client (the SDK's long connection, im/events): a team whose members or consultation changed, with
// the notice the IM server puts in the team's chat, and a kick-out when the account logs in on another client. Also the
// patients' answers that a dynamic questionnaire message shows (mini/question/{q_id}).
package hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import hospital.HospitalServer.ApiError;
import hospital.HospitalServer.Req;

import static hospital.Store.arr;
import static hospital.Store.contains;
import static hospital.Store.find;
import static hospital.Store.obj;
import static hospital.Store.str;

final class ImRoutes {

    private ImRoutes() {
    }

    static void register(HospitalServer s) {
        Store st = s.store;

        s.on("POST", "im/login", false, r -> {
            String accid = imAccount(st, r);
            JsonObject out = new JsonObject();
            JsonArray users = new JsonArray();
            for (JsonObject u : st.users) users.add(profile(u));
            for (JsonElement p : st.list("patient_accounts")) users.add(profile(p.getAsJsonObject()));
            for (JsonElement p : st.list("system_users")) users.add(profile(p.getAsJsonObject()));
            out.add("users", users);
            JsonArray mine = new JsonArray();
            for (JsonObject t : teams(st)) if (contains(t.getAsJsonArray("members"), accid)) mine.add(t);
            out.add("teams", mine);
            // One client per account: a login on another client kicks the one before it out.
            JsonObject clients = obj(st.seed, "im_clients");
            String before = str(clients, accid);
            if (r.q("client") != null && !before.isEmpty() && !before.equals(r.q("client"))) {
                JsonObject kick = new JsonObject();
                kick.addProperty("type", "kick");
                kick.addProperty("client", before);
                push(st, kick);
            }
            if (r.q("client") != null) clients.addProperty(accid, r.q("client"));
            out.addProperty("seq", arr(st.seed, "im_events").size());
            return out;
        });
        s.on("GET", "im/events", false, r -> {
            String accid = imAccount(st, r);
            long after = Long.parseLong(r.q("after") == null ? "0" : r.q("after"));
            long end = System.currentTimeMillis() + 10_000;
            JsonArray out = new JsonArray();
            while (true) {
                JsonArray events = arr(st.seed, "im_events");
                for (int i = (int) after; i < events.size(); i++) {
                    JsonObject e = events.get(i).getAsJsonObject();
                    if (str(e, "client").equals(r.q("client")) || contains(arr(e, "to"), accid)) out.add(e);
                }
                long left = end - System.currentTimeMillis();
                if (out.size() > 0 || left <= 0) break;
                st.wait(left);
            }
            JsonObject answer = new JsonObject();
            answer.add("events", out);
            answer.addProperty("seq", arr(st.seed, "im_events").size());
            return answer;
        });
        s.on("GET", "im/team/{tid}", false, r -> {
            imAccount(st, r);
            for (JsonObject t : teams(st)) if (str(t, "id").equals(r.vars.get("tid"))) return t;
            throw new ApiError(803, "群不存在");
        });
        s.on("GET", "mini/question/{q_id}", true, r -> {
            JsonObject q = find(st.list("questions"), "queue_id", r.vars.get("q_id"));
            if (q == null) throw new ApiError(30404, "问卷不存在");
            return q;
        });
    }

    /**
     * Tells the team's members (and the accounts in also, such as those just removed) that the team changed, with the notice
     * (a team notification message of this kind, from the account that made the change) that the IM server puts in the team's chat.
     */
    static void teamChanged(Store st, String tid, String from, String kind, String notice, JsonArray also) {
        for (JsonObject t : teams(st)) {
            if (!str(t, "id").equals(tid)) continue;
            JsonObject e = new JsonObject();
            e.addProperty("type", "team");
            e.add("team", t);
            e.addProperty("from", from);
            e.addProperty("kind", kind);
            e.addProperty("notice", notice);
            JsonArray to = t.getAsJsonArray("members").deepCopy();
            if (also != null) to.addAll(also);
            e.add("to", to);
            push(st, e);
        }
    }

    private static void push(Store st, JsonObject event) {
        JsonArray events = arr(st.seed, "im_events");
        event.addProperty("seq", events.size() + 1);
        events.add(event);
        st.notifyAll();
    }

    /** The IM account of the request (accid and token), 302 when the token is not the account's. */
    private static String imAccount(Store st, Req r) {
        JsonObject u = r.q("accid") == null ? null : st.user(r.q("accid"));
        if (u == null || str(u, "im_token").isEmpty() || !str(u, "im_token").equals(r.q("token"))) throw new ApiError(302, "IM账号或令牌错误");
        return r.q("accid");
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("account", str(u, "username"));
        p.addProperty("name", str(u, "name"));
        p.addProperty("avatar", str(u, "avatar"));
        p.addProperty("gender", str(u, "gender"));
        return p;
    }

    /** Every team as the IM server keeps it: id, name, icon, ext (the app's IMGroupExtraBean) and member accounts. */
    private static List<JsonObject> teams(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(st.seed, "groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("team_id", str(g, "id"));
            data.addProperty("section_id", str(g, "section_id"));
            data.addProperty("team_type", "COMMON");
            out.add(team(str(g, "id"), str(g, "name"), str(g, "avatar"), data, arr(g, "usernames")));
        }
        JsonObject joined = RecordRoutes.teamPatients(st);
        for (JsonElement e : st.list("conversations")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject data = c.getAsJsonObject("data");
            JsonArray members = new JsonArray();
            for (JsonObject u : st.users) if (contains(arr(u, "sections"), str(data, "section_id"))) members.add(str(u, "username"));
            members.add(str(data, "patient_username"));
            if (joined.has(str(c, "group_id"))) members.addAll(joined.getAsJsonArray(str(c, "group_id")));
            for (JsonElement q : arr(RecordRoutes.teamQuits(st), str(c, "group_id"))) members.remove(q);
            out.add(team(str(c, "group_id"), str(c, "name"), "", data, members));
        }
        return out;
    }

    private static JsonObject team(String id, String name, String icon, JsonObject data, JsonArray members) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        t.addProperty("icon", icon);
        JsonObject ext = new JsonObject();
        ext.add("data", data);
        t.addProperty("ext", HospitalServer.GSON.toJson(ext));
        t.add("members", members);
        return t;
    }
}
