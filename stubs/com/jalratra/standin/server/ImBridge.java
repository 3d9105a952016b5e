package com.jalratra.standin.server;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import java.util.List;

/**
 * Part of the stand-in game server: what the real server does on the IM cloud when it creates an
 * account, a club or a game room, or adds a friend, done on the IM SDK stand-in (ImStandIn).
 */
final class ImBridge {

    private ImBridge() {
    }

    /** Creates the IM account, or sets a known one's token, name and avatar. */
    static void registerAccount(String account, String token, String name, String avatar) {
        ImStandIn.registerAccount(account, token, name, avatar);
    }

    /** Creates the IM team (Advanced for a club, Normal for a game room); null for an unknown owner. */
    static String createTeam(String owner, String name, boolean club, List<String> members) {
        return ImStandIn.createTeam(owner, name, club ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal, members);
    }

    /** Writes the team's server extension (a club's or a game room's JSON), as the app reads it. */
    static void setTeamExtServer(String teamId, String extServer) {
        ImStandIn.updateTeam(teamId, TeamFieldEnum.ExtServer, extServer);
    }

    /** Writes a club's name and introduction to its IM team, as the app shows them. */
    static void setTeamInfo(String teamId, String name, String introduce) {
        ImStandIn.updateTeam(teamId, TeamFieldEnum.Name, name);
        ImStandIn.updateTeam(teamId, TeamFieldEnum.Introduce, introduce);
    }

    /** Writes the account's IM extension (its VIP level and expiry). */
    static void setUserExtension(String account, String extension) {
        ImStandIn.setUserExtension(account, extension);
    }

    /** The owner takes the account into a Normal team (a game room) at once. */
    static void addTeamMember(String teamId, String owner, String account) {
        ImStandIn.inviteToTeam(teamId, owner, account);
    }

    /** The owner invites the account to an Advanced team (a club) and it accepts. */
    static void joinTeam(String teamId, String owner, String account) {
        ImStandIn.inviteToTeam(teamId, owner, account);
        ImStandIn.acceptTeamInvite(account, teamId, owner);
    }

    /** The accounts in the team; none once it is dismissed. */
    static List<String> teamMembers(String teamId) {
        return ImStandIn.teamMembers(teamId);
    }

    static void dismissTeam(String owner, String teamId) {
        ImStandIn.dismissTeam(owner, teamId);
    }

    /** A custom notification from one account to another (P2P), as the game server sends one. */
    static void sendNotification(String from, String to, String content) {
        ImStandIn.sendNotification(from, to, SessionTypeEnum.P2P, content);
    }

    static void makeFriends(String a, String b) {
        ImStandIn.makeFriends(a, b);
    }

    /** False when the two were no friends on the IM side. */
    static boolean removeFriends(String a, String b) {
        return ImStandIn.removeFriends(a, b) == 0;
    }
}
