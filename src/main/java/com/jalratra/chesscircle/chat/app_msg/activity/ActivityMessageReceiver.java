/*
 * Keeps the open message list current. An AppMessage arriving in the app_message extra replaces
 * any older row from the same sender with the same key and type, and goes to the top marked read.
 * Unread state is then cleared in storage and on the badge.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalratra.chesscircle.cache.AppMessageDao;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.receiver.AppMessageReceiver;
import com.jalratra.chesscircle.chat.badge.BadgeManager;

import java.util.Iterator;

class ActivityMessageReceiver extends AppMessageReceiver {
    final AppMessageActivity activity;

    ActivityMessageReceiver(AppMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null) {
            AppMessage appMessage = (AppMessage) intent.getSerializableExtra("app_message");
            if (appMessage != null) {
                // 刷新消息列表
                Iterator iterator = activity.messages.iterator();

                while (iterator.hasNext()) {
                    AppMessage msg = (AppMessage) iterator.next();
                    // Rows with an empty key are skipped, and a non-empty key never equals an
                    // empty one, so an incoming message without a key is always added as a new
                    // row.
                    if (TextUtils.isEmpty(msg.getKey()) || !msg.getKey().equals(appMessage.getKey())) {
                        continue;
                    }
                    if (msg.getType() == appMessage.getType() && msg.getFromAccount().equals(appMessage.getFromAccount())) {
                        activity.messages.remove(msg);
                        // Leaving right after the remove keeps the iterator from calling next on a
                        // modified list, which would throw ConcurrentModificationException. At
                        // most one row is replaced.
                        break;
                    }
                }

                // 添加最新的一条消息
                appMessage.setRead(true);
                activity.messages.add(0, appMessage);
                activity.adapter.notifyDataSetChanged();
                // 将所有未标记已读的消息标记已读
                AppMessageDao.markAllRead(activity.getApplicationContext());
                BadgeManager.getInstance().setCountSix(0);
            }
        }
    }
}
