// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): the stand-in's own machinery.
package com.netease.nimlib.standin;

import android.app.ActivityThread;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The status bar notification of a message that arrives for the logged-in account while its
 * session is not the one being read (MsgService.setChattingAccount), unless notifications are off,
 * there is no config, or the friend or team is muted. Sound and vibration follow the config; the tap
 * opens the config's entrance activity with the session: "session_id", and "session_type" 0 for
 * P2P, 1 for a team. The switch and config are the app process's, so a World reset keeps them.
 */
public final class Notifier {
    private static volatile boolean on = true;
    private static volatile StatusBarNotificationConfig config;

    private Notifier() {
    }

    public static void toggle(boolean enabled) {
        on = enabled;
    }

    public static void update(StatusBarNotificationConfig statusBarConfig) {
        config = statusBarConfig;
    }

    static void arrived(World world, MessageImpl msg) {
        final StatusBarNotificationConfig settings = config;
        Mailbox box = world.me().box;
        FriendImpl friend = box.friends.get(msg.sessionId);
        boolean muted = msg.sessionType == SessionTypeEnum.P2P ? friend != null && !friend.notify
                : box.mutedTeams.contains(msg.sessionId);
        boolean onScreen = msg.sessionId.equals(world.chattingAccount) && msg.sessionType == world.chattingType;
        if (!on || settings == null || muted || onScreen) {
            return;
        }
        UserImpl sender = world.users.get(msg.fromAccount);
        String from = sender.name == null ? sender.account : sender.name;
        String text = msg.msgType == MsgTypeEnum.audio ? "[语音]" : msg.content == null ? "[消息]" : msg.content;
        final String title = msg.sessionType == SessionTypeEnum.P2P ? from : world.teams.get(msg.sessionId).name;
        final String content = msg.sessionType == SessionTypeEnum.P2P ? text : from + ": " + text;
        final String sessionId = msg.sessionId;
        final int sessionType = msg.sessionType == SessionTypeEnum.P2P ? 0 : 1;
        World.MAIN.post(new Runnable() {
            @Override
            public void run() {
                show(settings, title, content, sessionId, sessionType);
            }
        });
    }

    private static void show(StatusBarNotificationConfig settings, String title, String content, String sessionId,
                             int sessionType) {
        Context context = ActivityThread.currentApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel's sound and vibration are fixed once made: one channel for each choice.
        String channel = "message" + (settings.ring ? "_ring" : "") + (settings.vibrate ? "_vibrate" : "");
        NotificationChannel messages = new NotificationChannel(channel, "新消息", NotificationManager.IMPORTANCE_HIGH);
        if (!settings.ring) {
            messages.setSound(null, null);
        }
        messages.enableVibration(settings.vibrate);
        manager.createNotificationChannel(messages);
        int id = (sessionType + sessionId).hashCode();
        Intent tap = new Intent(context, settings.notificationEntrance)
                .putExtra("session_id", sessionId).putExtra("session_type", sessionType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        manager.notify(id, new Notification.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
