/*
 * Writes the blinds seek bar's progress into the tournament fragment's chipIndex, the same field
 * the chip seek bar sets, and then redraws through refreshUi. Touch start and stop do nothing.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.widget.SeekBar;

/**
 * Sng牌局-SeekBarBlinds
 */
class SngBlindsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final GameCreateSngFragment fragment;

    SngBlindsSeekBarListener(GameCreateSngFragment fragment) {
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
