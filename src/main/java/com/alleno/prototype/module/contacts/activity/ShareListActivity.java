/*
 * Lists the current section's departments that have at least one doctor, under a "群组" header row
 * that opens the group list, and swaps in doctor search results while the search text is long
 * enough. In share mode (extra "is_share_to"), it keeps a sticky PatientMessage from EventBus, and
 * tapping a search result opens a dialog to send that message to the chosen person or team.
 * Departments load on a worker thread: loadData reads the Room DAOs and then hands the rows to the
 * main thread. A letter side bar jumps to department sections, and sticky events are cleared on
 * cancel and on destroy.
 */
package com.alleno.prototype.module.contacts.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseItemAdapter;

import app.contact.TalkAdapter;
import app.contacts.ContactDeptDao;
import app.contacts.ContactDoctorDao;
import app.helper.ContactRepository;

import org.greenrobot.eventbus.EventBus;

import cn.rongcloud.contactcard.patient.PatientMessage;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseRxTitleActivity;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.contacts.model.ShareTalkItem;
import com.alleno.prototype.module.message.activity.GroupListActivity;
import com.alleno.prototype.recyclerview.DebouncedItemClickListener;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.prototype.widget.LoadingDialog;
import com.alleno.prototype.widget.SimpleSearchView;
import com.alleno.txutils.widget.SideBar;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import deptlist.DeptItemAdapter;
import deptlist.HeaderItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zalvara.ZalvaRaDialog;

public class ShareListActivity extends BaseRxTitleActivity {

    RecyclerView recyclerView;
    View selectShowLayout;
    TextView selectCountView;
    RecyclerView selectRecyclerView;
    SimpleSearchView searchView;
    SideBar sideBar;
    TextView sideBarPopup;
    private Activity activity;
    private List<ContactDept> deptList;
    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter multiTypeAdapter;
    private Items items;
    private DeptItemAdapter deptAdapter;
    /**
     * deptAdapter holds this same list instance, so loadData refills it in place rather than
     * replacing the reference.
     */
    private List<ContactDept> displayDepts = new ArrayList<>();
    private TalkAdapter talkAdapter;
    private boolean isShareTo;
    private PatientMessage patientMessage;
    /**
     * Count of rows before the first department in items (the "群组" string). The side bar adds it
     * to department positions; for example, a section at department index 2 scrolls to row 3.
     */
    private int headerCount = 1;
    private ContactDoctorDao doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
    private ContactDeptDao deptDao = RoomDbApp.Companion.getDatabase().contactDeptDao();
    private String groupId;
    /**
     * True when a groupId is passed or "is_select" is set; see setTitleName.
     */
    private boolean isSelectable;
    /**
     * talkAdapter wraps this list, so searches clear and refill it in place and then notify.
     */
    private List<ShareTalkItem> searchResults = new ArrayList<>();


    public static void start(Activity activity, boolean isSelectable) {
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("is_select", isSelectable);
        activity.startActivity(intent);

    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_share_list;
    }

    @Override
    public void initData() {


    }

    /**
     * Rows in items are routed by class: String rows go to the header adapter and ContactDept rows
     * go to the department adapter.
     */
    private void initAdapters() {
        items = new Items();
        multiTypeAdapter = new MultiTypeAdapter(items);
        deptAdapter = new DeptItemAdapter(displayDepts);
        // A department opens its doctors, to send to one of them in share mode.
        deptAdapter.setClickListener(dept -> ContactDoctorListActivity.start(activity, dept, isShareTo, MessageDataEx.getCurrentTabPos().getId()));
        multiTypeAdapter.register(ContactDept.class, deptAdapter);
        HeaderItemAdapter headerItemAdapter = new HeaderItemAdapter();
        headerItemAdapter.setClickListener(v -> GroupListActivity.start(activity, true));
        multiTypeAdapter.register(String.class, headerItemAdapter);

    }

