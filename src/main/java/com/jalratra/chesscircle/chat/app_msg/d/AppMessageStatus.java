/*
 * Processing state of an app message. Each value equals its declaration position, which
 * AppMessageDao.queryAll relies on.
 */
package com.jalratra.chesscircle.chat.app_msg.d;

/**
 * 应用消息的处理状态；值即请求里的 status
 */
public enum AppMessageStatus {
    init(0), // 未处理
    passed(1), // 已同意
    declined(2), // 已拒绝
    ignored(3), // 已忽略
    expired(4); // 已过期

    private final int value;

    AppMessageStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
