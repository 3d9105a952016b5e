// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Teams of the logged-in account. Codes: 801 full, 803 no such team, 808 application sent, 809 already in. */
public interface TeamService {
    InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                      String postscript, List<String> members);

    /** Normal teams take the accounts at once; Advanced teams send each an invitation. */
    InvocationFuture<Void> addMembers(String teamId, List<String> accounts);

    InvocationFuture<Void> removeMember(String teamId, String account);

    InvocationFuture<Void> quitTeam(String teamId);

    InvocationFuture<Void> dismissTeam(String teamId);

    InvocationFuture<Void> muteTeam(String teamId, boolean mute);

    /** Joins a Free team at once (answers the team); an Apply team gets an application (808). */
    InvocationFuture<Team> applyJoinTeam(String teamId, String postscript);

    InvocationFuture<Void> passApply(String teamId, String account);

    InvocationFuture<Void> acceptInvite(String teamId, String inviter);

    /** A team the logged-in account is in. */
    InvocationFuture<Team> queryTeam(String teamId);

    /** Any team by id. */
    InvocationFuture<Team> searchTeam(String teamId);

    InvocationFuture<List<Team>> queryTeamList();

    InvocationFuture<List<Team>> queryTeamListByType(TeamTypeEnum type);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);

    InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields);
}
