/*
 * Lists provinces read from RegionDBTools under a club search box, and turns a region handed back
 * through a new intent into a ClubSearchActivity launch. onCreate builds the views first, then
 * loads the provinces and attaches the adapter. The scroll, item-click, editor-action and
 * team-search handlers are separate listener classes that each receive this activity.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.chat.region.adapter.RegionAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;
import com.jalratra.chesscircle.widget.CustomListView;
import com.jalratra.chesscircle.widget.ObservableScrollView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;

/**
 * 俱乐部搜索界面
 */
public class ClubJoinActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "ClubJoinActivity";

    /**
     * 控件
     */
    ClearableEditTextWithIcon searchEditText;
    ObservableScrollView scrollView;
    CustomListView regionListView;

    /**
     * 数据Adapter
     */
    RegionAdapter regionAdapter;
    ArrayList<Region> regions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_join);

        setHeadTitle(R.string.club_join);
        // initViews must run before setupAdapter, which sets the adapter on the regionListView
        // found here.
        initViews();

        //更新省份数据
        regions = RegionDBTools.queryProvinces();
        setupAdapter();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null){
            return;
        }
        // Forwards the region from the region_data extra to ClubSearchActivity with an empty
        // search string and a from value of 1; nothing is launched when no intent arrives.
        int from = 1;
        String simpleRegion = intent.getStringExtra("region_show");
        Region region = (Region)intent.getSerializableExtra("region_data");
        ClubSearchActivity.start(this, from, "", region);
    }

    public void setupAdapter(){
        // When queryProvinces returns null, no adapter is created and the list stays empty.
        if (regions != null){
            regionAdapter = new RegionAdapter(getApplicationContext(), regions);
            regionListView.setAdapter(regionAdapter);
        }
    }

    private void initViews(){
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        searchEditText = (ClearableEditTextWithIcon) findViewById(R.id.edit_search_club);
        regionListView = (CustomListView) findViewById(R.id.lv_region);

        scrollView.setScrollViewListener(new ClubJoinScrollListener(this));

        regionListView.setOnItemClickListener(new ClubJoinRegionItemClickListener(this));

        // Starts the search box empty before the editor-action listener is attached.
        searchEditText.setText("");
        searchEditText.setOnEditorActionListener(new ClubJoinEditorActionListener(this));
    }

    public void openClubInfo(String clubId){
        ClubInfoActivity.start(this, clubId, 1);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Asks the NIM TeamService to look up teamId; the result goes to ClubJoinTeamSearchCallback,
     * which is also given the id.
     */
    private void searchTeam2(final String teamId){
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new ClubJoinTeamSearchCallback(this, teamId));
    }

}
