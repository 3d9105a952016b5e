/*
 * Runs searchClubs again when the result view's retry is pressed, so a failed search can be
 * repeated without leaving the screen.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.ResultDataView;

class ClubSearchRetryListener implements ResultDataView.OnRetryListener {
    final ClubSearchActivity activity;

    ClubSearchRetryListener(ClubSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.searchClubs();
    }
}

/**
 * 重试监听
 *
 */
