package com.jalratra.chesscircle.chat.notification.parser;

import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.CircleJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知内容：{"type": 1 牌局创建 | 2 消息, "data": 牌局或消息文字}
 */
public class NotificationParser {

    public static int getType(String content) {
        try {
            return new JSONObject(content).optInt("type");
        } catch (JSONException e) {
            return 0;
        }
    }

    public static GameInfo parseGameInfo(String content) {
        try {
            JSONObject data = new JSONObject(content).optJSONObject("data");
            return data == null ? null : CircleJsonParser.parseGame(data);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getMessage(String content) {
        try {
            return new JSONObject(content).optString("data");
        } catch (JSONException e) {
            return null;
        }
    }
}
