// Hospital server stand-in: in-hospital patients (search, detail, departments, my and discharged patients), their medical record front page, progress notes and operation records.
package hospital;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.function.Predicate;

import hospital.HospitalServer.ApiError;
import hospital.HospitalServer.Req;

import static hospital.Store.arr;
import static hospital.Store.find;
import static hospital.Store.str;

final class PatientRoutes {

    /** Per-patient lists that the list and detail answers leave out. */
    private static final String[] NESTED = {"checks", "examines", "pathology", "operations", "orders", "progress", "medical_record"};

    private PatientRoutes() {
    }

    static void register(HospitalServer s) {
        Store st = s.store;

        // ---- patients (patient/PatientService)
        s.on("GET", "patient/search", true, r -> {
            String key = r.q("key");
            JsonArray out = patients(st, p -> key != null && !key.isEmpty()
                    && (str(p, "in_hospital_sn").endsWith(key) || str(p, "name").equals(key)));
            if (out.isEmpty()) throw new ApiError(30026, "未查询到该住院号的患者");
            return out;
        });
        s.on("GET", "patient/info", true, r -> brief(patient(st, r.q("in_hospital_sn"))));
        s.on("GET", "patient/dept", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.list("departments")) {
                String code = str(e.getAsJsonObject(), "dept_code");
                int size = patients(st, p -> inHospital(p) && code.equals(str(p, "dept_code"))).size();
                if (size == 0) continue;
                JsonObject d = new JsonObject();
                d.addProperty("dept_code", code);
                d.addProperty("dept_name", str(e.getAsJsonObject(), "dept_name"));
                d.addProperty("patient_size", size);
                out.add(d);
            }
            return out;
        });
        s.on("GET", "patient/dept/{dept_code}", true, r -> patients(st, p -> inHospital(p) && r.vars.get("dept_code").equals(str(p, "dept_code"))));
        s.on("GET", "patient/mine", true, r -> patients(st, p -> inHospital(p) && mine(r, p)));
        s.on("GET", "patient/leave", true, r -> patients(st, p -> !inHospital(p) && mine(r, p)));

        // ---- case history (api/CaseHistoryService, api/PatientApi)
        s.on("GET", "patient/medical_record", true, r -> {
            JsonObject p = patient(st, r.q("in_hospital_sn"));
            JsonObject o = p.has("medical_record") ? p.getAsJsonObject("medical_record").deepCopy() : new JsonObject();
            for (String k : new String[]{"name", "age", "in_hospital_sn", "in_date", "diagnosis"}) o.addProperty(k, str(p, k));
            o.add("gender", p.get("gender"));
            o.addProperty("out_date", str(p, "out_time"));
            o.add("total_fee", p.get("total_fee"));
            return o;
        });
        s.on("GET", "patient/progress", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(patient(st, r.q("in_hospital_sn")), "progress")) {
                JsonObject note = e.getAsJsonObject().deepCopy();
                // The first progress note comes with its PDF inline; the others are fetched one by one.
                if (str(note, "title").contains("首次")) note.addProperty("pdf_base64", str(progressPdf(note), "pdf_base64"));
                out.add(note);
            }
            return out;
        });
        s.on("GET", "patient/progress/detail", true, r -> {
            for (JsonElement p : st.list("patients")) {
                JsonObject note = find(arr(p.getAsJsonObject(), "progress"), "progress_id", r.q("progress_id"));
                if (note != null) return progressPdf(note);
            }
            throw new ApiError(30025, "记录不存在");
        });

        // ---- operation records (service/OperationRecordApi)
        s.on("GET", "operation/record", true, r -> arr(patient(st, r.q("in_hospital_sn")), "operations").deepCopy());
    }

    private static JsonObject patient(Store st, String sn) {
        JsonObject p = find(st.list("patients"), "in_hospital_sn", sn);
        if (p == null) throw new ApiError(30026, "未查询到该住院号的患者");
        return p;
    }

    private static JsonArray patients(Store st, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("patients")) if (which.test(e.getAsJsonObject())) out.add(brief(e.getAsJsonObject()));
        return out;
    }

    /** A patient without the per-patient lists, with the days in hospital counted up to discharge or today. */
    private static JsonObject brief(JsonObject p) {
        JsonObject o = p.deepCopy();
        for (String k : NESTED) o.remove(k);
        String in = str(p, "in_date"), out = str(p, "out_time");
        if (in.length() >= 10) {
            LocalDate end = out.length() >= 10 ? LocalDate.parse(out.substring(0, 10)) : LocalDate.now();
            o.addProperty("in_days", ChronoUnit.DAYS.between(LocalDate.parse(in.substring(0, 10)), end));
        }
        return o;
    }

    private static boolean inHospital(JsonObject p) {
        return str(p, "out_time").isEmpty();
    }

    /** The signed-in doctor's or nurse's own patients. */
    private static boolean mine(Req r, JsonObject p) {
        String me = str(r.user, "name");
        return me.equals(str(p, "attend_doctor_name")) || me.equals(str(p, "nurse_name"));
    }

    private static JsonObject progressPdf(JsonObject note) {
        return RecordRoutes.pdf("Progress note " + str(note, "progress_id"), "Time: " + str(note, "time"));
    }
}
