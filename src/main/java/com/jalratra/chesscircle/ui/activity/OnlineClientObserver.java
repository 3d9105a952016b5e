/*
 * Observes the list of other online clients. For a null or empty list it returns at once.
 * Otherwise it reads the first client's type, but the switch has only a default branch, so no type
 * leads to any action.
 */
package com.jalratra.chesscircle.ui.activity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

class OnlineClientObserver implements Observer<List<OnlineClient>> {

    final MainActivity activity;

    OnlineClientObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(List<OnlineClient> clients) {
        handleOnlineClients(clients);
    }

    public void handleOnlineClients(List<OnlineClient> clients) {
        if (clients == null || clients.size() == 0) {
            return;
        }
        OnlineClient client = clients.get(0);
        switch (client.getClientType()) {
            default:
                break;
        }
    }
}
