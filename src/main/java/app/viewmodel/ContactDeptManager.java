/*
 * Loads the department directory for one section, caches it in Room through the department and
 * doctor DAOs, and hands it to a DeptListCallback. loadSectionDepts stores the callback and
 * answers from the database when rows exist for the section. Otherwise it shows a loading dialog
 * and asks SectionRepository for the section. A section whose alias is "yhgzz" goes to
 * fetchDeptSection, which downloads the department list and reports only its top-level
 * departments; any other section goes to fetchDoctorSection, which wraps the section's doctors in
 * one synthetic department. Both paths replace the section's stored rows before calling back and
 * dismissing the dialog.
 */
package app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.contacts.ContactDeptDao;
import app.contacts.ContactDoctorDao;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.PinyinUtil;
import com.alleno.txutils.util.ThreadPoolManager;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.model.SectionBean;

import contacts.ContactsApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 机构通讯录，获取和管理一组科室列表和医生列表的数据
 *
 */
public class ContactDeptManager {

    /**
     * Lazily created by getInstance. The constructor is public, so separate instances with their
     * own callback and dialog can also exist.
     */
    private static ContactDeptManager instance;

    private ContactDeptDao deptDao;
    private ContactDoctorDao doctorDao;

    /**
     * Overwritten by every loadSectionDepts call and read only when a response arrives, so a
     * pending request reports to the most recently registered callback.
     */
    private DeptListCallback callback;
    /**
     * Created only on a cache miss. Each response path dismisses it if it is still showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Linear scan that returns the first department in deptList whose dept_id equals dept's
     * parent_dept_id. It returns null when either argument is null, the parent id is null or
     * empty, or no entry matches. For example, parent id "A" against a list holding ids "B" and
     * "C" gives null, which fetchDeptSection treats as top level.
     */
    @Nullable
    public static ContactDept findParentDept(ContactDept dept, List<ContactDept> deptList) {
        if (dept == null || deptList == null) {
            return null;
        }
        if (TextUtils.isEmpty(dept.getParent_dept_id())) {
            return null;
        }
        for (ContactDept tmp : deptList) {
            if (TextUtils.equals(dept.getParent_dept_id(), tmp.getDept_id())) {
                return tmp;
            }
        }
        return null;
    }

    public ContactDeptManager() {
        this.deptDao = RoomDbApp.Companion.getDatabase().contactDeptDao();
        this.doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
    }

    public static ContactDeptManager getInstance() {
        if (instance == null) {
            instance = new ContactDeptManager();
        }
        return instance;
    }

