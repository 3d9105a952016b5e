/*
 * Serializable data for an app notice attached to an AppMessage. The activity reads only url:
 * tapping the notice opens a non-empty url in WebViewActivity, and a null or empty one does
 * nothing.
 */
package com.jalratra.chesscircle.chat.app_msg.bean;

import java.io.Serializable;

/**
 * 应用公告
 *
 */
@SuppressWarnings("serial")
public class AppNoticeMessage implements Serializable {
    private String id;
    private String title;
    private String content;
    private String icon;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
