/*
 * Runs on the UI thread after a failed hand download. It closes the loading dialog and deletes any
 * partial file, because playRecord replays a file as soon as it exists. It then shows the
 * get-hand-failure toast and calls the caller's onFailure if present.
 */
package com.jalratra.chesscircle.ui.action;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.io.File;

class DownloadFailureRunnable implements Runnable {

    final HandCollectAction action;
    final File file;
    final RequestCallback2 callback;

    DownloadFailureRunnable(HandCollectAction handCollectAction, File file, RequestCallback2 callback) {
        action = handCollectAction;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        // 如果文件存在就删除
        if (file.exists()) {
            file.delete();
        }
        ToastUtils.show(action.context, R.string.get_hand_failure, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onFailure();
        }
    }
    
}
