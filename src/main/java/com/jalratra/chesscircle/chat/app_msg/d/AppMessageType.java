/*
 * Maps app message categories to the integer codes they carry.
 */
package com.jalratra.chesscircle.chat.app_msg.d;

/**
 * 应用消息分类
 */
public enum AppMessageType {
	undefined(-1),
	GameBuyChips(1), // 筹码
    AppNotice(2), // 应用提醒
    ;

    private int value;

    private AppMessageType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Linear scan over the constants; an unknown code such as 3 returns undefined rather than
     * null.
     */
    public static AppMessageType fromValue(int v) {
        for (AppMessageType typeEnum : values()) {
            if (typeEnum.getValue() == v) {
                return typeEnum;
            }
        }
        return undefined;
    }
}
