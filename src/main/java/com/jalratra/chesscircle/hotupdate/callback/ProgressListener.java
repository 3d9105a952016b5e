/*
 * DownloadTask calls exactly one of these once per run, on its own worker thread.
 */
package com.jalratra.chesscircle.hotupdate.callback;

/**
 * 单个文件下载结果：onStart 下载并校验成功，onFinish 下载失败
 */
public interface ProgressListener {
    void onStart();

    void onFinish();
}
