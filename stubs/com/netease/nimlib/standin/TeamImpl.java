// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.LinkedHashMap;
import java.util.Map;

/** A team; isMyTeam and mute answer for the logged-in account. */
final class TeamImpl implements Team {
    final String id;
    final TeamTypeEnum type;
    final String creator;
    String name;
    String introduce;
    VerifyTypeEnum verifyType;
    String extension;
    String extServer;
    boolean dismissed;
    final Map<String, MemberImpl> members = new LinkedHashMap<>();

    TeamImpl(String id, TeamTypeEnum type, String creator) {
        this.id = id;
        this.type = type;
        this.creator = creator;
        this.verifyType = type == TeamTypeEnum.Advanced ? VerifyTypeEnum.Apply : VerifyTypeEnum.Free;
    }

    MemberImpl member(String account) {
        MemberImpl m = members.get(account);
        return m != null && m.inTeam ? m : null;
    }

    @Override public String getId() { return id; }
    @Override public String getName() { return name; }
    @Override public TeamTypeEnum getType() { return type; }
    @Override public String getCreator() { return creator; }
    @Override public String getIntroduce() { return introduce; }
    @Override public VerifyTypeEnum getVerifyType() { return verifyType; }
    @Override public String getExtension() { return extension; }
    @Override public String getExtServer() { return extServer; }

    @Override
    public int getMemberCount() {
        int n = 0;
        for (MemberImpl m : members.values()) {
            if (m.inTeam) {
                n++;
            }
        }
        return n;
    }

    @Override
    public boolean isMyTeam() {
        String me = World.get().current;
        return !dismissed && me != null && member(me) != null;
    }

    @Override
    public boolean mute() {
        UserImpl me = World.get().me();
        return me != null && me.box.mutedTeams.contains(id);
    }
}
