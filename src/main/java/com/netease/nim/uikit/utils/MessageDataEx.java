/*
 * Keeps process-wide static state for the app's IM screens. The section list is loaded lazily from
 * shared preferences and saved back on every set, and the selected section defaults to the first
 * one. Team extensions are cached per team id: getIMGroupExtra parses the team's server extension
 * again whenever its text changes, and the async methods fall back to the app server or a fresh IM
 * fetch. Every consultation query (patient, status, reply count, end time) reads through that
 * cache. Roles and outgoing-message extras are taken from the open session's extension and the
 * system-user set.
 */
package com.netease.nim.uikit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alleno.txutils.TxSdk;
import com.alleno.txutils.network.callback.BaseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.IMGroupExtraBean;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ShareDataUtils;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.session.network.MessageManager;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息数据扩展: the home tabs (sections) and the current one, the extension of each IM team
 * (patient, consultation, reply count, end time; from the team's server extension or from
 * custom/conversation/info), the role of an IM account, and the sender data added to outgoing
 * messages.
 */
public class MessageDataEx {

    /**
     * Preference key under which the section list is stored as JSON; an empty value means there is
     * no list.
     */
    private static final String KEY_TAB_INFO = "key_tab_info_list";

    /**
     * Parsed extension per team id, filled from the team's server extension, the app server or a
     * remote IM fetch; only clearTabInfoBeanList empties it.
     */
    private static final Map<String, IMGroupExtraBean> groupExtras = new ConcurrentHashMap<>();
    /**
     * The raw extension text last parsed for each team, so getIMGroupExtra parses again only when
     * the team's text differs. Values stored from the server or a remote fetch don't update this
     * map, so they last until the team's own text changes.
     */
    private static final Map<String, String> teamExts = new ConcurrentHashMap<>();
    /**
     * HashSet is not thread-safe, so every access synchronizes on the set itself; setSystemUsers
     * writes it and getIMUserRole reads it.
     */
    private static final Set<String> systemUsers = new HashSet<>();
    /**
     * The section the user picked, or null until setCurrentTabPos is called; it is cleared again
     * with the tab list.
     */
    private static SectionBean currentTabPos;
    /**
     * In-memory copy of the saved list. Null means not loaded yet or nothing saved, so preferences
     * are read again on each call while it stays null.
     */
    private static List<SectionBean> tabInfoBeanList;

    // ******************************** 工作站 ********************************

    /** The selected section; the first one while none was selected, never null. */
    public static SectionBean getCurrentTabPos() {
        if (currentTabPos != null) {
            return currentTabPos;
        }
        List<SectionBean> list = getTabInfoBeanList();
        // With no saved list, a blank SectionBean is returned, so callers can call getId without a
        // null check; its id is then null.
        return list != null && !list.isEmpty() ? list.get(0) : new SectionBean();
    }

    public static void setCurrentTabPos(SectionBean section) {
        currentTabPos = section;
    }

    public static List<SectionBean> getTabInfoBeanList() {
        if (tabInfoBeanList == null) {
            // A saved empty string, which is what clearing the list writes, leaves the field null.
            String json = ShareDataUtils.getValueWithContext(TxSdk.getInstance().getContext(), KEY_TAB_INFO, "");
            tabInfoBeanList = TextUtils.isEmpty(json) ? null : JsonHelper.fromJson(json, new TypeToken<List<SectionBean>>() {
            });
        }
        return tabInfoBeanList;
    }

    public static void setTabInfoBeanList(Context context, List<SectionBean> list) {
        // A copy is kept, so later changes to the caller's list don't reach the cache, though the
        // SectionBean objects themselves are shared.
        tabInfoBeanList = list == null ? null : new ArrayList<>(list);
        // Falls back to the SDK's context when none is given; a null list is stored as the empty
        // string, which getTabInfoBeanList reads back as no list.
        ShareDataUtils.putValueWithContext(context != null ? context : TxSdk.getInstance().getContext(), KEY_TAB_INFO,
                list == null ? "" : JsonHelper.toJson(list));
    }

