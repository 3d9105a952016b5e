/*
 * Holds one file of an update: its path relative to the update URL and its expected MD5 in hex.
 */
package com.jalratra.chesscircle.hotupdate.model;

import java.io.Serializable;

/**
 * 需要更新的游戏文件：相对路径与 md5
 */
public class FileInfo implements Serializable {
    /**
     * Appended to the download URL and to the download directory, so it may contain
     * subdirectories.
     */
    private String fileName;
    private String md5;

    public FileInfo(String fileName, String md5) {
        this.fileName = fileName;
        this.md5 = md5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }
}
