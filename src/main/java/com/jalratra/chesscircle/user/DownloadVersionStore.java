/*
 * Keeps sound, notice, shake, guide and download settings in the private "download_version"
 * preferences file behind one process-wide instance built from the application context. Sound,
 * notice and shake flags default to true until first written, so a new install has them on; the
 * guide flag defaults to false. Setters commit synchronously. The option flag is only written
 * here.
 */
package com.jalratra.chesscircle.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in preferences: game sound and notice, message sound and shake, the guide shown
 * flag, the game's option flag and the id of the app download in progress.
 */
public class DownloadVersionStore {

    public static final String PREFS_NAME = "download_version";
    private static final String KEY_GAME_SOUND = "game_sound";
    private static final String KEY_GAME_NOTICE = "game_notice";
    private static final String KEY_MESSAGE_SOUND = "message_sound";
    private static final String KEY_MESSAGE_SHAKE = "message_shake";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_OPTION = "option_enabled";
    private static final String KEY_DOWNLOAD_ID = "download_id";

    private static DownloadVersionStore instance;

    private final SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized DownloadVersionStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadVersionStore(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadVersionStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isGameSoundEnabled() {
        // Default true: on a new install, game sound stays on until it is turned off.
        return prefs.getBoolean(KEY_GAME_SOUND, true);
    }

    public void setGameSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_GAME_SOUND, enabled).commit();
    }

    public boolean isGameNoticeEnabled() {
        return prefs.getBoolean(KEY_GAME_NOTICE, true);
    }

    public void setGameNoticeEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_GAME_NOTICE, enabled).commit();
    }

    public boolean isMessageSoundEnabled() {
        return prefs.getBoolean(KEY_MESSAGE_SOUND, true);
    }

    public void setMessageSoundEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_MESSAGE_SOUND, enabled).commit();
    }

    public boolean isMessageShakeEnabled() {
        return prefs.getBoolean(KEY_MESSAGE_SHAKE, true);
    }

    public void setMessageShakeEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_MESSAGE_SHAKE, enabled).commit();
    }

    public boolean isGuideShown() {
        // Default false, so the guide shows once until setGuideShown(true) is stored.
        return prefs.getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown(boolean shown) {
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, shown).commit();
    }

    public void setOptionEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_OPTION, enabled).commit();
    }

    public long getDownloadId() {
        // -1 is returned when no download id has been stored.
        return prefs.getLong(KEY_DOWNLOAD_ID, -1L);
    }

    public void setDownloadId(long id) {
        prefs.edit().putLong(KEY_DOWNLOAD_ID, id).commit();
    }
}
