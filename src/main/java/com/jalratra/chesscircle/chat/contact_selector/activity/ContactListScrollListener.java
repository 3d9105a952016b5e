/*
 * Hides the soft keyboard whenever the contact list's scroll state changes, for example when the
 * user starts dragging; the per-frame onScroll callback does nothing.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.widget.AbsListView;

class ContactListScrollListener implements AbsListView.OnScrollListener {

    final ContactSelectActivity activity;

    ContactListScrollListener(ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        activity.showKeyboard(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
