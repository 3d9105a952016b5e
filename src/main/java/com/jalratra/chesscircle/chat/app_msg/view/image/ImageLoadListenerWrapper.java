/*
 * Passes every loading event of an image request straight to the caller's listener. The URI, view,
 * fail reason or bitmap is passed on unchanged, so the caller sees the load as if it had
 * registered its own listener. The wrapped listener is called without a null check, so it must be
 * non-null.
 */
package com.jalratra.chesscircle.chat.app_msg.view.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 把 AppNoticeImageView.loadUrl 的加载结果转给调用方的监听
 */
class ImageLoadListenerWrapper implements ImageLoadingListener {
    final AppNoticeImageView view;
    final ImageLoadingListener listener;

    ImageLoadListenerWrapper(AppNoticeImageView view, ImageLoadingListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View v) {
        listener.onLoadingStarted(imageUri, v);
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
        listener.onLoadingFailed(imageUri, v, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        listener.onLoadingComplete(imageUri, v, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View v) {
        listener.onLoadingCancelled(imageUri, v);
    }
}
