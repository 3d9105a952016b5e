// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session.fragment;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/** A team session: messages may be sent only while the account is in the team. */
public class TeamMessageFragment extends MessageFragment {

    private Team team;
    private boolean gameTeam;

    public void setTeam(Team team) {
        this.team = team;
    }

    /** A game room's team (its chat lives only as long as the game). */
    public void setGameTeam(boolean gameTeam) {
        this.gameTeam = gameTeam;
    }

    @Override
    protected boolean isAllowSendMessage(IMMessage message) {
        if (team == null || !team.isMyTeam()) {
            Toast.makeText(getActivity(), gameTeam ? R.string.nim_game_team_send_message_not_allow
                    : R.string.nim_team_send_message_not_allow, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
