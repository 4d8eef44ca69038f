/*
 * Shows the contacts tab for one section: a list of top-level departments with a letter sidebar,
 * two fixed header rows that open the union directory and the group list, and a search mode that
 * swaps in a list of matching doctors. initView wires the views, then fetchGroups starts a group
 * sync and calls loadLocalDepts, which fills depts from Room, starts fetchRemoteDepts and
 * repaints. The remote department reply is written to Room on a worker thread under the static
 * LOCK, and the visible list is then replaced on the UI thread. A loading flag kept in
 * ContactPrefs is set when a sync starts and cleared by updateDeptViews, or at once when no user
 * is logged in; search is refused while it is set. Pulling to refresh, a network reconnect and a
 * repeat tap on the current home tab all call recyclerView.refresh to rerun the sync.
 */
package com.alleno.prototype.module.contacts.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contacts.ContactDeptDao;
import app.contacts.ContactDoctorDao;
import app.contacts.GroupDao;

import app.contact.ContactDeptAdapter;
import app.contact.ContactDoctorAdapter;
import app.group.AddMenuPopup;
import app.group.GroupService;
import app.helper.AvatarUtils;
import app.helper.ContactPrefs;
import app.helper.ContactRepository;
import app.session.UserSession;
import app.viewmodel.ContactDeptManager;
import contacts.ContactsApi;
import retrofit2.Call;
import app.bus.RxBus;
import rx.functions.Action1;
import app.adapter.BaseItemAdapter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.prototype.module.contacts.activity.ContactMultiUnionDeptListActivity;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.contacts.model.RefreshOnlineStateEvent;
import com.alleno.prototype.module.message.activity.GroupListActivity;
import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.module.personal.activity.MultiSearchActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.recyclerview.DebouncedItemClickListener;
import com.alleno.prototype.room.RoomDbApp;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.prototype.widget.SimpleSearchView;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.ktx.CommonKt;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.PinyinUtil;
import com.alleno.txutils.util.ThreadPoolManager;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Must be created through newInstance, because section.getId() is read while loading, syncing,
 * searching and opening the union directory, and none of those reads checks section for null.
 */
public class ContactFragment extends BaseTitleFragment {

    /**
     * Shows either deptAdapter or doctorAdapter; the search listener switches between them and
     * turns pull-to-refresh on or off to match.
     */
    XRecyclerView recyclerView;

    /**
     * Backing list of deptAdapter, holding only the section's top-level departments; item clicks
     * index straight into it, so it must match what the adapter shows.
     */
    private List<ContactDept> depts = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    SimpleSearchView searchView;

    SideBar sideBar;

    TextView popupText;
    private ContactDeptAdapter deptAdapter;
    /**
     * Both DAOs are taken from the Room database when the fragment object is built, so the
     * database must already be set up by then; their rows are keyed by section id.
     */
    private ContactDoctorDao doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
    private ContactDeptDao deptDao = RoomDbApp.Companion.getDatabase().contactDeptDao();

    private ContactDoctorAdapter doctorAdapter;
    /**
     * Backing list of doctorAdapter for search hits; the click handler reads
     * doctors.get(position), so rows may only change right before the adapter is notified.
     */
    private CopyOnWriteArrayList<ContactDoctor> doctors = new CopyOnWriteArrayList<>();
    View loadingView2;
    /**
     * Holds the latest group request; each fetchGroups call replaces it.
     */
    private Call groupsCall;
    /**
     * Set by a pull to refresh; while true, onStart of the department request leaves
     * pull-to-refresh and the loading view alone.
     */
    private boolean refreshing = false;
    private SectionBean section;
    /**
     * True when the last local load found departments; it chooses between an incremental and a
     * full department request and decides whether the loading view is shown and hidden.
     */
    boolean hasDepts = false;
    private static final Object LOCK = new Object();

