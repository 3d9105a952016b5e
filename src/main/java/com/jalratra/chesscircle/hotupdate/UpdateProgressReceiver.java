/*
 * Broadcast receiver that turns download-progress intents into UI and saved state. While finished
 * files are fewer than the total, it shows the action's progress view with the success percentage.
 * Once they match, it clears the updating flag, hides the view and reports to the action whether
 * every file succeeded, saving the new version and update time first when all did.
 */
package com.jalratra.chesscircle.hotupdate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalratra.chesscircle.hotupdate.prefs.HotUpdatePrefs;
import com.jalratra.chesscircle.hotupdate.receiver.UpdateReceiver;

/**
 * 检测游戏下载进度
 */
class UpdateProgressReceiver extends UpdateReceiver {

    final HotUpdateAction action;

    UpdateProgressReceiver(HotUpdateAction action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Missing extras default to 0, so an intent without counts is treated as finished (0
            // equals 0) and fully successful.
            final int downloadFileCount = intent.getIntExtra("allCount", 0);
            final int finishFileCount = intent.getIntExtra("finishCount", 0);
            final int successFileCount = intent.getIntExtra("successCount", 0);
            final String newVersion = intent.getStringExtra("newVersion");
            Log.d("HotUpdateAction", "downloadFileCount :" + downloadFileCount + ";finishFileCount :"
                    + finishFileCount + "; successFileCount:" + successFileCount);
            if (downloadFileCount == finishFileCount) {//已完成
                HotUpdateState.setUpdating(false);
                action.progressView.setVisibility(View.GONE);
                if (finishFileCount == successFileCount) {//全部成功
                    action.progressView.updateProgress(100);
                    if (!TextUtils.isEmpty(newVersion)) {
                        HotUpdatePrefs.getInstance(action.context).setVersion(newVersion);
                        HotUpdatePrefs.getInstance(action.context).saveUpdateTime();
                        Log.d("HotUpdateAction", "更新版本为：" + newVersion);
                    }
                    action.onUpdateFinished(true);
                } else {//部分未成功
                    action.onUpdateFinished(false);
                }
            } else {//下载中
                action.progressView.setVisibility(View.VISIBLE);
                // Float division keeps the fraction: 3 of 8 succeeded gives 3/8.0*100 = 37.5, cast
                // to 37; integer division would give 0.
                int percent = (int) (successFileCount / (float) downloadFileCount * 100);
                action.progressView.updateProgress(percent);
            }
        }
    }
}
