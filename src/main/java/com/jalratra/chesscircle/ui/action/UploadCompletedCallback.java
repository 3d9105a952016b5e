/*
 * Receives the result of the OSS upload started by uploadHand. It keeps the record, the hasDialog
 * flag as showToast, and the caller's callback for the rest of the chain. On success it posts
 * UploadSuccessRunnable, which sends the collect request; UploadResultCallback and
 * CollectSuccessRunnable later reach these fields through their parent references.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.model.HandRecord;

class UploadCompletedCallback implements OSSCompletedCallback {

    final HandCollectAction action;
    final HandRecord hand;
    final boolean showToast;
    final RequestCallback2 callback;

    UploadCompletedCallback(HandCollectAction handCollectAction, HandRecord record, boolean hasDialog, RequestCallback2 callback) {
        action = handCollectAction;
        hand = record;
        showToast = hasDialog;
        this.callback = callback;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        handleUploadFailure((PutObjectRequest)request, clientException, serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        handleUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
    }

    public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("HandCollectAction", "UploadSuccess");
        // Posted to the UI thread so that collectHand, which may show toasts and close the loading
        // dialog, runs there.
        action.activity.runOnUiThread(new UploadSuccessRunnable(this));
    }

    public void handleUploadFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // The failure is reported before logging. Either exception may be null, and each one
        // present is logged.
        action.notifyCollectFailed(callback, showToast);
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