    /**
     * Ends a load: clears the loading flag on the calling thread, which may be a worker, then
     * posts the repaint to the UI thread only while the fragment is attached, so a detached
     * fragment still has its flag cleared but touches no views.
     */
    private void updateDeptViews() {
        ContactPrefs.setContactLoading(getActivity(), false);
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loading view is hidden only when there were no cached departments, the
                    // same condition under which onStart shows it.
                    if (!hasDepts && loadingView2 != null) {
                        loadingView2.setVisibility(View.GONE);
                    }
                    if (deptAdapter != null) {
                        deptAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Builds the two fixed header rows from item_contact_dept with the tinted group icon. Returns
     * null when the fragment is not attached, and callers pass the result straight to
     * addSingleHeaderView.
     */
    private View getGroupItemView() {
        if (isAdded()) {
            LinearLayout layoutRoot = new LinearLayout(getActivity());
            layoutRoot.setOrientation(LinearLayout.VERTICAL);
            {
                View itemView = android.view.View.inflate(getActivity(),
                        R.layout.item_contact_dept, null);
                TextView tv_contact_dept = (TextView) itemView.findViewById(R.id.tv_contact_dept);
                ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.iv_header);
                CommonKt.tintPrimaryImage(ivAvatar);
                ivAvatar.setImageResource(R.drawable.ic_group_tag);
                tv_contact_dept.setText("医联体通讯录");
                // Opens the union directory for this section; the null first argument is passed on
                // to ContactMultiUnionDeptListActivity.start unchanged.
                itemView.setOnClickListener(v -> ContactMultiUnionDeptListActivity.start(null, section.getId(), false));
                layoutRoot.addView(itemView);
            }
            {
                View itemView = android.view.View.inflate(getActivity(),
                        R.layout.item_contact_dept, null);
                TextView tv_contact_dept = (TextView) itemView.findViewById(R.id.tv_contact_dept);
                ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.iv_header);
                CommonKt.tintPrimaryImage(ivAvatar);
                ivAvatar.setImageResource(R.drawable.ic_group_tag);
                tv_contact_dept.setText("群组");
                itemView.setOnClickListener(v -> startActivity(new Intent(getActivity(), GroupListActivity.class)));
                layoutRoot.addView(itemView);
            }
            return layoutRoot;
        }
        return null;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("通讯录");
    }

