/*
 * Serializable region row with an id, a display name, a parent id and a level type; RegionDBTools
 * fills it from the region table and the picker passes it between activities as an Intent extra.
 */
package com.jalratra.chesscircle.chat.region;

import java.io.Serializable;

public class Region implements Serializable {

    public int id;

    public String name;

    public int pid;

    /**
     * Holds one of the RegionConstants LEVEL_ codes.
     */
    public int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
