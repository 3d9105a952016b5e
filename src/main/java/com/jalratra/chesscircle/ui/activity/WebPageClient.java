/*
 * WebViewClient for WebViewActivity that keeps navigation inside the WebView. It shows the
 * activity's progressBar when a page starts loading and hides it when loading finishes.
 */
package com.jalratra.chesscircle.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 加载本页，不跳系统浏览器
        view.loadUrl(url);
        // Returning true after loadUrl tells the WebView the load was handled here, so the system
        // browser is not started.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

}
