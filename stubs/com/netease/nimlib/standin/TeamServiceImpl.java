// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class TeamServiceImpl implements TeamService {
    private static Call<Void> result(int code) {
        return code == 0 ? Call.<Void>ok(null) : Call.<Void>fail(code);
    }

    private static String me() {
        return World.get().current;
    }

    @Override
    public InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                             String postscript, List<String> members) {
        if (me() == null) {
            return Call.fail(ResponseCode.RES_NOT_LOGGED_IN);
        }
        if (members != null && members.size() + 1 > World.TEAM_MEMBER_LIMIT) {
            return Call.fail(ResponseCode.RES_TEAM_FULL);
        }
        // The postscript argument is never read, so invitations this stub sends to the initial
        // members of an Advanced team carry no text; the real createTeam sends it along as the
        // invitation's postscript.
        return Call.<Team>ok(World.get().createTeam(me(), fields, type, members));
    }

    @Override
    public InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
        return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : World.get().addMembers(me(), teamId, accounts));
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : World.get().removeMember(me(), teamId, account));
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : World.get().quit(me(), teamId));
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : World.get().dismiss(me(), teamId));
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, boolean mute) {
        World world = World.get();
        TeamImpl team = world.findTeam(teamId);
        if (me() == null || team == null || team.member(me()) == null) {
            return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : ResponseCode.RES_TEAM_NOT_FOUND);
        }
        // The account's own notification setting: Team.mute() reads it; the team's data is unchanged,
        // so team observers hear nothing.
        if (mute) {
            world.me().box.mutedTeams.add(teamId);
        } else {
            world.me().box.mutedTeams.remove(teamId);
        }
        return result(0);
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        if (me() == null) {
            return Call.fail(ResponseCode.RES_NOT_LOGGED_IN);
        }
        int code = World.get().applyJoin(me(), teamId, postscript);
        return code == 0 ? Call.<Team>ok(World.get().findTeam(teamId)) : Call.<Team>fail(code);
    }

    @Override
    public InvocationFuture<Void> passApply(String teamId, String account) {
        return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : World.get().passApply(me(), teamId, account));
    }

    @Override
    public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
        return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : World.get().acceptInvite(me(), teamId, inviter));
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        TeamImpl team = World.get().findTeam(teamId);
        if (team == null || me() == null || team.member(me()) == null) {
            return Call.fail(ResponseCode.RES_TEAM_NOT_FOUND);
        }
        return Call.<Team>ok(team);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        TeamImpl team = World.get().findTeam(teamId);
        return team == null ? Call.<Team>fail(ResponseCode.RES_TEAM_NOT_FOUND) : Call.<Team>ok(team);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return queryTeamListByType(null);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamListByType(TeamTypeEnum type) {
        if (me() == null) {
            return Call.fail(ResponseCode.RES_NOT_LOGGED_IN);
        }
        List<Team> list = new ArrayList<>();
        for (TeamImpl team : World.get().teams.values()) {
            if (!team.dismissed && team.member(me()) != null && (type == null || team.type == type)) {
                list.add(team);
            }
        }
        return Call.ok(list);
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        TeamImpl team = World.get().findTeam(teamId);
        if (team == null) {
            return Call.fail(ResponseCode.RES_TEAM_NOT_FOUND);
        }
        List<TeamMember> list = new ArrayList<>();
        for (MemberImpl m : team.members.values()) {
            if (m.inTeam) {
                list.add(m);
            }
        }
        return Call.ok(list);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        return updateTeamFields(teamId, Collections.singletonMap(field, value));
    }

    @Override
    public InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields) {
        return result(me() == null ? ResponseCode.RES_NOT_LOGGED_IN : World.get().updateTeam(me(), teamId, fields));
    }
}
