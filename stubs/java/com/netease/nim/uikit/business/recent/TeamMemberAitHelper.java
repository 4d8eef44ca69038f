// Stand-in for the NIM UI kit (a source module no registry serves): finds messages that @ the logged-in user and marks their conversation.
package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeamMemberAitHelper {
    /** Key of the recent contact's extension that lists the uuids of the unread @ messages. */
    private static final String KEY_AIT = "aitMessages";

    /** A received message whose text holds "@" with the user's account or name. */
    public static boolean isAitMessage(IMMessage message) {
        String me = NimUIKit.getAccount();
        if (message == null || me == null || message.getDirect() != MsgDirectionEnum.In || message.getContent() == null) {
            return false;
        }
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(me);
        return message.getContent().contains("@" + me)
                || (info != null && info.getName() != null && message.getContent().contains("@" + info.getName()));
    }

    public static boolean hasAitExtension(RecentContact recent) {
        return recent.getExtension() != null && recent.getExtension().containsKey(KEY_AIT);
    }

    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> messages) {
        List<String> uuids = new ArrayList<>();
        for (IMMessage message : messages) {
            uuids.add(message.getUuid());
        }
        Map<String, Object> extension = recent.getExtension() == null ? new HashMap<>() : new HashMap<>(recent.getExtension());
        extension.put(KEY_AIT, uuids);
        recent.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }
}
