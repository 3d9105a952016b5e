/*
 * Listens for DownloadManager broadcasts and handles only the download whose id matches the one
 * saved in DownloadVersionStore. When that download completes, it shows a toast and looks up the
 * finished row to find a local file location. If it finds one, it starts a view intent with the
 * APK MIME type so the file opens for install.
 */
package com.jalratra.chesscircle.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.user.DownloadVersionStore;

import java.io.File;

/**
 * @description 下载任务监听及安装逻辑
 */
public class DownloadReceiver extends BroadcastReceiver {

    public static final String VERSION_ACTION = "com.jalratra.chesscircle.version";

    /**
     * Both fields are reassigned on every onReceive call, so nothing carries over between
     * broadcasts.
     */
    private DownloadVersionStore versionStore;
    private DownloadManager downloadManager;

    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        versionStore = DownloadVersionStore.getInstance(context);
        // Falls back to 0 when the extra is missing, and any broadcast whose id differs from the
        // stored one is ignored.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if(downloadId == versionStore.getDownloadId()) {
            String action = intent.getAction();
            // download completed
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                Toast.makeText(context, context.getString(R.string.app_download_success), Toast.LENGTH_LONG).show();

                // Filtering by the single id means the cursor should hold at most that one
                // download's row.
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                // 通过下载的id查找
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = downloadManager.query(query);

                Uri fileUri = null;

                int columnSize = c.getColumnCount();
                while (c.moveToNext()) {
                    for (int i = 0; i < columnSize; i++) {
                        c.getColumnName(i);
                        String value = c.getString(i);
                        if (!TextUtils.isEmpty(value)) {
                            // 获取文件下载路径
                            if (value.startsWith("file://")) {
                                fileUri = Uri.parse(value);
                                break;
                            } else if (value.startsWith("/data/data/")) {
                                fileUri = Uri.fromFile(new File(value));
                                break;
                            }
                        }
                    }
                }
                c.close();

                // popup to install
                if (fileUri != null) {
                    Log.d("DownloadTools", fileUri.toString());
                    Intent intent2 = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // receiver context and not from an activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    context.startActivity(intent2);
                }
                // if user click on the notification that notify completed of app
                // download
            } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {}
        }
    }

}
