// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a system message. */
public enum SystemMessageType {
    AddFriend, TeamInvite, DeclineTeamInvite, ApplyJoinTeam, RejectTeamApply
}
