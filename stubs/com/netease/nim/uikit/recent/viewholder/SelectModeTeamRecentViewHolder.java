// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.recent.viewholder;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

/** A team to pick: its member count in place of the last message. */
public class SelectModeTeamRecentViewHolder extends SelectModeCommonRecentViewHolder {

    @Override
    protected String getContent() {
        Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
        return team == null ? "" : context.getString(R.string.nim_team_member_count, team.getMemberCount());
    }
}
