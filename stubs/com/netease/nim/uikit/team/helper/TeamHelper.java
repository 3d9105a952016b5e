// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.team.helper;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamHelper {

    /** A name for an unnamed team: its fetched members' display names joined with "、". */
    public static String getTeamNameByMember(String tid) {
        List<TeamMember> members = TeamDataCache.getInstance().getTeamMemberList(tid);
        if (members.isEmpty()) {
            return TeamDataCache.getInstance().getTeamName(tid);
        }
        StringBuilder sb = new StringBuilder();
        for (TeamMember member : members) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(NimUserInfoCache.getInstance().getUserDisplayName(member.getAccount()));
        }
        return sb.toString();
    }
}
