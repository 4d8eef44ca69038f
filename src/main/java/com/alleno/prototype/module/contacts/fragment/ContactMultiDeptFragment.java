/*
 * Shows one department as a list of its child departments followed by its doctors, read from Room
 * DAOs, with a letter sidebar, a search box and a title taken from the department passed in.
 * setTitleName reads the arguments into parentDept, section, deptId and deptCode, which loadItems
 * and the search later use to query by department and by the section's id. The shared items list
 * feeds listAdapter. Typing at least three bytes swaps the RecyclerView to searchAdapter over
 * searchResults, and a shorter query swaps it back. Tapping a department opens another list for
 * it, and tapping a doctor opens that doctor's info screen.
 */
package com.alleno.prototype.module.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BaseItemAdapter;
import app.log.AppLog;
import app.contact.ContactDoctorAdapter;
import app.contact.ContactMixedAdapter;
import app.contacts.ContactDeptDao;
import app.contacts.ContactDoctorDao;
import app.helper.ContactPrefs;
import app.helper.ContactRepository;
import app.bus.RxBus;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.NetworkUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.databinding.FragmentContactBinding;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.activity.ContactMultiDeptListActivity;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.contacts.model.RefreshOnlineStateEvent;
import com.alleno.prototype.recyclerview.DebouncedItemClickListener;
import com.alleno.prototype.room.RoomDbApp;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.business.model.SectionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactMultiDeptFragment extends BaseTitleFragment {

    private String deptId;
    private String deptCode;
    private FragmentContactBinding binding;
    private LinearLayoutManager layoutManager;
    private ContactDept parentDept;
    /**
     * Shared with listAdapter and read by its click handler, so an adapter position is used
     * directly as an index into this list; departments come first, then doctors.
     */
    private List<Object> items = new ArrayList<>();
    private ContactMixedAdapter listAdapter;
    private ContactDoctorAdapter searchAdapter;
    private ContactDoctorDao doctorDao;
    /**
     * True only when the current department has child departments, since loadItems sets it before
     * doctors are added; it decides whether the sidebar comes back after a search.
     */
    private boolean hasSections;
    private ContactDeptDao deptDao;
    /**
     * Backs searchAdapter and the search click handler, so it is cleared and refilled in place
     * rather than replaced.
     */
    private CopyOnWriteArrayList<ContactDoctor> searchResults;
    /**
     * Carries the id used in every DAO and repository query, and the alias that picks the search
     * and fallback rules.
     */
    private SectionBean section;



    /**
     * The DAOs come from the Room database at construction, so they are ready before any view
     * callback runs.
     */
    public ContactMultiDeptFragment() {
        doctorDao = RoomDbApp.Companion.getDatabase().contactDoctorDao();
        deptDao = RoomDbApp.Companion.getDatabase().contactDeptDao();
        searchResults = new CopyOnWriteArrayList<>();
    }


    private void initSearchAdapter() {
        searchAdapter = new ContactDoctorAdapter(searchResults, false);
        searchAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {
                ContactInfoActivity.start(getActivity(), searchResults.get(position));
            }
        });
        // Every text change runs filterContacts, so clearing the box is what restores the
        // department list.
        binding.svSimple.setOnTextChangeListener(sequence -> filterContacts(sequence));
    }

    /**
     * 在线状态刷新事件，此处不做处理
     */
    private static void onRefreshOnlineState(RefreshOnlineStateEvent refreshOnlineStateEvent) {
    }

    /**
     * 搜索联系人
     */
    private void filterContacts(CharSequence sequence) {
        //通讯录加载中不允许搜索
        if (!TextUtils.isEmpty(sequence) && ContactPrefs.isContactLoading(getActivity())) {
            showToast2("通讯录尚未加载完成，请稍后");
        } else {
            if (binding.recyclerView == null) return;

            // The threshold counts bytes in the platform charset, which is UTF-8 on Android: "ab"
            // is 2 bytes and keeps the list, "abc" is 3 and searches, and a single CJK character
            // is already 3 bytes.
            if (TextUtils.isEmpty(sequence) || sequence.toString().getBytes().length < 3) {

                if (hasSections) {
                    binding.rcSidebar.setVisibility(View.VISIBLE);
                }
                searchResults.clear();
                // The adapter is swapped only when a different one is showing, so repeated short
                // queries do not reset the list.
                if (!(binding.recyclerView.getAdapter() instanceof ContactMixedAdapter)) {
                    binding.recyclerView.setAdapter(listAdapter);
                }
            } else {
                if (hasSections) {
                    binding.rcSidebar.setVisibility(View.GONE);
                }
                // Header views are removed before the search adapter is shown.
                binding.recyclerView.removeAllHeaderView();
                if (!(binding.recyclerView.getAdapter() instanceof ContactDoctorAdapter)) {
                    binding.recyclerView.setAdapter(searchAdapter);
                    binding.recyclerView.setPullRefreshEnabled(false);
                }
                // Old results are cleared before the query, so a null result leaves an empty
                // search list rather than stale entries.
                searchResults.clear();
                List<ContactDoctor> doctors = null;
                // The section alias chooses which repository search is used, with the section id
                // as the second argument either way.
                if (TextUtils.equals("yhgzz", section.getAlias())) {
                    doctors = ContactRepository.getInstance().searchDoctorsByTeam((String) sequence, section.getId());
                } else {
                    doctors = ContactRepository.getInstance().searchDoctorsInTeam((String) sequence, section.getId());
                }
                if (doctors != null) {
                    searchResults.addAll(doctors);
                }
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    private void scrollToSection(String section) {
        // "@" jumps to the very top. Any other entry is looked up by its first character only.
        if (section.equals("@")) {
            binding.recyclerView.scrollToPosition(0);
        } else {
            int index = listAdapter.getPositionForSection(section.charAt(0));
            if (index != -1) {
                // The scroll target is two past the adapter's section position, so a letter found
                // at position 5 scrolls to 7; a -1 result means no such section and nothing moves.
                layoutManager.scrollToPositionWithOffset(index + 2, 0);
            }
        }
    }

    private void loadItems() {
        // With no department id nothing is loaded and the list keeps whatever it held.
        if (!TextUtils.isEmpty(deptId)) {
            List<ContactDept> depts = deptDao.getChildDepts(deptId, section.getId());
            List<ContactDoctor> users = doctorDao.getDoctorsByCodeAndTeam(section.getId(), deptCode);

            // Except for the aliased section, an empty doctor query falls back to the parent
            // department's own users; a copy is made so that adding them to items does not touch
            // the parent's list.
            if (!TextUtils.equals("yhgzz", section.getAlias())) {
                if (users == null || users.size() < 1) {
                    if (parentDept != null && parentDept.getUsers() != null) {
                        users = new ArrayList<>();
                        users.addAll(parentDept.getUsers());//查询不到人员时显示科室下的直属人员
                    }
                }
            }

            // Items are rebuilt in place because listAdapter holds this same list.
            items.clear();
            if (depts != null) {
                items.addAll(depts);
            }
            // Measured while items holds only departments, so a department with doctors but no
            // sub-departments gets no sidebar.
            hasSections = com.blankj.utilcode.util.CollectionUtils.isNotEmpty(items);
            if (hasSections) {
                binding.rcSidebar.setVisibility(View.VISIBLE);
            } else {
                binding.rcSidebar.setVisibility(View.GONE);
            }
            if (users != null) {
                items.addAll(users);
            }

            // The final sidebar and empty-image visibility is decided here. The sidebar follows
            // hasSections when there are items, and is hidden while the empty image shows when
            // there are none.
            if (items != null && items.size() > 0) {
                // The adapter is notified only when there is something to show.
                listAdapter.notifyDataSetChanged();
                binding.rcSidebar.setVisibility(hasSections ? View.VISIBLE : View.GONE);
                binding.ivEmpty.setVisibility(View.GONE);
            } else {
                binding.rcSidebar.setVisibility(View.GONE);
                binding.ivEmpty.setVisibility(View.VISIBLE);
            }


        }


    }

    /**
     * 页面入参提取
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        parentDept = bundle.getParcelable("parentDept");
        // section and deptId are set only here, so loadItems and filterContacts depend on this
        // having run before them.
        section = (SectionBean) bundle.getSerializable("param1");
        if (parentDept != null) {
            deptId = parentDept.getDept_id();
            deptCode = parentDept.getDept_code();
            AppLog.log(parentDept.toString());
        }
    }

    /**
     * The department travels as a Parcelable and the section as a Serializable under the keys
     * readArguments reads back.
     */
    public static ContactMultiDeptFragment newInstance(ContactDept dept, SectionBean sectionBean) {
        ContactMultiDeptFragment fragment = new ContactMultiDeptFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parentDept", dept);
        bundle.putSerializable("param1", sectionBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        addSubscription(RxBus.getInstance().toObservable(RefreshOnlineStateEvent.class).subscribe(refreshOnlineStateEvent -> onRefreshOnlineState(refreshOnlineStateEvent)));
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        listAdapter = new ContactMixedAdapter(items, false, true);
        listAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onNoDoubleClick(BaseItemAdapter adapter, View view, int position) {
                // Positions index straight into items; the instanceof checks route a department to
                // a nested list in the same section and a doctor to the info screen.
                Object object = items.get(position);
                if (object instanceof ContactDept) {
                    ContactDept dept = (ContactDept) object;
                    ContactMultiDeptListActivity.start(getActivity(), dept, section);
                } else if (object instanceof ContactDoctor) {
                    ContactDoctor doctor = (ContactDoctor) object;
                    ContactInfoActivity.start(getActivity(), doctor);
                }

            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.setRefreshProgressStyle(7);
        binding.recyclerView.setLoadingMoreEnabled(false);
        binding.recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-to-refresh and load-more are both switched off, so refreshes come from code, not
        // from the user.
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.rcSidebar.setVisibility(View.GONE);
        // The first load happens here, after the adapter is attached, so the notify in loadItems
        // reaches a bound list.
        loadItems();
        binding.recyclerView.refresh();//及时刷新
        //设置xrecyclerview的上拉下拉监听
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh of the list reloads departments and doctors from the database.
                loadItems();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Must run after binding exists, since it wires the search box on it.
        initSearchAdapter();

        binding.rcSidebar.setIndexCharColor(getResources().getColor(R.color.colorPrimary));
        binding.rcSidebar.setTextView(binding.tvRcPopupBg);
        // Touching a sidebar letter scrolls the main list via scrollToSection.
        binding.rcSidebar.setOnTouchingLetterChangedListener(s -> scrollToSection(s));
    }

    /**
     * 刷新
     */
    @Override

    public void onConnected(NetworkUtils.NetworkType networkType) {
        super.onConnected(networkType);
        if (binding.recyclerView != null) {
            // When the network comes back, the list is asked to refresh, which can reach loadItems
            // through the listener set in initView.
            binding.recyclerView.refresh();
        }
    }

    @Override
    @Nullable
    protected ViewBinding createBinding(@Nullable ViewGroup container) {
        binding = FragmentContactBinding.inflate(getLayoutInflater(), container, false);
        return binding;
    }

    @Override
    protected void setTitleName(TextView textView) {
        // Arguments are read here, so the title and every later query use the same parentDept;
        // parentDept must not be null, because its name is read on the next line.
        readArguments();
        textView.setText(parentDept.getDept_name());
        ivLeft.setVisibility(View.VISIBLE);
        // The back icon closes the hosting activity instead of popping the fragment.
        ivLeft.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

}
