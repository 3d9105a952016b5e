/*
 * Holds a parsed update check, passed whole to DownloadService as a Serializable extra.
 */
package com.jalratra.chesscircle.hotupdate.model;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏热更新信息：当前版本、新版本、文件下载地址及文件列表
 */
public class UpdateInfo implements Serializable {
    /**
     * "" when the server sent no current_version.
     */
    private String currentVersion;
    private String newVersion;
    /**
     * File names are appended to this directly, so it needs its trailing separator.
     */
    private String url;
    /**
     * Never null when built by UpdateInfoParser; empty when no files were listed.
     */
    private List<FileInfo> files;

    public UpdateInfo(String currentVersion, String newVersion, String url, List<FileInfo> files) {
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.url = url;
        this.files = files;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getUrl() {
        return url;
    }

    public List<FileInfo> getFiles() {
        return files;
    }
}
