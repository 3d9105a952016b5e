/*
 * Input-panel action whose tap opens the game-creation screen through
 * GameCreateActivity.startForTeam, passing the current session account along with the fixed values
 * 1 and 0.
 */
package com.jalratra.chesscircle.chat.session.action;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.ui.activity.GameCreateActivity;
import com.netease.nim.uikit.session.actions.BaseAction;

public class GameCreateAction extends BaseAction {

    public GameCreateAction() {
        super(R.drawable.btn_chatroom_create_game, R.string.input_panel_game_create);
    }

    @Override
    public void onClick() {
        // 牌局创建
        GameCreateActivity.startForTeam(getActivity(), 1, getAccount(), 0);
    }
}
