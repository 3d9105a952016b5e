/*
 * Runs the recent-contact screen's search on every text change, including clearing to empty;
 * submit is not handled, so returning false leaves the default action.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.support.v7.widget.SearchView;

class RecentSearchQueryListener implements SearchView.OnQueryTextListener {

    final RecentContactSelectActivity activity;

    RecentSearchQueryListener(RecentContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.searchContacts(newText);
        // Returning true marks the change as handled by this listener.
        return true;
    }
}
