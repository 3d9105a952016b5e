/*
 * Numeric codes written to the envelope's type key; AttachmentParser maps each of codes 1 to 4 to
 * one attachment class.
 */
package com.jalratra.chesscircle.chat.session.attachment;

/**
 * 聊天自定义消息类别定义
 */
public interface AttachmentTypes {
    int TYPE_ONE = 1;       // 账单消息
    int TYPE_TWO = 2;       // 牌谱消息
    int TYPE_THREE = 3;     // 房间消息
    int TYPE_FOUR = 4;      // 石头剪刀布消息

    int TYPE_CUSTOM = 100;
}
