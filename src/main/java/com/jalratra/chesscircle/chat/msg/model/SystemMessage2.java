/*
 * Plain serializable holder for one system message: an id, a NIM SDK message type and status,
 * sender and receiver strings, a time value, remark and note text, a free-form extra payload and a
 * read flag, each reached through a matching getter and setter that stores or returns the value
 * with no checks.
 */
package com.jalratra.chesscircle.chat.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

public class SystemMessage2 implements Serializable {

    private long id;

    private SystemMessageType type;

    private String sender;

    private String receiver;

    private long time;

    private SystemMessageStatus status;

    private String remark;

    private String note;

    /**
     * Typed as Object so any payload fits, but Java serialization of the whole message throws
     * NotSerializableException unless this value is itself serializable or null.
     */
    private Object extra;

    /**
     * Defaults to false, so a newly built message counts as unread until setRead(true) is called.
     */
    private boolean read;



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public SystemMessageType getType() {
        return type;
    }

    public void setType(SystemMessageType type) {
        this.type = type;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public SystemMessageStatus getStatus() {
        return status;
    }

    public void setStatus(SystemMessageStatus status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
