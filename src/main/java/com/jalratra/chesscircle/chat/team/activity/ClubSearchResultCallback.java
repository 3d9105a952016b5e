/*
 * Handles the club search response. In onError, code 0 means success, so the response is parsed
 * into teamList before showResults. Any other code, or a transport failure, shows the
 * search-failed view.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;

class ClubSearchResultCallback implements RequestCallback2 {
    final ClubSearchActivity activity;

    ClubSearchResultCallback(ClubSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(int code, String response, Throwable exception) {
        if(code == 0) {
            // teamList is replaced before showResults reads it.
            this.activity.teamList = CircleJsonParser.parseTeams(response);
            this.activity.showResults();
        }
        else {
            this.activity.showSearchFailed();
        }
    }

    @Override
    public void onFailure() {
        this.activity.showSearchFailed();
    }
}

/**
 * 搜索回调
 *
 */
