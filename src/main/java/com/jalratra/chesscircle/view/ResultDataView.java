/*
 * Placeholder view over a data area, showing a loading spinner, an empty message with optional
 * image, or an error message with a retry button; hide removes it once data arrives. Each public
 * show method routes through one private show that sets the visibility of all four children, so
 * nothing from an earlier state lingers.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * 数据结果视图：加载中、空数据、加载失败（点击重试），有数据时隐藏
 */
public class ResultDataView extends FrameLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    View loadingView;
    ImageView imageView;
    TextView messageView;
    TextView retryView;
    OnRetryListener retryListener;

    public ResultDataView(Context context) {
        this(context, null);
    }

    public ResultDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_view_result_data, this);
        loadingView = findViewById(R.id.pb_base_result_loading);
        imageView = (ImageView) findViewById(R.id.iv_base_result_image);
        messageView = (TextView) findViewById(R.id.tv_base_result_message);
        retryView = (TextView) findViewById(R.id.tv_base_result_retry);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on retry does nothing until setReloadDataCallBack has supplied a listener.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public void setReloadDataCallBack(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void showLoading() {
        // Spinner only: image, message and retry are all hidden.
        show(true, 0, null, false);
    }

    public void showEmpty() {
        showEmpty(R.string.base_result_empty);
    }

    public void showEmpty(int textRes) {
        showEmpty(textRes, 0);
    }

    public void showEmpty(int textRes, int imageRes) {
        // Image resource 0 means no image, which is what the shorter overloads pass.
        show(false, imageRes, getContext().getString(textRes), false);
    }

    public void showError(Context context, int textRes) {
        // The text comes from the passed context rather than this view's own; retry is always
        // shown.
        show(false, 0, context.getString(textRes), true);
    }

    /**
     * A message with no image; retryVisibility (View.VISIBLE or View.GONE) shows or hides the retry.
     */
    public void showMessage(int textRes, int retryVisibility) {
        // Any value other than View.VISIBLE, such as View.INVISIBLE, hides the retry.
        show(false, 0, getContext().getString(textRes), retryVisibility == View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void show(boolean loading, int imageRes, String message, boolean retry) {
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        imageView.setVisibility(imageRes != 0 ? View.VISIBLE : View.GONE);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        messageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        // Setting null clears the previous text when the message is hidden.
        messageView.setText(message);
        retryView.setVisibility(retry ? View.VISIBLE : View.GONE);
    }
}
