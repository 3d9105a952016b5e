/*
 * Checks on each start click whether the tournament fragment's coins reach minCoins plus
 * extraCoins at its chipIndex, the same threshold refreshUi uses to enable the button.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.jalratra.chesscircle.util.TeamUtils;

/**
 * Sng牌局-开始比赛
 */
class SngStartClickListener implements View.OnClickListener {

    final GameCreateSngFragment fragment;

    SngStartClickListener(GameCreateSngFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.coins >= TeamUtils.minCoins[fragment.chipIndex]+ TeamUtils.extraCoins[fragment.chipIndex]){

        }
    }
}
