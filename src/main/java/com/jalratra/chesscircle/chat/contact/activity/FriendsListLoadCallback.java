/*
 * Loads which friends have gaming accounts. On status 0 the response is parsed into the activity's
 * gamingAccounts, the account ids are copied into FriendStatusCache, and the list adapter is
 * refreshed so the rows can reflect the new data.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.model.GamingAccount;
import com.jalratra.chesscircle.util.CircleJsonParser;
import com.netease.nim.uikit.chesscircle.FriendStatusCache;

import java.util.ArrayList;

/**
 * Callback for loading gaming accounts
 */
class FriendsListLoadCallback implements RequestCallback2 {

    final FriendsListActivity activity;

    FriendsListLoadCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String response, Throwable exception) {
        if(status == 0) {
            activity.gamingAccounts = CircleJsonParser.parseGamingAccounts(response);
            ArrayList<String> accounts = new ArrayList<>();
            for(GamingAccount account : activity.gamingAccounts) {
                accounts.add(account.getAccount());
            }
            // The cache gets plain account strings; the full GamingAccount objects stay on the
            // activity.
            FriendStatusCache.setGamingAccounts(accounts);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure() {
    }
}
