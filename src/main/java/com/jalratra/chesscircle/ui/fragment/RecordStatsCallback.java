/*
 * Receives the network stats response for RecordFragment. On code 0 it parses the body into
 * PlayerStats and redraws. Any other code leaves the current stats shown, and onFailure does
 * nothing.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;

/**
 * 解析网络返回的战绩并刷新显示
 */
class RecordStatsCallback implements RequestCallback2 {

    final RecordFragment fragment;

    RecordStatsCallback(RecordFragment recordfragment) {
        fragment = recordfragment;
    }

    @Override
    public void onError(int code, String response, Throwable throwable) {
        if (code != 0) {
            return;
        }
        fragment.recordStats = CircleJsonParser.parseRecordStats(response);
        fragment.showStats();
    }

    @Override
    public void onFailure() {
    }

}
