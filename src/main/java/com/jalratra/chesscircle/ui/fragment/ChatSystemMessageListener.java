/*
 * Forwards every system message from MessageDataCache to the contacts fragment. The fragment
 * refreshes whatever the message's type or content.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.chat.MessageDataCache;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * 系统通知监听
 */
class ChatSystemMessageListener implements MessageDataCache.MessageListener {

    final ContactsFragment contacts;

    ChatSystemMessageListener(ContactsFragment contactsfragment) {
        contacts = contactsfragment;
    }

    @Override
    public void onMessage(SystemMessage systemMessage) {
        contacts.refresh();
    }

}
