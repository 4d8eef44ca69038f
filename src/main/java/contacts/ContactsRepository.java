/*
 * Static gateway for contact and team requests. Each request method lazily gets the ContactsApi
 * service, enqueues one Retrofit request with the caller's callback and returns the Call so the
 * caller can cancel it. fetchOnlineStates is the only path that stores data. It hands a
 * successful, non-empty response to the thread pool, saveOnlineStates writes changed statuses into
 * every matching ContactDoctor row, and a RefreshOnlineStateEvent is then posted on the top
 * activity's UI thread.
 */
package contacts;

import android.app.Activity;
import android.text.TextUtils;

import app.contacts.ContactDoctorDao;

import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.contacts.model.DoctorInfoBean;
import com.alleno.prototype.module.contacts.model.OnlineStateBean;
import com.alleno.prototype.module.contacts.model.RefreshOnlineStateEvent;
import com.alleno.prototype.module.contacts.model.UnionDeptBean;
import com.alleno.prototype.module.message.model.BatchJoinGroupParam;
import com.alleno.prototype.module.message.model.BatchQuitGroupParam;
import com.alleno.prototype.module.message.model.TeamMemberAddPatientBean;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ThreadPoolManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.bus.RxBus;

import app.log.AppLog;

import retrofit2.Call;

/**
 * contacts Repository
 */

public class ContactsRepository {


    /**
     * Created on first use by saveOnlineStates from the app database and reused afterwards.
     */
    static ContactDoctorDao doctorDao;
    /**
     * Created by the first request method that runs and shared by all later ones.
     */
    static ContactsApi api;

    /**
     * 批量加入群组
     */
    public static Call joinGroup(BatchJoinGroupParam param, MyResponseCallback<HttpResultNew> callback) {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        // The parameter object is serialised to JSON and sent as the raw request body with an
        // application/json type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(param));
        Call<HttpResultNew> call = api.joinTeamGroup(requestBody);
        // enqueue sends the request asynchronously; the returned Call lets the caller cancel it.
        call.enqueue(callback);
        return call;
    }

    /**
     * 批量退群
     */
    public static Call quitGroup(BatchQuitGroupParam param, MyResponseCallback<HttpResultNew> callback) {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonHelper.toJson(param));
        Call<HttpResultNew> call = api.quitTeamGroup(requestBody);
        call.enqueue(callback);
        return call;
    }

    /**
     * 更新在线状态列表
     */
    public static void fetchOnlineStates() {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        // The platform query value is fixed to android.
        api.getOnlineStates("android").enqueue( new MyResponseCallback<HttpResultNew<List<OnlineStateBean>>>() {
            @Override
            public void onError(TxException exception) {
                AppLog.log("onlineStateService : " + exception.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew<List<OnlineStateBean>> response) {
                // A code of 0 marks success; any other code is routed to onError with the server's
                // message, so it is only logged.
                if (response.getCode() == 0) {
                    final List<OnlineStateBean> onlineStates = response.getData();
                    // A null or empty list causes no database work and no refresh event.
                    if (onlineStates != null && onlineStates.size() > 0) {
                        // The Room writes run on the shared pool, off the callback thread.
                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                updateOnlineStates(onlineStates);
                            }
                        });
                    }
                } else {
                    onError(new TxException(response.getMessage()));
                }
            }
        });
    }

    /**
     * The pool runnable calls this method, which only delegates to saveOnlineStates.
     */
    static void updateOnlineStates(List<OnlineStateBean> onlineStates) {
        saveOnlineStates(onlineStates);
    }

    /**
     * Looks up the patient accounts of one conversation, sent as the conversation_id query.
     */
    public static Call getTeamPatients(String conversationId, MyResponseCallback<HttpResultNew<List<TeamMemberAddPatientBean>>> callback) {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        Call<HttpResultNew<List<TeamMemberAddPatientBean>>> call = api.getTeamPatientAccounts(conversationId);
        call.enqueue(callback);
        return call;
    }

    /**
     * 得到所有区域科室列表
     */
    public static Call getUnionDepts(MyResponseCallback<HttpResultNew<List<UnionDeptBean>>> callback) {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        Call<HttpResultNew<List<UnionDeptBean>>> call = api.getUnionDepts();
        call.enqueue(callback);
        return call;
    }

    /**
     * 得到对应区域科室的医生列表
     */
    public static Call getUnionDoctors(String deptCode, MyResponseCallback<HttpResultNew<List<ContactDoctor>>> callback) {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        Call<HttpResultNew<List<ContactDoctor>>> call = api.getUnionDoctors(deptCode);
        call.enqueue(callback);
        return call;
    }

    /**
     * 联系人的医生信息
     */
    public static Call getContactDoctor(String username, MyResponseCallback<HttpResultNew<ContactDoctor>> callback) {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        Call<HttpResultNew<ContactDoctor>> call = api.getContactDoctor(username);
        call.enqueue(callback);
        return call;
    }

    /**
     * 得到医生信息
     */
    public static Call getDoctorInfo(MyResponseCallback<HttpResultNew<DoctorInfoBean>> callback) {
        if (api == null)
            api = ServiceFactory.getService(ContactsApi.class);
        Call<HttpResultNew<DoctorInfoBean>> call = api.getDoctorInfo();
        call.enqueue(callback);
        return call;
    }


    /**
     * 保存在线状态更新
     */
    private static void saveOnlineStates(List<OnlineStateBean> onlineStates) {
        // The first save fetches the DAO from the database singleton; later calls reuse it.
        if (doctorDao == null) {
            RoomDbApp db = RoomDbApp.Companion.getDatabase();
            doctorDao = db.contactDoctorDao();
        }

        for (OnlineStateBean item : onlineStates) {
            try {
                int onlineStatus = item.getOnline_status();
                // Concatenating with an empty string turns the user id into text for the lookup.
                String userId = item.getUser_id() + "";

                // A status of -1 or an empty user id is skipped without touching the database.
                if (onlineStatus == -1 || TextUtils.isEmpty(userId)) {
                    continue;
                }
                List<ContactDoctor> doctors = doctorDao.getByUserId(userId);

                // The user has a row in each section; each is updated. Writes only when the status
                // differs, so unchanged users cause no update.
                for (ContactDoctor onlineStateBean : doctors) {
                    if (onlineStatus != onlineStateBean.getOnline_status()) {
                        onlineStateBean.setOnline_status(onlineStatus);
                        doctorDao.update(onlineStateBean);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The event goes through the top activity's UI thread; if no activity is on the stack,
        // nothing is posted.
        Activity activity = ActivityStack.getInstance().top();
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Posted after all rows are written, so listeners that read the table see the
                    // new statuses.
                    RxBus.getDefault().post(new RefreshOnlineStateEvent());
                    AppLog.log("--刷新通讯录用户在线状态--");
                }
            });
    }

}
