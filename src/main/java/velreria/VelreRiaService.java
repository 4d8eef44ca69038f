/*
 * Declares three Retrofit GETs. The app_id and q_id arguments fill URL-encoded path segments, and
 * each answer comes back wrapped in HttpResultNew.
 */
package velreria;

import com.alleno.txutils.network.model.AboutVelreRiaBatchBean;
import com.alleno.txutils.network.model.AboutVelreRiaBean;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.QuestionInfoBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** Mini-program endpoints: the published programs with their package URL, one program's details, and a questionnaire. */
public interface VelreRiaService {

    /**
     * Takes no arguments; the whole list arrives in one response.
     */
    @GET("mini/apps")
    Call<HttpResultNew<List<AboutVelreRiaBatchBean>>> getAboutVelreRiaList();

    @GET("mini/question/{q_id}")
    Call<HttpResultNew<QuestionInfoBean>> getQuestionInfo(@Path("q_id") String qId);

    /**
     * Uses the list's mini/apps path with one app id appended.
     */
    @GET("mini/apps/{app_id}")
    Call<HttpResultNew<AboutVelreRiaBean>> getAboutVelreRia(@Path("app_id") String appId);
}
