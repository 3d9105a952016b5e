/*
 * Serializable reply within a circle post, linking the replying user (from) and the addressed user
 * (to) with the reply text and its id. CirclePost keeps these in its replies list, and hasReplies
 * reports whether any exist.
 */
package com.jalratra.chesscircle.circle.model;

import com.jalratra.chesscircle.model.UserInfo;

import java.io.Serializable;

public class CircleReply implements Serializable {
    private String content;
    private UserInfo from;
    private UserInfo to;
    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfo getFrom() {
        return from;
    }

    public void setFrom(UserInfo from) {
        this.from = from;
    }

    public UserInfo getTo() {
        return to;
    }

    public void setTo(UserInfo to) {
        this.to = to;
    }
}
