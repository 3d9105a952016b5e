/*
 * Runs one hot-update pass per intent. It reads an UpdateInfo from the "data" extra and handles
 * each listed file in turn. A file whose path resolves outside the download directory counts as
 * failed. A file already present with a matching MD5 counts as succeeded. Every other file is
 * queued on the thread pool, and DownloadListener reports the result back. The synchronized
 * counters advance for each file and broadcast progress after every change. When all files
 * succeed, the download directory is copied into the install directory.
 */
package com.jalratra.chesscircle.hotupdate.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.jalratra.chesscircle.hotupdate.FilePaths;
import com.jalratra.chesscircle.hotupdate.callback.ProgressListener;
import com.jalratra.chesscircle.hotupdate.checksum.FileUtils;
import com.jalratra.chesscircle.hotupdate.checksum.Md5Util;
import com.jalratra.chesscircle.hotupdate.model.FileInfo;
import com.jalratra.chesscircle.hotupdate.model.UpdateInfo;
import com.jalratra.chesscircle.hotupdate.receiver.UpdateReceiver;
import com.jalratra.chesscircle.hotupdate.threadpool.DownloadTask;
import com.jalratra.chesscircle.hotupdate.threadpool.ThreadPoolManager;

import java.io.File;
import java.io.IOException;

public class DownloadService extends IntentService {

    public static final String TAG = "HotUpdate";

    public DownloadService() {
        super("DownloadService");
        // The download pool is created only in this constructor.
        downloader = new ThreadPoolManager();
    }

    public DownloadService(String name) {
        super(name);
    }

    ThreadPoolManager downloader;

    UpdateInfo updateInfo;

    /**
     * Blocks a second update pass from starting until checkFinished sees every file of the current
     * pass finished.
     */
    boolean busy = false;

    /**
     * Updated from pool threads through the synchronized callbacks; totalCount is fixed per pass
     * from the file list size.
     */
    int totalCount = 0;
    int successCount = 0;
    int finishCount = 0;
    String newVersion = "";

    /**
     * 每次启动该服务时会调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //进程被杀死后重新投递intent
        this.setIntentRedelivery(true);
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 必须实现的一个方法<br>
     * 在这里实现异步操作，如下载
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        if (busy == true) return;
        busy = true;
        totalCount = 0;
        successCount = 0;
        finishCount = 0;
        // The payload must be a serializable UpdateInfo under the "data" key.
        updateInfo = (UpdateInfo) intent.getSerializableExtra("data");
        if (updateInfo == null || updateInfo.getFiles() == null) return;
        newVersion = updateInfo.getNewVersion();
        totalCount = updateInfo.getFiles().size();
        //逐个下载资源文件
        try {
            for (FileInfo item : updateInfo.getFiles()) {
                downloadItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行下载
     */
    public void downloadItem(final FileInfo item) {
        File file = FilePaths.getDownloadFile(item.getFileName());
        if (!isInsideDownloadDir(file)) {
            Log.d(TAG, "文件路径无效：" + item.getFileName());
            onFileFailed();
            return;
        }

        Log.d(TAG, "文件：" + item.getFileName() + (!file.exists() ? "不存在" : "存在"));
        Log.d(TAG, item.getMd5() + " :  " + Md5Util.digestFile(file));
        // Reuses an existing file only if its MD5 equals the expected value, which saves a
        // download; a mismatch re-downloads it.
        if (file.exists() && item.getMd5().equals(Md5Util.digestFile(file))) {
            Log.d(TAG, "文件已经存在：" + item.getFileName());
            onFileSucceeded();
            return;
        }
        // The download runs asynchronously, so this method returns before the file's result is
        // counted.
        DownloadTask task = new DownloadTask(updateInfo.getUrl(), item, new DownloadListener(this, item));
        downloader.execute(task);
    }

    /**
     * 检测文件是否位于下载目录内
     */
    private static boolean isInsideDownloadDir(File file) {
        try {
            String base = new File(String.valueOf(FilePaths.getDownloadDir())).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops sibling prefixes from passing: with base /data/dl, the
            // path /data/dl2/x would match a plain prefix test, but it fails against "/data/dl/".
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Synchronized because pool threads and the handler thread both call it; each call raises
     * finishCount exactly once.
     */
    public synchronized void onFileSucceeded() {
        successCount++;
        finishCount++;
        sendProgress(successCount, finishCount);
        this.checkFinished();
    }

    public synchronized void onFileFailed() {
        finishCount++;
        sendProgress(successCount, finishCount);
        this.checkFinished();
    }

    /**
     * 检测下载是否完成
     */
    public synchronized void checkFinished() {
        // Does nothing until every file has reported, whether it succeeded or failed.
        if (finishCount != totalCount) return;
        busy = false;
        // A single failure leaves the install directory untouched, while busy is still cleared so
        // a later intent can retry.
        if (successCount != totalCount) return;
        FileUtils.copyFiles(FilePaths.getDownloadDir(), FilePaths.getInstallDir());
    }


    /**
     * 发送更新进度消息
     */
    public void sendProgress(int successCount, int finishCount) {
        Intent data = new Intent(UpdateReceiver.ACTION_UPDATE);
        data.putExtra(UpdateReceiver.EXTRA_ALL_COUNT, totalCount);
        data.putExtra(UpdateReceiver.EXTRA_SUCCESS_COUNT, successCount);
        data.putExtra(UpdateReceiver.EXTRA_FINISH_COUNT, finishCount);
        data.putExtra(UpdateReceiver.EXTRA_NEW_VERSION, newVersion);
        sendBroadcast(data);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
