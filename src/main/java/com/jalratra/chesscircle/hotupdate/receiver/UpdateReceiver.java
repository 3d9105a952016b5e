/*
 * Defines the broadcast action and extra keys used by DownloadService to publish its progress:
 * total, succeeded and finished file counts plus the new version string. Its own onReceive is
 * empty, so receiving the broadcast here does nothing.
 */
package com.jalratra.chesscircle.hotupdate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 更新进度广播<br>
 * 用于监听游戏文件更新
 */
public class UpdateReceiver extends BroadcastReceiver {
    //action
    public static final String ACTION_UPDATE = "com.jalratra.chesscircle.action.update";

    //extras
    public static final String EXTRA_ALL_COUNT = "allCount";
    public static final String EXTRA_SUCCESS_COUNT = "successCount";
    public static final String EXTRA_FINISH_COUNT = "finishCount";
    public static final String EXTRA_NEW_VERSION = "newVersion";
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
