/*
 * Handles the server reply for one page of collected hands. An empty cursor means the first page
 * and replaces the list, while a non-empty one appends a further page. Any non-empty page is then
 * written to the local cache on a background thread. Failures show the full-screen error for the
 * first page and go to the load-more hook otherwise.
 */
package com.jalratra.chesscircle.hands.activity;

import android.text.TextUtils;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.hands.history.HandHistoryParser;

import java.util.ArrayList;

class CollectLoadCallback implements RequestCallback2 {

    final PaipuCollectActivity activity;

    final String paipuId;

    CollectLoadCallback(PaipuCollectActivity activity, String paipuId) {
        this.activity = activity;
        this.paipuId = paipuId;
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable exception) {
        // Code 0 is the success case: the reply text in errorMessage is parsed into records, and
        // parsing may yield null.
        if(errorCode == 0) {
            ArrayList<HandRecord> list = HandHistoryParser.parseHandList(errorMessage);
            if(TextUtils.isEmpty(paipuId)) {
                activity.paipuList.clear();
                if(list != null) {
                    activity.paipuList.addAll(list);
                }
                activity.refreshList();
            } else {
                activity.isLoading = false;
                activity.appendPaipu(list);
            }

            if(list != null && list.size() != 0) {
                new CollectSaveThread(this, list).start();
            }
        } else {
            activity.isLoading = false;
            if(TextUtils.isEmpty(paipuId)) {
                activity.showLoadError();
            } else {
                activity.onLoadMoreFailed();
            }
        }
    }

    @Override
    public void onFailure() {
        activity.isLoading = false;
        if(TextUtils.isEmpty(paipuId)) {
            activity.showLoadError();
        } else {
            activity.onLoadMoreFailed();
        }
    }
}
