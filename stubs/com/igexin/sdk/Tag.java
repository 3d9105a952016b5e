// Stand-in for Getui push's tag (com.igexin.sdk.Tag): a name a device is tagged with.
package com.igexin.sdk;

public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
