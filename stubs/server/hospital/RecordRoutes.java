// Hospital server stand-in: contacts and departments, groups, common phrases, and the patients' checks, lab results, pathology reports and orders.
package hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

import hospital.HospitalServer.ApiError;
import hospital.HospitalServer.Req;

import static hospital.Store.arr;
import static hospital.Store.contains;
import static hospital.Store.find;
import static hospital.Store.now;
import static hospital.Store.obj;
import static hospital.Store.required;
import static hospital.Store.str;

final class RecordRoutes {

    private RecordRoutes() {
    }

    static void register(HospitalServer s) {
        Store st = s.store;

        // ---- contacts (contacts/ContactsApi)
        s.on("GET", "user/list", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("departments")) {
                JsonObject dept = e.getAsJsonObject().deepCopy();
                dept.add("users", contacts(st, "dept_code", str(dept, "dept_code")));
                out.add(dept);
            }
            return unlessUnchanged(st, r, out);
        });
        s.on("GET", "user/online_status", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : st.users) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", str(u, "id"));
                o.addProperty("online_status", st.onlineStatus(str(u, "username")));
                out.add(o);
            }
            return out;
        });
        s.on("GET", "address/contact/user/{username}", true, r -> {
            JsonObject u = st.user(r.vars.get("username"));
            if (u == null) throw new ApiError(30021, "未查询到此用户");
            return st.contact(u);
        });
        s.on("GET", "address/union/dept", true, r -> st.list("union_depts"));
        s.on("GET", "address/union/user/dept/{dept_code}", true, r -> contacts(st, "dept_code", r.vars.get("dept_code")));
        s.on("GET", "ehospital/team/doctor", true, r -> contacts(st, "sections", r.section()));
        s.on("GET", "ehospital/team/patient/account", true, r -> st.list("patient_accounts"));
        s.on("POST", "ehospital/team/patient/join_group", true, r -> {
            JsonObject body = r.obj();
            String tid = required(body, "team_conversation_id");
            JsonArray members = arr(teamPatients(st), tid);
            for (JsonElement name : arr(body, "usernames")) {
                if (find(st.list("patient_accounts"), "username", name.getAsString()) == null) throw new ApiError(30021, "未查询到此用户");
                if (!members.contains(name)) members.add(name);
                arr(teamQuits(st), tid).remove(name);
            }
            ImRoutes.teamChanged(st, tid, str(r.user, "username"), "InviteMember", names(st, arr(body, "usernames")) + "加入了群聊", null);
            return null;
        });
        s.on("POST", "ehospital/team/doctor/quit/group", true, r -> {
            JsonObject body = r.obj();
            String tid = required(body, "conversation_id");
            JsonArray members = arr(teamPatients(st), tid);
            for (JsonElement name : arr(body, "usernames")) {
                members.remove(name);
                if (!arr(teamQuits(st), tid).contains(name)) arr(teamQuits(st), tid).add(name);
            }
            ImRoutes.teamChanged(st, tid, str(r.user, "username"), "KickMember", names(st, arr(body, "usernames")) + "被移出群聊", arr(body, "usernames"));
            return null;
        });

        // ---- groups (app/group/GroupService)
        s.on("GET", "message/user/group", true, r -> groups(st, r, r.section()));
        s.on("GET", "message/user/group_user", true, r -> unlessUnchanged(st, r, groups(st, r, null)));
        s.on("POST", "message/group", true, r -> {
            JsonObject body = r.obj();
            JsonArray members = new JsonArray();
            members.add(str(r.user, "username"));
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                for (JsonElement name : e.getValue().getAsJsonArray()) {
                    if (st.user(name.getAsString()) == null) throw new ApiError(30021, "未查询到此用户");
                    if (!members.contains(name)) members.add(name);
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", st.newId());
            g.addProperty("name", required(body, "name"));
            g.addProperty("avatar", "");
            g.addProperty("creator_user_id", str(r.user, "username"));
            g.addProperty("section_id", r.section());
            g.addProperty("create_time", now());
            g.addProperty("update_time", now());
            g.add("usernames", members);
            arr(st.seed, "groups").add(g);
            return group(st, g);
        });

        // ---- common phrases (api/ConversationApi)
        s.on("GET", "public/common_replay", true, r -> phrases(st, r));
        s.on("POST", "public/common_reply", true, r -> savePhrase(st, r));
        s.on("POST", "public/common_reply/update", true, r -> savePhrase(st, r));
        s.on("DELETE", "public/common_reply", true, r -> {
            phrases(st, r).remove(phrase(st, r, r.q("id")));
            return phrases(st, r);
        });
        s.on("POST", "public/common_reply/sort", true, r -> {
            JsonArray sorted = new JsonArray();
            for (JsonElement e : r.array()) sorted.add(phrase(st, r, e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString()));
            for (JsonElement p : phrases(st, r)) if (!sorted.contains(p)) sorted.add(p);
            r.user.add("phrases", sorted);
            return sorted;
        });

        // ---- examinations and reports (examine/ExamineApi)
        s.on("GET", "check", true, r -> records(st, r.q("in_hospital_sn"), "checks"));
        s.on("GET", "check/image", true, r -> {
            record(st, "checks", "check_sn", r.q("check_sn"));
            JsonObject o = new JsonObject();
            o.addProperty("url", st.baseUrl + "h5/check/" + r.q("check_sn"));
            return o;
        });
        s.on("GET", "h5/check/{sn}", false, r -> {
            JsonObject c = record(st, "checks", "check_sn", r.vars.get("sn"));
            return HomeRoutes.page(str(c, "item_name"), str(c, "check_point") + "：" + str(c, "desc"));
        });
        s.on("GET", "examine", true, r -> records(st, r.q("in_hospital_sn"), "examines"));
        s.on("GET", "report/diagnosis", true, r -> records(st, r.q("in_hospital_sn"), "pathology"));
        s.on("GET", "report/diagnosis/detail", true, r -> record(st, "pathology", "report_no", r.q("report_no")));
        s.on("GET", "report/diagnosis/pdf", true, r -> {
            JsonObject p = record(st, "pathology", "report_no", r.q("report_no"));
            return pdf("Pathology report " + str(p, "report_no"), "Date: " + str(p, "report_date"));
        });
        s.on("GET", "operation/record/{record_no}", true, r -> {
            JsonObject o = record(st, "operations", "record_no", r.vars.get("record_no"));
            return pdf("Operation record " + str(o, "record_no"), "Date: " + str(o, "record_time"));
        });

        // ---- doctor's orders (doctor/advice/api/DoctorOrderApi)
        s.on("GET", "orders", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : records(st, r.q("in_hospital_sn"), "orders")) {
                String type = r.q("type");
                if (type == null || type.equals(str(e.getAsJsonObject(), "type"))) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.remove("executions");
                    out.add(o);
                }
            }
            return out;
        });
        s.on("GET", "orders/{comb_no}", true, r -> arr(record(st, "orders", "comb_no", r.vars.get("comb_no")), "executions"));
    }

    /** ContactDoctor entries of the users whose field (a value, or a list such as sections) holds the value. */
    private static JsonArray contacts(Store st, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject u : st.users) {
            JsonElement f = u.get(field);
            boolean match = f != null && (f.isJsonArray() ? contains(f.getAsJsonArray(), value) : value.equals(str(u, field)));
            if (match) out.add(st.contact(u));
        }
        return out;
    }

    /** Code 304 (the app keeps its stored copy) when the answer has not changed since the app's last_update_time. */
    private static JsonArray unlessUnchanged(Store st, Req r, JsonArray out) {
        String key = r.path + " " + str(r.user, "username");
        String[] last = st.synced.get(key);
        if (last == null || !last[0].equals(out.toString())) st.synced.put(key, last = new String[]{out.toString(), now()});
        String since = r.q("last_update_time");
        if (since != null && !since.isEmpty() && since.compareTo(last[1]) >= 0) throw new ApiError(304, "数据未更新");
        return out;
    }

    static JsonObject teamPatients(Store st) {
        return obj(st.seed, "team_patients");
    }

    /** Who left a consultation team: doctors of its section and patients alike. */
    static JsonObject teamQuits(Store st) {
        return obj(st.seed, "team_quits");
    }

    /** The names of the accounts (staff or patients), joined with 、. */
    private static String names(Store st, JsonArray usernames) {
        StringBuilder out = new StringBuilder();
        for (JsonElement n : usernames) {
            JsonObject u = st.user(n.getAsString());
            if (u == null) u = find(st.list("patient_accounts"), "username", n.getAsString());
            out.append(out.length() > 0 ? "、" : "").append(u == null ? n.getAsString() : str(u, "name"));
        }
        return out.toString();
    }

    private static JsonArray groups(Store st, Req r, String sectionId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(st.seed, "groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!contains(arr(g, "usernames"), str(r.user, "username"))) continue;
            if (sectionId == null || sectionId.equals(str(g, "section_id"))) out.add(group(st, g));
        }
        return out;
    }

    /** A stored group as the app's Group model: member ids and names joined by commas, and the members. */
    private static JsonObject group(Store st, JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonArray names = (JsonArray) o.remove("usernames");
        JsonArray members = new JsonArray();
        StringBuilder ids = new StringBuilder(), shown = new StringBuilder();
        for (JsonElement n : names) {
            JsonObject u = st.user(n.getAsString());
            if (u == null) continue;
            members.add(st.contact(u));
            ids.append(ids.length() > 0 ? "," : "").append(str(u, "username"));
            shown.append(shown.length() > 0 ? "," : "").append(str(u, "name"));
        }
        o.addProperty("size", String.valueOf(members.size()));
        o.addProperty("memberIds", ids.toString());
        o.addProperty("memberNames", shown.toString());
        o.add("members", members);
        return o;
    }

    private static JsonArray phrases(Store st, Req r) {
        if (!r.user.has("phrases")) r.user.add("phrases", st.list("phrases").deepCopy());
        return r.user.getAsJsonArray("phrases");
    }

    /** Changes the phrase with the body's id, or adds one when the body has no id (PhraseRepository.addPhrase sends a new bean here). */
    private static JsonArray savePhrase(Store st, Req r) {
        JsonObject body = r.obj();
        String reply = required(body, "reply");
        if (!str(body, "id").isEmpty()) {
            phrase(st, r, str(body, "id")).addProperty("reply", reply);
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("id", st.newId());
            p.addProperty("reply", reply);
            phrases(st, r).add(p);
        }
        return phrases(st, r);
    }

    private static JsonObject phrase(Store st, Req r, String id) {
        JsonObject p = find(phrases(st, r), "id", id);
        if (p == null) throw new ApiError(30024, "常用语不存在");
        return p;
    }

    /** The patient's list of the given kind; an unknown admission number has none. */
    private static JsonArray records(Store st, String sn, String kind) {
        JsonObject patient = find(st.list("patients"), "in_hospital_sn", sn);
        return patient == null ? new JsonArray() : arr(patient, kind).deepCopy();
    }

    private static JsonObject record(Store st, String kind, String key, String value) {
        for (JsonElement p : st.list("patients")) {
            JsonObject found = find(arr(p.getAsJsonObject(), kind), key, value);
            if (found != null) return found;
        }
        throw new ApiError(30025, "记录不存在");
    }

    /** PdfBean. */
    static JsonObject pdf(String... lines) {
        JsonObject o = new JsonObject();
        o.addProperty("pdf_base64", Base64.getEncoder().encodeToString(Media.pdf(lines)));
        return o;
    }
}
