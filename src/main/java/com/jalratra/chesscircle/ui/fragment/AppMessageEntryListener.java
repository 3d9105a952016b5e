package com.jalratra.chesscircle.ui.fragment;

import android.view.View;

import com.jalratra.chesscircle.chat.app_msg.activity.AppMessageActivity;

/**
 * Opens the app message list (buy-chips requests and notices) from the messages tab.
 */
class AppMessageEntryListener implements View.OnClickListener {
    final RecentContactsFragment fragment;

    AppMessageEntryListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppMessageActivity.start(fragment.getActivity());
    }
}
