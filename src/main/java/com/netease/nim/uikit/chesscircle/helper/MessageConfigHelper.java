/*
 * Both public methods give the same result: the passed config, or a new one when null, with
 * enableUnreadCount turned off. A passed object is changed in place and returned, not copied.
 */
package com.netease.nim.uikit.chesscircle.helper;

import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;

/**
 * 提示消息与牌局内语音不计入对方的未读数。
 */
public class MessageConfigHelper {

    public static CustomMessageConfig getTipMessageConfig(CustomMessageConfig config) {
        return withoutUnreadCount(config);
    }

    public static CustomMessageConfig getGameAudioMessageConfig(CustomMessageConfig config) {
        return withoutUnreadCount(config);
    }

    private static CustomMessageConfig withoutUnreadCount(CustomMessageConfig config) {
        if (config == null) {
            config = new CustomMessageConfig();
        }
        config.enableUnreadCount = false;
        return config;
    }
}
