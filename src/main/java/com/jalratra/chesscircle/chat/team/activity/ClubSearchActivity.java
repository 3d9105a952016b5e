/*
 * Shows a list of clubs (teams), either by running a search or by displaying a list handed in by
 * the caller. The two start methods pack the search type plus an optional key, Region or
 * serialized TeamEntity list into the Intent, and onCreate reads them back under the same extra
 * names. For type 3 the passed list is shown at once. For types 1 and 2, searchClubs asks
 * SearchManager and reports progress and errors through ResultDataView. The views and the
 * SearchManager are created before either path runs, and onDestroy cancels any open request.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.team.adapter.ClubSearchAdapter;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.SearchManager;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.ResultDataView;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;

import java.util.ArrayList;

/**
 * 搜索俱乐部列表
 */
public class ClubSearchActivity extends BaseActivity {

    private static final String TAG = "ClubSearchActivity";

    /**
     * Search modes carried in the "search_club_type" extra; any other value reaches searchClubs
     * with an empty key.
     */
    public static final int TYPE_AREA = 1;
    public static final int TYPE_KEY = 2;
    public static final int TYPE_TEAM_LIST = 3; // 直接显示传入的teamlist

    // control
    ResultDataView resultView;
    private ListView listView;

    // adapter
    ClubSearchAdapter adapter;
    // search
    SearchManager searcher;
    int searchType = 0;
    String searchKey = "";
    String pendingKey = "";
    Region area = null;
    ArrayList<TeamEntity> teamList;

    public static void start(Activity activity, int type, String key, Region area) {
        Intent intent = new Intent(activity, ClubSearchActivity.class);
        intent.putExtra("search_club_type", type);
        // An empty or null key is not put into the Intent, and a null area is left out the same
        // way.
        if(!TextUtils.isEmpty(key))
            intent.putExtra("search_club_key", key);
        if(area != null)
            intent.putExtra("search_club_area", area);

        activity.startActivity(intent);
    }

    public static void start(Activity activity, ArrayList<TeamEntity> teamList) {
        Intent intent = new Intent(activity, ClubSearchActivity.class);
        intent.putExtra("search_club_type", TYPE_TEAM_LIST);
        intent.putExtra("team_list", teamList);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_list);

        setHeadTitle(R.string.club_search_head);

        // data
        searchType = getIntent().getIntExtra("search_club_type", TYPE_KEY);
        if(searchType == TYPE_AREA)
            area = (Region)getIntent().getSerializableExtra("search_club_area");
        else if(searchType == TYPE_KEY)
            searchKey = getIntent().getStringExtra("search_club_key");
        else if(searchType == TYPE_TEAM_LIST) {

        }

        // Created before searchClubs runs below, since that method calls it straight away.
        searcher = new SearchManager(this, null);

        // Both views are bound before showResults or searchClubs, which write into them.
        initListView();
        initResultView();

        if(searchType == TYPE_TEAM_LIST) {
            // Unchecked cast; a missing extra gives null, which showResults treats as an empty
            // list.
            teamList = (ArrayList<TeamEntity>) getIntent().getSerializableExtra("team_list");
            showResults();
        } else {
            searchClubs();
        }
    }

    private void initResultView() {
        resultView = (ResultDataView) findViewById(R.id.mResultDataView);
        resultView.setReloadDataCallBack(new ClubSearchRetryListener(this));
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_result);
        listView.setOnItemClickListener(new ClubSearchItemClickListener(this));
    }

    public void searchClubs() {
        if(!NetworkUtils.isNetworkAvailable(ClubSearchActivity.this)) {
            resultView.showError(getApplicationContext(), R.string.network_is_not_available);
        } else {
            resultView.showLoading();

            String key = "";
            // For an area search the Region id becomes the key, e.g. id 12 is sent as "12", so
            // area must be non-null on this path.
            if(searchType == TYPE_AREA)
                key = String.valueOf(area.getId());
            else if(searchType == TYPE_KEY)
                key = searchKey;

            searcher.search(searchType, key, new ClubSearchResultCallback(this));
        }
    }

    public void showResults() {
        resultView.hide();
        // Null and empty lists both end in the empty-data state instead of an empty ListView.
        if (teamList == null || teamList.size() == 0) {
            resultView.showEmpty(R.string.no_data);
        } else {
            // A new adapter is built on each call and replaces any earlier one.
            adapter = new ClubSearchAdapter(this, teamList);
            listView.setAdapter(adapter);
        }
    }

    public void showSearchFailed() {
        resultView.showError(getApplicationContext(), R.string.club_join_search_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any search still in flight and releases the manager.
        if(searcher != null) {
            searcher.cancelRequests();
            searcher = null;
        }
    }
}
