/*
 * Refreshes the club list whenever MessageDataCache delivers a system message.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.chat.MessageDataCache;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

class ClubListSystemMessageListener implements MessageDataCache.MessageListener {
    final ClubListActivity activity;

    ClubListSystemMessageListener(ClubListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(SystemMessage message) {
        // The message content is ignored; any system message triggers a refresh.
        this.activity.refresh();
    }
}

/**
 * 系统通知变化观察者
 *
 */
