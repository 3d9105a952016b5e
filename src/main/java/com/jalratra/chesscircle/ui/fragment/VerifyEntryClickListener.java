/*
 * Opens MessageVerifyActivity for one kind of verify message, passed as the "message_type" extra.
 * The type is fixed when the listener is built, so each row needs its own listener.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.jalratra.chesscircle.chat.msg.activity.MessageVerifyActivity;

/**
 * 通讯录的新的朋友（1）、俱乐部申请（2）行：打开该类的验证消息
 */
class VerifyEntryClickListener implements View.OnClickListener {
    final ContactsFragment fragment;
    final int messageType;

    VerifyEntryClickListener(ContactsFragment fragment, int messageType) {
        this.fragment = fragment;
        this.messageType = messageType;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MessageVerifyActivity.class);
        intent.putExtra("message_type", messageType);
        fragment.startActivity(intent);
    }
}
