/*
 * Reads each custom notification's content as JSON and branches on its integer "type" field. For
 * type 3, the "data" string is parsed into an AppMessage. For any other type, NotificationParser
 * reads the whole content again and routes game info or a tip message into the team session it
 * came from. Parse failures are printed and the notification is dropped.
 */
package com.jalratra.chesscircle.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.jalratra.chesscircle.cache.AppMessageDao;
import com.jalratra.chesscircle.chat.app_msg.c.AppMessageHelper;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.message.GameMessageBuilder;
import com.jalratra.chesscircle.chat.notification.CustomNotificationCenter;
import com.jalratra.chesscircle.chat.notification.parser.NotificationParser;
import com.jalratra.chesscircle.model.GameInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns custom notifications into team game room updates, game messages or app messages.
 */
class CustomNotificationListener implements CustomNotificationCenter.NotificationListener {

    final MainActivity activity;

    CustomNotificationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotification(CustomNotification notification) {
        String content = notification.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Logging is skipped for empty content, but parsing below still runs on it.
            Log.d("MainActivity", "contet:" + content);
        }
        try {
            // Empty content makes this constructor throw JSONException, which the catch below
            // absorbs, so nothing else happens for that notification.
            JSONObject object = new JSONObject(content);
            int id = object.optInt("type");
            String data = object.optString("data");
            // Type 3 carries an app message in data: it is stored and broadcast. Others count only
            // in team sessions; a missing type reads as 0.
            if (id != 3) {
                // NotificationParser.getType reads the raw content on its own, separate from the
                // id read above. Subtype 1 goes to teamGameHandler.onGameCreated. Subtype 2
                // becomes a tip, and other subtypes are ignored.
                if (notification.getSessionType() == SessionTypeEnum.Team) {
                    //如果是群房间卡信息
                    if (NotificationParser.getType(content) == 1) {
                        GameInfo gameInfo = NotificationParser.parseGameInfo(content);
                        // A null GameInfo from the parser means the activity's teamGameHandler is
                        // not called.
                        if (gameInfo != null) {
                            activity.teamGameHandler.onGameCreated(notification.getSessionId(), gameInfo.getCode(), gameInfo.getName());
                        }
                    }else if(NotificationParser.getType(content) == 2) {
                        String mes = NotificationParser.getMessage(content);
                        // The tip is credited to the notification's sender account and keeps the
                        // notification's session id and type.
                        GameMessageBuilder.sendTipWithFromAccount(notification.getSessionId(), notification.getFromAccount(), notification.getSessionType(), mes);
                    }
                }
            } else {
                AppMessage appMessage = NotificationParser.parseAppMessage(data);
                // Messages that AppMessageHelper does not support are neither saved nor broadcast.
                if (AppMessageHelper.isSupported(appMessage)) {
                    AppMessageDao.save(activity, appMessage);
                    AppMessageHelper.sendAppMessageBroadcast(activity, appMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
