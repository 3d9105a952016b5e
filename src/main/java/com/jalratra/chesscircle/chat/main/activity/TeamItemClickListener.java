/*
 * Opens the club info screen for a tapped row of the team result list.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;

class TeamItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    TeamItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is cast to TeamEntity, the element type of the teams list that SearchActivity
        // hands to its ClubSearchAdapter; the arguments match the single-result shortcut in
        // showTeamResults.
        TeamEntity team = (TeamEntity) parent.getItemAtPosition(position);
        ClubInfoActivity.start(activity, team.getId(), 1);
    }
}