    /**
     * Fetches a section's doctors through getTeamDoctors and presents them as a one-department
     * list titled sectionName. The database writes run directly inside onSuccess.
     */
    private void fetchDoctorSection(Context context, final String sectionId, final String sectionName) {
        // 该部门下的医生列表，包装成科室列表展示
        MyResponseCallback<HttpResultNew<List<ContactDoctor>>> callbackNew = new MyResponseCallback<HttpResultNew<List<ContactDoctor>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<ContactDoctor>> hrn) {
                if (hrn.getCode() == 0) {
                    List<ContactDoctor> doctors = hrn.getData();

                    ContactDept dept = new ContactDept();
                    // The id and code are the literal "1111" followed by the section id, so
                    // section "42" yields "111142".
                    dept.setDept_code("1111" + sectionId);
                    dept.setDept_id("1111" + sectionId);
                    dept.setDept_name(sectionName);
                    dept.setUsers(doctors);

                    List<ContactDept> topDepts = new ArrayList<>();
                    topDepts.add(dept);

                    List<ContactDept> allDepts = new ArrayList<>();

                    // The index letter is the upper-cased first pinyin character when it lies in A
                    // to Z, otherwise "#". For example, pinyin "neike" gives "N", while null,
                    // empty, or a leading "3" gives "#".
                    for (ContactDept nextDept : topDepts) {
                        String name = nextDept.getDept_name();
                        String pinyin = PinyinUtil.getInstance().toPinyin(name);
                        String firstLetter;
                        if (pinyin != null) {
                            if (pinyin.length() > 0) {
                                firstLetter = pinyin.substring(0, 1).toUpperCase();
                            } else {
                                firstLetter = "#";
                            }
                            nextDept.setPinyin(pinyin);
                        } else {
                            firstLetter = "#";
                        }
                        if (firstLetter.matches("[A-Z]")) {
                            nextDept.setLetter(firstLetter.toUpperCase());
                        } else {
                            nextDept.setLetter("#");
                        }

                        nextDept.setSection_id(sectionId);
                        allDepts.add(nextDept);
                    }

                    Collections.sort(allDepts);

                    // The delete must come first, because reversing the order would remove the
                    // rows just inserted.
                    deptDao.deleteBySection(sectionId);
                    deptDao.insertAll(allDepts);

                    doctorDao.deleteBySectionId(sectionId);

                    List<ContactDoctor> allDoctors = new ArrayList<>();
                    for (int i = 0; i < allDepts.size(); i++) {
                        ContactDept contactDept = allDepts.get(i);
                        List<ContactDoctor> doctorList = contactDept.getUsers();
                        if (doctorList == null) {
                            continue;
                        }
                        for (ContactDoctor contactDoctor : doctorList) {
                            // Each doctor is linked to the synthetic department by dept_code and
                            // to the section by section_id, so deleteBySectionId can clear the
                            // section's doctors as a group on the next load.
                            contactDoctor.setSection_id(contactDept.getSection_id());
                            contactDoctor.setDept_code(contactDept.getDept_code());
                            allDoctors.add(contactDoctor);
                        }
                    }
                    doctorDao.insertAll(allDoctors);
                    // This path reports every department it built, which is only the synthetic
                    // one.
                    callback.onDeptsLoaded(allDepts);


                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    // A non-zero code becomes an error carrying the server message, so the user
                    // sees a toast and the callback still fires.
                    onError(new TxException(hrn.getMessage()));
                }
            }

            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A failure calls back with an empty list rather than null.
                callback.onDeptsLoaded(new ArrayList<>());
            }
        };
        ServiceFactory.getService(ContactsApi.class).getTeamDoctors(sectionId).enqueue(callbackNew);
    }

    /**
     * Requests every department, passing an empty argument to getContactDeptList. sectionId only
     * tags the rows and scopes the deletes. The local doctorDao shadows the field and is what
     * processDepts writes through.
     */
    private void fetchDeptSection(final Context context, final String sectionId) {
        final ContactDoctorDao doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
        // 从网络加载科室，需要保存到 DB
        MyResponseCallback<HttpResultNew<List<ContactDept>>> callbackNew = new MyResponseCallback<HttpResultNew<List<ContactDept>>>() {
            @Override
            public void onSuccess(final HttpResultNew<List<ContactDept>> hrn) {
                // Valid data is handed to ThreadPoolManager, so sorting and the database writes
                // happen in that runnable rather than in onSuccess.
                if (hrn.getCode() == 0 && hrn.getData() != null) {
                    Runnable runnable = () -> processDepts(hrn, sectionId, doctorDao);
                    ThreadPoolManager.getInstance().execute(runnable);
                } else if (hrn.getCode() == 304) {
                } else {
                    // Any other code, or code 0 with null data, becomes an error and an empty
                    // callback.
                    onError(new TxException(hrn));
                }
            }

            private void processDepts(HttpResultNew<List<ContactDept>> hrn, String sectionId, ContactDoctorDao doctorDao) {
                try {
                    List<ContactDept> allDepts = new ArrayList<>();
                    List<ContactDept> topDepts = new ArrayList<>();
                    if (hrn.getData() != null) {
                        for (ContactDept nextDept : hrn.getData()) {
                            String name = nextDept.getDept_name();
                            String pinyin = PinyinUtil.getInstance().toPinyin(name);
                            String firstLetter;
                            if (pinyin != null) {
                                if (pinyin.length() > 0) {
                                    firstLetter = pinyin.substring(0, 1).toUpperCase();
                                } else {
                                    firstLetter = "#";
                                }
                                nextDept.setPinyin(pinyin);
                            } else {
                                firstLetter = "#";
                            }
                            if (firstLetter.matches("[A-Z]")) {
                                nextDept.setLetter(firstLetter.toUpperCase());
                            } else {
                                nextDept.setLetter("#");
                            }
                            // The parent is looked up only within this response. A department with
                            // no parent id, or with a parent absent from the list, counts as top
                            // level and goes into topDepts.
                            ContactDept parentDept = findParentDept(nextDept, hrn.getData());
                            if (parentDept == null) {
                                topDepts.add(nextDept);
                            }
                            nextDept.setSection_id(sectionId);
                            allDepts.add(nextDept);
                        }
                    }
                    Collections.sort(allDepts);
                    // topDepts is sorted on its own because it, not allDepts, is what the callback
                    // receives.
                    Collections.sort(topDepts);
                    deptDao.deleteBySection(sectionId);
                    deptDao.insertAll(allDepts);

                    doctorDao.deleteBySectionId(sectionId);
                    List<ContactDoctor> allDoctors = new ArrayList<>();
                    for (int i = 0; i < allDepts.size(); i++) {
                        ContactDept contactDept = allDepts.get(i);
                        List<ContactDoctor> doctorList = contactDept.getUsers();
                        if (doctorList == null) {
                            continue;
                        }
                        for (ContactDoctor contactDoctor : doctorList) {
                            // Doctors on this path get only the section id. Their dept_code stays
                            // as delivered inside each department.
                            contactDoctor.setSection_id(sectionId);
                            allDoctors.add(contactDoctor);
                        }
                    }
                    doctorDao.insertAll(allDoctors);
                    // topDepts is a separate list holding the same objects, so clearing
                    // allDepts does not empty what the callback receives.
                    allDepts.clear();
                    // This runs inside the pooled runnable, so the callback executes there and not
                    // on the thread that called loadSectionDepts.
                    callback.onDeptsLoaded(topDepts);

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(TxException e) {
                ToastUtils2.showShort(e.getDetailMessage());
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                callback.onDeptsLoaded(new ArrayList<>());
            }
        };
        ServiceFactory.getService(ContactsApi.class).getContactDeptList("").enqueue(callbackNew);
    }

    /**
     * The callback is stored before anything else because both fetch paths report through the
     * field.
     */
    public void loadSectionDepts(final Context context, final String sectionId, DeptListCallback callback) {
        this.callback = callback;
        List<ContactDept> depts = deptDao.getDeptsBySectionId(sectionId);
        // A non-empty cached list is delivered synchronously, with no dialog and no network call.
        // A null or empty result falls through to the fetch.
        if (CollectionUtils.isNotEmpty(depts)) {
            callback.onDeptsLoaded(depts);
        } else {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            loadingDialog = builder.getDialog();
            loadingDialog.show();
            // Passing false means fetchSection gives its response callback no context.
            SectionRepository.getInstance().fetchSection(context, sectionId, false, new SectionRepository.SectionCallback() {
                @Override
                public void onSectionLoaded(SectionBean section) {
                    // TextUtils.equals accepts a null alias, which goes to the doctor path like
                    // any other alias.
                    if (TextUtils.equals("yhgzz", section.getAlias())){
                        fetchDeptSection(context, sectionId);
                    }else{
                        String sectionName = section.getName();
                        // Uses "通讯录" as the title when StringUtils.isEmpty accepts the section name.
                        if (StringUtils.isEmpty(sectionName)) {
                            sectionName = "通讯录";
                        }
                        fetchDoctorSection(context, sectionId, sectionName);
                    }
                }
            });
        }
    }

    public interface DeptListCallback {
        void onDeptsLoaded(List<ContactDept> depts);
    }
}
