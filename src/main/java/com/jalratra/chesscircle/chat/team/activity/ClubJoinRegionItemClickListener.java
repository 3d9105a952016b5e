/*
 * Handles a tap on a region row. It reads that row's Region from the adapter and opens
 * ClubSearchActivity in area mode with an empty keyword, launched from the held ClubJoinActivity.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalratra.chesscircle.chat.region.Region;

/**
 * 点选省份，搜索该地区的俱乐部
 */
class ClubJoinRegionItemClickListener implements AdapterView.OnItemClickListener {
    final ClubJoinActivity activity;

    ClubJoinRegionItemClickListener(ClubJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Region region = (Region) parent.getItemAtPosition(position);
        ClubSearchActivity.start(activity, ClubSearchActivity.TYPE_AREA, "", region);
    }
}
