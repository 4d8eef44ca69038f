// Hospital server stand-in: consultation conversations behind IM teams (extension, end, cancel, restart, transfer, refund approval, reply times) and service work orders.
package hospital;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hospital.HospitalServer.ApiError;
import hospital.HospitalServer.Req;

import static hospital.Store.find;
import static hospital.Store.required;
import static hospital.Store.str;

final class ConversationRoutes {

    private ConversationRoutes() {
    }

    static void register(HospitalServer s) {
        Store st = s.store;

        // ---- the extension of a consultation team (MessageService.getGroupExtraByNet): {"data": {...}}
        s.on("GET", "custom/conversation/info", true, r -> {
            JsonObject team = find(st.list("conversations"), "group_id", r.q("group_id"));
            if (team == null) throw new ApiError(30404, "会话不存在");
            JsonObject out = new JsonObject();
            out.add("data", team.get("data"));
            return out;
        });
        // ---- state changes (api/ConversationApi); status "1" is ended, is_restart "1" may be opened again; a follow-up visit
        // (record_signed "0") ends only once its medical record is signed. Each change reaches
        // the team's extension at the IM server, which tells the members with a notice in the team's chat.
        s.on("DELETE", "custom/doctor/conversation/{conversationId}", true, r -> {
            if ("0".equals(str(conversation(st, r.vars.get("conversationId")), "record_signed"))) throw new ApiError(30200, "患者病历未书写完成");
            return state(st, r, r.vars.get("conversationId"), "1", "1", "本次咨询已结束");
        });
        s.on("GET", "custom/conversation/cancleRecive", true, r -> state(st, r, r.q("conversationId"), "1", "0", "医生已取消接诊"));
        s.on("GET", "custom/conversation/restart", true, r -> {
            if (!"1".equals(str(conversation(st, r.q("conversationId")), "is_restart"))) throw new ApiError(30901, "该会话不能重新打开");
            return state(st, r, r.q("conversationId"), "0", "0", "会话已重新打开");
        });
        s.on("POST", "custom/doctor/transfer", true, r -> {
            JsonObject body = r.obj();
            JsonObject c = conversation(st, required(body, "conversation_id"));
            if (required(body, "service_name").equals(str(c, "service_name"))) throw new ApiError(30900, "该会话已转至复诊，请勿重复操作");
            c.addProperty("service_name", required(body, "service_name"));
            changed(st, r, c, "已转至复诊");
            return new HospitalServer.Said("已转至复诊", str(c, "id"));
        });
        s.on("POST", "custom/doctor/refund", true, r -> {
            JsonObject body = r.obj();
            JsonObject apply = new JsonObject();
            apply.addProperty("apply_id", required(body, "apply_id"));
            apply.addProperty("operation", required(body, "operation"));
            apply.addProperty("remark", str(body, "remark"));
            apply.addProperty("operator", str(r.user, "username"));
            st.list("refund_operations").add(apply);
            return "1".equals(str(body, "operation")) ? "已同意退号" : "已拒绝退号";
        });
        // ---- reply times and work orders (service/ConsultService)
        s.on("POST", "custom/patient/times", true, r -> {
            JsonObject body = r.obj();
            JsonObject c = conversation(st, required(body, "conversation_id"));
            int times;
            try {
                times = Integer.parseInt(required(body, "times"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "次数格式错误");
            }
            c.addProperty("left_msg_count", c.get("left_msg_count").getAsInt() + times);
            changed(st, r, c, "医生赠送了" + times + "次提问");
            return null;
        });
        s.on("GET", "custom/work_order/{no}", true, r -> workOrder(st, r));
        s.on("GET", "custom/work_order/{no}/info", true, r -> workOrder(st, r));
        s.on("GET", "custom/work_order/{no}/summary", true, r -> workOrder(st, r));
        s.on("PUT", "custom/order/date", true, r -> {
            JsonObject body = r.obj();
            JsonObject order = find(st.list("work_orders"), "order_no", required(body, "order_no"));
            if (order == null) throw new ApiError(30404, "工单不存在");
            order.addProperty("reserve_order_date", required(body, "order_date"));
            return null;
        });
    }

    static JsonObject conversation(Store st, String id) {
        for (JsonElement e : st.list("conversations")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("conversation");
            if (c != null && id != null && id.equals(str(c, "id"))) return c;
        }
        throw new ApiError(30404, "会话不存在");
    }

    private static Object state(Store st, Req r, String id, String status, String restart, String notice) {
        JsonObject conversation = conversation(st, id);
        conversation.addProperty("status", status);
        conversation.addProperty("is_restart", restart);
        changed(st, r, conversation, notice);
        return new HospitalServer.Said(notice, null);
    }

    /** The IM team of the conversation learns its new extension. */
    private static void changed(Store st, Req r, JsonObject conversation, String notice) {
        for (JsonElement e : st.list("conversations")) {
            if (e.getAsJsonObject().getAsJsonObject("data").get("conversation") == conversation) {
                ImRoutes.teamChanged(st, str(e.getAsJsonObject(), "group_id"), str(r.user, "username"), "UpdateTeam", notice, null);
            }
        }
    }

    private static JsonObject workOrder(Store st, Req r) {
        JsonObject order = find(st.list("work_orders"), "order_no", r.vars.get("no"));
        if (order == null) throw new ApiError(30404, "工单不存在");
        return order;
    }
}
