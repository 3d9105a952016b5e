/*
 * Switches the web view between the privacy page and the service-terms page, swapping the title
 * and the right-hand header label to match.
 */
package com.jalratra.chesscircle.ui.activity;

import android.view.View;

import com.jalratra.chesscircle.R;

class WebViewToggleListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewToggleListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // showProgress serves as the toggle state: true loads the privacy page and false the
        // service page, and it flips after each tap. stopLoading first drops any page still
        // loading.
        if (activity.showProgress) {
            activity.setHeadRightText(R.string.terms_service);
            activity.setHeadTitle(R.string.terms_private);
            activity.webView.stopLoading();
            activity.webView.loadUrl("http://terms.example/public/private.html");
        } else {
            activity.setHeadRightText(R.string.terms_private);
            activity.setHeadTitle(R.string.terms_service);
            activity.webView.stopLoading();
            activity.webView.loadUrl("http://terms.example/public/service.html");
        }
        activity.showProgress = !activity.showProgress;
    }
}
