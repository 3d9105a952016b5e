package com.jalratra.chesscircle.ui.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.RequestQueue;
import com.jalratra.chesscircle.net.RequestQueueHolder;

/**
 * 网络操作基类：请求都进入应用共用的 Volley 队列，按 tag 取消
 */
public class BaseAction {

    public Activity activity;
    public Context context;
    public View view;
    public RequestQueue requestQueue;
    /** The same queue, under the name some actions use */
    public RequestQueue requests;

    public BaseAction(Activity activity, View view) {
        this.activity = activity;
        this.context = activity;
        this.view = view;
        this.requestQueue = RequestQueueHolder.getQueue(activity);
        this.requests = requestQueue;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Cancels the queued requests carrying this tag; a tag not yet set (null) has nothing to cancel.
     */
    public void cancelRequest(String tag) {
        if (tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * The base sends nothing itself; each action cancels its own tags after calling this.
     */
    public void cancelRequests() {
    }

    public void release() {
        cancelRequests();
    }
}
