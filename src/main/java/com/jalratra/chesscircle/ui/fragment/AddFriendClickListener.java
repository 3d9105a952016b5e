/*
 * Click handler that opens the add-friend screen. It builds the intent with the fragment's host
 * activity as context and starts it through the fragment.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.jalratra.chesscircle.chat.contact.activity.AddFriendActivity;

class AddFriendClickListener implements View.OnClickListener {
    final RecentContactsFragment fragment;

    AddFriendClickListener(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AddFriendActivity.class);
        fragment.startActivity(intent);
    }
}
