/*
 * Copies the chip seek bar's progress into the normal fragment's chipIndex and calls refreshUi on
 * every change, whether it comes from the user or from code. Touch start and stop do nothing.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.widget.SeekBar;

/**
 * 普通牌局-SeekBar
 */
class NormalChipSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final GameCreateNormalFragment fragment;

    NormalChipSeekBarListener(GameCreateNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        fragment.chipIndex = i;
        fragment.refreshUi();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
