/*
 * Fetches a patient's chat records for a given week through the ConversationApi Retrofit service.
 * The call is enqueued asynchronously, results reach the supplied callback, and the returned Call
 * lets the caller cancel it.
 */
package app.account;

import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.ChatRecordDetailBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import api.ConversationApi;
import retrofit2.Call;

/**
 * 聊天记录
 */
public class ChatRecordApi {


    /**
     * Created once when the class initializes and shared by every call.
     */
    static ConversationApi chatRecordApi = ServiceFactory.getService(ConversationApi.class);


    /**
     * @param patientId 患者id
     * @return 返回
     */
    public static Call getChatRecords(String week,String patientId, MyResponseCallback<HttpResultNew<List<ChatRecordDetailBean>>> callback) {
        Call<HttpResultNew<List<ChatRecordDetailBean>>> call = chatRecordApi.getChatRecords(week,patientId);
        call.enqueue(callback);
        return call;
    }


}
