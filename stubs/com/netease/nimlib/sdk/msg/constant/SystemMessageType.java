// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a system message. */
public enum SystemMessageType {
    AddFriend, TeamInvite, DeclineTeamInvite, ApplyJoinTeam, RejectTeamApply
}
