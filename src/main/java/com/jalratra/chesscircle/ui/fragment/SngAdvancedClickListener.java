/*
 * Flips the tournament fragment's advanced panel on each click by calling setAdvancedVisible with
 * the opposite of advancedOpen.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

/**
 * Sng牌局-更多设置
 */
class SngAdvancedClickListener implements View.OnClickListener {

    final GameCreateSngFragment fragment;

    SngAdvancedClickListener(GameCreateSngFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setAdvancedVisible(!fragment.advancedOpen);
    }
}
