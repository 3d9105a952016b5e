/*
 * Asks the server for the latest app version and offers an update when it differs from the
 * installed one. checkUpdate posts the installed version name, and the reply reaches
 * handleVersionResponse, which builds an AppVersionInfo, reports it through the GameEventCallback
 * and decides whether to show the update dialog. showUpdateDialog passes the info to
 * CheckVersionDialogListener. downloadApk queues the package with DownloadManager, and
 * ignoreVersion stores a version in the app_update preferences for isIgnored to skip. A failed
 * check reports onFinished(false) and onCancel.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.api.ApiUrls;
import com.jalratra.chesscircle.callback.GameEventCallback;
import com.jalratra.chesscircle.model.AppVersionInfo;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 版本检查：取最新版本信息，有新版本时弹出更新（可选或强制）对话框
 */
public class UpdateChecker extends BaseAction {

    private static final String LOG_TAG = "CheckVersionAction";

    /**
     * Kept so that cancelRequests can cancel by the same tag the request was given; it stays null
     * until the first checkUpdate.
     */
    String versionUrl;
    GameEventCallback callback;
    ConfirmDialog updateDialog;

    public UpdateChecker(Activity activity, View view) {
        super(activity, view);
    }

    public void setCallback(GameEventCallback callback) {
        this.callback = callback;
    }

    /**
     * @param showLoading 显示加载框
     * @param showDialog  有新版本时弹出更新对话框
     * @param forceUpdate 用户主动检查：忽略过的版本也提示
     */
    public void checkUpdate(boolean showLoading, boolean showDialog, boolean forceUpdate) {
        // Without a network the check ends at once and reports onCancel, but not onFinished.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            onCheckFailed();
            return;
        }
        if (showLoading) {
            LoadingDialog.show(activity, getString(R.string.app_version_checking), false);
        }
        versionUrl = ApiUrls.VERSION_URL;
        Log.d(LOG_TAG, versionUrl);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("os", "1");
        params.put("version", installedVersion());
        CheckVersionRequest request = new CheckVersionRequest(this, Request.Method.POST, versionUrl,
                new CheckVersionResponseListener(this, showDialog, forceUpdate),
                new CheckVersionErrorListener(this), params);
        request.setTag(versionUrl);
        requestQueue.add(request);
    }

    public void handleVersionResponse(String response, boolean showDialog, boolean forceUpdate) {
        try {
            JSONObject json = new JSONObject(response);
            // A reply with no code reads as -1, so it fails like any nonzero code.
            if (json.optInt("code", -1) != 0) {
                onCheckResult(false);
                onCheckFailed();
                return;
            }
            JSONObject data = json.getJSONObject("data");
            AppVersionInfo info = new AppVersionInfo();
            info.setVersionName(data.optString("version"));
            info.setVersionCode(data.optInt("version_code"));
            info.setUrl(data.optString("url"));
            info.setForceUpdate(data.optInt("force") == 1);
            if (callback != null) {
                callback.onLoaded(info);
            }
            // Any difference in the version name counts as newer, not only a higher one: installed
            // 2.1.0 against server 2.0.9 still gives true. An empty installed name differs from
            // every non-empty server name.
            boolean newer = !installedVersion().equals(info.getVersionName());
            // The dialog needs a newer version and showDialog. After that, a user-started check, a
            // forced update or a version that is not ignored shows it. Example: server 1.5 stored
            // as ignored, force 0, forceUpdate false gives no dialog and calls onStart instead.
            if (newer && showDialog && (forceUpdate || info.isForceUpdate() || !isIgnored(info))) {
                showUpdateDialog(info);
            } else if (callback != null) {
                callback.onStart();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onCheckResult(false);
            onCheckFailed();
        }
    }

    public void showUpdateDialog(AppVersionInfo info) {
        String message = String.format(getString(R.string.app_version_new_tip), info.getVersionName());
        // A forced update labels the cancel button as exit rather than later; what each button
        // does is left to CheckVersionDialogListener.
        String cancel = getString(info.isForceUpdate() ? R.string.app_version_exit : R.string.app_version_later);
        updateDialog = DialogFactory.createConfirmDialog(activity, getString(R.string.app_version_update_title),
                message, getString(R.string.app_version_update_now), cancel, false,
                new CheckVersionDialogListener(this, info));
        if (!activity.isFinishing()) {
            updateDialog.show();
        }
    }

    /**
     * 通过系统下载管理器下载新版本安装包；完成后由 DownloadReceiver 按记下的下载 id 打开安装
     */
    public void downloadApk(AppVersionInfo info) {
        Uri uri = Uri.parse(info.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file is named after the last path segment of the download URL and goes in the app's
        // external Downloads directory.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by enqueue is saved so that the finished download can be matched later.
        DownloadVersionStore.getInstance(context).setDownloadId(manager.enqueue(request));
    }

    public void onCheckResult(boolean succeed) {
        if (callback != null) {
            callback.onFinished(succeed);
        }
    }

    public void onCheckFailed() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * 记下用户暂不更新的版本，非主动检查时不再提示
     */
    public void ignoreVersion(int versionCode, String versionName) {
        // Both code and name are stored, but isIgnored compares only the name.
        prefs().edit().putInt("ignore_code", versionCode).putString("ignore_name", versionName).apply();
    }

    boolean isIgnored(AppVersionInfo info) {
        // With nothing stored, the lookup gives null and the result is false.
        return info.getVersionName().equals(prefs().getString("ignore_name", null));
    }

    String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences("app_update", Context.MODE_PRIVATE);
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // Cancels by the tag set in checkUpdate, on top of what the base class cancels.
        cancelRequest(versionUrl);
    }
}
