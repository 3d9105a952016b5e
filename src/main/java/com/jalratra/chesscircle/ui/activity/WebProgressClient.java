/*
 * WebChromeClient that mirrors page load progress, from 0 to 100, onto the activity's progressBar
 * and swallows page console messages.
 */
package com.jalratra.chesscircle.ui.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

    final WebViewActivity activity;

    WebProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // super runs first to keep the base handling, and newProgress is passed straight through
        // to the bar.
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        //return true时 日志不会在logcat中打印出来
        return true;
    }
}
