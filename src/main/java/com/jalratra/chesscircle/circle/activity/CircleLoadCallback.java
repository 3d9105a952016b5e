/*
 * Handles the result of one post-list load for CircleActivity. An empty keyword marks a refresh
 * that replaces the whole feed. A non-empty keyword marks a load-more keyed by that value, whose
 * posts are appended and which becomes the activity's lastKey. Status 0 arriving through onError
 * is the success path. Other statuses and onFailure clear loading, and for load-more only they
 * call onLoadMoreFailed.
 */
package com.jalratra.chesscircle.circle.activity;

import android.text.TextUtils;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.CircleJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class CircleLoadCallback implements RequestCallback2 {
    final String keyword;
    final CircleActivity activity;

    CircleLoadCallback(CircleActivity circleactivity, String s) {
        activity = circleactivity;
        keyword = s;
    }

    @Override
    public void onError(int status, String json, Throwable throwable) {
        // The refresh spinner is stopped first, whatever the status.
        activity.refreshLayout.setRefreshing(false);
        if (status == 0) {
            try {
                if (TextUtils.isEmpty(keyword)) {
                    // Refresh path: the list is cleared before parsed posts are added, so the feed
                    // holds only the newest page, and the adapter is then notified.
                    activity.feeds.clear();
                    activity.feeds.addAll(CircleJsonParser.parsePosts(new JSONObject(json)));
                    activity.notifyDataChanged();
                    return;
                }
                activity.loading = false;
                // lastKey records the key of the page that just loaded, here the id of the post
                // the page was requested after.
                activity.lastKey = keyword;
                activity.appendPosts(CircleJsonParser.parsePosts(new JSONObject(json)));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.loading = false;
            // A failed refresh needs nothing more than the stopped spinner and cleared flag; only
            // a load-more reports its failure to the footer logic.
            if (!TextUtils.isEmpty(keyword)) {
                activity.onLoadMoreFailed();
                return;
            }
        }
    }

    @Override
    public void onFailure() {
        activity.refreshLayout.setRefreshing(false);
        activity.loading = false;
        if (!TextUtils.isEmpty(keyword)) {
            activity.onLoadMoreFailed();
            return;
        }
    }
}
