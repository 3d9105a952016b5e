/*
 * Keeps one lazily created wrapper around the private gameconfig shared preferences file and reads
 * and writes a single integer count in it.
 */
package com.jalratra.chesscircle.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores game config values in shared preferences.
 */
public class GameConfigPrefs {

    public static final String PREFS_NAME = "gameconfig";
    private static final String KEY_OWN_GAME_COUNT = "owngame_count";

    public SharedPreferences prefs;

    public static GameConfigPrefs instance;

    public static GameConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new GameConfigPrefs(context);
        }
        return instance;
    }

    private GameConfigPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setOwnGameCount(int ownGameCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_OWN_GAME_COUNT, ownGameCount);
        // commit writes synchronously and blocks the calling thread until the value is saved.
        editor.commit();
    }

    public int getOwnGameCount() {
        // Returns 1, not 0, when no count has been stored yet.
        int ownGameCount = prefs.getInt(KEY_OWN_GAME_COUNT, 1);
        return ownGameCount;
    }

}
