/*
 * Leaves search mode on the recent-contact screen when its search view closes; returning false
 * keeps the search view's default close handling.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.support.v7.widget.SearchView;

class RecentSearchCloseListener implements SearchView.OnCloseListener {

    final RecentContactSelectActivity activity;

    RecentSearchCloseListener(RecentContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.setSearchMode(false);
        return false;
    }
}
