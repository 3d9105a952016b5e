/*
 * A plain Serializable bean for the server's latest-version reply: a version code and name, a
 * force flag and a url, each set and read through its own accessors with no checks.
 */
package com.jalratra.chesscircle.model;

import java.io.Serializable;

/**
 * The latest app version (/index/ver).
 */
public class AppVersionInfo implements Serializable {
    /**
     * versionCode defaults to 0, so a reply that never sets it reads as version 0.
     */
    private int versionCode;
    private String versionName;
    private boolean forceUpdate;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
