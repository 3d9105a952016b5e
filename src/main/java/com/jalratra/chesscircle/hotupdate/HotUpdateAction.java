/*
 * Checks for a new game version and asks the user before updating. After confirmation,
 * DownloadService installs the update, and a registered broadcast receiver reports progress into a
 * dialog. onUpdateFinished removes the receiver, closes the dialog and shows a toast; on success
 * it also calls the listener given to checkUpdate. The package-private methods are the entry
 * points for the listener classes built here.
 */
package com.jalratra.chesscircle.hotupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;
import com.jalratra.chesscircle.hotupdate.model.UpdateInfo;
import com.jalratra.chesscircle.hotupdate.prefs.HotUpdatePrefs;
import com.jalratra.chesscircle.hotupdate.receiver.UpdateReceiver;
import com.jalratra.chesscircle.hotupdate.service.DownloadService;
import com.jalratra.chesscircle.hotupdate.view.DownloadProgressView;
import com.jalratra.chesscircle.hotupdate.view.StyledDialog;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.HashMap;

/**
 * 游戏热更新：检测游戏文件更新，确认后由 DownloadService 下载校验并安装，进度显示在对话框中。
 * 无需更新或更新成功后回调 StartListener.onStart()。
 */
public class HotUpdateAction extends BaseAction {
    private static final String TAG = "HotUpdateAction";

    /**
     * Shared with the helper listeners, which hold a reference to this action.
     */
    HotUpdatePrefs prefs;
    UpdateInfo updateInfo;
    DownloadProgressView progressView;
    Dialog progressDialog;
    UpdateProgressReceiver receiver;
    StartListener startListener;
    String checkUrl;

    public HotUpdateAction(Activity activity, View view) {
        super(activity, view);
        prefs = HotUpdatePrefs.getInstance(context);
        progressView = new DownloadProgressView(activity);
        progressView.setOnClickListener(new UpdateClickListener(this));
    }

    /**
     * 检测游戏文件是否需要更新
     */
    public void checkUpdate(boolean showLoading, StartListener listener) {
        // Kept for onUpdateFinished; a null listener means success only shows the toast.
        startListener = listener;
        if (showLoading) {
            LoadingDialog.show(activity, "", false);
        }
        HashMap<String, String> params = ApiParams.buildParams(context);
        // The installed version is "" when no update has ever been installed.
        params.put("version", prefs.getGameVersion());
        // Any earlier check that is still running is cancelled through its URL tag before a new
        // URL is built.
        cancelRequest(checkUrl);
        checkUrl = "https://api.example/game/checkupdate" + ApiParams.buildQuery(params);
        Log.d(TAG, checkUrl);
        SignedStringRequest request = new UpdateParamsRequest(this, 0, checkUrl,
                new UpdateInfoResponseListener(this, listener), new UpdateErrorListener(this), params);
        // The tag is the URL itself, so cancelRequest(checkUrl) finds this request later.
        request.setTag(checkUrl);
        requestQueue.add(request);
    }

    void onUpdateFound() {
        // No confirmation dialog is shown for an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        DialogFactory.createConfirmDialog(activity, null, getString(R.string.game_update_found),
                getString(R.string.game_update_now), getString(R.string.game_update_later), false,
                new UpdateDialogListener(this)).show();
    }

    /**
     * 开始下载更新文件
     */
    public void startDownload() {
        // Does nothing until updateInfo has been set.
        if (updateInfo == null) {
            return;
        }
        HotUpdateState.setUpdating(true);
        // The receiver is registered only once, so repeated downloads reuse it until
        // onUpdateFinished or release removes it.
        if (receiver == null) {
            receiver = new UpdateProgressReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(UpdateReceiver.ACTION_UPDATE));
        }
        // Progress is reset to 0, so a second attempt does not start from the last value.
        progressView.updateProgress(0);
        progressView.setVisibility(View.VISIBLE);
        // The dialog is built once and cannot be cancelled, so it stays open until
        // onUpdateFinished dismisses it.
        if (progressDialog == null) {
            progressDialog = new StyledDialog(activity);
            progressDialog.setContentView(progressView);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        Intent intent = new Intent(context, DownloadService.class);
        // UpdateInfo and FileInfo are Serializable, which lets the whole file list travel in the
        // intent.
        intent.putExtra("data", updateInfo);
        context.startService(intent);
    }

    void onUpdateFinished(boolean success) {
        // The receiver is removed first, so later progress broadcasts are ignored.
        unregisterReceiver();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (success) {
            ToastUtils.show(context, R.string.game_update_success, ToastUtils.DURATION_SHORT).show();
            if (startListener != null) {
                startListener.onStart();
            }
        } else {
            ToastUtils.show(context, R.string.game_update_failure, ToastUtils.DURATION_SHORT).show();
        }
    }

    private void unregisterReceiver() {
        // Nulled after unregistering, because unregistering the same receiver twice throws
        // IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelRequest(checkUrl);
    }

    @Override
    public void release() {
        super.release();
        // Lets a released action stop receiving update broadcasts.
        unregisterReceiver();
    }
}
