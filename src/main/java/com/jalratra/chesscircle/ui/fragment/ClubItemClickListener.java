/*
 * Opens the club info screen for a tapped row in the discovery club list, using the host
 * fragment's activity.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.netease.nimlib.sdk.team.model.Team;

class ClubItemClickListener implements AdapterView.OnItemClickListener {

    final DiscoveryFragment fragment;

    ClubItemClickListener(DiscoveryFragment discoveryfragment) {
        fragment = discoveryfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The cast relies on the adapter handing back Team items, the same objects
        // DiscoveryFragment keeps in clubs.
        Team club = (Team) adapterView.getItemAtPosition(pos);
        ClubInfoActivity.start(fragment.getActivity(), club, 1);
    }
}
