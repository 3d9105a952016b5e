/*
 * Holds one app notification as a plain serializable bean with a getter and setter per field and
 * no logic of its own; the adapter and helper read it, and it is sent whole as a broadcast extra.
 */
package com.jalratra.chesscircle.chat.app_msg.d;

import java.io.Serializable;

/**
 * Serializable is what lets AppMessageHelper put the whole object into an Intent; because
 * attachment is typed Object, serializing throws NotSerializableException if it holds a value that
 * is not serializable.
 */
public class AppMessage implements Serializable {
    // 记录主键
    private long messageId;
    // 操作类型
    private AppMessageType type;
    // 操作发送方
    private String fromAccount;
    // 操作发送方昵称
    private String nickname;
    // 时间
    private long time; // 秒级时间戳
    // 申请状态
    private AppMessageStatus status;
    // 申请附言
    private String content;
    // 头像
    private String iconUrl;

    // 消息附件
    private Object attachment;
    // 是否已读
    private boolean read;

    // 预留拓展字段
    private String extra;
    // 操作对象
    private String targetId;
    // 同一发送方同类消息的标识，新消息替换旧消息
    private String key;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * Type and status stay null until set; the helper compares them by identity, so a null type
     * counts as unsupported and a null status as untreated.
     */
    public AppMessageType getType() {
        return type;
    }

    public void setType(AppMessageType type) {
        this.type = type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Seconds, not milliseconds: the adapter multiplies by 1000 before formatting and compares raw
     * values against a 1800-second interval.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public AppMessageStatus getStatus() {
        return status;
    }

    public void setStatus(AppMessageStatus status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * The adapter checks the attachment's class (BuyChipsMessage or AppNoticeMessage) together
     * with the type before casting.
     */
    public Object getAttachment() {
        return attachment;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
