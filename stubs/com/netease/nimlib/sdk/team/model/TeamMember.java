// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/** One member of a team; a removed member answers isInTeam() false. */
public interface TeamMember {
    String getTid();

    String getAccount();

    TeamMemberType getType();

    boolean isInTeam();
}
