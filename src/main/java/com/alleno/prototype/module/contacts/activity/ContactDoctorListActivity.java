/*
 * Shows the doctors of one department as a searchable list with three behaviours chosen from
 * intent extras: open a doctor's profile, forward a patient message to a doctor, or pick doctors
 * and return them as an activity result. setTitleName reads the extras, initView builds the
 * adapters and calls loadDoctors, and the search listener in initData filters against the snapshot
 * that loadDoctors stores. The checked flag lives on each ContactDoctor object, and the same
 * objects are shared by doctors, originalDoctors and selectedDoctors, so every change must refresh
 * both adapters. Patient messages arrive by sticky EventBus event, and a later string event can
 * close the screen.
 */
package com.alleno.prototype.module.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactDoctorDao;
import app.contact.ContactDoctorAdapter;
import app.contact.DoctorSelectAdapter;
import app.helper.ContactRepository;
import app.helper.KeyboardHelper;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.blankj.utilcode.util.FileIOUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.prototype.widget.SimpleSearchView;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.util.MediaFileHelper;
import com.alleno.txutils.util.JsonHelper;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zalvara.ZalvaRaDialog;
import app.adapter.BaseItemAdapter;
import com.alleno.prototype.recyclerview.DebouncedItemClickListener;

/**
 * 医生列表
 */

