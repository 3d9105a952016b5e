/*
 * Opens the club info screen for the club tapped in the profile's club grid.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;

/**
 * Click listener for the clubs grid
 */
class UserProfileTeamClickListener implements AdapterView.OnItemClickListener {

    final UserProfileActivity activity;

    UserProfileTeamClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every grid item to be a TeamEntity; its id goes to
        // ClubInfoActivity.start with 1 as the third argument.
        TeamEntity club = (TeamEntity) parent.getItemAtPosition(position);
        ClubInfoActivity.start(activity, club.getId(), 1);
    }
}
