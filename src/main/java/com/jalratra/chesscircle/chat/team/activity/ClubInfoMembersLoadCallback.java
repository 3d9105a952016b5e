/*
 * Receives the result of loading a club's member list. Only when the flag is true does it hand the
 * list to the activity's updateTeamMembers; a false flag drops the list.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

class ClubInfoMembersLoadCallback implements SimpleCallback<List<TeamMember>>
{
    final ClubInfoActivity activity;

    ClubInfoMembersLoadCallback(ClubInfoActivity clubinfoActivity)
    {
        activity = clubinfoActivity;
    }

    /**
     * Forwards both arguments unchanged to onMembersLoaded.
     */
    public void onResult(boolean flag, List<TeamMember> list)
    {
        onMembersLoaded(flag, list);
    }

    public void onMembersLoaded(boolean flag, List<TeamMember> list)
    {
        if (flag)
            activity.updateTeamMembers(list);
    }
}
