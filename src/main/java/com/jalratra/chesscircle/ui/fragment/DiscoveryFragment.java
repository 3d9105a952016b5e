/*
 * Discovery tab showing a circle entry and a list of recommended clubs. On view creation it binds
 * the views, puts an adapter over the shared clubs list, then requests recommended team ids.
 * TeamIdsCallback fills teamIds and calls loadTeams, which takes each team from TeamDataCache or
 * searches for it, and TeamRequestCallback appends search results. Both lists are changed in place
 * by these callbacks, and refreshClubList hides the whole section while clubs is empty.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.team.adapter.ClubAdapter;
import com.jalratra.chesscircle.chat.team.request.RecommendClubRequest;
import com.jalratra.chesscircle.circle.activity.CircleActivity;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

/**
 * 发现
 */

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "DiscoveryFragment";

    // 根容器
    View rootView;

    LinearLayout circleButton;
    LinearLayout gameButton;

    // 推荐的俱乐部
    ListView clubListView;
    ClubAdapter clubAdapter;
    LinearLayout recommendClubLayout;
    /**
     * Backing list handed to ClubAdapter; callbacks append to it in place, so it must stay the
     * same instance after initClubList.
     */
    ArrayList<Team> clubs = new ArrayList<Team>();
    ArrayList<String> teamIds = new ArrayList<String>();

    /**
     * Hiding through a fragment transaction does not pause the fragment, so the lifecycle hooks
     * are called by hand to keep them in step with visibility.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
        super.onHiddenChanged(hidden);
    }

    public static DiscoveryFragment newInstance() {
        DiscoveryFragment fragment = new DiscoveryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_discovery, container, false);

        setTitleBar(rootView, R.string.main_tab_discovery);

        initViews();
        // Must run after initViews, since it sets the adapter on clubListView, and before
        // loadClubs so the callbacks find an adapter to notify.
        initClubList();
        loadClubs();

        return rootView;
    }

    private void initClubList(){
        // Clearing both lists for each new view drops results left from an earlier view before the
        // fresh fetch.
        teamIds.clear();
        clubs.clear();
        clubAdapter = new ClubAdapter(getActivity(), clubs, true);
        clubListView.setAdapter(clubAdapter);
    }

    private void initViews(){
        circleButton = (LinearLayout) rootView.findViewById(R.id.ll_discovery_circle);
        gameButton = (LinearLayout) rootView.findViewById(R.id.ll_discovery_game);
        recommendClubLayout = (LinearLayout) rootView.findViewById(R.id.ll_recommend_club);
        clubListView = (ListView) rootView.findViewById(R.id.lv_club);

        circleButton.setOnClickListener(this);

        clubListView.setOnItemClickListener(new ClubItemClickListener(this));
    }

    public void loadClubs(){
        RecommendClubRequest.fetchRecommendClubs(context, new TeamIdsCallback(this));
    }

    public void loadTeams(){
        if(teamIds == null || teamIds.size() == 0){
            return;
        }

        // Cached teams are added at once in id order, while uncached ones arrive later through
        // TeamRequestCallback, so the order of clubs can differ from teamIds.
        for(String teamId : teamIds){
            Team team = TeamDataCache.getInstance().getTeamById(teamId);
            if(team == null){
                NIMClient.getService(TeamService.class).searchTeam(teamId)
                        .setCallback(new TeamRequestCallback(this));
            }
            else{
                clubs.add(team);
                refreshClubList();
            }
        }
    }

    public void refreshClubList() {
        // An empty list hides the recommended section entirely instead of showing an empty list.
        if (clubs == null || clubs.size() == 0) {
            recommendClubLayout.setVisibility(View.GONE);
        } else {
            recommendClubLayout.setVisibility(View.VISIBLE);
        }
        clubAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clubAdapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_discovery_circle:
                startActivity(new Intent(getActivity(), CircleActivity.class));
                break;
            default:
                break;
        }
    }
}
