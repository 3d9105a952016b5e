/*
 * Declares the broadcast action string for new-game messages. Its onReceive body is empty, so a
 * delivered broadcast has no effect here.
 */
package com.jalratra.chesscircle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @description 新的对局消息广播接收器
 */
public class NewGameReceiver extends BroadcastReceiver {

    public static final String NEW_GAME_ACTION = "com.jalratra.chesscircle.action.newgame";

    @Override
    public void onReceive(Context context, Intent data) {
    }

}
