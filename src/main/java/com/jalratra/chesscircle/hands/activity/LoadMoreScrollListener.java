/*
 * Triggers paging on the collect screen. onScroll keeps the last visible list position. When
 * scrolling settles with the footer in view and no load in flight, the hid of the last loaded
 * record goes to loadMore as the next cursor.
 */
package com.jalratra.chesscircle.hands.activity;

import android.util.Log;
import android.widget.AbsListView;

import com.jalratra.chesscircle.model.HandRecord;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final PaipuCollectActivity activity;
    /**
     * Last visible position, footer included: with 10 records the footer sits at position 10,
     * equal to the adapter count.
     */
    private int lastVisibleItem;
    private int scrollOffset;

    LoadMoreScrollListener(PaipuCollectActivity activity) {
        this.activity = activity;
        lastVisibleItem = 0;
        scrollOffset = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // the footer is visible when the last visible position equals the adapter count
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // isLoading stops a second request while one is pending; loadMore sets it and the load
            // callback clears it.
            if(lastVisibleItem == activity.adapter.getCount() && !activity.isLoading) {
                Log.d("PaipuCollectActivity", "lastVisibleItem:" + lastVisibleItem + ";lv:" + activity.adapter.getCount());
                if(activity.paipuList == null || activity.paipuList.size() == 0) {
                } else {
                    int size = activity.paipuList.size();
                    HandRecord record = activity.paipuList.get(size - 1);
                    activity.loadMore(record.getHid());
                }
            }
        }
        Log.d("PaipuCollectActivity", "onScrollStateChanged lastVisibleItem:" + lastVisibleItem + ";lv:" + activity.adapter.getCount() + "isLoadMore :" + activity.isLoading);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = activity.listView.getLastVisiblePosition();
        int firstVisiblePosition = activity.listView.getFirstVisiblePosition();

    }

}
