/*
 * Applies one page of the record-list server reply to the list screen. The page number fixed at
 * construction picks the path: page 1 replaces the records and updates the empty state, while
 * later pages append and release the loading flag. The reply's page_total becomes activity.page,
 * which the scroll listener compares with nextPage to decide whether more pages remain. Any
 * non-empty page is also handed to saveRecords.
 */
package com.jalratra.chesscircle.ui.activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.util.CircleJsonParser;

class RecordListResponseCallback implements RequestCallback2 {
    final RecordListActivity activity;
    final int page;

    RecordListResponseCallback(RecordListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(int code, String message, Throwable exception) {
        // The refresh spinner stops on every reply, whatever the code.
        activity.refreshLayout.setRefreshing(false);

        if (code == 0) {
            try {
                JSONObject response = new JSONObject(message);
                JSONObject dataObject = response.getJSONObject("data");
                // optInt gives 0 when page_total is absent, which stops load-more, since nextPage
                // (at least 1) is then never below it.
                activity.page = dataObject.optInt("page_total");
                ArrayList<ChessRecord> records = CircleJsonParser.parseRecords(response);
                if (page == 1) {
                    // On page 1 a null parse result keeps the old records and nextPage, but the
                    // empty state is still updated.
                    if (records != null) {
                        activity.records.clear();
                        activity.records.addAll(records);
                        activity.nextPage = page;
                    }
                    activity.updateEmptyState();
                } else {
                    activity.loading = false;
                    activity.nextPage = page;
                    activity.appendRecords(records);
                }
                if (records != null && records.size() != 0) {
                    activity.saveRecords(records);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.loading = false;
                // An unparsable reply, a nonzero code and onFailure all end the same way: page 1
                // shows the load-failed view, and a later page calls onEmpty.
                if (page == 1) {
                    activity.showLoadFailed();
                } else {
                    activity.onEmpty();
                }
            }
        } else {
            activity.loading = false;
            if (page == 1) {
                activity.showLoadFailed();
            } else {
                activity.onEmpty();
            }
        }
    }

    @Override
    public void onFailure() {
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);
        if (page == 1) {
            activity.showLoadFailed();
        } else {
            activity.onEmpty();
        }
    }
}
