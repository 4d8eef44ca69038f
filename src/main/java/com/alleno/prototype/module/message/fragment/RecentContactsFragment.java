/*
 * Builds its views in code, then in initData subscribes to the activity-scoped
 * RecentContactsViewModel, so every list update goes through show. show filters the view model's
 * list into items by section, refreshes the adapter and the empty text, and reports the section's
 * unread total to the callback. The adapter binds rows from items, asking the callback for titles
 * and custom digests and passing taps to it. Long presses go to showMenu, which sends pin or
 * delete back to the view model.
 */
package com.alleno.prototype.module.message.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.common.base.BaseFragment;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.message.RecentContactsViewModel;

/**
 * 最近会话列表 of one section: the IM conversations in the order the screen's
 * RecentContactsViewModel gives (pinned first, then newest), with title, last message (and an
 * @ mark), time and unread count. Team chats that belong to another section are left out. The
 * host (RecentContactsCallback) names the rows, gives the digests of custom messages, hears the
 * unread total of the section shown and opens a tapped chat; a long press pins or deletes the
 * conversation.
 */
public class RecentContactsFragment extends BaseFragment {

    /**
     * Read from the arguments in handleArguments; null, or an empty id, means every conversation
     * is kept and the unread total is always reported.
     */
    private SectionBean section;
    /**
     * Optional: without it rows fall back to the contact id as title, tip and custom messages fall
     * back to their content, and taps do nothing.
     */
    private RecentContactsCallback callback;
    /**
     * The filtered list the adapter reads; show refills it in place, so the adapter always reads
     * the same list object.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * Null until initData runs; updateViews checks for that before using it.
     */
    private RecentContactsViewModel viewModel;

