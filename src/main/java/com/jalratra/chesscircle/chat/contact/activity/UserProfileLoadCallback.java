/*
 * Fills the profile's club grid: on status 0 the response is parsed into teams, filtered by the
 * activity, and then the grid is refreshed; other statuses and onFailure leave the grid unchanged.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;

/**
 * Callback for loading user clubs
 */
class UserProfileLoadCallback implements RequestCallback2 {

    final UserProfileActivity activity;

    UserProfileLoadCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String response, Throwable exception) {
        if(status == 0) {
            activity.filterClubs(CircleJsonParser.parseTeams(response));
            activity.refreshClubGrid();
        }
    }

    @Override
    public void onFailure() {
    }
}
