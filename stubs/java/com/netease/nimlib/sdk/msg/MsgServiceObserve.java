// Stand-in for the NetEase IM SDK (not served in the called form): message, recent-contact and custom-notification events.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimHost;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * A plain class, not the SDK's service interface: each method hands the observer to NimHost under
 * a fixed event name.
 */
public class MsgServiceObserve {
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimHost.observe("receiveMessage", observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NimHost.observe("recentContact", observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        NimHost.observe("recentContactDeleted", observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NimHost.observe("msgStatus", observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimHost.observe("customNotification", observer, register);
    }
}
