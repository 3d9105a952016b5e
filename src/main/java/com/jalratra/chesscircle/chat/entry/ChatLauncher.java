/*
 * Opens a peer-to-peer chat session through SessionHelper with a fixed string argument and 0.
 */
package com.jalratra.chesscircle.chat.entry;

import android.app.Activity;

import com.jalratra.chesscircle.chat.session.SessionHelper;

/**
 * 聊天中心入口
 */
public class ChatLauncher {

    /**
     * @param activity 宿主activity
     */
    public static void openSession(Activity activity)
    {
        SessionHelper.startP2PSession(activity, "8", 0);
    }
}