    private void initSearch() {
        talkAdapter = new TalkAdapter(searchResults);
        talkAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            protected void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {
                // Taps do nothing unless share mode is on and a PatientMessage has arrived. The
                // search here only builds "private" items, so results open the P2P send dialog.
                if (isShareTo && patientMessage != null) {
                    ShareTalkItem talkItem = searchResults.get(position);
                    if ("group".equals(talkItem.getType())) {
                        ZalvaRaDialog.show2(activity, patientMessage, SessionTypeEnum.Team, talkItem.getTargetId());
                    } else if ("private".equals(talkItem.getType())) {
                        ZalvaRaDialog.show2(activity, patientMessage, SessionTypeEnum.P2P, talkItem.getTargetId());
                    }
                }
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // The threshold counts bytes in the default charset, not characters. Under UTF-8,
                // a single Chinese character (3 bytes) already triggers a search, while Latin
                // input needs three letters.
                if (!TextUtils.isEmpty(text) && text.toString().getBytes().length >= 3) {
                    searchResults.clear();
                    sideBar.setVisibility(View.GONE);
                    // The adapter is swapped only when it differs, so typing more characters keeps
                    // the same adapter and just refreshes its data.
                    if (!(recyclerView.getAdapter() instanceof TalkAdapter)) {
                        recyclerView.setAdapter(talkAdapter);
                    }
                    List<ContactDoctor> doctors = ContactRepository.getInstance().searchDoctorsByTeam((String) text, MessageDataEx.getCurrentTabPos().getId());
                    if (doctors != null && doctors.size() > 0) {
                        for (int i = 0; i < doctors.size(); i++) {
                            ContactDoctor doctor = doctors.get(i);
                            searchResults.add(new ShareTalkItem()
                                    .setShowIndex(i == 0)
                                    .setAvatar(doctor.getBitmapAvatar())
                                    .setName(doctor.getName())
                                    .setTargetId(doctor.getUsername())
                                    .setType("private")
                                    .setEmployee_id(doctor.getEmployee_id())
                                    .setDept_name(doctor.getDept_name()));
                        }
                    }

                    talkAdapter.notifyDataSetChanged();
                    return;
                }
                // Short or empty text restores the department list and the side bar; searchResults
                // is emptied so stale hits are not shown next time.
                sideBar.setVisibility(View.VISIBLE);
                searchResults.clear();
                if (!(recyclerView.getAdapter() instanceof MultiTypeAdapter)) {
                    recyclerView.setAdapter(multiTypeAdapter);
                }
            }


        });
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(sideBarPopup);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // "@" jumps to row 0, the group header, rather than to a department.
                if (s.equals("@")) {
                    recyclerView.scrollToPosition(0);
                    return;
                }
                // A result of -1 means no department starts with that letter, and the list stays
                // where it is.
                int position = deptAdapter.getPositionForSection(s.charAt(0));

                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position
                            + headerCount, 0);
                }
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        selectShowLayout = findViewById(R.id.rl_select_show);
        selectCountView = findViewById(R.id.tv_select_count);
        selectRecyclerView = findViewById(R.id.recycler_select_view);
        searchView = findViewById(R.id.sv_simple);
        sideBar = findViewById(R.id.rc_sidebar);
        sideBarPopup = findViewById(R.id.tv_rc_popup_bg);
        activity = this;
        // The adapters must exist before multiTypeAdapter is attached below and before the search
        // and side-bar listeners use them.
        initAdapters();
        initSearch();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
        recyclerView.setItemAnimator(null);
        Dialog loadingDialog = new LoadingDialog.Builder(ShareListActivity.this)
                .getDialog();
        loadingDialog.show();
        // 异步加载数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (multiTypeAdapter != null) {
                            multiTypeAdapter.notifyDataSetChanged();
                        }

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });

            }
        }).start();

    }

    /**
     * Walks the section's departments and keeps only those with doctors. Each one uses its
     * embedded users when present and otherwise falls back to the doctor table by dept_code. The
     * kept departments are sorted by ContactDept's natural order. With no current section, or no
     * departments for it, found stays null and only the header row is added.
     */
    private void loadData() {


        List<ContactDept> found = null;
        SectionBean sectionBean = MessageDataEx.getCurrentTabPos();
        if (sectionBean != null) {
            String sectionId = sectionBean.getId();
            deptList = deptDao.getDeptsBySectionId(sectionId);
            if (deptList != null) {
                found = new ArrayList<>();
                for (ContactDept dept : deptList) {
                    List<ContactDoctor> users = dept.getUsers();
                    if (users == null || users.size() < 1) {
                        String dept_code = dept.getDept_code();
                        List<ContactDoctor> doctorUsers = doctorDao.getDoctorsByDeptCode(dept_code);
                        users = new ArrayList<>();
                        users.addAll(doctorUsers);
                    }
                    if (users.size() > 0) {
                        found.add(dept);
                    }
                }
                Collections.sort(found);
            }
        }
        final List<ContactDept> loadedDepts = found;
        // items and displayDepts feed the adapters, so they are changed only on the main thread.
        runOnUiThread(() -> {
            // The header row is added on every load, even when there are no departments; this is
            // the one row headerCount accounts for.
            items.add("群组");
            if (loadedDepts != null) {
                displayDepts.clear();
                displayDepts.addAll(loadedDepts);
                items.addAll(loadedDepts);
            }
        });


    }

    /**
     * The mode flags are read from the intent here, and the click handlers check isShareTo later,
     * at click time.
     */
    @Override
    protected void setTitleName(TextView tvTitleName) {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        isSelectable = !TextUtils.isEmpty(groupId) || intent.getBooleanExtra("is_select", false);
        isShareTo = intent.getBooleanExtra("is_share_to", false);
        if (isShareTo) {
            initShareHeader(tvTitleName);
        } else {
            tvTitleName.setText("科室列表");
        }
    }

    private void initShareHeader(TextView tvTitleName) {
        // Only share mode calls setEventBusEnabled, before relying on the sticky PatientMessage
        // delivered to onMessageSticky.
        setEventBusEnabled();
        tvTitleName.setText("发送到");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("取消");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes every sticky event, not just the PatientMessage, so the pending
                // message is not redelivered to a later subscriber.
                if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
                    EventBus.getDefault().removeAllStickyEvents();
                }
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().getStickyEvent(PatientMessage.class) != null) {
            EventBus.getDefault().removeAllStickyEvents();
        }
        super.onDestroy();

    }

    /**
     * Being sticky, this receives a PatientMessage posted before the screen opened; outside share
     * mode the message is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageSticky(PatientMessage message) {
        if (isShareTo) {
            this.patientMessage = message;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareFinish(String paramName) {
        // Closes the screen, with no exit animation, when this specific String event is posted on
        // EventBus.
        if ("damowang_h_hh".equals(paramName)) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public static void start(boolean isShareTo, Activity activity) {
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("is_share_to", isShareTo);
        activity.startActivity(intent);
    }

    /**
     * A non-empty groupId alone makes isSelectable true in setTitleName.
     */
    public static void start(Activity activity, String groupId) {
        Intent intent = new Intent(activity, ShareListActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }
}
