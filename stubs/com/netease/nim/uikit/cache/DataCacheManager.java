// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.cache;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.LoginSyncDataStatusObserver;

/** Fills the kit's caches from the SDK after login and has them follow its observers. */
public class DataCacheManager {

    private static boolean observing;

    /** Builds the caches on the main thread (where the SDK's callbacks come), not in the caller's call. */
    public static void buildDataCacheAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                buildDataCache();
            }
        });
    }

    /** The teams arrive through the SDK's callback (on the main looper). */
    public static void buildDataCache() {
        FriendDataCache.getInstance().buildCache();
        NimUserInfoCache.getInstance().buildCache();
        observe(true);
        TeamDataCache.getInstance().buildCache(new Runnable() {
            @Override
            public void run() {
                LoginSyncDataStatusObserver.getInstance().onSyncCompleted();
            }
        });
    }

    public static void clearDataCache() {
        observe(false);
        FriendDataCache.getInstance().clear();
        NimUserInfoCache.getInstance().clear();
        TeamDataCache.getInstance().clear();
    }

    private static void observe(boolean register) {
        if (observing == register) {
            return;
        }
        observing = register;
        FriendDataCache.getInstance().registerObservers(register);
        NimUserInfoCache.getInstance().registerObservers(register);
        TeamDataCache.getInstance().registerObservers(register);
    }
}
