package app.section;

import com.alleno.prototype.module.main.model.ModifySectionParams;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.model.HttpResultNew;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

/**
 * The user's sections (home tabs): the chosen ones in their order, all the user may choose from,
 * and saving a new choice. The static methods enqueue the call and return it for cancelling.
 */
public interface SectionApi {

    @GET("user/sections")
    Call<HttpResultNew<List<SectionBean>>> selected();

    @GET("sections")
    Call<HttpResultNew<List<SectionBean>>> all();

    @PUT("user/sections")
    Call<HttpResultNew> save(@Body List<ModifySectionParams> params);

    static Call<HttpResultNew<List<SectionBean>>> getSelectedSections(ResponseCallback<HttpResultNew<List<SectionBean>>> callback) {
        Call<HttpResultNew<List<SectionBean>>> call = ServiceFactory.getService(SectionApi.class).selected();
        call.enqueue(callback);
        return call;
    }

    static Call<HttpResultNew<List<SectionBean>>> getAllSections(ResponseCallback<HttpResultNew<List<SectionBean>>> callback) {
        Call<HttpResultNew<List<SectionBean>>> call = ServiceFactory.getService(SectionApi.class).all();
        call.enqueue(callback);
        return call;
    }

    static Call<HttpResultNew> modifySections(List<ModifySectionParams> params, ResponseCallback<HttpResultNew> callback) {
        Call<HttpResultNew> call = ServiceFactory.getService(SectionApi.class).save(params);
        call.enqueue(callback);
        return call;
    }
}
