/*
 * Request callback for the data analysis screen. On code 0 it parses the message with
 * CircleJsonParser into the activity's analysisResult before calling refreshView, so the refresh
 * sees the new result. Other codes and onFailure are ignored.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;

class DataAnalysisCallback implements RequestCallback2 {

    final DataAnalysisActivity activity;

    DataAnalysisCallback(DataAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
        if (code == 0) {
            activity.analysisResult = CircleJsonParser.parse(message);
            activity.refreshView();
        }
    }

    @Override
    public void onFailure() {

    }
}
