/*
 * Forwards taps on recent-contact rows to the fragment's callback. Taps on list header views are
 * ignored, and nothing happens when no callback is set.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.netease.nimlib.sdk.msg.model.RecentContact;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentContactsFragment fragment;

    RecentItemClickListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItemAtPosition takes positions that include header rows, so the same position can be
        // passed straight through.
        if (position >= fragment.listView.getHeaderViewsCount() && fragment.callback != null) {
            RecentContact recent = (RecentContact) adapterView.getItemAtPosition(position);
            fragment.callback.onItemClick(recent);
        }
    }
}
