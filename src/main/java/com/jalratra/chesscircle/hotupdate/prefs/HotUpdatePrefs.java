/*
 * Keeps the installed game version and the last update-check time in a private SharedPreferences
 * file, sharing a single instance for the application context.
 */
package com.jalratra.chesscircle.hotupdate.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalratra.chesscircle.util.TimeUtil2;

/**
 * 游戏热更新的本地记录：已安装的游戏版本、上次检测更新的时间（秒）
 */
public class HotUpdatePrefs {
    private static final String NAME = "hot_update";
    private static final String KEY_VERSION = "game_version";
    private static final String KEY_UPDATE_TIME = "update_time";
    private static HotUpdatePrefs instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private HotUpdatePrefs(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized HotUpdatePrefs getInstance(Context context) {
        // A new instance is made when the application context differs from the one stored.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new HotUpdatePrefs(context);
        }
        return instance;
    }

    public String getGameVersion() {
        // Returns "" until setVersion has been called.
        return prefs.getString(KEY_VERSION, "");
    }

    public void setVersion(String version) {
        prefs.edit().putString(KEY_VERSION, version).apply();
    }

    public long getUpdateTime() {
        return prefs.getLong(KEY_UPDATE_TIME, 0);
    }

    public void saveUpdateTime() {
        // Stored in seconds, so 1,700,000,000,123 ms is saved as 1,700,000,000.
        prefs.edit().putLong(KEY_UPDATE_TIME, TimeUtil2.currentTimeMillis() / 1000).apply();
    }

    /** Forgets the last check, so the next game entry checks at once. */
    public void clearUpdateTime() {
        // After removal, getUpdateTime returns 0.
        prefs.edit().remove(KEY_UPDATE_TIME).apply();
    }
}
