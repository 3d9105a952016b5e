/*
 * Logs out locally: it wipes the saved token, password, login type and status, clears the NimUIKit
 * cache and the cached account, and resets the login sync observer.
 */
package com.jalratra.chesscircle.chat;

import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.GameConfigPrefs;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;

/**
 * 注销帮助类
 */
public class LogoutHelper {
    /**
     * 注销
     */
    public static void logout() {
        //退出登录时需要清除的SP缓存
        clearUserPreferences();

        NimUIKit.clearCache();


        ChatCache.clearAccount();
        LoginSyncDataStatusObserver.getInstance().reset(); //同步完成控制对象
    }

    /**
     * 清除用户信息
     */
    private static void clearUserPreferences() {

        // Without a context set through ChatCache.setContext, the stored preferences are left as
        // they are, though the caches below are still cleared.
        if(ChatCache.getContext()!=null){
            AccountManager.getInstance(ChatCache.getContext()).setToken("");
            AccountManager.getInstance(ChatCache.getContext()).savePassword("");
            AccountManager.getInstance(ChatCache.getContext()).setLoginType(0);
            AccountManager.getInstance(ChatCache.getContext()).setStatus(0);
            GameConfigPrefs.getInstance(ChatCache.getContext()).setOwnGameCount(1);
        }

    }

}
