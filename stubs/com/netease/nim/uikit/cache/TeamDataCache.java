// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Teams of the logged-in account and their fetched members; follows the SDK's team observers. */
public class TeamDataCache {

    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    private final Map<String, Team> teams = new LinkedHashMap<>();
    /** tid -> (account -> member) */
    private final Map<String, Map<String, TeamMember>> members = new LinkedHashMap<>();
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> updated) {
            addOrUpdateTeam(updated);
            for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) {
                o.onUpdateTeams(updated);
            }
        }
    };

    private final Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            teams.remove(team.getId());
            members.remove(team.getId());
            for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) {
                o.onRemoveTeam(team);
            }
        }
    };

    private final Observer<List<TeamMember>> memberUpdateObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> updated) {
            for (TeamMember member : updated) {
                putMember(member);
            }
            for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) {
                o.onUpdateTeamMember(updated);
            }
        }
    };

    private final Observer<TeamMember> memberRemoveObserver = new Observer<TeamMember>() {
        @Override
        public void onEvent(TeamMember member) {
            Map<String, TeamMember> map = members.get(member.getTid());
            if (map != null) {
                map.remove(member.getAccount());
            }
            for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) {
                o.onRemoveTeamMember(member);
            }
        }
    };

    /** Loads the account's teams; done runs when they are in. */
    void buildCache(final Runnable done) {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    teams.clear();
                    addOrUpdateTeam(result);
                }
                done.run();
            }
        });
    }

    void clear() {
        teams.clear();
        members.clear();
    }

    void registerObservers(boolean register) {
        TeamServiceObserver observer = NIMClient.getService(TeamServiceObserver.class);
        observer.observeTeamUpdate(teamUpdateObserver, register);
        observer.observeTeamRemove(teamRemoveObserver, register);
        observer.observeMemberUpdate(memberUpdateObserver, register);
        observer.observeMemberRemove(memberRemoveObserver, register);
    }

    public Team getTeamById(String tid) {
        return tid == null ? null : teams.get(tid);
    }

    /** The team's name, or the id while the team is unknown. */
    public String getTeamName(String tid) {
        Team team = getTeamById(tid);
        return team == null ? tid : team.getName();
    }

    public boolean isMyTeam(String tid) {
        Team team = getTeamById(tid);
        return team != null && team.isMyTeam();
    }

    public List<Team> getAllAdvancedTeams() {
        return getAllTeamsByType(TeamTypeEnum.Advanced);
    }

    public List<Team> getAllNormalTeams() {
        return getAllTeamsByType(TeamTypeEnum.Normal);
    }

    private List<Team> getAllTeamsByType(TeamTypeEnum type) {
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.getType() == type && team.isMyTeam()) {
                list.add(team);
            }
        }
        return list;
    }

    public void addOrUpdateTeam(Team team) {
        if (team != null) {
            teams.put(team.getId(), team);
        }
    }

    public void addOrUpdateTeam(List<Team> list) {
        if (list != null) {
            for (Team team : list) {
                addOrUpdateTeam(team);
            }
        }
    }

    /** Members fetched so far (empty before fetchTeamMemberList). */
    public List<TeamMember> getTeamMemberList(String tid) {
        Map<String, TeamMember> map = members.get(tid);
        return map == null ? Collections.<TeamMember>emptyList() : new ArrayList<>(map.values());
    }

    private void putMember(TeamMember member) {
        Map<String, TeamMember> map = members.get(member.getTid());
        if (map == null) {
            map = new LinkedHashMap<>();
            members.put(member.getTid(), map);
        }
        if (member.isInTeam()) {
            map.put(member.getAccount(), member);
        } else {
            map.remove(member.getAccount());
        }
    }

    /** The team from the SDK (cached on success). */
    public void fetchTeamById(final String tid, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(tid).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                boolean success = code == ResponseCode.RES_SUCCESS && result != null;
                if (success) {
                    addOrUpdateTeam(result);
                }
                callback.onResult(success, result);
            }
        });
    }

    public void fetchTeamMemberList(final String tid, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                boolean success = code == ResponseCode.RES_SUCCESS && result != null;
                if (success) {
                    members.remove(tid);
                    for (TeamMember member : result) {
                        putMember(member);
                    }
                }
                if (callback != null) {
                    callback.onResult(success, success ? getTeamMemberList(tid) : null);
                }
            }
        });
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        if (o != null && !teamObservers.contains(o)) {
            teamObservers.add(o);
        }
    }

    public void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        teamObservers.remove(o);
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        if (o != null && !memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        memberObservers.remove(o);
    }
}
