/*
 * Process-wide set of accounts currently in a game. The setter replaces the whole set, a null list
 * just clears it, and both methods synchronize on the class.
 */
package com.netease.nim.uikit.chesscircle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 正在牌局中的好友账号，由服务器的好友状态填入。
 */
public class FriendStatusCache {

    private static final Set<String> gamingAccounts = new HashSet<>();

    /** 整体替换 */
    public static synchronized void setGamingAccounts(ArrayList<String> accounts) {
        gamingAccounts.clear();
        if (accounts != null) {
            gamingAccounts.addAll(accounts);
        }
    }

    public static synchronized boolean isGaming(String account) {
        return gamingAccounts.contains(account);
    }
}
