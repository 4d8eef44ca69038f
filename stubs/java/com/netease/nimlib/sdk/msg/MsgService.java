// Stand-in for the NetEase IM SDK (not served in the called form): the messages the IM server relays,
// kept in memory for each account as that account's client sees them. A send stores the message
// for the sender and a copy for the peer, or for each member of the team (status success once
// logged in), and delivers it to the MsgServiceObserve observers when the account is the one logged
// in (receive, status and recent-contact events); recent contacts, unread counts and history
// queries are computed from the logged-in account's messages.
// Test hook (another account's client): MsgService.receive(message) delivers a message from its
// fromAccount (else the session id), e.g. MsgService.receive(MessageBuilder.createTextMessage(
// "doctor2", SessionTypeEnum.P2P, "hi")) from doctor2 to the logged-in account.
// Custom notifications go to the recipient (P2P) or the team's other members, outside the history:
// the logged-in account's "customNotification" observers get those sent to it; MsgService.receive(
// notification) is one sent to it by another client, MsgService.notificationsTo(account) what another
// account's client was sent.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgService {
    /** Each account's messages and conversations. */
    private final Map<String, Box> boxes = new HashMap<>();
    private long lastTime;

    /** One account's stored messages, oldest first, and its conversations. */
    private static final class Box {
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final List<CustomNotification> notifications = new ArrayList<>();
    }

    /** What the store keeps per conversation besides its messages. */
    private static final class Session {
        final String id;
        final SessionTypeEnum type;
        long tag;
        long readTime;
        long deletedTime = -1;
        long emptyTime;
        Map<String, Object> extension;

        Session(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }
    }

    /** Delivers a message from another account's client as if the server had pushed it (at its time, if it has one). */
    public static void receive(IMMessage message) {
        if (message.getFromAccount() == null) {
            message.setFromAccount(message.getSessionId());
        }
        NIMClient.getService(MsgService.class).deliver(message,
                message.getSessionType() == SessionTypeEnum.P2P ? NimHost.account() : message.getSessionId());
    }

    /** Fails with code 1000 while not logged in. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NimHost.status() != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            NimHost.fire("msgStatus", message);
            return NimHost.failed(1000);
        }
        message.setFromAccount(NimHost.account());
        message.setTime(0);
        deliver(message, message.getSessionId());
        return NimHost.success(null);
    }

    /**
     * The IM server's part: the sender keeps the message, the peer (P2P) or each member of the team
     * gets its own copy, in its conversation with the sender or the team. The logged-in account
     * keeps the object itself.
     */
    private void deliver(IMMessage message, String to) {
        String from = message.getFromAccount();
        UserInfo sender = NIMClient.getService(UserService.class).getUserInfo(from);
        message.setFromNick(sender != null ? sender.getName() : from);
        boolean p2p = message.getSessionType() == SessionTypeEnum.P2P;
        Set<String> parties = new LinkedHashSet<>(Collections.singletonList(from));
        parties.addAll(p2p ? Collections.singletonList(to) : memberAccounts(to));
        parties.remove(null);
        synchronized (this) {
            if (message.getTime() == 0) {
                // Times given here only grow, so messages keep their order within one millisecond.
                lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
                message.setTime(lastTime);
            }
        }
        for (String account : parties) {
            IMMessage copy = TextUtils.equals(account, NimHost.account()) ? message
                    : message.copy(p2p && !account.equals(from) ? from : to);
            copy.setDirect(account.equals(from) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
            store(account, copy);
        }
    }

    /** The accounts of the team's members as the IM server has them; none for a team not known here. */
    private static List<String> memberAccounts(String teamId) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        List<String> accounts = new ArrayList<>();
        for (TeamMember member : team == null ? Collections.<TeamMember>emptyList() : team.members()) {
            accounts.add(member.getAccount());
        }
        return accounts;
    }

    private void store(String account, IMMessage message) {
        message.setStatus(MsgStatusEnum.success);
        RecentContact recent;
        synchronized (this) {
            Box box = boxes.computeIfAbsent(account, k -> new Box());
            box.messages.remove(find(box.messages, message.getUuid()));
            box.messages.add(message);
            box.messages.sort(Comparator.comparingLong(IMMessage::getTime));
            box.sessions.computeIfAbsent(key(message.getSessionId(), message.getSessionType()),
                    k -> new Session(message.getSessionId(), message.getSessionType()));
            if (!TextUtils.equals(account, NimHost.account())) {
                return;
            }
            recent = recentOf(session(message.getSessionId(), message.getSessionType()));
        }
        NimHost.fire("msgStatus", message);
        NimHost.fire("receiveMessage", Collections.singletonList(message));
        if (recent != null) {
            NimHost.fire("recentContact", Collections.singletonList(recent));
        }
    }

    /** The logged-in account's messages and conversations (an empty box while nobody is). */
    private synchronized Box box() {
        String account = NimHost.account();
        return account == null ? new Box() : boxes.computeIfAbsent(account, k -> new Box());
    }

    /** Tells the recent-contact observers of the conversations a login brought. */
    public void fireRecentContacts() {
        queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                NimHost.fire("recentContact", recents);
            }
        });
    }

    /** Relays the notice to its recipient or the team's other members; fails with 1000 while not logged in. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (NimHost.status() != StatusCode.LOGINED) {
            return NimHost.failed(1000);
        }
        Set<String> to = new LinkedHashSet<>(Collections.singletonList(notification.getSessionId()));
        if (notification.getSessionType() == SessionTypeEnum.Team) {
            to = new LinkedHashSet<>(memberAccounts(notification.getSessionId()));
            to.remove(NimHost.account());
        }
        for (String account : to) {
            synchronized (this) {
                boxes.computeIfAbsent(account, k -> new Box()).notifications.add(notification);
            }
            if (TextUtils.equals(account, NimHost.account())) {
                NimHost.fire("customNotification", notification);
            }
        }
        return NimHost.success(null);
    }

    /** Delivers a notice from another account's client to the logged-in account, as the server pushes it. */
    public static void receive(CustomNotification notification) {
        MsgService service = NIMClient.getService(MsgService.class);
        synchronized (service) {
            service.box().notifications.add(notification);
        }
        NimHost.fire("customNotification", notification);
    }

    /** The notices relayed to this account's client so far, oldest first. */
    public static List<CustomNotification> notificationsTo(String account) {
        MsgService service = NIMClient.getService(MsgService.class);
        synchronized (service) {
            Box box = service.boxes.get(account);
            return box == null ? new ArrayList<>() : new ArrayList<>(box.notifications);
        }
    }

    /** Saves changes made to a stored message, such as its local extension. */
    public synchronized void updateIMMessage(IMMessage message) {
        int i = box().messages.indexOf(find(box().messages, message.getUuid()));
        if (i >= 0) {
            box().messages.set(i, message);
        }
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        synchronized (this) {
            for (Session s : box().sessions.values()) {
                RecentContact recent = recentOf(s);
                if (recent != null) {
                    list.add(recent);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimHost.success(list);
    }

    public synchronized RecentContact queryRecentContact(String contactId, SessionTypeEnum type) {
        Session s = box().sessions.get(key(contactId, type));
        return s == null ? null : recentOf(s);
    }

    public synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag,
                                                               long time, boolean save) {
        if (!save) {
            return new RecentContact(contactId, type, null, time, 0, tag, null);
        }
        Session s = session(contactId, type);
        s.tag = tag;
        s.emptyTime = time;
        s.deletedTime = -1;
        return recentOf(s);
    }

    /** Keeps the tag and extension of the contact. */
    public synchronized void updateRecent(RecentContact recent) {
        Session s = session(recent.getContactId(), recent.getSessionType());
        s.tag = recent.getTag();
        s.extension = recent.getExtension();
    }

    public void updateRecentAndNotify(RecentContact recent) {
        updateRecent(recent);
        fireRecent(queryRecentContact(recent.getContactId(), recent.getSessionType()));
    }

    public void deleteRecentContact(RecentContact recent) {
        deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    /** Hides the contact until a newer message arrives; the messages themselves stay. */
    public void deleteRecentContact2(String contactId, SessionTypeEnum type) {
        RecentContact deleted;
        synchronized (this) {
            Session s = box().sessions.get(key(contactId, type));
            deleted = s == null ? null : recentOf(s);
            if (deleted == null) {
                return;
            }
            s.deletedTime = Math.max(System.currentTimeMillis(), deleted.getTime());
            s.emptyTime = 0;
        }
        NimHost.fire("recentContactDeleted", deleted);
    }

    public synchronized void clearChattingHistory(String contactId, SessionTypeEnum type) {
        box().messages.removeIf(m -> m.getSessionType() == type && TextUtils.equals(m.getSessionId(), contactId));
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Session s : box().sessions.values()) {
            RecentContact recent = recentOf(s);
            total += recent == null ? 0 : recent.getUnreadCount();
        }
        return total;
    }

    public void clearUnreadCount(String contactId, SessionTypeEnum type) {
        RecentContact recent;
        synchronized (this) {
            Session s = box().sessions.get(key(contactId, type));
            if (s == null) {
                return;
            }
            markRead(s);
            recent = recentOf(s);
        }
        fireRecent(recent);
    }

    public void clearAllUnreadCount() {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (this) {
            for (Session s : box().sessions.values()) {
                RecentContact before = recentOf(s);
                if (before != null && before.getUnreadCount() > 0) {
                    markRead(s);
                    changed.add(recentOf(s));
                }
            }
        }
        if (!changed.isEmpty()) {
            NimHost.fire("recentContact", changed);
        }
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        return NimHost.success(query(anchor, null, 0, direction, limit, asc));
    }

    public List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit,
                                                   boolean asc) {
        return query(anchor, null, 0, direction, limit, asc);
    }

    /** toTime bounds the far end of the query; 0 means no bound. */
    public InvocationFuture<List<IMMessage>> queryMessageListByTypes(List<MsgTypeEnum> types, IMMessage anchor,
                                                                     long toTime, QueryDirectionEnum direction,
                                                                     int limit, boolean asc) {
        return NimHost.success(query(anchor, types, toTime, direction, limit, asc));
    }

    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : box().messages) {
            if (uuids.contains(m.getUuid())) {
                found.add(m);
            }
        }
        return found;
    }

    /** Messages of the session whose text holds the search content, newest first. */
    public InvocationFuture<List<IMMessage>> searchMessage(SessionTypeEnum type, String sessionId,
                                                           MsgSearchOption option) {
        List<IMMessage> found = new ArrayList<>();
        String text = option.getSearchContent();
        synchronized (this) {
            for (int i = box().messages.size() - 1; i >= 0 && !TextUtils.isEmpty(text); i--) {
                IMMessage m = box().messages.get(i);
                if (m.getSessionType() == type && TextUtils.equals(m.getSessionId(), sessionId)
                        && m.getContent() != null && m.getContent().contains(text)
                        && (option.getLimit() <= 0 || found.size() < option.getLimit())) {
                    found.add(m);
                }
            }
        }
        return NimHost.success(found);
    }

    /**
     * Messages of the anchor's session on one side of it, the nearest limit of them, in ascending or
     * descending time. An anchor with time 0 queried towards older messages stands for "now".
     */
    private synchronized List<IMMessage> query(IMMessage anchor, List<MsgTypeEnum> types, long toTime,
                                               QueryDirectionEnum direction, int limit, boolean asc) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long from = old && anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : box().messages) {
            long t = m.getTime();
            boolean inRange = old ? t <= from && (toTime == 0 || t >= toTime) : t >= from && (toTime == 0 || t <= toTime);
            if (inRange && m.getSessionType() == anchor.getSessionType()
                    && TextUtils.equals(m.getSessionId(), anchor.getSessionId())
                    && !m.getUuid().equals(anchor.getUuid()) && (types == null || types.contains(m.getMsgType()))) {
                found.add(m);
            }
        }
        if (old) {
            Collections.reverse(found);
        }
        found = new ArrayList<>(found.subList(0, Math.max(0, Math.min(limit, found.size()))));
        if (old == asc) {
            Collections.reverse(found);
        }
        return found;
    }

    private void fireRecent(RecentContact recent) {
        if (recent != null) {
            NimHost.fire("recentContact", Collections.singletonList(recent));
        }
    }

    private static IMMessage find(List<IMMessage> messages, String uuid) {
        for (IMMessage m : messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    private void markRead(Session s) {
        long newest = 0;
        for (IMMessage m : box().messages) {
            if (m.getSessionType() == s.type && TextUtils.equals(m.getSessionId(), s.id)) {
                newest = m.getTime();
            }
        }
        s.readTime = Math.max(newest, System.currentTimeMillis());
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + ":" + id;
    }

    private Session session(String id, SessionTypeEnum type) {
        return box().sessions.computeIfAbsent(key(id, type), k -> new Session(id, type));
    }

    /** The contact as the stored messages make it, or null when it is empty, deleted or a chat room. */
    private RecentContact recentOf(Session s) {
        IMMessage last = null;
        int unread = 0;
        for (IMMessage m : box().messages) {
            if (m.getSessionType() == s.type && TextUtils.equals(m.getSessionId(), s.id)) {
                last = m;
                if (m.getDirect() == MsgDirectionEnum.In && m.getTime() > Math.max(s.readTime, s.deletedTime)) {
                    unread++;
                }
            }
        }
        long time = last != null ? last.getTime() : s.emptyTime;
        if (s.type == SessionTypeEnum.ChatRoom || time == 0 || time <= s.deletedTime) {
            return null;
        }
        return new RecentContact(s.id, s.type, last, time, unread, s.tag, s.extension);
    }
}
