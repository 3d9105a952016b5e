/*
 * Progress listener set on the upload in uploadHand. Each report is only logged as bytes sent so
 * far and total bytes, for example "currentSize: 2048 totalSize: 8192".
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadProgressCallback implements OSSProgressCallback {

    final HandCollectAction action;

    UploadProgressCallback(HandCollectAction handCollectAction) {
        action = handCollectAction;
    }

    @Override
    public void onProgress(Object object, long currentSize, long totalSize) {
        logProgress((PutObjectRequest)object, currentSize, totalSize);
    }

    public void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("HandCollectAction", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
    
}
