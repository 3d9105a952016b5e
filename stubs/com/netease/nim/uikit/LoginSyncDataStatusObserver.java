// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit;

/**
 * Whether the data of this login (friends, user infos, teams) has been loaded into the kit's caches.
 */
public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private volatile boolean completed;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /** A new login: not yet synced. */
    public void reset() {
        completed = false;
    }

    public boolean isSyncCompleted() {
        return completed;
    }

    /** From DataCacheManager once the caches are built. */
    public void onSyncCompleted() {
        completed = true;
    }
}
