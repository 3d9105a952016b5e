/*
 * Keeps the signed-in account in the private "account" preferences file behind one process-wide
 * instance. Each getter reads straight from preferences, and each setter commits at once, so a
 * read right after a write sees the new value. Missing strings read as "" and missing numbers as
 * 0; login type and status are only written here.
 */
package com.jalratra.chesscircle.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account, kept in preferences: uid and token from the server login, the phone,
 * account and password typed in, the coin and diamond balances and the collected-hands count.
 */
public class AccountManager {

    public static final String PREFS_NAME = "account";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_COINS = "coins";
    private static final String KEY_DIAMOND = "diamond";
    private static final String KEY_COLLECT_COUNT = "collect_count";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_STATUS = "status";

    private static AccountManager instance;

    private final SharedPreferences prefs;

    /**
     * Synchronized so that two threads making the first call can't create two instances. The
     * application context is kept, so an Activity passed in is not retained.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    private AccountManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getUid() {
        // A device that never signed in reads "" rather than null, so callers can test length
        // without a null check.
        return prefs.getString(KEY_UID, "");
    }

    public void setUid(String uid) {
        // commit() writes to disk on the calling thread and blocks until the write ends; apply()
        // would return first and write in the background.
        prefs.edit().putString(KEY_UID, uid).commit();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).commit();
    }

    /** The IM account signed in with. */
    public String getAccount() {
        return prefs.getString(KEY_ACCOUNT, "");
    }

    public void saveAccount(String account) {
        prefs.edit().putString(KEY_ACCOUNT, account).commit();
    }

    public String getPhone() {
        return prefs.getString(KEY_PHONE, "");
    }

    public void savePhone(String phone) {
        prefs.edit().putString(KEY_PHONE, phone).commit();
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public void savePassword(String password) {
        prefs.edit().putString(KEY_PASSWORD, password).commit();
    }

    public int getCoins() {
        // A missing balance reads as 0, the same as a real zero balance.
        return prefs.getInt(KEY_COINS, 0);
    }

    public void setCoins(int coins) {
        prefs.edit().putInt(KEY_COINS, coins).commit();
    }

    public int getDiamond() {
        return prefs.getInt(KEY_DIAMOND, 0);
    }

    public void setDiamond(int diamond) {
        prefs.edit().putInt(KEY_DIAMOND, diamond).commit();
    }

    public int getCollectCount() {
        return prefs.getInt(KEY_COLLECT_COUNT, 0);
    }

    public void setCollectCount(int count) {
        prefs.edit().putInt(KEY_COLLECT_COUNT, count).commit();
    }

    public void setLoginType(int type) {
        prefs.edit().putInt(KEY_LOGIN_TYPE, type).commit();
    }

    public void setStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).commit();
    }
}