    /**
     * Turns the two right title icons into search and add buttons; each tag holds the id of the
     * drawable the icon shows.
     */
    private void setupTitleButtons() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white_q);
        ivRight.setImageResource(R.mipmap.ic_search_white_q);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening search is refused while the loading flag set by fetchGroups is still on.
                if (ContactPrefs.isContactLoading(getActivity())) {
                    ToastUtils2.showShort("通讯录尚未加载完成，请稍后");
                    return;
                }
                launchActivity(MultiSearchActivity.class);
            }
        });
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_plus_w);
        ivRight2.setImageResource(R.mipmap.ic_plus_w);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddMenuPopup(getActivity()).showPopupWindow(ivRight);
            }
        });
    }

    /**
     * Creates doctorAdapter over doctors and lets the search text decide which list the recycler
     * view shows.
     */
    private void setupSearchListener() {
        doctorAdapter = new ContactDoctorAdapter(doctors, false);
        doctorAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {
                ContactInfoActivity.start(getActivity(), doctors.get(position));
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Only non-empty text is refused during loading, so clearing the box still brings
                // the department list back.
                if (!TextUtils.isEmpty(charSequence) && ContactPrefs.isContactLoading(getActivity())) {
                    showToast2("通讯录尚未加载完成，请稍后");
                    return;
                }
                if (recyclerView == null) {
                    return;
                }
                // The threshold counts bytes in the default charset, UTF-8 on Android: "abc" gives
                // 3 bytes and switches to search, "ab" gives 2 and keeps the department list, and
                // one Chinese character is 3 bytes, which is enough on its own.
                if (!TextUtils.isEmpty(charSequence) && charSequence.toString().getBytes().length >= 3) {
                    sideBar.setVisibility(View.GONE);
                    // The sidebar and header rows belong to the department list, so they go while
                    // search hits are shown.
                    recyclerView.removeAllHeaderView();

                    // The adapter is swapped and pull-to-refresh disabled only on the first
                    // qualifying keystroke; later keystrokes reuse it and only replace its rows.
                    if (!(recyclerView.getAdapter() instanceof ContactDoctorAdapter)) {

                        recyclerView.setAdapter(doctorAdapter);
                        recyclerView.setPullRefreshEnabled(false);
                    }
                    doctors.clear();
                    // The lookup runs synchronously on the UI thread and stays within this
                    // section; a null result leaves the hit list empty.
                    List<ContactDoctor> list = ContactRepository.getInstance().searchDoctorsByTeam((String) charSequence, section.getId());
                    if (list != null) {
                        doctors.addAll(list);
                    }
                    doctorAdapter.notifyDataSetChanged();
                } else {
                    // Short or empty text restores the group rows, the sidebar and the department
                    // adapter with pull-to-refresh back on; doctors is emptied so old hits are
                    // gone when search shows again.
                    recyclerView.addSingleHeaderView(getGroupItemView());

                    sideBar.setVisibility(View.VISIBLE);
                    doctors.clear();
                    if (!(recyclerView.getAdapter() instanceof ContactDeptAdapter)) {
                        recyclerView.setAdapter(deptAdapter);
                        recyclerView.setPullRefreshEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Stores section under the same key that readArguments reads back.
     */
    public static ContactFragment newInstance(SectionBean section) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", section);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves section null when there are no arguments; initView calls this before any code that
     * reads section.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            section = (SectionBean) args.getSerializable("param1");
        }
    }

    /**
     * Registers two event subscriptions through addSubscription; the online-state handler has an
     * empty body.
     */
    @Override
    public void initData() {
        addSubscription(RxBus.getInstance().toObservable(RefreshOnlineStateEvent.class).subscribe(new Action1<RefreshOnlineStateEvent>() {
            @Override
            public void call(RefreshOnlineStateEvent refreshOnlineStateEvent) {

            }
        }));

        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction event) {
                // Only a tap on tab 1 while tab 1 is already current reruns the sync: clickPos 1
                // with currentPos 1 refreshes, clickPos 0 with currentPos 1 does nothing.
                if (TextUtils.equals("EventHomeTabPos", event.id)) {
                    if (event.currentPos == 1) {
                        if (event.clickPos == event.currentPos) {
                            if (recyclerView != null) {
                                recyclerView.refresh();
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * After the network comes back, the list reruns the sync through recyclerView.refresh, the
     * same call that a repeat tap on the current tab makes.
     */
    @Override
    public void onConnected(NetworkUtils.NetworkType type) {
        super.onConnected(type);
        if(recyclerView != null){
            recyclerView.refresh();
        }
    }

    /**
     * Shows the cached top-level departments for the section at once, then asks the server for
     * changes. It runs on the thread that called fetchGroups and holds LOCK across the Room read,
     * the enqueue and the repaint call.
     */
    private void loadLocalDepts() {
        synchronized (LOCK) {
            depts.clear();
            // Only root departments of this section are read from the cache.
            List<ContactDept> localDepts = deptDao.getRootDepts(section.getId());
            if (CollectionUtils.isNotEmpty(localDepts)) {
                Collections.sort(localDepts);
                depts.addAll(localDepts);
                localDepts.clear();
            }
            // This call runs before hasDepts is updated below, so the request sees the value from
            // the previous load; on the first load that is false and the full list is requested.
            fetchRemoteDepts();
            hasDepts = CollectionUtils.isNotEmpty(depts);
            updateDeptViews();
        }
    }

    /**
     * Requests departments changed since the stored update time and turns the reply into Room rows
     * and the visible list; the callbacks close the pull header and put the group rows back when
     * the request ends.
     */
    private void fetchRemoteDepts() {
        String oldUpdateTime = ContactPrefs.getUserUpdateTime(getActivity());
        // Without local data, request the full list instead of an incremental update
        if (!hasDepts) {
            oldUpdateTime = null;
        }
        call = ServiceFactory.getService(ContactsApi.class).getContactDeptList(oldUpdateTime);
        call.enqueue(new MyResponseCallback<HttpResultNew<List<ContactDept>>>() {
            @Override
            public void onError(TxException e) {
                // After a failure the cached list is kept; only the pull header is closed, the
                // group rows are added again and the adapter repainted.
                if (ContactFragment.this != null && recyclerView != null) {
                    recyclerView.refreshComplete();
                    recyclerView.removeAllHeaderView();
                    View itemView = getGroupItemView();
                    recyclerView.addSingleHeaderView(itemView);

                }
                deptAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Headers are removed before the group rows are added again, so repeated requests
                // don't stack copies of them; pull-to-refresh is re-enabled here after onStart
                // turned it off.
                if (ContactFragment.this != null && recyclerView != null) {
                    recyclerView.refreshComplete();
                    recyclerView.removeAllHeaderView();
                    View itemView = getGroupItemView();
                    recyclerView.addSingleHeaderView(itemView);
                    recyclerView.setPullRefreshEnabled(true);

                }
            }

            @Override
            public void onStart(retrofit2.Call<HttpResultNew<List<ContactDept>>> call) {
                super.onStart(call);
                // Once a pull has set refreshing this step is skipped; otherwise pull-to-refresh
                // is blocked until onFinish and the loading view appears when nothing is cached.
                if (!refreshing) {
                    if (recyclerView != null) {
                        recyclerView.setPullRefreshEnabled(false);
                    }
                    if (!hasDepts && loadingView2 != null) {
                        loadingView2.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResultNew<List<ContactDept>> response) {
                // Any other code, or a null body, leaves both the cache and the list unchanged.
                if (response.getCode() == 0 && response.getData() != null) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a ThreadPoolManager thread, so database writes stay off the
                            // UI thread.
                            // This waits on the same static LOCK that loadLocalDepts holds while
                            // it enqueues the request, so depts is never cleared and refilled by
                            // both threads at once. Because LOCK is static, every ContactFragment
                            // instance shares it.
                            synchronized (ContactFragment.LOCK) {
                                try {
                                    // This calls the same saveUserUpdateTime that the group sync
                                    // uses, before any rows are written.
                                    ContactPrefs.saveUserUpdateTime(getActivity());
                                    // newDatas gets every department for Room; allDatas only those
                                    // for which no parent is found in this reply, and those become
                                    // the visible list.
                                    List<ContactDept> newDatas = new ArrayList<>();
                                    List<ContactDept> allDatas = new ArrayList<>();
                                    if (response.getData() != null) {
                                        for (ContactDept arg : response.getData()) {
                                            String deptName = arg.getDept_name();
                                            // The index letter is the upper-cased first pinyin
                                            // letter: a pinyin of neike gives N, while a null or
                                            // empty pinyin, or one that starts with a digit, ends
                                            // as #.
                                            String pinyin = PinyinUtil.getInstance().toPinyin(deptName);
                                            String letter = "#";
                                            if (pinyin != null) {
                                                if (pinyin.length() > 0) {
                                                    letter = pinyin.substring(0, 1).toUpperCase();
                                                }
                                                arg.setPinyin(pinyin);
                                            }

                                            if (letter.matches("[A-Z]")) {// 正则表达式
                                                arg.setLetter(letter.toUpperCase());
                                            } else {
                                                arg.setLetter("#");
                                            }
                                            ContactDept parentDept = ContactDeptManager.findParentDept(arg,response.getData());
                                            if(parentDept == null){
                                                allDatas.add(arg);
                                            }
                                            arg.setSection_id(section.getId());
                                            newDatas.add(arg);
                                        }
                                    }
                                    // Both lists use ContactDept's natural order, the same sort
                                    // loadLocalDepts applies to cached rows.
                                    Collections.sort(newDatas);
                                    Collections.sort(allDatas);
                                    // The section's departments and doctors are deleted and
                                    // rewritten from this reply alone, so after an incremental
                                    // reply the cache holds only the departments it contained.
                                    deptDao.deleteBySection(section.getId());
                                    deptDao.insertAll(newDatas);
                                    doctorDao.deleteBySectionId(section.getId());
                                    List<ContactDoctor> docs = new ArrayList<>();
                                    int deptSize = newDatas.size();
                                    for (int i = 0; i < deptSize; i++) {
                                        ContactDept dept = newDatas.get(i);
                                        // Doctors arrive nested in each department's users and are
                                        // stamped with the section id; a department whose users
                                        // list is null adds none.
                                        List<ContactDoctor> users = dept.getUsers();
                                        if (users == null) {
                                            continue;
                                        }
                                        for (ContactDoctor doctor : users) {
                                            doctor.setSection_id(section.getId());
                                            docs.add(doctor);
                                        }
                                    }
                                    doctorDao.insertAll(docs);

                                    newDatas.clear();
                                    // The list's rows change on the UI thread, where the list reads them.
                                    ThreadUtils.runOnUiThread(() -> {
                                        depts.clear();
                                        depts.addAll(allDatas);
                                        updateDeptViews();
                                    });
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                deptAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    };
                    ThreadPoolManager.getInstance().execute(runnable);
                } else {
                    int code = response.getCode();
                }
            }
        });
    }

    /**
     * Starts a full contacts sync: sets the loading flag, requests the user's groups, then loads
     * and syncs departments. Without a logged-in user who has a username, nothing is requested and
     * the flag is cleared again.
     */
    private void fetchGroups() {
        ContactPrefs.setContactLoading(getActivity(), true);
        List<Group> localGroups = RoomDbApp.Companion.getDatabase().groupDao().getAll();
        // The stored update time is sent only when groups are already cached.
        String oldUpdateTime = "";
        if (CollectionUtils.isNotEmpty(localGroups)) {
            oldUpdateTime = ContactPrefs.getUserUpdateTime(getActivity());
        }

        final GroupService service = ServiceFactory.getService(GroupService.class);
        final User user = UserSession.getUserAs(User.class);
        if (user != null && !TextUtils.isEmpty(user.getUsername())) {
            groupsCall = service.listUserGroupsSince(user.getUsername(), oldUpdateTime);

            groupsCall.enqueue(new MyResponseCallback<HttpResultNew<List<Group>>>() {
                @Override
                public void onError(TxException e) {

                }

                @Override
                public void onSuccess(HttpResultNew<List<Group>> response) {
                    if (response.getCode() == 0 && response.getData() != null) {
                        // The reply is stored on an IO thread, and the group table is emptied and
                        // refilled from it.
                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                            @Override
                            public Object doInBackground() throws Throwable {
                                try {
                                    ContactPrefs.saveUserUpdateTime(getActivity());

                                    List<Group> data = response.getData();
                                    if (data != null) {
                                        GroupDao dao = RoomDbApp.Companion.getDatabase().groupDao();
                                        for (Group group : data) {
                                            // Each group's member usernames and names are kept as
                                            // two JSON arrays in matching order, empty when the
                                            // group has no members.
                                            List<String> ids = new CopyOnWriteArrayList<>();
                                            List<String> names = new CopyOnWriteArrayList<>();
                                            if (group.getMembers() != null && group.getMembers().size() > 0) {
                                                for (ContactDoctor model : group.getMembers()) {
                                                    ids.add(model.getUsername());
                                                    names.add(model.getName());
                                                }
                                            }
                                            group.setMemberIds(JsonHelper.toJson(ids));
                                            group.setMemberNames(JsonHelper.toJson(names));
                                            // Groups without an avatar get the default one before
                                            // they are saved.
                                            if (TextUtils.isEmpty(group.getAvatar())) {
                                                group.setAvatar(AvatarUtils.getDefaultAvatar());
                                            }
                                        }
                                        dao.deleteAll();
                                        dao.insertAll(data);
                                    }

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                } catch (SQLiteConstraintException e) {
                                    e.printStackTrace();
                                }
                                // Null pointers and constraint failures are only logged, so the
                                // task ends normally and its empty onSuccess runs either way.
                                return null;
                            }

                            @Override
                            public void onSuccess(Object back) {

                            }
                        });
                    }
                }
            });

            // Departments load right after the group request is enqueued, without waiting for its
            // reply.
            loadLocalDepts();
        } else {
            ContactPrefs.setContactLoading(getActivity(), false);
        }

    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        searchView = findView(R.id.sv_simple);

        sideBar = findView(R.id.rc_sidebar);

        popupText = findView(R.id.tv_rc_popup_bg);
        loadingView2 = findView(R.id.loading_indicatorview);
        // section must be read here, before fetchGroups and the click handlers use it.
        readArguments();
        ivLeft.setVisibility(View.GONE);

        depts.clear();
        // deptAdapter works on the depts list itself, so code that refills depts only has to
        // notify it.
        deptAdapter = new ContactDeptAdapter(depts, false);
        deptAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {
                // The clicked department is opened together with the section it belongs to.
                ContactDept model = depts.get(position);
                ContactMultiDeptListActivity.start(getActivity(), model, section);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(deptAdapter);
        recyclerView.setRefreshProgressStyle(7);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Starts the first sync as soon as the list is wired; later syncs come from onRefresh.
        fetchGroups();

        recyclerView.refresh();

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // A pull reruns the whole sync, groups included, not only the department request.
                fetchGroups();
            }

            @Override
            public void onLoadMore() {

            }
        });

        setupSearchListener();

        sideBar.setVisibility(View.VISIBLE);
        //设置右侧触摸监听
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(popupText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                // The @ entry jumps to the very top of the list.
                if (s.equals("@")) {

                    recyclerView.scrollToPosition(0);

                    return;
                }
                //该字母首次出现的位置
                int position = deptAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The department index is shifted by 2 to skip the two rows the recycler view
                    // places before the first department, and -1 means no department has that
                    // letter, so the list does not move.
                    layoutManager.scrollToPositionWithOffset(position + 2, 0);
                }
            }
        });

        setupTitleButtons();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }
}
