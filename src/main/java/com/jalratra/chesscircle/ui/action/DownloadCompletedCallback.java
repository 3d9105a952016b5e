/*
 * Receives the result of the asynchronous OSS download started by HandCollectAction.downloadHand
 * and writes the object to the target file. On success it streams the body into the file,
 * replacing any earlier copy, and posts DownloadSuccessRunnable to the UI thread. An I/O error or
 * an OSS failure goes to notifyDownloadFailed, which posts DownloadFailureRunnable to delete the
 * file and report.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.jalratra.chesscircle.callback.RequestCallback2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class DownloadCompletedCallback implements OSSCompletedCallback {
    final HandCollectAction action;
    final File file;
    final RequestCallback2 callback;

    DownloadCompletedCallback(HandCollectAction handCollectAction, File file, RequestCallback2 callback) {
        action = handCollectAction;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        handleDownloadFailure((GetObjectRequest)request, clientException, serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        writeToFile((GetObjectRequest)request, (GetObjectResult)result);
    }

    /**
     * The UI notification is posted with runOnUiThread, so the dialog and callback are handled on
     * the main thread whatever thread delivers this result.
     */
    public void writeToFile(GetObjectRequest request, GetObjectResult result) {
        Log.d("Content-Length", "" + result.getContentLength());
        InputStream in = result.getObjectContent();

        // 先把之前的删除
        if(file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1, so a zero-length object yields an
            // empty file and still counts as success.
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            action.activity.runOnUiThread(new DownloadSuccessRunnable(this));
        } catch (IOException e) {
            e.printStackTrace();
            action.notifyDownloadFailed(callback, file);
        } finally{
            try {
                if (fos != null) {
                    fos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void handleDownloadFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Reports the failure first, then logs whichever details exist; either exception may be
        // null.
        action.notifyDownloadFailed(callback, file);
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
    }
}
