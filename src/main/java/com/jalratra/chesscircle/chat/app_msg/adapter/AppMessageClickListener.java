/*
 * Forwards a tap on a row to the adapter's AppMessageListener, passing the message captured when
 * the row was bound; nothing happens while no listener is set.
 */
package com.jalratra.chesscircle.chat.app_msg.adapter;

import android.view.View;

import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;

class AppMessageClickListener implements View.OnClickListener {
    private final AppMessage message;
    final AppMessageAdapter adapter;

    AppMessageClickListener(AppMessageAdapter adapter, AppMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onClick(message);
        }
    }
}
