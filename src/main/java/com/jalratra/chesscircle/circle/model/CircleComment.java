/*
 * Serializable comment on a circle post, pairing the comment text with the commenting user.
 * CirclePost.getCommentContentByUser walks a list of these to find one user's comment.
 */
package com.jalratra.chesscircle.circle.model;

import com.jalratra.chesscircle.model.UserInfo;

import java.io.Serializable;

public class CircleComment implements Serializable{
    private static final long SERIAL_VERSION = 1L;
    private String content;
    private UserInfo user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
