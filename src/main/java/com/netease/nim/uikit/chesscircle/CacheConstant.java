/*
 * Builds directory paths under a chesscircle folder at the root of external storage. Each path
 * ends in a slash so a file name can be appended directly. The paths are only built here; no
 * directory is created.
 */
package com.netease.nim.uikit.chesscircle;

import android.os.Environment;

/**
 * 应用在外部存储上的缓存目录。
 */
public class CacheConstant {

    public static final String ROOT_DIR = "chesscircle";

    private static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ROOT_DIR + "/";
    }

    /** 手牌图片缓存 */
    public static String getHandCachePath() {
        return getRootPath() + "hand/";
    }

    /** 应用安装包下载 */
    public static String getAppDownloadPath() {
        return getRootPath() + "download/";
    }
}
