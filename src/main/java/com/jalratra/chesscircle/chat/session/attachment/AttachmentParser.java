/*
 * Converts custom chat message payloads between JSON and attachment objects. A payload is an
 * envelope holding an integer type and a data object. parse chooses the attachment class by type
 * and fills it from data, while encode builds the same envelope; BaseAttachment.toJson uses
 * encode, so a sent attachment parses back into the same class.
 */
package com.jalratra.chesscircle.chat.session.attachment;

import android.util.Log;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 聊天自定义消息解析器
 */
public class AttachmentParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {

            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(json);
            // A missing type reads as 0 and falls to the default branch, so unknown or missing
            // types yield null.
            int type = object.getIntValue(KEY_TYPE);
            com.alibaba.fastjson.JSONObject data = object.getJSONObject(KEY_DATA);

            switch (type) {
                case AttachmentTypes.TYPE_ONE:
                    // For types 1 to 3, a missing data object makes toJSONString throw, and the
                    // catch below turns that into a null result.
                    attachment = new BillAttachment(data.toJSONString());
                    break;
                case AttachmentTypes.TYPE_TWO:
                    attachment = new PaipuAttachment(data.toJSONString());
                    break;
                case AttachmentTypes.TYPE_THREE:
                    attachment = new GameRoomAttachment(data.toJSONString());
                    break;
                case AttachmentTypes.TYPE_FOUR:
                    // This attachment starts with a random gesture; applyData below replaces it
                    // with the received one when data is present.
                    attachment = new RpsAttachment();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                // This runs even when the constructor has already parsed the same data, so the
                // fields are set twice with equal values.
                attachment.applyData(data);
            }

        } catch (Exception e) {
            // Any parse failure is logged and swallowed, so callers get null instead of an
            // exception.
            Log.w("AttachmentParser", "parse custom attachment failed", e);
        }


        return attachment;
    }

    public static String encode(int type, com.alibaba.fastjson.JSONObject data) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put(KEY_TYPE, type);
        // Without data, the envelope carries only the type key.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
