/*
 * Adapter callback that opens the profile screen for a tapped user. It passes the string
 * CircleAdapter reports straight to UserProfileActivity.start, with CircleActivity as the context.
 */
package com.jalratra.chesscircle.circle.activity;

import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.circle.adapter.CircleAdapter;

class CircleUserClickListener implements CircleAdapter.OnUserClickListener {
    final CircleActivity activity;

    CircleUserClickListener(CircleActivity circleactivity) {
        activity = circleactivity;
    }

    @Override
    public void onUserClick(String s) {
        UserProfileActivity.start(activity, s);
    }
}
