/*
 * Opens ClubInfoActivity for the tapped search result, reading the TeamEntity from the activity's
 * adapter by position and passing 1, the same call the id lookup makes for a found team.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.nim.uikit.chesscircle.entity.TeamEntity;

class ClubSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ClubSearchActivity activity;

    ClubSearchItemClickListener(ClubSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TeamEntity team = (TeamEntity)this.activity.adapter.getItem(position);
        ClubInfoActivity.start(this.activity, team.getId(), 1);
    }
}

/**
 * item点击监听
 *
 */
