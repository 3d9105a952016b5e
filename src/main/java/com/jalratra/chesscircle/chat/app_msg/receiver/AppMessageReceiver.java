/*
 * Listens for the app-message broadcast, reads the serialized AppMessage from the intent, and adds
 * one to the app-message badge when the helper supports that message. Subclasses can extend
 * onReceive.
 */
package com.jalratra.chesscircle.chat.app_msg.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalratra.chesscircle.chat.app_msg.c.AppMessageHelper;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.badge.BadgeManager;

/**
 * 应用消息广播（com.jalratra.chesscircle.action.appmessage，extra app_message）：
 * 支持的新消息计入应用消息角标（类别 6）；子类再刷新自己的界面
 */
public class AppMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.jalratra.chesscircle.action.appmessage";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent carries no message, so the badge stays unchanged.
        if (intent == null) {
            return;
        }
        AppMessage appMessage = (AppMessage) intent.getSerializableExtra("app_message");
        if (AppMessageHelper.isSupported(appMessage)) {
            // Each supported message received adds exactly one to the category-six count.
            BadgeManager.getInstance().updateCountSix(1, true);
        }
    }
}
