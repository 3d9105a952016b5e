/*
 * Scroll callback for an ObservableScrollView owned by ClubJoinActivity. Every scroll change,
 * whatever its offsets, asks the activity to hide the soft keyboard through showKeyboard(false).
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.widget.ObservableScrollView;

/**
 * 滑动地区列表时收起键盘
 */
class ClubJoinScrollListener implements ObservableScrollView.ScrollViewListener {
    final ClubJoinActivity activity;

    ClubJoinScrollListener(ClubJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        activity.showKeyboard(false);
    }
}
