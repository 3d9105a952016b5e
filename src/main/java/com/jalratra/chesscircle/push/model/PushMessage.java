/*
 * Plain data holder for a passthrough push message: a type, a response status, a timestamp and a
 * text content. The fields are public, so they can be set directly or through the setters. Before
 * anything is set, the numbers are zero and content is null.
 */
package com.jalratra.chesscircle.push.model;

/**
 * @description 透传消息
 */
public class PushMessage {

    /**
     * 消息类型
     */
    public int msgType;
    /**
     * 响应状态
     */
    public int status;
    /**
     * 消息时间戳
     */
    public long timestamp;

    /**
     * 消息内容
     */
    public String content;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
