// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

/** A member of a team; stays with inTeam false once removed. */
final class MemberImpl implements TeamMember {
    final String tid;
    final String account;
    TeamMemberType type;
    boolean inTeam = true;

    MemberImpl(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    @Override public String getTid() { return tid; }
    @Override public String getAccount() { return account; }
    @Override public TeamMemberType getType() { return type; }
    @Override public boolean isInTeam() { return inTeam; }
}
