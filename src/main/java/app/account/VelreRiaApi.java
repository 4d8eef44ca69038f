/*
 * Wraps the VelreRiaService Retrofit service to load the batch list, one entry by model, and a
 * question's detail. Each method enqueues its call and returns it for cancellation; unlike the
 * other API wrappers, these take a ResponseCallback instead of MyResponseCallback.
 */
package app.account;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.AboutVelreRiaBatchBean;
import com.alleno.txutils.network.model.AboutVelreRiaBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.QuestionInfoBean;

import java.util.List;

import retrofit2.Call;
import velreria.VelreRiaService;

/**
 * 小程序相关接口
 *
 */
public class VelreRiaApi {


    /**
     * Created once at class initialization and shared by all three methods.
     */
    static VelreRiaService velreRiaApi = ServiceFactory.getService(VelreRiaService.class);


    /**
     * Takes no parameters; the result is a list of batch beans.
     */
    public static Call getAboutVelreRiaList(ResponseCallback<HttpResultNew<List<AboutVelreRiaBatchBean>>> callback) {
        Call<HttpResultNew<List<AboutVelreRiaBatchBean>>> call = velreRiaApi.getAboutVelreRiaList();
        call.enqueue(callback);
        return call;
    }


    /**
     * 获取小程序问题详情
     *
     * @param q_id 问题 id
     * @return 返回
     */
    public static Call getQuestionInfo(String q_id, ResponseCallback<HttpResultNew<QuestionInfoBean>> callback) {
        // The question id is passed through unchanged.
        Call<HttpResultNew<QuestionInfoBean>> call = velreRiaApi.getQuestionInfo(q_id);
        call.enqueue(callback);
        return call;
    }


    /**
     * 小程序列表
     *
     * @return 返回
     */
    public static Call getAboutVelreRia(String model, ResponseCallback<HttpResultNew<AboutVelreRiaBean>> callback) {
        // The model string selects a single AboutVelreRiaBean rather than a list.
        Call<HttpResultNew<AboutVelreRiaBean>> call = velreRiaApi.getAboutVelreRia(model);
        call.enqueue(callback);
        return call;
    }

}