    public static void clearTabInfoBeanList(Context context) {
        // Also drops every cached team extension and raw text, so the next lookups parse the teams
        // again; systemUsers is kept.
        setTabInfoBeanList(context, null);
        currentTabPos = null;
        groupExtras.clear();
        teamExts.clear();
    }

    public static SectionBean findBySectionId(String sectionId) {
        List<SectionBean> list = getTabInfoBeanList();
        if (list != null) {
            for (SectionBean bean : list) {
                // TextUtils.equals treats two nulls as equal, so a null sectionId matches the
                // first bean whose id is null.
                if (TextUtils.equals(sectionId, bean.getId())) {
                    return bean;
                }
            }
        }
        return null;
    }

    // ******************************** 群扩展 ********************************

    /**
     * The team's extension as known now: the team's server extension once it changes at the IM
     * service, else the one last read (from the team or from the server).
     */
    public static IMGroupExtraBean getIMGroupExtra(String teamId) {
        // A null or empty id returns null without asking the team provider.
        if (TextUtils.isEmpty(teamId)) {
            return null;
        }
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        String ext = team == null ? null : team.getExtServer();
        // Parses only when the team's text changed since the last parse: the same text twice means
        // one parse, and a new text replaces the cached bean. A team with no server extension
        // keeps whatever the cache already holds.
        if (ext != null && !ext.equals(teamExts.get(teamId))) {
            IMGroupExtraBean parsed = parse(ext);
            // Unparsable text is not recorded, so it is tried again on the next call and the
            // previous bean stays.
            if (parsed != null) {
                teamExts.put(teamId, ext);
                groupExtras.put(teamId, parsed);
            }
        }
        return groupExtras.get(teamId);
    }

    public static IMGroupExtraBean getIMExtra(String teamId) {
        return getIMGroupExtra(teamId);
    }

    public static void getIMGroupExtraAsync(String teamId, SimpleTeamCallBack callBack) {
        getIMGroupExtraAsync(teamId, false, callBack);
    }

