/*
 * Treats a message as in-game voice when it is an audio message whose remote extension has a code
 * entry. The two-argument form also requires that entry, as a string, to equal the given code.
 * Non-audio messages and messages without an extension count as neither.
 */
package com.netease.nim.uikit.chesscircle.view;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 牌局内语音：群语音消息，扩展字段带牌局码(以及发送者uid)。
 */
public class AudioConstant {

    /** 语音消息扩展字段中的键 */
    public static final String EXT_GAME_CODE = "code";
    public static final String EXT_UID = "uid";

    public static boolean isGameAudioMessage(IMMessage message) {
        return getGameCode(message) != null;
    }

    /**
     * 是否为该牌局的牌局内语音
     */
    public static boolean isGameAudioMessage(IMMessage message, String code) {
        Object gameCode = getGameCode(message);
        // String.valueOf lets a numeric entry match too: an Integer 123 equals the code "123".
        return gameCode != null && String.valueOf(gameCode).equals(code);
    }

    private static Object getGameCode(IMMessage message) {
        if (message.getMsgType() != MsgTypeEnum.audio) {
            return null;
        }
        Map<String, Object> extension = message.getRemoteExtension();
        return extension == null ? null : extension.get(EXT_GAME_CODE);
    }
}