    /**
     * Stores the section under "section", the key handleArguments reads it back from.
     */
    public static RecentContactsFragment newInstance(SectionBean section) {
        RecentContactsFragment fragment = new RecentContactsFragment();
        Bundle args = new Bundle();
        args.putSerializable("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * show and the adapter read the field each time, so a callback set later applies from the next
     * update or bind on.
     */
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        if (arguments != null) {
            section = (SectionBean) arguments.getSerializable("section");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        // Both children fill the frame; the empty text is added second, so when visible it lies
        // over the list.
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The hand-built frame is handed to the base class through rootView before its
        // onCreateView runs.
        rootView = root;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created once and never replaced; show only notifies it.
        recyclerView.setAdapter(new Adapter());
    }

    @Override
    public void initData() {
        // Scoped to the activity, so every fragment of that activity gets the same instance and
        // list; the observer follows the view lifecycle, so it stops with the view and is not
        // doubled when the view is recreated.
        viewModel = new ViewModelProvider(requireActivity()).get(RecentContactsViewModel.class);
        viewModel.getRecentContacts().observe(getViewLifecycleOwner(), this::show);
    }

    /** Shows the conversations again (after the section changed). */
    public void updateViews() {
        // Re-runs the filter on the last list the view model holds; does nothing before initData
        // or before the first value.
        if (viewModel != null && viewModel.getRecentContacts().getValue() != null) {
            show(viewModel.getRecentContacts().getValue());
        }
    }

    /** Scrolls to the next conversation with unread messages after the first one shown. */
    public void scrollToNextUnread() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Walks the rows in a circle, starting one past the first visible row, for at most
        // items.size() steps, so the first visible row itself is checked last. Example: 5 items
        // and first visible 3 check positions 4, 0, 1, 2, 3. With no layout manager, or no visible
        // row, first is -1 and the walk starts at 0. With no items the loop never runs, so the
        // modulo is never taken by zero.
        int first = lm == null ? -1 : lm.findFirstVisibleItemPosition();
        for (int i = 1; i <= items.size(); i++) {
            int pos = (first + i) % items.size();
            if (items.get(pos).getUnreadCount() > 0) {
                recyclerView.scrollToPosition(pos);
                if (lm != null) {
                    // An offset of 0 puts the found row at the top, where scrollToPosition alone
                    // only brings it into view.
                    lm.scrollToPositionWithOffset(pos, 0);
                }
                return;
            }
        }
    }

    /**
     * Keeps the view model's order and only drops rows, so whatever order the view model set
     * survives the filter.
     */
    private void show(List<RecentContact> result) {
        items.clear();
        for (RecentContact recent : result) {
            if (inSection(recent)) {
                items.add(recent);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (callback != null) {
            // Fired on every update, even in sections whose unread count is not reported.
            callback.onRecentContactsLoaded();
            // Summed over the filtered items only, so conversations of other sections do not
            // count.
            int unread = 0;
            for (RecentContact recent : items) {
                unread += recent.getUnreadCount();
            }
            // Every section has a list; the count of the badge is the one of the section shown.
            if (section == null || TextUtils.equals(section.getId(), MessageDataEx.getCurrentTabPos().getId())) {
                callback.onUnreadCountChange(unread);
            }
        }
    }

    /**
     * Only team chats are ever dropped: other session types, or any chat when the section is null
     * or has no id, are kept. A team with no known section is kept in every section; otherwise its
     * section must equal this one, e.g. a team of section A is dropped under B and kept under A.
     */
    private boolean inSection(RecentContact recent) {
        if (recent.getSessionType() != SessionTypeEnum.Team || section == null || TextUtils.isEmpty(section.getId())) {
            return true;
        }
        String teamSection = MessageDataEx.getSectionId(recent.getContactId());
        return TextUtils.isEmpty(teamSection) || TextUtils.equals(teamSection, section.getId());
    }

    /**
     * Tip messages, and custom ones with an attachment, get their text from the callback; image,
     * video, file and location get fixed labels. Anything else, or a null from the callback, falls
     * back to the content, and a null content to "".
     */
    private String digestOf(RecentContact recent) {
        String digest = null;
        if (callback != null && recent.getMsgType() == MsgTypeEnum.tip) {
            digest = callback.getDigestOfTipMsg(recent);
        } else if (callback != null && recent.getAttachment() != null && recent.getMsgType() == MsgTypeEnum.custom) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        } else if (recent.getMsgType() == MsgTypeEnum.image) {
            digest = "[图片]";
        } else if (recent.getMsgType() == MsgTypeEnum.video) {
            digest = "[视频]";
        } else if (recent.getMsgType() == MsgTypeEnum.file) {
            digest = "[文件]";
        } else if (recent.getMsgType() == MsgTypeEnum.location) {
            digest = "[位置]";
        }
        digest = digest != null ? digest : (recent.getContent() == null ? "" : recent.getContent());
        // The @ mark is only added while the conversation has unread messages, so it goes away
        // once read.
        return recent.getUnreadCount() > 0 && TeamMemberAitHelper.hasAitExtension(recent) ? "[有人@你] " + digest : digest;
    }

    /**
     * Zero or negative times give "". Today is found by comparing the formatted day strings in the
     * default time zone; a time today prints as HH:mm, any other day as MM-dd with no year, e.g.
     * yesterday shows just its month and day.
     */
    private static String timeOf(long time) {
        if (time <= 0) {
            return "";
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
        boolean today = day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }

    private void showMenu(RecentContact recent) {
        // The pin state is read as tag value 1L via CommonUtil.isTagSet. Item 0 toggles the pin,
        // so its label follows the current state; item 1 deletes.
        boolean pinned = CommonUtil.isTagSet(recent, 1L);
        new AlertDialog.Builder(requireContext())
                .setItems(new String[]{pinned ? "取消置顶" : "置顶该聊天", "删除该聊天"}, (d, which) -> {
                    if (which == 0) {
                        viewModel.toggleTop(recent);
                    } else {
                        viewModel.deleteRecent(recent);
                    }
                })
                .show();
    }

    private final class Adapter extends RecyclerView.Adapter<Row> {
        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code with one view type, so viewType is unused.
            return new Row(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            RecentContact recent = items.get(position);
            // A null or empty title from the callback falls back to the contact id.
            String title = callback != null ? callback.getContentTitle(recent) : null;
            row.title.setText(TextUtils.isEmpty(title) ? recent.getContactId() : title);
            row.digest.setText(digestOf(recent));
            row.time.setText(timeOf(recent.getTime()));
            row.unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped, e.g. 150 shows "99+" while 7 shows "7"; the text is set
            // even when the badge is hidden.
            row.unread.setText(recent.getUnreadCount() > 99 ? "99+" : String.valueOf(recent.getUnreadCount()));
            // Only P2P chats load an avatar by contact id; teams and others pass null.
            row.head.loadBuddyAvatar(recent.getSessionType() == SessionTypeEnum.P2P ? recent.getContactId() : null);
            // Listeners are set on every bind so they capture the RecentContact of this position,
            // not one from an earlier bind of the recycled row.
            row.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            });
            row.itemView.setOnLongClickListener(v -> {
                showMenu(recent);
                // Returning true consumes the long press so no click follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class Row extends RecyclerView.ViewHolder {
        final HeadImageView head;
        final TextView title;
        final TextView digest;
        final TextView time;
        final TextView unread;

        /**
         * Lays out avatar, texts and a time/unread column in a horizontal row.
         */
        Row(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            int pad = ScreenUtil.dip2px(12);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            head = new HeadImageView(parent.getContext());
            row.addView(head, new LinearLayout.LayoutParams(ScreenUtil.dip2px(44), ScreenUtil.dip2px(44)));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            title = new TextView(parent.getContext());
            title.setTextColor(Color.BLACK);
            title.setSingleLine();
            digest = new TextView(parent.getContext());
            digest.setSingleLine();
            texts.addView(title);
            texts.addView(digest);
            // Width 0 with weight 1 gives the text column the space left after avatar and side
            // column, so its single-line texts are cut rather than pushing the side column out.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(parent.getContext());
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(parent.getContext());
            unread = new TextView(parent.getContext());
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            // The corner radius is half the 18dp minimum width, so the badge's ends are rounded.
            dot.setCornerRadius(ScreenUtil.dip2px(9));
            dot.setColor(Color.RED);
            unread.setBackground(dot);
            unread.setMinWidth(ScreenUtil.dip2px(18));
            side.addView(time);
            side.addView(unread);
            row.addView(side);
        }
    }
}
