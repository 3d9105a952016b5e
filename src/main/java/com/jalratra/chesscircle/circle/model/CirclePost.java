/*
 * Serializable model of one circle post. It holds the author and display content, the post's
 * comment and reply lists with a separate comment count, and per-viewer flags such as liked and
 * pinned. The id is the page key: CircleLoadMoreListener passes the last post's id to load the
 * following page. Apart from accessors, it offers null-tolerant checks for comments and replies
 * and a lookup of one user's comment text.
 */
package com.jalratra.chesscircle.circle.model;

import android.text.TextUtils;

import com.jalratra.chesscircle.model.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 朋友圈帖子
 */
public class CirclePost implements Serializable{
    // ====fields====
    private UserInfo author;                     // 作者
    private String content;                    // 内容
    private int type;                          // 类型
    /**
     * Since the post is Serializable, any object stored here must also be Serializable, or writing
     * the post fails with NotSerializableException.
     */
    private Object extra;                      // 扩展信息
    private String title;                      // 标题
    private String link;                       // 链接
    /**
     * Stored on its own and not derived from comments, so it can differ from comments.size().
     */
    private int commentCount;                  // 评论数
    private List<CircleComment> comments;      // 评论
    private List<CircleReply> replies;         // 回复

    private long time;                         // 分享时间
    private boolean pinned;                    // 是否置顶
    private String id;                         // 帖子id
    private boolean liked;                     // 自己是否已赞

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    // ====methods====
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfo getAuthor() {
        return author;
    }

    public void setAuthor(UserInfo author) {
        this.author = author;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CircleComment> getComments() {
        return comments;
    }

    public void setComments(List<CircleComment> comments) {
        this.comments = comments;
    }

    public List<CircleReply> getReplies() {
        return replies;
    }

    public void setReplies(List<CircleReply> replies) {
        this.replies = replies;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A null list and an empty list both count as having no comments.
     */
    public boolean hasComments() {
        return comments != null && comments.size() > 0;
    }

    public boolean hasReplies() {
        return replies != null && replies.size() > 0;
    }

    /**
     * Returns the content of the first comment whose user uid equals uid. It returns an empty
     * string for an empty or null uid, no comments, or no match. Example: comments by A "hi", B
     * "ok", A "again" with uid A yield "hi".
     */
    public String getCommentContentByUser(String uid) {
        if (!TextUtils.isEmpty(uid) && hasComments()) {
            for (CircleComment comment : comments) {
                // Comparing from the argument side means a comment user whose uid is null simply
                // does not match.
                if (uid.equals(comment.getUser().getUid())) {
                    return comment.getContent();
                }
            }
        }
        return "";
    }
}
