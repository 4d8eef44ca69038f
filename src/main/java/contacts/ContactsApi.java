package contacts;

import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.contacts.model.DoctorInfoBean;
import com.alleno.prototype.module.contacts.model.OnlineStateBean;
import com.alleno.prototype.module.contacts.model.UnionDeptBean;
import com.alleno.prototype.module.message.model.TeamMemberAddPatientBean;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * 联系人模块网络请求接口
 */

public interface ContactsApi {

    /**
     * 通讯录列表服务
     */
    @GET("user/list")
    Call<HttpResultNew<List<ContactDept>>> getContactDeptList(@Query("last_update_time") String lastUpdateTime);

    /**
     * 得到用户在线列表
     * @param platform 平台
     */
    @GET("user/online_status")
    Call<HttpResultNew<List<OnlineStateBean>>> getOnlineStates(@Query("platform") String platform);

    /**
     * 联系人的医生信息
     */
    @GET("custom/hospitalDoctor/queryDoctorInfo")
    Call<HttpResultNew<DoctorInfoBean>> getDoctorInfo();
    /**
     * 联系人的医生信息
     */
    @GET("address/contact/user/{username}")
    Call<HttpResultNew<ContactDoctor>> getContactDoctor(@Path("username") String username);

    /**
     * 批量添加患者
     */
    @POST("ehospital/team/patient/join_group")
    Call<HttpResultNew> joinTeamGroup(@Body RequestBody requestBody);

    /**
     * 得到所有区域科室列表
     */
    @GET("address/union/dept")
    Call<HttpResultNew<List<UnionDeptBean>>> getUnionDepts();

    /**
     * 批量退群
     */
    @POST("ehospital/team/doctor/quit/group")
    Call<HttpResultNew> quitTeamGroup(@Body RequestBody requestBody);

    /**
     * 得到对应区域科室的医生列表
     */
    @GET("address/union/user/dept/{dept_code}")
    Call<HttpResultNew<List<ContactDoctor>>> getUnionDoctors(@Path("dept_code") String deptCode);

    /**
     * 得到会话的医生成员
     */
    @GET("ehospital/team/doctor")
    Call<HttpResultNew<List<ContactDoctor>>> getTeamDoctors(@Header("section_id") String sessionId);

    /**
     * 得到会话的患者成员账号
     * @param conversationId 会话id
     */
    @GET("ehospital/team/patient/account")
    Call<HttpResultNew<List<TeamMemberAddPatientBean>>> getTeamPatientAccounts(@Query("conversation_id") String conversationId);


}
