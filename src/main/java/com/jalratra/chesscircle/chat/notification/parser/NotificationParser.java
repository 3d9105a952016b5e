/*
 * Reads fields out of custom-notification JSON text with org.json and returns 0 or null on
 * malformed input instead of throwing. App messages are built into an AppMessage, with an
 * attachment that fastjson parses according to the message type.
 */
package com.jalratra.chesscircle.chat.notification.parser;

import com.alibaba.fastjson.JSON;
import com.jalratra.chesscircle.chat.app_msg.bean.AppNoticeMessage;
import com.jalratra.chesscircle.chat.app_msg.bean.BuyChipsMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageStatus;
import com.jalratra.chesscircle.chat.app_msg.d.AppMessageType;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.CircleJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知内容：{"type": 1 牌局创建 | 2 消息 | 3 应用消息, "data": 牌局、消息文字或应用消息}
 */
public class NotificationParser {

    public static int getType(String content) {
        try {
            // Both unparsable content and a missing type give 0, which is none of the documented
            // types.
            return new JSONObject(content).optInt("type");
        } catch (JSONException e) {
            return 0;
        }
    }

    public static GameInfo parseGameInfo(String content) {
        try {
            JSONObject data = new JSONObject(content).optJSONObject("data");
            // A missing or non-object data field gives null.
            return data == null ? null : CircleJsonParser.parseGame(data);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getMessage(String content) {
        try {
            // A missing data field gives an empty string, not null; only bad JSON gives null.
            return new JSONObject(content).optString("data");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 应用消息：{"type": AppMessageType 值, "fromid", "targetid", "key", "time": 秒, "content",
     * "attach": 筹码申请或应用提醒}，新收到的为未处理、未读
     */
    public static AppMessage parseAppMessage(String data) {
        try {
            JSONObject object = new JSONObject(data);
            AppMessage message = new AppMessage();
            // A missing type is read as -1 before AppMessageType.fromValue maps it.
            message.setType(AppMessageType.fromValue(object.optInt("type", -1)));
            message.setFromAccount(object.optString("fromid"));
            message.setTargetId(object.optString("targetid"));
            message.setKey(object.optString("key"));
            // The time is stored as the raw seconds value, with no conversion.
            message.setTime(object.optLong("time"));
            message.setContent(object.optString("content"));
            message.setStatus(AppMessageStatus.init);
            // Using null as the fallback makes a missing attach skip parsing entirely.
            message.setAttachment(parseAppAttachment(message.getType(), object.optString("attach", null)));
            return message;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only GameBuyChips and AppNotice have attachment classes; other types, and a null attach,
     * yield null.
     */
    public static Object parseAppAttachment(AppMessageType type, String attach) {
        if (attach == null) {
            return null;
        }
        if (type == AppMessageType.GameBuyChips) {
            return JSON.parseObject(attach, BuyChipsMessage.class);
        } else if (type == AppMessageType.AppNotice) {
            return JSON.parseObject(attach, AppNoticeMessage.class);
        }
        return null;
    }
}
