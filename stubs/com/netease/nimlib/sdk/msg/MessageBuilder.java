// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.ImStandIn;

import java.io.File;

/** Makes outgoing messages of the logged-in account (not yet sent or saved). */
public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return ImStandIn.newMessage(sessionId, type, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return ImStandIn.newMessage(sessionId, type, MsgTypeEnum.tip, null, null, System.currentTimeMillis());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content,
                                                MsgAttachment attachment) {
        return ImStandIn.newMessage(sessionId, type, MsgTypeEnum.custom, content, attachment, System.currentTimeMillis());
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        return ImStandIn.newMessage(sessionId, type, MsgTypeEnum.audio, null,
                new AudioAttachment(file.getAbsolutePath(), duration), System.currentTimeMillis());
    }

    /** A message with no content at the given time (also a query anchor: time 0 means "from the newest"). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return ImStandIn.newMessage(sessionId, type, MsgTypeEnum.text, null, null, time);
    }
}
