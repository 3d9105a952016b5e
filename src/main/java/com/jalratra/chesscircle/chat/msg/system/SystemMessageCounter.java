/*
 * Adds the friend and club unread counters and narrows the long sum to int.
 */
package com.jalratra.chesscircle.chat.msg.system;

import android.content.Context;

import com.jalratra.chesscircle.chat.msg.helper.NewMessageChecker;

/**
 * 未处理的系统消息总数（好友验证与俱乐部验证）
 */
public class SystemMessageCounter {

    public static int getUnreadCount(Context context) {
        return (int) (NewMessageChecker.getUnreadCount(context, 1) + NewMessageChecker.getUnreadCount(context, 2));
    }
}
