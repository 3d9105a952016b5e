/*
 * Holds app-wide chat state in static fields: the application context, the notification config,
 * the logged-in account and the offset in seconds between the local and server clocks. Setting the
 * account also pushes it to NimUIKit.
 */
package com.jalratra.chesscircle.chat;

import android.content.Context;
import android.util.Log;

import com.jalratra.chesscircle.util.TimeUtil2;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 保存APP一些信息
 *
 */
public class ChatCache {

    private static final String LOG_TAG = "DemoCache";
    private static Context context;
    private static StatusBarNotificationConfig notificationConfig; //配置了自定义通知栏提示内容的类。



    //账号
    private static String account;

    public static void clearAccount() {
        account = null;
    }
    public static String getAccount() {
        return account;
    }

    /**
     * 保存账号，并同步到NimUIKit
     *
     * @param account 账号
     */
    public static void setAccount(String account) {
        ChatCache.account = account;

        // This keeps the UIKit's account in step with the local one; clearAccount resets only the
        // local field.
        NimUIKit.setAccount(account);
    }
    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        ChatCache.notificationConfig = notificationConfig;

    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context, not whatever was passed in, so the static field keeps no
        // Activity alive; passing null throws NullPointerException.
        ChatCache.context = context.getApplicationContext();
    }

    private static int timeOffset = 0; //时间偏差，本地时间-服务器时间
    public static int getTimeOffset() {
        return timeOffset;
    }

    /**
     * 设置本地时间与服务器时间的时间差值
     * */
    public static void setTimeOffset(long serverTime){
        // serverTime must be in seconds, since local milliseconds are divided by 1000: a local
        // time of 1,000,500 ms against a server value of 990 gives an offset of 10.
        long localTime = TimeUtil2.currentTimeMillis() / 1000;
        long timeDelta = localTime - serverTime;
        int timeOffset_ = (int)timeDelta;
        Log.d("checktime", "本地时间比服务器快了 :" + timeOffset_);
        timeOffset = timeOffset_;
    }
}
