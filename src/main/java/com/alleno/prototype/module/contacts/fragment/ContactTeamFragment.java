/*
 * Shows the contacts list for one section, a SectionBean passed in the arguments, and keeps a
 * local Room copy of it. loadContacts fetches the user's groups into the group table and the
 * section's team doctors from the network. The doctors are wrapped in one synthetic department and
 * passed to processDepts, which rewrites the section's department and doctor rows on an IO thread
 * and puts the doctors into items, the list behind the mixed adapter. refreshList then clears the
 * shared loading flag in ContactPrefs, which both search entry points check before they run.
 * Typing a long enough query swaps the RecyclerView to a search adapter fed from
 * ContactRepository, and clearing the text swaps it back.
 */
package com.alleno.prototype.module.contacts.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.activity.ContactMultiDeptListActivity;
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
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.PinyinUtil;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.model.SectionBean;

import app.helper.AvatarUtils;
import app.helper.ContactPrefs;
import app.helper.ContactRepository;
import app.contacts.ContactDeptDao;
import app.contacts.ContactDoctorDao;
import app.contacts.GroupDao;
import app.contact.ContactDoctorAdapter;
import app.contact.ContactMixedAdapter;
import app.group.AddMenuPopup;
import app.group.GroupService;
import app.session.UserSession;
import app.viewmodel.ContactDeptManager;
import contacts.ContactsApi;
import retrofit2.Call;
import app.bus.RxBus;
import app.adapter.BaseItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactTeamFragment extends BaseTitleFragment {

    XRecyclerView recyclerView;
    SimpleSearchView searchView;
    SideBar sideBar;
    TextView popupText;
    View loadingView3;
    /**
     * Main list adapter over items; its click handler dispatches on each element's type, so items
     * may hold ContactDept and ContactDoctor objects side by side.
     */
    private ContactMixedAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Call groupsCall;
    /**
     * After a successful load this holds only the sorted top-level departments of the response;
     * the 304 branch fills it with every stored department of the section instead.
     */
    private List<ContactDept> depts = new ArrayList<>();
    private ContactDoctorDao doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
    private ContactDeptDao deptDao = RoomDbApp.Companion.getDatabase().contactDeptDao();
    private ContactDoctorAdapter searchAdapter;
    /**
     * Backs searchAdapter; it is cleared and refilled on each qualifying keystroke and emptied
     * when the query is cleared.
     */
    private CopyOnWriteArrayList<ContactDoctor> searchResults = new CopyOnWriteArrayList<>();

    /**
     * Section this list belongs to; its id scopes every DAO query and delete and the team request,
     * so readArguments must run before loadContacts.
     */
    private SectionBean section;

    /**
     * Set by the pull-to-refresh listener so that onStart of the doctor request leaves the
     * full-screen loading overlay hidden and keeps pull-refresh enabled for a user-started
     * refresh.
     */
    private boolean refreshing = false;

    /**
     * The section is stored under the key param1, which readArguments reads back.
     */
    public static ContactTeamFragment newInstance(SectionBean ds) {
        ContactTeamFragment fragment = new ContactTeamFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", ds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setTitleName(TextView titleName) {
        titleName.setText("通讯录");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    /**
     * Leaves section unchanged when the fragment has no arguments.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            section = (SectionBean) arguments.getSerializable("param1");
        }
    }

    /**
     * Mixed list rendered by adapter; after a load it holds the section's doctors. It is replaced
     * wholesale on each load and followed by notifyDataSetChanged rather than diffed.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    public void initData() {
        // Online-state changes only need the visible rows rebound, not a reload.
        addSubscription(RxBus.getDefault().toObservable(RefreshOnlineStateEvent.class).subscribe(
                new rx.functions.Action1<RefreshOnlineStateEvent>() {
                    @Override
                    public void call(RefreshOnlineStateEvent refreshUserEvent) {
                        notifyAdapter();
                    }
                }));
        //首页切换列表可滚动至顶部通知事件
        addSubscription(RxBus.getDefault().toObservable(EventAction.class).subscribe(new rx.functions.Action1<EventAction>() {
            @Override
            public void call(EventAction eventAction) {
                // Only the home-tab event is handled; any other EventAction id is ignored. section
                // is read when the event arrives, so it relies on readArguments having run.
                if (TextUtils.equals("EventHomeTabPos", eventAction.id)) {
                    //如果点击的和当前的pos一致，才执行刷新逻辑
                    // 通讯录 is the third tab of the nurse section (after the job list), the second elsewhere.
                    int contactPos = TextUtils.equals("nurse", section.getAlias()) ? 2 : 1;
                    // Refresh only on a re-tap: the current tab and the tapped tab must both be
                    // the contacts tab. Example: for the nurse alias contactPos is 2, so
                    // currentPos 2 with clickPos 2 refreshes, while currentPos 2 with clickPos 1
                    // does nothing.
                    if ((eventAction.currentPos == contactPos) && (eventAction.clickPos == eventAction.currentPos)) {
                        //刷新界面
                        if (recyclerView != null) {
                            recyclerView.refresh();
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        searchView = findView(R.id.sv_simple);
        sideBar = findView(R.id.rc_sidebar);
        popupText = findView(R.id.tv_rc_popup_bg);
        loadingView3 = findView(R.id.loading_indicatorview);
        // Must run before the adapter setup and loadContacts below, which read section.
        readArguments();
        ivLeft.setVisibility(View.GONE);
        depts.clear();
        items.clear();
        // depts and items are cleared before the adapter is bound to items, so a recreated view
        // starts empty until a load fills them.
        adapter = new ContactMixedAdapter(items, false, true);
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {

                // Elements that are neither a department nor a doctor are ignored.
                Object object = items.get(position);
                if (object instanceof ContactDept) {
                    ContactDept contactDept = (ContactDept) object;
                    ContactMultiDeptListActivity.start(getActivity(), contactDept, section);
                } else if (object instanceof ContactDoctor) {
                    ContactDoctor doctor = (ContactDoctor) object;
                    ContactInfoActivity.start(getActivity(), doctor);
                }
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshProgressStyle(7);
        // Load-more is off; the single team request fills the whole list and onLoadMore is empty.
        recyclerView.setLoadingMoreEnabled(false);
        //设置下拉刷新的箭头图标
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Starts the first load directly, before the loading listener is attached; later
        // pull-downs and refresh() calls reach loadContacts through onRefresh.
        loadContacts();
        recyclerView.refresh();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshing = true;
                loadContacts();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Search is wired after the main adapter exists, because clearing the query swaps that
        // adapter back in.
        setupSearch();
        //初始化字母索引
        sideBar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        sideBar.setTextView(popupText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // '@' is the index entry for the top of the list, so it scrolls to the first row
                // instead of looking up a section.
                if (letter.equals("@")) {
                    recyclerView.scrollToPosition(0);
                    return;
                }
                char c = letter.charAt(0);
                int position = adapter.getPositionForSection(c);
                if (position != -1) {
                    // The section position is shifted by two to step over the rows XRecyclerView
                    // places ahead of adapter items, its refresh header and the single group
                    // header; -1 means no row starts with that letter, so nothing scrolls.
                    // Example: letter 'C' found at adapter position 5 scrolls list position 7 to
                    // the top edge.
                    layoutManager.scrollToPositionWithOffset(position + 1 + 1, 0);
                }
            }
        });
        setupTopButtons();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        super.onConnected(networkType);
        // A regained connection triggers a reload through the refresh listener; the null check
        // covers a callback that arrives before initView.
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }

    private void refreshList() {
        // The loading flag is cleared first, even when the fragment is detached, so the search
        // button and search field are not left blocked.
        ContactPrefs.setContactLoading(getActivity(),false);
        // UI work is skipped when the fragment is no longer attached, since there is no activity
        // to post to.
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pull-refresh is re-enabled and the overlay hidden only when the overlay view
                    // exists, undoing what onStart did for a load that was not user-started.
                    if (loadingView3 != null) {
                        if (recyclerView != null) {
                            recyclerView.setPullRefreshEnabled(true);
                        }
                        loadingView3.setVisibility(View.GONE);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Builds the fixed Groups entry shown above the list, reusing the department row layout with a
     * tinted group icon; tapping it opens GroupListActivity. A new view is built on each call, and
     * onFinish and onError remove existing headers before adding it.
     */
    @NonNull
    private View createGroupHeader() {
        View headerView = null;
        if(isAdded()) {
            headerView = View.inflate(getActivity(), R.layout.item_contact_dept, null);
            TextView deptName = (TextView) headerView.findViewById(R.id.tv_contact_dept);
            ImageView ivHeader = (ImageView) headerView.findViewById(R.id.iv_header);
            ivHeader.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            ivHeader.setImageResource(R.drawable.ic_group_tag);
            deptName.setText("群组");
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), GroupListActivity.class));
                }
            });
        }
        return headerView;

    }

    /**
     * Static, so it serializes department and doctor table rewrites across all instances of this
     * fragment, not only within one; the 304 branch takes it too, so its reads never interleave
     * with a rewrite.
     */
    private static final Object sLock = new Object();

    /**
     * Code 0 with data rewrites the section's cache off the main thread; code 304 rebuilds the
     * lists from the cache on the calling thread; any other code changes nothing.
     */
    private void processDepts(HttpResultNew<List<ContactDept>> mHttpResult) {
        if (mHttpResult.getCode() == 0 && mHttpResult.getData() != null) {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    synchronized (sLock) {
                        try {
                            ContactPrefs.saveContactUpdateTime(getActivity());
                            List<ContactDept> depts = new ArrayList<>();
                            List<ContactDept> topDepts = new ArrayList<>();
                            if (mHttpResult.getData() != null) {
                                for (ContactDept dept : mHttpResult.getData()) {
                                    // Index letter rules: a department starts under '#', a
                                    // non-empty pinyin supplies its first character in upper case,
                                    // and anything outside A-Z falls back to '#'. Example: pinyin
                                    // 'xinneike' gives 'X', while pinyin '3bingqu' gives '3',
                                    // which fails the pattern and becomes '#'. A null pinyin
                                    // leaves the letter '#' and the stored pinyin unset.
                                    String letter = "#";
                                    String deptName = dept.getDept_name();
                                    String pinyin = PinyinUtil.getInstance().toPinyin(deptName);
                                    if (pinyin != null) {
                                        if (pinyin.length() > 0) {
                                            letter = pinyin.substring(0, 1).toUpperCase();
                                        }
                                        dept.setPinyin(pinyin);
                                    }
                                    if (letter.matches("[A-Z]")) {
                                        dept.setLetter(letter.toUpperCase());
                                    } else {
                                        dept.setLetter("#");
                                    }
                                    // Departments for which findParentDept finds no parent in the
                                    // same response are kept as the top-level list.
                                    ContactDept parent = ContactDeptManager.findParentDept(dept, mHttpResult.getData());
                                    if (parent == null) {
                                        topDepts.add(dept);
                                    }
                                    // Tagging each department with the section id lets
                                    // deleteBySection remove exactly this section's rows on the
                                    // next load.
                                    dept.setSection_id(section.getId());
                                    depts.add(dept);
                                }
                            }
                            // Both lists use ContactDept's natural ordering.
                            Collections.sort(depts);
                            Collections.sort(topDepts);
                            //处理科室数据
                            deptDao.deleteBySection(section.getId());
                            deptDao.insertAll(depts);
                            //处理用户数据
                            doctorDao.deleteBySectionId(section.getId());
                            List<ContactDoctor> allDoctors = new ArrayList<>();
                            allDoctors.clear();
                            // Each doctor inherits the section id and department code of the
                            // department that lists it; departments without a user list contribute
                            // nothing. A doctor listed under two departments is added twice, once
                            // with each code.
                            for (int i = 0; i < depts.size(); i++) {
                                ContactDept dept = depts.get(i);
                                if (dept.getUsers() == null) {
                                    continue;
                                }
                                for (ContactDoctor doctor : dept.getUsers()) {
                                    doctor.setSection_id(dept.getSection_id());
                                    doctor.setDept_code(dept.getDept_code());
                                    allDoctors.add(doctor);
                                }
                            }
                            //处理用户数据
                            doctorDao.insertAll(allDoctors);
                            // The fragment's depts gets only the top-level departments, while
                            // items gets every doctor.
                            depts.clear();
                            ContactTeamFragment.this.depts.clear();
                            ContactTeamFragment.this.depts.addAll(topDepts);
                            // items backs the adapter, so it is swapped on the UI thread rather
                            // than here on the IO thread.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    items.clear();
                                    items.addAll(allDoctors);
                                }
                            });
                            // refreshList clears the loading flag and posts an adapter notify;
                            // onSuccess below notifies once more when the task ends.
                            ContactTeamFragment.this.refreshList();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                public void onSuccess(Object o) {
                    // The result is dropped if the hosting activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (mHttpResult.getCode() == 304) {
            // Cache path: it runs on the caller's thread and reads Room directly.
            synchronized (sLock) {
                depts.clear();
                items.clear();
                List<ContactDept> localDepts = deptDao.getDeptsBySectionId(section.getId());
                if (localDepts != null) {
                    Collections.sort(localDepts);
                    // The sorted stored departments are copied into depts, and the DAO's list is
                    // then cleared because only the copy is kept.
                    depts.addAll(localDepts);
                    localDepts.clear();
                }
                if (localDepts != null) {
                    // Only the first sorted department's doctors are shown, looked up by section
                    // id and that department's code; an empty department table leaves items empty.
                    if (depts.size() > 0) {
                        ContactDept firstDept = depts.get(0);
                        List<ContactDoctor> doctors = doctorDao.getDoctorsByCodeAndTeam(section.getId(), firstDept.getDept_code());
                        items.addAll(doctors);
                        doctors.clear();
                    }
                }
                refreshList();
            }
        }
    }

    /**
     * Turns the two title icons into a search button and an add button. Search opens
     * MultiSearchActivity unless the shared loading flag is still set, in which case a please-wait
     * toast is shown; the add button opens AddMenuPopup anchored to ivRight.
     */
    private void setupTopButtons() {
        ivRight.setVisibility(View.VISIBLE);
        final int searchRes = R.mipmap.ic_search_white_q;
        ivRight.setTag(searchRes);
        ivRight.setImageResource(searchRes);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContactPrefs.isContactLoading(getActivity())) {
                    ToastUtils2.showShort("通讯录尚未加载完成，请稍后");
                    return;
                }
                launchActivity(MultiSearchActivity.class);
            }
        });
        ivRight2.setVisibility(View.VISIBLE);
        final int addRes = R.mipmap.ic_plus_w;
        ivRight2.setTag(addRes);
        ivRight2.setImageResource(addRes);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMenuPopup mPopup = new AddMenuPopup(getActivity());
                mPopup.showPopupWindow(ivRight);
            }
        });
    }

    /**
     * Switches between the mixed list and the search results in place on each text change.
     */
    private void setupSearch() {
        searchAdapter = new ContactDoctorAdapter(searchResults, false);
        searchAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {
                // Indexes searchResults, the list searchAdapter was built over.
                ContactInfoActivity.start(getActivity(), searchResults.get(position));
            }
        });
        searchView.setOnTextChangeListener(new SimpleSearchView.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // While contacts are loading, non-empty text gets a toast and is ignored, but
                // empty text still falls through and restores the main list.
                if (!TextUtils.isEmpty(text)) {
                    if (ContactPrefs.isContactLoading(getActivity())) {
                        showToast2("通讯录尚未加载完成，请稍后");
                        return;
                    }
                }
                if (recyclerView == null) return;
                // The query must be at least three bytes in the platform default charset, UTF-8 on
                // Android: one Chinese character is three bytes and qualifies, while 'ab' is two
                // bytes and does not.
                if (!TextUtils.isEmpty(text) && text.toString().getBytes().length >= 3) {
                    sideBar.setVisibility(View.GONE);
                    recyclerView.removeAllHeaderView();
                    // The adapter is swapped only on the first qualifying keystroke; later ones
                    // just replace the results.
                    if (!(recyclerView.getAdapter() instanceof ContactDoctorAdapter)) {
                        recyclerView.setAdapter(searchAdapter);
                        recyclerView.setPullRefreshEnabled(false);
                    }
                    searchResults.clear();
                    List<ContactDoctor> results = ContactRepository.getInstance().searchDoctorsInTeam((String) text, section.getId());
                    // A null result leaves the result list empty.
                    if (results != null) {
                        searchResults.addAll(results);
                    }
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the query restores the group header, the main adapter and
                    // pull-refresh; the list data in items is kept as it was.
                    recyclerView.addSingleHeaderView(createGroupHeader());
                    searchResults.clear();
                    if (!(recyclerView.getAdapter() instanceof ContactMixedAdapter)) {
                        recyclerView.setAdapter(adapter);
                        recyclerView.setPullRefreshEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Starts two independent requests: the user's groups into the group table, and the section's
     * team doctors into the contact tables. The loading flag set here is cleared by refreshList
     * once the doctor request finishes.
     */
    private void loadContacts() {
        ContactPrefs.setContactLoading(getActivity(),true);
        ContactPrefs.saveContactUpdateTime(getActivity());
        // With no cached groups the since-time is empty, so the full group list is requested;
        // otherwise only changes since the saved user update time.
        String sinceTime = CollectionUtils.isNotEmpty(RoomDbApp.Companion.getDatabase().groupDao().getAll())
                ? ContactPrefs.getUserUpdateTime(getActivity()) : "";
        GroupService groupService = ServiceFactory.getService(GroupService.class);
        User user = UserSession.getUserAs(User.class);
        // With no user name the group request is skipped, while the team doctors still load.
        if (user != null && !TextUtils.isEmpty(user.getUsername())) {
        groupsCall = groupService.listUserGroupsSince(user.getUsername(), sinceTime);
        groupsCall.enqueue(new MyResponseCallback<HttpResultNew<List<Group>>>() {

            @Override
            public void onSuccess(final HttpResultNew<List<Group>> mHttpResult) {
                // Only a code 0 response with data is stored; other codes and errors leave the
                // cached groups as they are.
                if (mHttpResult.getCode() == 0 && mHttpResult.getData() != null) {
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                        @Override
                        public Object doInBackground() throws Throwable {
                            try {
                                ContactPrefs.saveUserUpdateTime(getActivity());
                                List<Group> groups = mHttpResult.getData();
                                if (groups != null) {
                                    GroupDao dao = RoomDbApp.Companion.getDatabase().groupDao();
                                    // Each group's member usernames and names are flattened into
                                    // two JSON string arrays stored on the group, and a group with
                                    // no members gets two empty arrays. A missing avatar is
                                    // replaced by the default one.
                                    for (Group group : groups) {
                                        //群组处理
                                        List<String> sIds = new CopyOnWriteArrayList<>();
                                        List<String> sNames = new CopyOnWriteArrayList<>();
                                        if (group.getMembers() != null && group.getMembers().size() > 0) {
                                            for (ContactDoctor doctor : group.getMembers()) {
                                                sIds.add(doctor.getUsername());
                                                sNames.add(doctor.getName());
                                            }
                                        }
                                        group.setMemberIds(JsonHelper.toJson(sIds));
                                        group.setMemberNames(JsonHelper.toJson(sNames));
                                        if (TextUtils.isEmpty(group.getAvatar())) {
                                            group.setAvatar(AvatarUtils.getDefaultAvatar());
                                        }
                                    }
                                    //存群数据库
                                    dao.deleteAll();
                                    // Together with deleteAll, this replaces the whole group
                                    // table, so groups missing from the response are dropped from
                                    // the cache.
                                    dao.insertAll(groups);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (SQLiteConstraintException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
                }
            }

            @Override
            public void onError(TxException e) {

            }

        });
        }
        // The doctor request runs whether or not the group request was sent.
        ContactsApi contactsApi = ServiceFactory.getService(ContactsApi.class);
        List<ContactDept> deptList = deptDao.getAll();
        call = contactsApi.getTeamDoctors(section.getId());
        call.enqueue(new MyResponseCallback<HttpResultNew<List<ContactDoctor>>>() {

            @Override
            public void onStart(retrofit2.Call<HttpResultNew<List<ContactDoctor>>> call) {
                super.onStart(call);
                // A first load shows the full overlay and blocks pull-refresh; a pull-refresh
                // keeps only the header's own indicator.
                if (!refreshing) {
                    if (recyclerView != null) {
                        recyclerView.setPullRefreshEnabled(false);
                    }
                    if (loadingView3 != null) {
                        loadingView3.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResultNew<List<ContactDoctor>> mHttpResult) {
                if (mHttpResult.getCode() == 0) {
                    List<ContactDoctor> doctors = mHttpResult.getData();
                    // The flat doctor list is wrapped in one synthetic department named after the
                    // section, with code and id both built from a fixed prefix and the section id,
                    // so processDepts can store it like a real department list. Example: section
                    // id 7 gives code and id '11117'.
                    ContactDept topDept = new ContactDept();
                    topDept.setDept_code("1111" + section.getId());
                    topDept.setDept_id("1111" + section.getId());
                    topDept.setDept_name(section.getName());
                    topDept.setUsers(doctors);
                    List<ContactDept> rData = new ArrayList<>();
                    rData.add(topDept);
                    HttpResultNew<List<ContactDept>> rHttpResult = new HttpResultNew<>();
                    // The code is copied from a response already known to be 0, so processDepts
                    // takes its rewrite path here.
                    rHttpResult.setCode(mHttpResult.getCode());
                    rHttpResult.setData(rData);
                    processDepts(rHttpResult);
                } else {
                    // A non-zero code is routed to onError, which empties the list.
                    onError(new TxException(mHttpResult.getMessage()));
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh animation, replaces any headers with one fresh group header and
                // clears the loading flag through refreshList.
                super.onFinish();
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                    recyclerView.removeAllHeaderView();
                    recyclerView.addSingleHeaderView(createGroupHeader());
                }
                refreshList();
            }

            @Override
            public void onError(TxException e) {
                // The on-screen lists are emptied on error while the Room cache is left as it was,
                // and the group header is rebuilt so it stays reachable.
                ToastUtils2.showShort(e.getDetailMessage());
                if (ContactTeamFragment.this != null) {
                    if (recyclerView != null) {
                        items.clear();
                        depts.clear();
                        recyclerView.refreshComplete();
                        recyclerView.removeAllHeaderView();
                        View header = createGroupHeader();
                        recyclerView.addSingleHeaderView(header);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Does nothing until initView has created the adapter.
     */
    private void notifyAdapter() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }
}
