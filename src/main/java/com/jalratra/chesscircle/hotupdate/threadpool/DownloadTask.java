/*
 * Downloads one listed file to its path under the download directory and hashes it while writing.
 * A matching MD5 reports success; any error, a non-200 reply or a mismatch reports failure. Each
 * task uses its own digest and connection, so several tasks can run in parallel, each on its own
 * file.
 */
package com.jalratra.chesscircle.hotupdate.threadpool;

import android.util.Log;

import com.jalratra.chesscircle.hotupdate.FilePaths;
import com.jalratra.chesscircle.hotupdate.callback.ProgressListener;
import com.jalratra.chesscircle.hotupdate.model.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 下载一个游戏文件到下载目录并校验 md5：成功回调 onStart，失败回调 onFinish
 */
public class DownloadTask implements Runnable {
    private static final String TAG = "HotUpdate";

    private final String url;
    private final FileInfo item;
    private final ProgressListener listener;

    public DownloadTask(String url, FileInfo item, ProgressListener listener) {
        this.url = url;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void run() {
        File file = FilePaths.getDownloadFile(item.getFileName());
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            // Creates subdirectories for names with a path, such as "src/main.lua".
            file.getParentFile().mkdirs();
            // The URL is the base url plus the file name, so the base must end with a separator.
            connection = (HttpURLConnection) new URL(url + item.getFileName()).openConnection();
            // A 15 s connect timeout and a 30 s read timeout; a timeout throws and counts as a
            // failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any other status leaves success false and writes no file.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Md5Util shares one digest between threads, so each task digests with its own.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // %032x pads the digest back to 32 hex digits, so a hash starting with 0x0a keeps
                // its leading "0a"; the comparison ignores case.
                success = item.getMd5().equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())));
                if (!success) {
                    Log.d(TAG, "md5 不一致：" + item.getFileName());
                    // A mismatched file is deleted so it cannot be installed.
                    file.delete();
                }
            }
        } catch (Exception e) {
            // Every exception, including I/O and malformed URLs, ends as a failure report.
            Log.d(TAG, "下载失败：" + item.getFileName() + " " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The listener is called after the try block, so an exception it throws is not caught
        // here, and it is called only once.
        if (success) {
            listener.onStart();
        } else {
            listener.onFinish();
        }
    }
}
