/*
 * Wraps ConversationApi calls for quick-reply phrases (add, update, reorder, search, list) and for
 * apply, referral, treatment-state and system-app-info requests. Each method builds its request,
 * with a JSON body taken either from a small JSONObject or from a model serialized by JsonHelper.
 * It enqueues the request on one shared proxy and returns the Call, which the caller may cancel
 * but must not enqueue again. Results reach only the supplied callback, and nothing is cached
 * here.
 */
package chat.service;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.BaseCallback;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMSystemAppInfo;
import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.network.model.SetTreatStateBean;
import com.alleno.txutils.util.JsonHelper;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import api.ConversationApi;

public class PhraseRepository {

    /**
     * Built when the class loads and shared by every method; getImSystemAppInfo rebuilds it if it
     * has been set to null.
     */
    static ConversationApi service = ServiceFactory.getService(ConversationApi.class);

    /**
     * 给快捷短语结合添加新的快捷短语
     *
     * @param replyContent 快捷短语内容
     */
    public static Call replyWithPhrase(String replyContent, ResponseCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        // The body is {"reply": replyContent}; a null replyContent yields {} because org.json
        // drops null values.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reply", replyContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<HttpResultNew<List<ResultPhraseBean>>> call = service.addCommonReply(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * Passes match unchanged to ConversationApi.cancelReceive and hands back only the untyped
     * HttpResultNew.
     */
    public static Call getPhraseByKey(String match, ResponseCallback<HttpResultNew> callback) {
        Call<HttpResultNew> call = service.cancelReceive(match);
        call.enqueue(callback);
        return call;
    }

    /**
     * 删除指定聊天记录
     */
    public static Call deletePhrase(String replyId, ResponseCallback<HttpResultNew> callback) {
        // Sends replyId to deleteDoctorConversation; no body is built.
        Call<HttpResultNew> call = service.deleteDoctorConversation(replyId);
        call.enqueue(callback);
        return call;
    }

    public static Call getPhraseList(String replyId, ResponseCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        // Enqueues deleteCommonReply with replyId, and the callback receives a ResultPhraseBean
        // list.
        Call<HttpResultNew<List<ResultPhraseBean>>> call = service.deleteCommonReply(replyId);
        call.enqueue(callback);
        return call;
    }

    /**
     * Unlike the other methods, this one returns a typed Call and takes a BaseCallback instead of
     * a ResponseCallback.
     */
    public static Call<HttpResultNew<IMSystemAppInfo>> getImSystemAppInfo(String id, BaseCallback<HttpResultNew<IMSystemAppInfo>> callback) {
        if (service == null) {
            service = ServiceFactory.getService(ConversationApi.class);
        }
        Call<HttpResultNew<IMSystemAppInfo>> call = service.getSystemAppInfo(id);
        call.enqueue(callback);
        return call;
    }

    public static Call getPhraseCategory(String status, ResponseCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        Call<HttpResultNew<List<ResultPhraseBean>>> call = service.getCommonReplies(status);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取快捷短语列表
     */
    public static Call searchPhrases(String search, String type, ResponseCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        Call<HttpResultNew<List<ResultPhraseBean>>> call = service.getCommonRepliesByType(search, type);
        call.enqueue(callback);
        return call;
    }

    public static Call applyOperation(String applyId, String type, String content, ResponseCallback<HttpResultNew> callback) {
        // Maps applyId, type and content to apply_id, operation and remark, then posts the body to
        // refundDoctor. For example, "7", "cancel" and "late" give
        // {"apply_id":"7","operation":"cancel","remark":"late"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apply_id", applyId);
            jsonObject.put("operation", type);
            jsonObject.put("remark", content);
        } catch (JSONException e) {
            // If put throws, the trace is printed, the body keeps only the fields added before the
            // failure, and the request is still sent.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<HttpResultNew> call = service.refundDoctor(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 跟诊间操作接口(取消申请/再次发起申请)
     *
     * @param type 操作类型
     */
    public static Call cancelApply(String type, ResponseCallback<HttpResultNew> callback) {
        // type is the only argument to restartConversation, and no body is sent.
        Call<HttpResultNew> call = service.restartConversation(type);
        call.enqueue(callback);
        return call;
    }

    public static Call getTreatState(String conversationId, ResponseCallback<HttpResultNew<SetTreatStateBean>> callback) {
        // conversationId is forwarded to setTreatStatus, and the resulting SetTreatStateBean comes
        // back through the callback.
        Call<HttpResultNew<SetTreatStateBean>> call = service.setTreatStatus(conversationId);
        call.enqueue(callback);
        return call;
    }

    /**
     * 给常用回复重新排列
     *
     * @param list 快捷短语list
     */
    public static Call saveCommonPhrases(List<ResultPhraseBean> list, ResponseCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        // The whole list is serialized into one body, so the server receives the entries in the
        // order the list holds them.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(list));
        Call<HttpResultNew<List<ResultPhraseBean>>> call = service.sortCommonReplies(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 创建转诊单
     */
    public static Call createConversationService(String content, String doctor, ResponseCallback<HttpResultNew<String>> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // content is stored as conversation_id and doctor as service_name before the body is
            // posted to transferDoctor.
            jsonObject.put("conversation_id", content);
            jsonObject.put("service_name", doctor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<HttpResultNew<String>> call = service.transferDoctor(body);
        call.enqueue(callback);
        return call;
    }

    /**
     * 添加快捷短语
     */
    public static Call addPhrase(ResultPhraseBean list, ResponseCallback<HttpResultNew<List<ResultPhraseBean>>> callback) {
        // A single ResultPhraseBean, not a list, is serialized and sent to updateCommonReply,
        // which answers with the phrase list.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(list));
        Call<HttpResultNew<List<ResultPhraseBean>>> call = service.updateCommonReply(body);
        call.enqueue(callback);
        return call;
    }
}
