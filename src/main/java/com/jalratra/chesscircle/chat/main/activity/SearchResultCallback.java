/*
 * Receives the SearchManager reply and feeds either the next stage of the search or the failure
 * view.
 */
package com.jalratra.chesscircle.chat.main.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;

class SearchResultCallback implements RequestCallback2 {
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String errmsg, Throwable exception) {
        // Code 0 is the success path: errmsg is parsed for both the account list and the team
        // list, and loadUserInfos then fetches profiles for the accounts.
        if (code == 0) {
            activity.userAccounts = CircleJsonParser.parseAccounts(errmsg);
            activity.teams = CircleJsonParser.parseTeams(errmsg);
            activity.loadUserInfos();
        } else {
            activity.showSearchFailed();
        }
    }

    @Override
    public void onFailure() {
        activity.showSearchFailed();
    }
}
