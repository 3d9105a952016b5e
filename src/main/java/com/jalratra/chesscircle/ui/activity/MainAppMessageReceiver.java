/*
 * Receives app message broadcasts for MainActivity. The base AppMessageReceiver handles each
 * intent first. Then the AppMessage under the "app_message" extra is passed to the message
 * fragment. Nothing is forwarded when the intent, the extra or the fragment is null.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.receiver.AppMessageReceiver;

class MainAppMessageReceiver extends AppMessageReceiver {

    final MainActivity activity;

    MainAppMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent != null) {
            AppMessage appMessage = (AppMessage) intent
                    .getSerializableExtra("app_message");
            if (null != appMessage && activity.messageFragment != null) {
                activity.messageFragment.onAppMessage(appMessage);
            }
        }
    }
}
