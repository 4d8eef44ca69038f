// Stand-in for the NetEase IM SDK (not served in the called form): team notification kinds (team info changed, members invited, members removed).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    UpdateTeam, InviteMember, KickMember
}
