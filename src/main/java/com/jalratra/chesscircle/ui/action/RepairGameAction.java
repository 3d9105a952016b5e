/*
 * Wipes the installed and downloaded game update files and resets the stored version and last
 * check time.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;

import com.jalratra.chesscircle.hotupdate.FilePaths;
import com.jalratra.chesscircle.hotupdate.prefs.HotUpdatePrefs;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;

/**
 * 修复游戏：删除已安装的游戏更新文件，清空已安装的游戏版本和上次检测时间，下次进入游戏即检测更新并重新下载全部文件
 */
public class RepairGameAction {

    public static void repairSelfGameData(Activity activity, RequestCallbackWrapper callback) {
        // The single & runs both deletions even when the first fails; either failure gives
        // RES_EXCEPTION.
        boolean deleted = delete(FilePaths.getInstallDir()) & delete(FilePaths.getDownloadDir());
        // Cleared even when a deletion failed, so the next check sees no installed version.
        HotUpdatePrefs.getInstance(activity).setVersion("");
        HotUpdatePrefs.getInstance(activity).clearUpdateTime();
        if (callback != null) {
            callback.onResult(deleted ? ResponseCode.RES_SUCCESS : ResponseCode.RES_EXCEPTION, null, null);
        }
    }

    static boolean delete(File file) {
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child);
            }
        }
        // Children are removed first because a non-empty directory cannot be deleted; a file that
        // is already gone counts as deleted.
        return (!file.exists() || file.delete()) && deleted;
    }
}
