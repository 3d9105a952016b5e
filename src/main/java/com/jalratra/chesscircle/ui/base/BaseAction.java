package com.jalratra.chesscircle.ui.base;

import android.app.Activity;
import android.view.View;

import com.android.volley.RequestQueue;

/**
 * 网络操作基类，请求队列名为 requests
 */
public class BaseAction extends BaseAction2 {

    public RequestQueue requests;

    public BaseAction(Activity activity, View view) {
        super(activity, view);
        this.requests = requestQueue;
    }
}
