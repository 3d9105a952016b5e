/*
 * Builds the hot-update directories under the app's private files directory; each call returns a
 * new File and does not create the directory.
 */
package com.jalratra.chesscircle.hotupdate;

import com.jalratra.chesscircle.chat.ChatCache;

import java.io.File;

/**
 * 游戏热更新的目录：下载目录（校验前）与安装目录（游戏读取）
 */
public class FilePaths {

    public static File getDownloadDir() {
        return new File(ChatCache.getContext().getFilesDir(), "update");
    }

    public static File getInstallDir() {
        return new File(ChatCache.getContext().getFilesDir(), "game");
    }

    public static File getDownloadFile(String fileName) {
        // fileName may contain subdirectories, which callers create themselves.
        return new File(getDownloadDir(), fileName);
    }
}
