/*
 * Applies the same affordability test as refreshUi to each start click. Coins of at least minCoins
 * plus extraCoins at the chosen level start the game; any smaller balance opens the host's top-up
 * dialog.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.jalratra.chesscircle.util.TeamUtils;

/**
 * 普通牌局-开始比赛
 */
class NormalStartClickListener implements View.OnClickListener {

    final GameCreateNormalFragment fragment;

    NormalStartClickListener(GameCreateNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.coins >= TeamUtils.minCoins[fragment.chipIndex]+ TeamUtils.extraCoins[fragment.chipIndex]){
            fragment.startGame();
        }else {
            //充值弹窗
            fragment.showRechargeHint();
        }
    }
}
