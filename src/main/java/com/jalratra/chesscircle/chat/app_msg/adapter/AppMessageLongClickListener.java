/*
 * Forwards a long press on a row to the adapter's onItemLongClick with the message captured at
 * bind time, and always returns true so Android treats the press as consumed and no tap follows.
 */
package com.jalratra.chesscircle.chat.app_msg.adapter;

import android.view.View;

import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;

class AppMessageLongClickListener implements View.OnLongClickListener {
    private final AppMessage message;
    final AppMessageAdapter adapter;

    AppMessageLongClickListener(AppMessageAdapter adapter, AppMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(message);
        }
        return true;
    }
}
