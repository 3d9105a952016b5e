/*
 * Callback tied to one FileInfo and the service that started it. onStart logs the file as
 * downloaded and counts it as a success. onFinish logs it as failed and counts it as a failure.
 * Each call therefore advances the service's finished count by one.
 */
package com.jalratra.chesscircle.hotupdate.service;

import android.util.Log;

import com.jalratra.chesscircle.hotupdate.callback.ProgressListener;
import com.jalratra.chesscircle.hotupdate.model.FileInfo;

/**
 * 游戏文件下载监听
 */
class DownloadListener implements ProgressListener{
    final DownloadService service;
    final FileInfo item;
    /**
     * 构造函数
     */
    DownloadListener(DownloadService service, FileInfo item){
        this.service = service;
        this.item = item;
    }

    @Override
    public void onStart() {
        Log.d(DownloadService.TAG, "文件：" + item.getFileName() + " 下载成功");
        service.onFileSucceeded();
    }

    @Override
    public void onFinish() {
        Log.d(DownloadService.TAG, "文件：" + item.getFileName() + " 下载失败");
        service.onFileFailed();
    }
}
