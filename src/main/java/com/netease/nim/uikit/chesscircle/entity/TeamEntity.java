/*
 * Serializable holder for a club as the server returns it: an id, a name and an extension string
 * in the same JSON form as a team's server extension. A no-argument constructor plus setters allow
 * field-by-field filling.
 */
package com.netease.nim.uikit.chesscircle.entity;

import java.io.Serializable;

/**
 * 服务器返回的俱乐部(搜索、共同俱乐部)；extension 与群的服务器扩展字段相同。
 */
public class TeamEntity implements Serializable {

    private String id;
    private String name;
    private String extension;

    public TeamEntity() {
    }

    public TeamEntity(String id, String name, String extension) {
        this.id = id;
        this.name = name;
        this.extension = extension;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
