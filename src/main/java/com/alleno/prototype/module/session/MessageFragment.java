/*
 * Shows one chat as a list built entirely in code, with a status bar, a check-mode bar, a text
 * input bar and a grid of input actions stacked beneath it. onCreate reads the arguments that fix
 * the chat and mode, and onCreateView builds the views. onViewCreated registers the SDK observers
 * and loads history, and onDestroyView removes the observers. Each message, whether loaded,
 * received, updated in status or sent, goes through MessageListPanel.put, which keeps the
 * adapter's list free of duplicate uuids and in time order. MsgAdapter gives out view types lazily
 * from SessionHelper's holder classes, wires row taps for check mode, and wires long presses for
 * the copy and multi-select menu.
 */
package com.alleno.prototype.module.session;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息界面: the messages of one chat (arguments "account", "type", "customization",
 * "anchor"; "EXTRA_IS_RECORD" shows them read-only) in cells chosen by SessionHelper, the input
 * (text, and the customization's actions behind "+"), and the check mode in which text and image messages are picked (local extension
 * "isShowCheckBox"/"isCheckBoxChecked"; "IM_CHECK_TRUE" and "IM_CHECK_DONE" go out on EventBus).
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    /**
     * Read from the "account" argument; stays null when that argument is absent.
     */
    protected String sessionId;
    /**
     * Falls back to P2P when the "type" argument is missing.
     */
    protected SessionTypeEnum sessionType;
    private SessionCustomization customization;
    /**
     * When set, history is loaded on both sides of this message and the list scrolls to it,
     * instead of starting from the newest message.
     */
    private IMMessage anchor;
    /**
     * Wins over every place that shows the input bar, so a read-only chat never shows it.
     */
    private boolean readOnly;
    /**
     * Created with the fragment, so its adapter already exists when onCreateView attaches it to
     * the list.
     */
    private final MessageListPanel messageListPanel = new MessageListPanel();

    private RecyclerView listView;
    private LinearLayout inputBar;
    private EditText input;
    private GridLayout actionPanel;
    private LinearLayout markBar;
    private LinearLayout statusBar;
    private TextView statusText;
    private Button statusButton;

    /**
     * Kept in fields so the same instances are passed when registering and when unregistering.
     */
    private final Observer<List<IMMessage>> receiveObserver = this::onMessagesIncoming;
    /**
     * Status updates arrive for every chat; only those of this chat are put, which replaces the
     * listed copy with the same uuid, or adds it if it is not listed yet.
     */
    private final Observer<IMMessage> statusObserver = message -> {
        if (isMine(message)) {
            messageListPanel.put(message);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments read as an empty bundle, so the id and extras become null, readOnly
        // becomes false and the type falls back to P2P.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (SessionCustomization) args.getSerializable("customization");
        anchor = (IMMessage) args.getSerializable("anchor");
        readOnly = args.getBoolean("EXTRA_IS_RECORD");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        // One 8dp value, in pixels, shared as padding by all three bars.
        int pad = ScreenUtil.dip2px(8);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listView = new RecyclerView(ctx);
        listView.setLayoutManager(new LinearLayoutManager(ctx));
        listView.setAdapter(messageListPanel.adapter);
        // Height 0 with weight 1 lets the list take whatever height the bars below leave free.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        statusBar = new LinearLayout(ctx);
        statusBar.setGravity(Gravity.CENTER_VERTICAL);
        statusBar.setPadding(pad, pad, pad, pad);
        statusText = new TextView(ctx);
        statusButton = new Button(ctx);
        statusBar.addView(statusText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        statusBar.addView(statusButton);
        // Hidden until showStatusBar is called.
        statusBar.setVisibility(View.GONE);
        root.addView(statusBar);

        markBar = new LinearLayout(ctx);
        markBar.setGravity(Gravity.END);
        markBar.setPadding(pad, pad, pad, pad);
        Button done = new Button(ctx);
        done.setText("完成");
        // Only posts the event; leaving check mode is up to whoever receives it.
        done.setOnClickListener(v -> EventBus.getDefault().post("IM_CHECK_DONE"));
        markBar.addView(done);
        markBar.setVisibility(View.GONE);
        root.addView(markBar);

        inputBar = new LinearLayout(ctx);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setPadding(pad, pad, pad, pad);
        input = new EditText(ctx);
        input.setHint("请输入消息");
        Button send = new Button(ctx);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        Button more = new Button(ctx);
        more.setText("+");
        // Toggles the action grid between shown and gone.
        more.setOnClickListener(v -> actionPanel.setVisibility(actionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        inputBar.addView(more);
        root.addView(inputBar);
        // A read-only chat keeps the list but hides the input.
        inputBar.setVisibility(readOnly ? View.GONE : View.VISIBLE);

        actionPanel = new GridLayout(ctx);
        actionPanel.setColumnCount(4);
        actionPanel.setVisibility(View.GONE);
        root.addView(actionPanel);
        // Must run after actionPanel exists, because buildActions adds its buttons there; with no
        // actions the "+" button is hidden.
        more.setVisibility(buildActions(ctx) ? View.VISIBLE : View.GONE);
        return root;
    }

    /**
     * Ties each action of the customization, and the kit's location action while a location
     * provider is registered, to this chat and lays out its button; false when there is none.
     */
    private boolean buildActions(Context ctx) {
        // List order sets each action's index: customization actions first, location last. For
        // example, four customization actions and a location provider give indices 0 to 4, with
        // location at 4.
        List<BaseAction> actions = new ArrayList<>();
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        if (NimUIKit.getLocationProvider() != null) {
            actions.add(new LocationAction());
        }
        if (actions.isEmpty()) {
            return false;
        }
        // A single container for all actions, carrying this chat and this fragment, so actions
        // send through this fragment's sendMessage.
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView button = new TextView(ctx);
            button.setGravity(Gravity.CENTER);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(8), ScreenUtil.dip2px(8), ScreenUtil.dip2px(8));
            // The grid closes before the action runs.
            button.setOnClickListener(v -> {
                actionPanel.setVisibility(View.GONE);
                action.onClick();
            });
            actionPanel.addView(button);
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only once the views exist, because incoming messages scroll listView.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so messages that arrived while the chat was away
        // count as read.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroyView() {
        // Passing false removes the observers registered in onViewCreated before the views go
        // away.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroyView();
    }

    private void loadMessages() {
        // Without an anchor, an empty message with time 0 is the starting point, and QUERY_OLD
        // with limit 100 returns at most 100 messages before it.
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A null result counts as empty, and is copied so the anchor and newer
                        // messages can be appended.
                        List<IMMessage> all = new ArrayList<>(result == null ? new ArrayList<>() : result);
                        // With an anchor, the list is the older messages, then the anchor, then up
                        // to 100 newer ones fetched by a blocking query inside this callback.
                        if (anchor != null) {
                            all.add(anchor);
                            all.addAll(NIMClient.getService(MsgService.class).queryMessageListExBlock(anchor, QueryDirectionEnum.QUERY_NEW, 100, true));
                        }
                        // put places each message with a nonzero time by time and replaces any
                        // uuid already listed, so the order of the results does not decide the
                        // shown order.
                        for (IMMessage m : all) {
                            messageListPanel.put(m);
                        }
                        // Without an anchor the target is the last row; with one it is the
                        // anchor's row. -1 (an empty list, or an anchor not found) skips
                        // scrolling.
                        int target = anchor == null ? messageListPanel.getData().size() - 1 : messageListPanel.indexOf(anchor.getUuid());
                        if (target >= 0) {
                            listView.scrollToPosition(target);
                        }
                    }
                });
    }

    private boolean isMine(IMMessage message) {
        // Both the session type and the id must match; a null message or one from another chat is
        // ignored.
        return message != null && message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId);
    }

    /**
     * Scrolls and clears the unread count only when at least one message belongs to this chat. It
     * clears only while resumed, so a chat in the background keeps its unread count.
     */
    private void onMessagesIncoming(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage m : messages) {
            if (isMine(m)) {
                messageListPanel.put(m);
                added = true;
            }
        }
        if (added) {
            listView.scrollToPosition(messageListPanel.getData().size() - 1);
            if (isResumed()) {
                NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
            }
        }
    }

    private void sendText() {
        // Input is trimmed; blank or whitespace-only input sends nothing and leaves the field as
        // it is.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The field is cleared only on a true result, which sendMessage as written always returns.
        if (sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text))) {
            input.setText("");
        }
    }

    /** Sends what the input or an action made, and shows it at once. */
    @Override
    public boolean sendMessage(IMMessage message) {
        // The second argument, false, marks this as a first send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(MessageDataEx.addExData(message), false);
        // The message is listed at once; later status updates for its uuid replace it through
        // statusObserver.
        messageListPanel.put(message);
        listView.scrollToPosition(messageListPanel.getData().size() - 1);
        return true;
    }

    public MessageListPanel getMessageListPanel() {
        return messageListPanel;
    }

    public void refreshMessageList() {
        // A full rebind, used after local extensions changed on many rows at once.
        messageListPanel.adapter.notifyDataSetChanged();
    }

    public void showInputPanel() {
        statusBar.setVisibility(View.GONE);
        // Brings the input back after showStatusBar hid it, unless the chat is read-only.
        inputBar.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    }

    /** The input gives way to a notice with one button (e.g. the chat has ended). */
    protected void showStatusBar(String text, String buttonText, View.OnClickListener onClick) {
        inputBar.setVisibility(View.GONE);
        actionPanel.setVisibility(View.GONE);
        statusText.setText(text);
        statusButton.setText(buttonText);
        statusButton.setOnClickListener(onClick);
        // Without a listener the button is hidden and only the notice text shows.
        statusButton.setVisibility(onClick == null ? View.GONE : View.VISIBLE);
        statusBar.setVisibility(View.VISIBLE);
    }

    /** true: the input is back; false: check mode, the "完成" bar instead of the input. */
    public void toggleInputAndMark(boolean showInput) {
        // readOnly wins over showInput, so leaving check mode in a read-only chat shows no input.
        inputBar.setVisibility(showInput && !readOnly ? View.VISIBLE : View.GONE);
        actionPanel.setVisibility(View.GONE);
        markBar.setVisibility(showInput ? View.GONE : View.VISIBLE);
    }

    /** The panel above the input was opened or closed: keeps the newest message in sight. */
    public void onInputPanelExpand() {
        if (!messageListPanel.getData().isEmpty()) {
            listView.scrollToPosition(messageListPanel.getData().size() - 1);
        }
    }

    /**
     * Returns true when the back press only closed the action grid, so the caller should not go on
     * with its own back handling.
     */
    public boolean onBackPressed() {
        if (actionPanel != null && actionPanel.getVisibility() == View.VISIBLE) {
            actionPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /** Results of the actions' requests (made with BaseAction.makeRequestCode) go to their action. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<BaseAction> actions = customization == null ? null : customization.actions;
        // The bits above the low 8 hold the action index plus 1, and the low 8 bits hold the
        // action's own code. For example, 0x203 gives index 1 and code 3. The index counts only
        // customization actions.
        int index = (requestCode >> 8) - 1;
        if (actions != null && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** Enters check mode: text and image messages get a check box; a tap on a row picks it. */
    private void startCheckMode() {
        // Each text or image message gets a new map with both flags, which replaces any local
        // extension it had; other message types are left untouched.
        for (IMMessage m : messageListPanel.getData()) {
            if (m.getMsgType() == MsgTypeEnum.text || m.getMsgType() == MsgTypeEnum.image) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("isShowCheckBox", true);
                ext.put("isCheckBoxChecked", false);
                m.setLocalExtension(ext);
            }
        }
        refreshMessageList();
        // Tells other listeners on the default EventBus that check mode has started.
        EventBus.getDefault().post("IM_CHECK_TRUE");
    }

    /**
     * True only when the extension exists and holds Boolean.TRUE under the key; a missing map, key
     * or non-Boolean value reads as false.
     */
    private static boolean flag(IMMessage m, String key) {
        Map<String, Object> ext = m.getLocalExtension();
        return ext != null && Boolean.TRUE.equals(ext.get(key));
    }

    /**
     * Copy is offered for text messages and multi-select in team chats; with neither, no menu
     * opens.
     */
    private void onRowLongClick(IMMessage message) {
        List<String> items = new ArrayList<>();
        if (message.getMsgType() == MsgTypeEnum.text) {
            items.add("复制");
        }
        if (sessionType == SessionTypeEnum.Team) {
            items.add("多选");
        }
        if (items.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(requireContext()).setItems(items.toArray(new String[0]), (d, which) -> {
            // The chosen item is found by its index in the list; any item other than copy is
            // multi-select.
            if ("复制".equals(items.get(which))) {
                ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the message content as plain text, labelled "message".
                cm.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
            } else {
                startCheckMode();
            }
        }).show();
    }

    /** 消息列表 */
    public class MessageListPanel {
        /**
         * The adapter's list is the only message list; getData returns it live, so any change made
         * through it needs an adapter notification.
         */
        private final MsgAdapter adapter = new MsgAdapter(new ArrayList<>());

        public MsgAdapter getMsgAdapter() {
            return adapter;
        }

        List<IMMessage> getData() {
            return adapter.getData();
        }

        /**
         * Linear scan by uuid that returns -1 when the uuid is not found; TextUtils.equals also
         * matches two nulls.
         */
        int indexOf(String uuid) {
            List<IMMessage> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(uuid, data.get(i).getUuid())) {
                    return i;
                }
            }
            return -1;
        }

        /** Adds the message, or replaces the one with its uuid, keeping time order. */
        void put(IMMessage message) {
            List<IMMessage> data = adapter.getData();
            // A message already listed is replaced in place and keeps its position even if its
            // time changed.
            int i = indexOf(message.getUuid());
            if (i >= 0) {
                data.set(i, message);
                adapter.notifyItemChanged(i);
                return;
            }
            int at = data.size();
            // Walks back past rows strictly newer than the message. For example, with times [10,
            // 20, 30] a new 25 lands at index 2. Equal times keep arrival order, and time 0 skips
            // the walk, so the message is appended.
            while (at > 0 && message.getTime() != 0 && data.get(at - 1).getTime() > message.getTime()) {
                at--;
            }
            data.add(at, message);
            adapter.notifyItemInserted(at);
        }
    }

    /** 消息适配器: one cell kind per message holder class. */
    public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {
        /**
         * View types are indices into this list, appended the first time a holder class is seen.
         * For example, the first text gets 0 and the first picture gets 1, so the numbers depend
         * on the order seen and last only as long as this adapter.
         */
        private final List<Class<?>> kinds = new ArrayList<>();

        MsgAdapter(List<IMMessage> data) {
            super(data);
        }

        @Override
        protected int getViewType(IMMessage item) {
            Class<?> holder = SessionHelper.getViewHolder(item);
            int kind = kinds.indexOf(holder);
            if (kind < 0) {
                kinds.add(holder);
                kind = kinds.size() - 1;
            }
            return kind;
        }

        @Override
        protected ItemHolder<IMMessage> createItemHolder(int viewType) {
            // viewType always came from getViewType, so the index is within the list.
            return SessionHelper.createViewHolder(kinds.get(viewType), this);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            super.onBindViewHolder(holder, position);
            IMMessage message = getData().get(position);
            boolean checkable = flag(message, "isShowCheckBox");
            // A row that is checkable but not yet picked is drawn at half alpha; all other rows
            // are drawn at full alpha.
            holder.itemView.setAlpha(checkable && !flag(message, "isCheckBoxChecked") ? 0.5f : 1f);
            // A tap toggles the pick only in check mode; otherwise the listener is cleared, so a
            // recycled row does not keep an older one.
            holder.itemView.setOnClickListener(!checkable ? null : v -> {
                // The current map is copied, the flag flipped and the new map set. Checkable
                // implies the extension exists, so the copy has a source.
                Map<String, Object> ext = new HashMap<>(message.getLocalExtension());
                ext.put("isCheckBoxChecked", !flag(message, "isCheckBoxChecked"));
                message.setLocalExtension(ext);
                // Uses the holder's current position, since rows may have moved since binding.
                notifyItemChanged(holder.getAdapterPosition());
            });
            // A long press on any row opens the menu and consumes the event.
            holder.itemView.setOnLongClickListener(v -> {
                onRowLongClick(message);
                return true;
            });
        }
    }
}
