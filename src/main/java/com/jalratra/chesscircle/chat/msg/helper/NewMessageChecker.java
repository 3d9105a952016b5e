/*
 * Keeps unread counts for pending system messages in a private SharedPreferences file.
 * checkNewMessage turns a SystemMessage2 into a per-category counter increment and, for club
 * messages, a per-team flag. getUnreadCount and hasNewMessage read these back, and markRead
 * removes them. parseSystemMessage first copies the SDK message into SystemMessage2.
 */
package com.jalratra.chesscircle.chat.msg.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalratra.chesscircle.chat.message.MessageHelper;
import com.jalratra.chesscircle.chat.msg.model.SystemMessage2;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * 待处理的系统消息（好友验证、俱乐部邀请与申请）的未读记录
 * 类别：1 好友验证，2 俱乐部验证（另记下有新消息的俱乐部 id）
 */
public class NewMessageChecker {

    private static final String PREFS = "new_system_message";
    /**
     * Counter keys are this prefix plus the category, for example "unread_1"; team flags are
     * "team_" plus the team id.
     */
    private static final String KEY_COUNT = "unread_";
    private static final String KEY_TEAM = "team_";

    public static SystemMessage2 parseSystemMessage(SystemMessage message) {
        SystemMessage2 message2 = new SystemMessage2();
        message2.setId(message.getMessageId());
        message2.setType(message.getType());
        message2.setSender(message.getFromAccount());
        message2.setReceiver(message.getTargetId());
        message2.setTime(message.getTime());
        message2.setStatus(message.getStatus());
        message2.setRemark(message.getContent());
        message2.setExtra(message.getAttachObject());
        // SystemMessage2 stores "read", which is the inverse of the SDK's unread flag.
        message2.setRead(!message.isUnread());
        return message2;
    }

    /**
     * 需要处理的新消息计入它的类别；俱乐部的还记下俱乐部 id
     */
    public static void checkNewMessage(Context context, SystemMessage2 message) {
        if (message.isRead() || !MessageHelper.needsResponse(message)) {
            return;
        }
        // AddFriend is category 1; every other type that needs a response falls into category 2.
        int type = message.getType() == SystemMessageType.AddFriend ? 1 : 2;
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Read-modify-write: a stored 4 becomes 5, and a missing key starts from 0 and gives 1.
        editor.putLong(KEY_COUNT + type, prefs.getLong(KEY_COUNT + type, 0) + 1);
        if (type == 2) {
            editor.putBoolean(KEY_TEAM + message.getReceiver(), true);
        }
        editor.apply();
    }

    public static long getUnreadCount(Context context, int type) {
        return prefs(context).getLong(KEY_COUNT + type, 0);
    }

    public static boolean hasNewMessage(Context context, String teamId) {
        return prefs(context).getBoolean(KEY_TEAM + teamId, false);
    }

    /**
     * 看过验证消息后清除未读：类别 3 只清该俱乐部的
     */
    public static void markRead(Context context, int type, String teamId) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Category 3 drops only that team's flag and leaves the category-2 counter as it is.
        if (type == 3) {
            editor.remove(KEY_TEAM + teamId);
        } else {
            editor.remove(KEY_COUNT + type);
            // The scan removes team flags only for category 2; for category 1 it removes nothing.
            for (String key : prefs.getAll().keySet()) {
                if (type == 2 && key.startsWith(KEY_TEAM)) {
                    editor.remove(key);
                }
            }
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
