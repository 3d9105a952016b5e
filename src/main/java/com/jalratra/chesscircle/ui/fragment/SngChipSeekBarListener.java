/*
 * Writes the chip seek bar's progress into the tournament fragment's chipIndex and redraws through
 * refreshUi on every change. The blinds seek bar shares the same field, and touch start and stop
 * do nothing.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.widget.SeekBar;

/**
 * Sng牌局-SeekBar
 */
class SngChipSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final GameCreateSngFragment fragment;

    SngChipSeekBarListener(GameCreateSngFragment fragment) {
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
