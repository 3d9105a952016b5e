/*
 * Base for custom chat attachments. It holds the envelope type code and wraps each subclass's
 * buildData output in the shared type-plus-data envelope; applyData feeds received data back
 * through parseData.
 */
package com.jalratra.chesscircle.chat.session.attachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 聊天自定义消息基类
 */
public abstract class BaseAttachment implements MsgAttachment {

    protected int type;

    BaseAttachment(int type) {
        this.type = type;
    }

    public void applyData(com.alibaba.fastjson.JSONObject data) {
        // A null data object leaves the current field values unchanged.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean sendToUser) {
        // sendToUser is ignored, so the same JSON is produced either way.
        return AttachmentParser.encode(type, buildData());
    }

    public int getType() {
        return type;
    }

    protected abstract com.alibaba.fastjson.JSONObject buildData();

    protected abstract void parseData(com.alibaba.fastjson.JSONObject data);
}