    /** Answers from the cache unless refresh is asked for or nothing is known; else asks the server. */
    public static void getIMGroupExtraAsync(String teamId, boolean refresh, SimpleTeamCallBack callBack) {
        // known is also the fallback handed to the callback when the server call fails, so a
        // failed refresh still gives back the cached value, which may be null.
        IMGroupExtraBean known = getIMGroupExtra(teamId);
        if (known != null && !refresh) {
            // The callback is told 200 for success here; server replies carry their own code,
            // where 0 is taken as success.
            callBack.callBack(known, 200, null);
            return;
        }
        MessageManager.getGroupExtraByNet(teamId, new BaseCallback<HttpResultNew<IMGroupExtraBean>>() {
            @Override
            public void onSuccess(HttpResultNew<IMGroupExtraBean> result) {
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    // Stored in groupExtras only, so it lasts until the team's own extension text
                    // changes.
                    groupExtras.put(teamId, result.getData());
                    callBack.callBack(result.getData(), 200, null);
                } else {
                    // A reply without usable data gives the old value with the server's code and
                    // message, or -1 and no message when the reply itself is null.
                    callBack.callBack(known, result == null ? -1 : result.getCode(), result == null ? null : result.getMessage());
                }
            }

            @Override
            public void onFailed(TxException e) {
                callBack.callBack(known, e.getResultCode(), e.getMessage());
            }

            @Override
            public void onRequestFailure(Throwable t) {
                callBack.callBack(known, -1, t.getMessage());
            }

            // callBack is not invoked on this path.
            @Override
            public void onTokenExpired() {
            }
        });
    }

    /** Reads the team again from the IM service and keeps its extension; callBack may be null. */
    public static void getGroupExtraByNimRemote(String teamId, SimpleTeamCallBack callBack) {
        NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, team, code) -> {
            // A failed fetch, a missing team or an unparsable extension gives null, and the
            // callback then gets the cached value instead; the IM service's code is passed
            // through.
            IMGroupExtraBean extra = success && team != null ? parse(team.getExtServer()) : null;
            if (extra != null) {
                groupExtras.put(teamId, extra);
            }
            if (callBack != null) {
                callBack.callBack(extra != null ? extra : groupExtras.get(teamId), code, null);
            }
        });
    }

    private static IMGroupExtraBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse error ends as null, so callers need only check for null.
            return JsonHelper.fromJsonClass(json, IMGroupExtraBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Goes through getIMGroupExtra, so every accessor below sees the latest team extension.
     */
    private static IMGroupExtraBean.DataBean data(String teamId) {
        IMGroupExtraBean extra = getIMGroupExtra(teamId);
        return extra == null ? null : extra.getData();
    }

    public static IMGroupExtraBean.DataBean.ConversationBean getConversation(String teamId) {
        IMGroupExtraBean.DataBean data = data(teamId);
        return data == null ? null : data.getConversation();
    }

    private static IMGroupExtraBean.DataBean.ConversationBean conversation(IMGroupExtraBean extra) {
        return extra == null || extra.getData() == null ? null : extra.getData().getConversation();
    }

    public static String getPatientId(String teamId) {
        IMGroupExtraBean.DataBean data = data(teamId);
        // Empty string when nothing is known, but the bean's own value, possibly null, when data
        // exists.
        return data == null ? "" : data.getPatient_id();
    }

    public static String getPatientName(String teamId) {
        IMGroupExtraBean.DataBean data = data(teamId);
        return data == null ? "" : data.getPatient_name();
    }

    public static String getSectionId(String teamId) {
        IMGroupExtraBean.DataBean data = data(teamId);
        return data == null ? "" : data.getSection_id();
    }

    public static String getConversationId(String teamId) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = getConversation(teamId);
        return conversation == null ? "" : conversation.getId();
    }

    /** COMMON: a plain group of staff; CUSTOM: a consultation team with a patient. */
    public static String getTeamType(String teamId) {
        IMGroupExtraBean.DataBean data = data(teamId);
        // No extension, or an empty team_type, counts as COMMON.
        return data == null || TextUtils.isEmpty(data.getTeam_type()) ? "COMMON" : data.getTeam_type();
    }

    public static boolean isMyTeam(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        return team != null && team.isMyTeam();
    }

    public static boolean isPatientTeam(String teamId) {
        IMGroupExtraBean.DataBean data = data(teamId);
        // A team counts as a patient team if it names a patient id or has any conversation,
        // whatever its team_type says.
        return data != null && (!TextUtils.isEmpty(data.getPatient_id()) || data.getConversation() != null);
    }

    public static boolean isConversationRestart(String teamId) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = getConversation(teamId);
        // The flag is the string "1"; any other value, null included, gives false.
        return conversation != null && TextUtils.equals("1", conversation.getIs_restart());
    }

    /** Whether the consultation was ended. */
    public static boolean getConversationIsEnd(IMGroupExtraBean extra) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = conversation(extra);
        return conversation != null && TextUtils.equals("1", conversation.getStatus());
    }

    /** Ended, or, when replies are not counted, its finish time is up. */
    public static boolean isConversationClosed(IMGroupExtraBean extra) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = conversation(extra);
        if (conversation == null) {
            return false;
        }
        if (getConversationIsEnd(extra)) {
            return true;
        }
        // A consultation whose replies are counted is not closed by time; only its end status
        // closes it.
        if (TextUtils.equals("1", conversation.getIs_control())) {
            return false;
        }
        Date finish = parseTime(conversation.getFinish_time());
        // !after(now) means a finish time equal to now already counts as closed; an empty or
        // unparsable time leaves the consultation open.
        return finish != null && !finish.after(new Date());
    }

    public static boolean isConversationClosed(String teamId) {
        return isConversationClosed(getIMGroupExtra(teamId));
    }

    /** Whether replies are counted in this consultation. */
    public static boolean getLeftMsgCountShow(IMGroupExtraBean extra) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = conversation(extra);
        return conversation != null && TextUtils.equals("1", conversation.getIs_control());
    }

    public static boolean getLeftMsgCountShow(String teamId) {
        return getLeftMsgCountShow(getIMGroupExtra(teamId));
    }

    /** Replies left, -1 when unknown. */
    public static int getLeftMsgCount(IMGroupExtraBean extra) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = conversation(extra);
        return conversation == null ? -1 : conversation.getLeft_msg_count();
    }

    public static int getLeftMsgCount(String teamId) {
        return getLeftMsgCount(getIMGroupExtra(teamId));
    }

    /** Whose replies are counted: "custom" (the doctor) or "patient". */
    public static String getCustomLeftNumType(IMGroupExtraBean extra) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = conversation(extra);
        return conversation == null ? "" : conversation.getLeft_num_type();
    }

    /** The end time of a time-limited consultation. */
    public static String getMaxTime(IMGroupExtraBean extra) {
        IMGroupExtraBean.DataBean.ConversationBean conversation = conversation(extra);
        // Empty for consultations whose replies are counted, otherwise the raw finish_time text.
        return conversation == null || TextUtils.equals("1", conversation.getIs_control()) ? "" : conversation.getFinish_time();
    }

    /** Replies left and whose they are. */
    public static Pair<Integer, String> getLeftMsgCountHl(String teamId) {
        IMGroupExtraBean extra = getIMGroupExtra(teamId);
        // The unknown value -1 becomes 0, so with no consultation callers see 0 replies left and
        // an empty type.
        return new Pair<>(Math.max(0, getLeftMsgCount(extra)), getCustomLeftNumType(extra));
    }

    private static Date parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe. The text is
            // read in the device's time zone, must match the pattern from its start, and any
            // trailing characters are ignored by parse.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    // ******************************** 账号 ********************************

    public static void setSystemUsers(Collection<String> usernames) {
        synchronized (systemUsers) {
            // Clear and refill happen under one lock, so a reader never sees the set half filled.
            systemUsers.clear();
            systemUsers.addAll(usernames);
        }
    }

    /**
     * patient: the patient of the open consultation; child_patient: a family member the patient
     * consults for; system: a system account; doctor: anyone else.
     */
    public static String getIMUserRole(String username) {
        // Roles are judged against the open session's extension only, so one account can be
        // patient in one chat and doctor in another.
        IMGroupExtraBean.DataBean data = data(DemoCache.getSessionId());
        if (data != null && !TextUtils.isEmpty(username)) {
            IMGroupExtraBean.DataBean.ConversationBean conversation = data.getConversation();
            // The team's patient is checked first, so an account that is also the conversation's
            // patient gets patient.
            if (TextUtils.equals(username, data.getPatient_username())) {
                return "patient";
            }
            if (conversation != null && TextUtils.equals(username, conversation.getPatient_username())) {
                return "child_patient";
            }
        }
        synchronized (systemUsers) {
            if (systemUsers.contains(username)) {
                return "system";
            }
        }
        // A null or empty username skips the patient checks and ends as doctor unless the system
        // set holds it.
        return "doctor";
    }

    /** Adds the sender's name and section to the message's remote extension. */
    public static IMMessage addExData(IMMessage message) {
        // Copies the existing extension, so keys already on the message survive and the message's
        // original map is not changed.
        Map<String, Object> ext = message.getRemoteExtension() == null ? new HashMap<>() : new HashMap<>(message.getRemoteExtension());
        UserInfo me = NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount());
        if (me != null && !TextUtils.isEmpty(me.getName())) {
            ext.put("sender_name", me.getName());
        }
        // getCurrentTabPos never returns null, but a blank section has no id, and section_id is
        // then left out.
        if (!TextUtils.isEmpty(getCurrentTabPos().getId())) {
            ext.put("section_id", getCurrentTabPos().getId());
        }
        message.setRemoteExtension(ext);
        return message;
    }
}