public class ContactDoctorListActivity extends BaseTitleActivity
        implements ContactDoctorAdapter.OnDoctorCheckedListener {

    XRecyclerView recyclerView;
    View selectShowView;
    TextView tvSelectCount;
    RecyclerView recyclerSelectView;
    SimpleSearchView searchView;

    private String deptCode;
    //科室
    private ContactDept dept;
    //是否是选择联系人模式
    private boolean isSelect;
    //单选
    private boolean singleSelect;
    //最多可选联系人个数
    private int maxNumber;
    //已选联系人个数
    private int selectedNumber;
    //已选联系人列表
    private ArrayList<ContactDoctor> selectedDoctors;
    //已选联系人 adapter
    private DoctorSelectAdapter selectedAdapter;
    //已选中的联系人
    private ArrayList<ContactDoctor> preSelected;
    //是否是转发模式
    private boolean isShareTo;
    //转发的患者消息
    private PatientMessage patientMessage;
    //原始查询列表
    private ArrayList<ContactDoctor> originalDoctors;
    //选人时要展示的医生Id列表
    private List<String> enableUserIds;
    /**
     * Backing list of the main adapter; it is cleared and refilled in place, never replaced,
     * because the adapter holds this same list instance.
     */
    private List<ContactDoctor> doctors = new ArrayList<>();
    private ContactDoctorDao contactDao;
    private ContactDoctorAdapter adapter;
    private String sectionId;

    @Override
    public void onChecked(ContactDoctor contactDoctor, boolean isChecked) {
        // In single-select mode the tapped doctor becomes the only checked row and the whole
        // selection is replaced by it. Rows are matched by reference.
        if (singleSelect) {
            for (ContactDoctor d : doctors) {
                if (contactDoctor == d) {
                    contactDoctor.setChecked(true);
                } else {
                    d.setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
            selectedDoctors.clear();
            selectedDoctors.add(contactDoctor);
        } else {
            if (isChecked) {
                // A maxNumber of zero or below, such as the default -1, means no limit. With
                // maxNumber 3 and three doctors already chosen, a fourth tap unchecks that row
                // again and shows a toast.
                if (maxNumber > 0) {
                    if (selectedDoctors.size() < maxNumber) {
                        selectedDoctors.add(contactDoctor);
                    } else {
                        contactDoctor.setChecked(false);
                        ToastUtils2.showShort(String.format("最多可选择%d个", maxNumber));
                    }
                } else {
                    selectedDoctors.add(contactDoctor);
                }
            } else {
                // Unchecking removes the doctor by equals, so a doctor that came in through
                // preSelected can still be removed.
                if (selectedDoctors.contains(contactDoctor)) {
                    selectedDoctors.remove(contactDoctor);
                }
            }
        }

        selectedAdapter.notifyDataSetChanged();
        updateSelectCount();
    }

    @Override
    public int getViewByXml() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initData() {
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Filtering starts only at three or more bytes in the platform charset. Under
                // UTF-8 that is three ASCII letters, such as "zha", or a single Chinese character.
                // Shorter input restores the full list.
                if (!TextUtils.isEmpty(s) && s.toString().getBytes().length >= 3) {

                    ArrayList<ContactDoctor> list = new ArrayList<>();
                    for (ContactDoctor doctor : originalDoctors) {
                        // Username and pinyin are prefix matches. Name and employee id match
                        // anywhere in the text. Each doctor is added at most once, by the first
                        // field that matches.
                        if (doctor.getUsername() != null && doctor.getUsername().startsWith((String) s)) {
                            list.add(doctor);
                        } else if (doctor.getPinyin() != null && doctor.getPinyin().startsWith((String) s)) {
                            list.add(doctor);
                        } else if (doctor.getName() != null && doctor.getName().contains(s)) {
                            list.add(doctor);
                        } else if (doctor.getEmployee_id() != null && doctor.getEmployee_id().contains(s)) {
                            list.add(doctor);
                        }
                    }
                    doctors.clear();
                    doctors.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    doctors.clear();
                    doctors.addAll(originalDoctors);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // initView has already run, because the back button needs mCall and the screen must finish
        // through backClick.
        ivLeft.setOnClickListener(v -> backClick());
    }

    @Override
    public void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        selectShowView = findViewById(R.id.rl_select_show);
        tvSelectCount = (TextView) findViewById(R.id.tv_select_count);
        recyclerSelectView = (RecyclerView) findViewById(R.id.recycler_select_view);
        searchView = (SimpleSearchView) findViewById(R.id.sv_simple);
        // Relies on setTitleName having already read dept, isSelect and the other extras. The
        // adapter, setupSelectMode and loadDoctors all read them.
        parseIntent();
        contactDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
        adapter = new ContactDoctorAdapter(doctors, isSelect);
        setupSelectMode();
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter baseAdapter, View view, int position) {
                // Sharing takes priority. It needs share mode and a patient message that has
                // already arrived through the sticky event; without one, the tap falls through to
                // the other modes.
                if (isShareTo && ContactDoctorListActivity.this.patientMessage != null) {
                    ContactDoctor contactDoctor = doctors.get(position);
                    new ZalvaRaDialog(ContactDoctorListActivity.this,
                            patientMessage, SessionTypeEnum.P2P, contactDoctor.getUsername()).show();
                } else if (isSelect) {
                    ContactDoctor contactDoctor = doctors.get(position);
                    // The flag is flipped here first, and onChecked then applies limits. At the
                    // cap it can reset the flag to false, and the refresh after it shows that
                    // result.
                    boolean isChecked = !contactDoctor.isChecked();
                    contactDoctor.setChecked(isChecked);
                    onChecked(contactDoctor, isChecked);
                    baseAdapter.notifyDataSetChanged();
                } else {
                    ContactInfoActivity.start(ContactDoctorListActivity.this, doctors.get(position));
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Animations are turned off so the frequent full refreshes from checking and searching do
        // not animate.
        recyclerView.setItemAnimator(null);
        recyclerView.setPullRefreshEnabled(false);
        loadDoctors(dept);
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    /**
     * EventBus delivers a sticky event as soon as the screen registers. Registration happens only
     * in share mode, and the message is kept only in that mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageSticky(PatientMessage patientMessage) {
        if (isShareTo) {
            this.patientMessage = patientMessage;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String msg) {
        // The fixed string is the signal to close this screen without a transition animation.
        if ("damowang_h_hh".equals(msg)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void setTitleName(TextView tv_title) {
        // Missing extras fall back to defaults: not select, not single, no max number and not
        // share.
        dept = getIntent().getParcelableExtra("dept");
        isSelect = getIntent().getBooleanExtra("is_select", false);
        singleSelect = getIntent().getBooleanExtra("single_select", false);
        maxNumber = getIntent().getIntExtra("max_number", -1);
        selectedNumber = getIntent().getIntExtra("selected_number", -1);
        isShareTo = getIntent().getBooleanExtra("is_share_to", false);
        preSelected = getIntent().getParcelableArrayListExtra("has_selected");
        if (dept != null) {
            deptCode = dept.getDept_code();
            tv_title.setText(dept.getDept_name());
        }
        if (isShareTo) {
            setEventBusEnabled();
        }
    }

    /**
     * selectedDoctors and selectedAdapter are created only here, so outside select mode both stay
     * null. Code that uses them must run only in select mode.
     */
    private void setupSelectMode() {
        tvRight.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        selectShowView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        if (isSelect) {
            selectedDoctors = new ArrayList<>();
            selectedAdapter = new DoctorSelectAdapter(selectedDoctors);
            recyclerSelectView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerSelectView.setItemAnimator(null);
            recyclerSelectView.setAdapter(selectedAdapter);
            tvRight.setText("全选");
            // Select-all would break single selection and could go past the limit, so its button
            // is hidden in both of those modes.
            if (singleSelect || maxNumber > 0) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
            }
            tvRight.setOnClickListener(v -> {
                if (tvRight.getText().equals("全选")) {
                    tvRight.setText("取消全选");
                    // With an empty list only the label changes. The return skips the adapter
                    // refreshes.
                    if (doctors.size() == 0) {
                        return;
                    }
                    // Selects only the rows in doctors. After a search, that is just the filtered
                    // subset, not originalDoctors.
                    for (ContactDoctor doctor : doctors) {
                        doctor.setChecked(true);
                    }
                    selectedDoctors.clear();
                    selectedDoctors.addAll(doctors);
                    updateSelectCount();
                } else {
                    tvRight.setText("全选");
                    for (ContactDoctor doctor : doctors) {
                        doctor.setChecked(false);
                    }
                    selectedDoctors.clear();
                    updateSelectCount();
                }
                selectedAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            });
            adapter.setCheckListener(this);
            tvSelectCount.setOnClickListener(v -> {
                // Confirming with nothing chosen shows a toast and keeps the screen open.
                // Otherwise the selection is returned under "selected" and the screen closes.
                if (selectedDoctors != null && selectedDoctors.size() > 0) {
                    setSelectedResult(selectedDoctors);
                    this.finish();
                } else {
                    ToastUtils2.showShort("请选择联系人");
                }
            });
        }
    }

    private void parseIntent() {
        sectionId = getIntent().getStringExtra("section_id");
        // Callers put these ids as a String ArrayList, which is Serializable, so the cast to List
        // holds.
        enableUserIds = (List<String>) getIntent().getSerializableExtra("enable_user_ids");
        if (TextUtils.isEmpty(sectionId)) {
            // Without a section passed in, the id of the current tab is used.
            sectionId = MessageDataEx.getCurrentTabPos().getId();
        }
    }

    /**
     * Changes the given list in place. It walks backwards so removing index i never shifts entries
     * that have not been visited yet.
     */
    private List<ContactDoctor> filterByEnableIds(List<ContactDoctor> doctors) {
        //过滤可选择的联系人
        for (int i = doctors.size() - 1; i >= 0; i--) {
            ContactDoctor doctor = doctors.get(i);
            if (!isEnabledDoctor(doctor)) {
                doctors.remove(i);
            }
        }
        return doctors;
    }

    private boolean isEnabledDoctor(ContactDoctor doctor) {
        // A null or empty id list allows every doctor.
        if (enableUserIds == null || enableUserIds.size() == 0) {
            return true;
        }
        for (String userId : enableUserIds) {
            if (TextUtils.equals(userId, doctor.getUsername())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载本地数据库
     */
    private void loadDoctors(ContactDept dept) {
        doctors.clear();
        // First looks up the department inside the current section. The enable-id filter is
        // applied only to this result.
        List<ContactDoctor> list = contactDao.getDoctorsByCodeAndTeam(sectionId, dept.getDept_code());
        if (enableUserIds != null) {
            //过滤掉不可选择的联系人
            list = filterByEnableIds(list);
        }
        //从缓存文件读取数据
        if (!TextUtils.isEmpty(dept.getDept_code()) && dept.getDept_code().startsWith("cache_group_cache_")) {
            File cacheDir = MediaFileHelper.getCacheSubDir("cache_group_cache_");
            byte[] buff = FileIOUtils.readFile2BytesByStream(new File(cacheDir, dept.getDept_code()));
            if (buff != null) {
                final String jsonstr = new String(buff, 0, buff.length);
                list = JsonHelper.fromJson(jsonstr, new TypeToken<List<ContactDoctor>>() {
                });
            }
        }
        // When the section lookup returns null, the doctors are looked up by department code
        // alone.
        if (list == null) {
            //本区查询不到 在全区查询
            list = contactDao.getDoctorsByDeptCode(dept.getDept_code());
        }
        if (list == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        // 去除重复
        List<ContactDoctor> doctors = ContactRepository.getInstance().removeDuplicateDoctors(list);
        //复选框判断
        if (preSelected != null && preSelected.size() != 0) {
            for (ContactDoctor doctor : doctors) {
                if (preSelected.contains(doctor)) {
                    doctor.setChecked(true);
                } else {
                    doctor.setChecked(false);
                }
                this.doctors.add(doctor);
            }
            selectedDoctors.addAll(preSelected);
            updateSelectCount();
        } else {
            for (ContactDoctor doctor : doctors) {
                doctor.setChecked(false);
                this.doctors.add(doctor);
            }
        }
        adapter.notifyDataSetChanged();
        // Snapshot that the search filters against. It holds the same objects as doctors, so
        // checked flags are shared between them.
        originalDoctors = new ArrayList<>();
        originalDoctors.addAll(this.doctors);
        // Writes the current rows, with their checked flags, back through the DAO.
        contactDao.updateDoctors(this.doctors);
        //判断全选
        if (isSelect && selectedDoctors != null && selectedDoctors.size() == doctors.size()) {
            tvRight.setText("取消全选");
        }
    }

    private void setSelectedResult(ArrayList<ContactDoctor> doctors) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selected", doctors);
        setResult(Activity.RESULT_OK, intent);
    }

    private void updateSelectCount() {
        // Zero selected shows the plain confirm label. Two selected shows "确定(2)".
        if (selectedDoctors.size() == 0) {
            tvSelectCount.setText("确定");
        } else {
            tvSelectCount.setText("确定(" + selectedDoctors.size() + ")");
        }
    }

    private void backClick() {
        // A pending request in mCall is cancelled before leaving so that it does not finish after
        // the screen is gone.
        if (mCall != null) {
            mCall.cancel();
        }
        KeyboardHelper.hideKeyboard(this);
        ContactDoctorListActivity.this.finish();
    }

    /**
     * Browse mode: tapping a row opens its profile.
     */
    public static void start(Activity context, ContactDept dept) {
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        context.startActivity(intent);
    }

    /**
     * Share mode with an explicit section id. The patient message is expected as a sticky event.
     */
    public static void start(Context context, ContactDept dept, boolean isShareTo, String sectionId) {
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        intent.putExtra("is_share_to", isShareTo);
        intent.putExtra("section_id", sectionId);
        context.startActivity(intent);
    }

    /**
     * Select mode with no single-select, no limit and no id filter.
     */
    public static void startForResult(int requestCode, Activity context, ContactDept dept,
                                      ArrayList<ContactDoctor> hasSelected, boolean isSelect, String sectionId) {
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        intent.putParcelableArrayListExtra("has_selected", hasSelected);
        intent.putExtra("is_select", isSelect);
        intent.putExtra("section_id", sectionId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Passing a maxNumber above zero, or singleSelect, hides select-all. A null enableUserIds
     * allows every doctor.
     */
    public static void startForResult(int requestCode, Activity context, ContactDept dept, ArrayList<ContactDoctor> hasSelected,
                                      boolean isSelect, String sectionId, boolean singleSelect, int maxNumber, int selectedNumber, ArrayList<String> enableUserIds) {
        Intent intent = new Intent(context, ContactDoctorListActivity.class);
        intent.putExtra("dept", dept);
        intent.putParcelableArrayListExtra("has_selected", hasSelected);
        intent.putExtra("is_select", isSelect);
        intent.putExtra("single_select", singleSelect);
        intent.putExtra("section_id", sectionId);
        intent.putExtra("max_number", maxNumber);
        intent.putExtra("selected_number", selectedNumber);
        intent.putStringArrayListExtra("enable_user_ids", enableUserIds);
        context.startActivityForResult(intent, requestCode);
    }
}
