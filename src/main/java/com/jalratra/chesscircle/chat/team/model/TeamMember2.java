/*
 * Holds one team member's edit mode, id, name and icon, plus two role string constants. The
 * constructor sets every field and nothing in the class changes them afterwards, so each instance
 * stays as it was built.
 */
package com.jalratra.chesscircle.chat.team.model;

public class TeamMember2 {

    private EditMode mode;
    private String id;
    private String icon;
    private String name;
    public static final String OWNER = "owner";
    public static final String ADMIN = "admin";
    /**
     * Edit state of a member entry; the constructor takes one of these values and getMode returns
     * it unchanged.
     */
    public static enum EditMode {
        NORMAL,    // 普通
        ADD,       // 添加状态
        DELETE,    // 删除状态
        ALL,       // 添加和删除
        FINISH;    // 编辑完毕
    }
    public TeamMember2(EditMode mode, String id, String name, String icon) {
        this.mode = mode;
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public EditMode getMode() {
        return mode;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
