/*
 * Set as the search view's search-click listener; opening the search view switches the
 * recent-contact screen into search mode.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.view.View;

class RecentSearchClickListener implements View.OnClickListener {

    final RecentContactSelectActivity activity;

    RecentSearchClickListener(RecentContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            activity.setSearchMode(true);
    }
}
