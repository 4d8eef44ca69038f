/*
 * Runs a local search on every text change and shows either matching colleagues, departments and
 * groups or the saved search history. search queries the Room database on the calling thread,
 * refills the shared results list with an index tag on the first row of each kind, and refreshes
 * the adapter. An empty box switches to the history list, loaded from the database and sorted by
 * use count. saveKeyword reads the stored count for the typed word and inserts the word again with
 * that count plus one.
 */
package com.alleno.prototype.module.personal.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.databinding.LayoutSearchBinding;
import com.alleno.prototype.module.contacts.activity.ContactDoctorListActivity;
import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.contacts.model.ContactDept;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.message.model.Group;
import com.alleno.prototype.module.personal.model.MultiSearchInfo;
import com.alleno.prototype.module.personal.model.MultiSearchResult;
import com.alleno.prototype.module.session.SessionHelper;
import com.alleno.prototype.room.RoomDbApp;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BaseItemAdapter;
import search.adapter.MultiContactAdapter;
import search.adapter.MultiSearchAdapter;

/**
 * Global search over the local contacts: colleagues (by name, pinyin, account or employee id),
 * departments and groups, each kind under its own index tag. With an empty box the search history
 * shows instead, most used first, ending in a "clear history" row. A word is kept in the history
 * when it is searched with the keyboard's search key or one of its results is opened.
 */
public class MultiSearchActivity extends BaseTitleActivity {
    private LayoutSearchBinding search;
    private RecyclerView historyView;
    private RecyclerView resultView;
    /**
     * These lists back the adapters directly; they are cleared and refilled in place and then the
     * adapter is notified, so they must not be replaced with new lists.
     */
    private final List<MultiSearchInfo> history = new ArrayList<>();
    private final List<MultiSearchResult> results = new ArrayList<>();
    private MultiSearchAdapter historyAdapter;
    private MultiContactAdapter resultAdapter;

    @Override
    public int getViewByXml() {
        return R.layout.activity_multi_search;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("搜索");
    }

    @Override
    public void initView() {
        search = LayoutSearchBinding.bind(findViewById(R.id.ll_search));
        historyView = findViewById(R.id.rv_search_history);
        resultView = findViewById(R.id.rv_search_result);
        historyView.setLayoutManager(new LinearLayoutManager(this));
        resultView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new MultiSearchAdapter(history);
        // The trailing row with no word clears all stored history and reloads it; any other row
        // copies its word into the box, which fires the text watcher and runs the search.
        historyAdapter.setOnItemClickListener((view, position) -> {
            String word = history.get(position).getInputWord();
            if (TextUtils.isEmpty(word)) {
                RoomDbApp.Companion.getDatabase().multiSearchInfoDao().deleteAll();
                loadHistory();
            } else {
                search.etSearch.setText(word);
                // Puts the cursor after the copied word.
                search.etSearch.setSelection(word.length());
            }
        });
        historyView.setAdapter(historyAdapter);
        resultAdapter = new MultiContactAdapter(results, false, false);
        resultAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                openResult(results.get(position).getObject());
            }
        });
        resultView.setAdapter(resultAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        search.ivClearText.setOnClickListener(v -> search.etSearch.setText(""));
        search.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search key saves the word; returning false leaves the editor
            // action to its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                saveKeyword();
            }
            return false;
        });
        search.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from the clear button or a history row, searches
                // again with the trimmed text.
                search(s.toString().trim());
            }
        });
    }

    @Override
    public void initData() {
        // Runs once on start, so an empty box shows the history right away.
        search(search.etSearch.getText().toString().trim());
    }

    private void search(String keyword) {
        boolean empty = TextUtils.isEmpty(keyword);
        search.ivClearText.setVisibility(empty ? View.GONE : View.VISIBLE);
        historyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        resultView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            loadHistory();
            return;
        }
        RoomDbApp db = RoomDbApp.Companion.getDatabase();
        // Wraps the keyword for SQL LIKE, e.g. "wang" becomes "%wang%" and matches it anywhere in
        // the field.
        String like = "%" + keyword + "%";
        results.clear();
        // A colleague has one row per section; each is listed once.
        Map<String, ContactDoctor> doctors = new LinkedHashMap<>();
        for (ContactDoctor doctor : db.contactDoctorDao().searchByKeyword(like)) {
            // LinkedHashMap with putIfAbsent keeps the first row seen for each username, in the
            // order the query returned them.
            doctors.putIfAbsent(doctor.getUsername(), doctor);
        }
        addResults("联系人", new ArrayList<>(doctors.values()));
        addResults("科室", db.contactDeptDao().searchDeptsByName(like));
        List<Group> groups = new ArrayList<>();
        // Groups are matched in memory on their team title rather than in SQL; a group whose title
        // is null is never matched.
        for (Group group : db.groupDao().getAll()) {
            String title = UserInfoHelper.getTeamTitle(group.getId());
            if (title != null && title.contains(keyword)) {
                groups.add(group);
            }
        }
        addResults("群组", groups);
        resultAdapter.notifyDataSetChanged();
    }

    private void addResults(String indexTag, List<?> objects) {
        for (int i = 0; i < objects.size(); i++) {
            // Only the first object of a kind carries the tag, e.g. three colleagues give "联系人",
            // null, null; an empty list adds no row and so no tag.
            results.add(new MultiSearchResult(objects.get(i), i == 0 ? indexTag : null));
        }
    }

    private void loadHistory() {
        history.clear();
        history.addAll(RoomDbApp.Companion.getDatabase().multiSearchInfoDao().getAll());
        // Highest count first, e.g. counts 1, 5, 3 sort to 5, 3, 1.
        Collections.sort(history, (a, b) -> Long.compare(b.getSearchCount(), a.getSearchCount()));
        // With no stored words there is nothing to clear, so no clear row is added.
        if (!history.isEmpty()) {
            // The row with no word is the "clear history" entry.
            history.add(new MultiSearchInfo());
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void saveKeyword() {
        String word = search.etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        long count = 0;
        // Scans every stored row for the word; a new word keeps count 0, so it is stored with 1,
        // while a word stored with 2 is inserted with 3.
        for (MultiSearchInfo info : RoomDbApp.Companion.getDatabase().multiSearchInfoDao().getAll()) {
            if (word.equals(info.getInputWord())) {
                count = info.getSearchCount();
            }
        }
        MultiSearchInfo info = new MultiSearchInfo();
        info.setInputWord(word);
        info.setSearchCount(count + 1);
        RoomDbApp.Companion.getDatabase().multiSearchInfoDao().insert(info);
    }

    private void openResult(Object object) {
        // Opening any result saves the current box text first, so the word enters history even
        // without the search key.
        saveKeyword();
        // Picks the screen by the result's type; an object of any other type is only saved as a
        // keyword.
        if (object instanceof ContactDoctor) {
            ContactInfoActivity.start(this, ((ContactDoctor) object).getUsername());
        } else if (object instanceof ContactDept) {
            ContactDoctorListActivity.start(this, (ContactDept) object);
        } else if (object instanceof Group) {
            SessionHelper.startTeamSession(this, ((Group) object).getId());
        }
    }
}
