/*
 * Lets the user pick a conversation to share content to: it lists recent conversations narrowed to
 * current teams and friends, searches groups, friends and clubs, and links to the full contact
 * picker. Share type, payload and source arrive through the intent extras written by start and are
 * passed to a ShareToSessionDialog that is created on the first pick and reused. Recent contacts
 * load asynchronously: loadRecentContacts posts a RecentContactsLoader, whose callback fills
 * loadedContacts and recentLoaded and then calls refreshRecentContacts, which filters and sorts
 * the list in place. setSearchMode switches between the recent layout and the search layout.
 */
package com.jalratra.chesscircle.chat.contact_selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.adapter.UserAdapter;
import com.jalratra.chesscircle.chat.team.adapter.ClubAdapter;
import com.jalratra.chesscircle.chat.team.adapter.GroupAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.view.ShareToSessionDialog;
import com.jalratra.chesscircle.widget.CustomListView;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.viewholder.RecentContactAdapter;
import com.netease.nim.uikit.recent.viewholder.SelectModeCommonRecentViewHolder;
import com.netease.nim.uikit.recent.viewholder.SelectModeTeamRecentViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息转发组件
 */
public class RecentContactSelectActivity extends BaseActivity implements  View.OnClickListener, TAdapterDelegate {

    public static final long DEFAULT_SHARE_ID = 1;

    /**
     * recentContactLayout holds the normal content and searchLayout the search results;
     * setSearchMode makes one visible and hides the other.
     */
    LinearLayout recentContactLayout;
    LinearLayout searchLayout;
    LinearLayout recentListLayout;
    LinearLayout friendListLayout;
    LinearLayout groupListLayout;
    LinearLayout clubListLayout;

    CustomListView recentListView;
    private RecentContactAdapter recentAdapter;
    /**
     * Backing list handed to recentAdapter; it is refilled in place, so the adapter sees changes
     * after notifyDataSetChanged without being rebuilt.
     */
    private List<RecentContact> recentContacts;
    RelativeLayout newContactLayout;
    /**
     * Passed to the adapter and notified after each refresh, only when non-null.
     */
    private RecentContactsCallback recentCallback;

    /**
     * Hand-off slot: the result callback stores the service's list here, and refreshRecentContacts
     * copies it into recentContacts and sets this back to null.
     */
    List<RecentContact> loadedContacts;
    /**
     * Set when a load succeeds; it stops further loads and lets an empty result hide the recent
     * section instead of hiding it while loading.
     */
    boolean recentLoaded = false;

    SearchView searchView;
    TextView searchCancelView;

    //列表
    CustomListView friendListView, groupListView, clubListView;

    /**
     * My advanced teams minus hidden ones, collected once in onCreate and used as the pool for
     * club search.
     */
    ArrayList<Team> advancedTeams = new ArrayList<Team>();

    /**
     * Result lists behind the three search adapters; searchContacts clears and refills them in
     * place.
     */
    ArrayList<NimUserInfo> friendInfos = new ArrayList<>();
    ArrayList<Team> searchedGroups = new ArrayList<>();
    ArrayList<Team> searchedClubs = new ArrayList<>();
    UserAdapter userAdapter;
    GroupAdapter groupAdapter;
    ClubAdapter clubAdapter;

    /**
     * Share parameters read from the intent, 1 when the extra is absent, and passed unchanged to
     * the share dialog and the contact picker.
     */
    private int shareType = 1;
    Object shareData;
    int fromSource = 1;
    /**
     * Created on the first share, reused for later targets, and dismissed in onDestroy if showing.
     */
    ShareToSessionDialog shareDialog;

    /**
     * One shared comparator instance; it holds no state, so sharing it across activities is fine.
     */
    private static Comparator<RecentContact> recentComparator = new RecentContactComparator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentcontact_select);

        setHeadTitle(R.string.select);

        shareType = getIntent().getIntExtra("share_type", 1);
        shareData = getIntent().getSerializableExtra("share_data");
        fromSource = getIntent().getIntExtra("from", 1);

        // Order matters: initViews finds the layouts and list views that setSearchMode,
        // initRecentList and the later refresh use.
        initViews();
        initSearchView();
        initRecentList();
        // true delays the first load by 250 ms through the activity's handler.
        loadRecentContacts(true);
        loadAdvancedTeams();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed avoids leaking its window.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
        shareDialog = null;
    }

    private void loadAdvancedTeams(){
        advancedTeams = new ArrayList<Team>();
        // If the cache returns null, advancedTeams stays empty and club search finds nothing.
        if (TeamDataCache.getInstance().getAllAdvancedTeams() != null) {
            for (Team team : TeamDataCache.getInstance().getAllAdvancedTeams()) {
                if (team.isMyTeam() && !TeamUtils.isHiddenTeam(team)) {
                    advancedTeams.add(team);
                }
            }
        }
    }

    /**
     * 初始化搜索页面
     * */
    private void initSearchView(){
        searchView = (SearchView) findViewById(R.id.mSearchView);
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getString(R.string.contact_search));
        //更改搜索按钮的图标
        ImageView searchButton = (ImageView) searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.btn_head_search);
        ImageView mSearchMagIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        mSearchMagIcon.setImageResource(R.drawable.btn_head_search);
        mSearchMagIcon.setVisibility(View.GONE);
        ImageView mSearchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        mSearchClose.setImageResource(R.mipmap.icon_edit_delete);
        //更改搜索文本框的样式
        SearchView.SearchAutoComplete mSearchEdit = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        mSearchEdit.setTextColor(Color.WHITE);
        mSearchEdit.setHintTextColor(Color.GRAY);
        LinearLayout mLinearLayout = (LinearLayout)searchView.findViewById(R.id.search_edit_frame);
        ImageView mSearchImage = (ImageView)searchView.findViewById(R.id.search_mag_icon);
        mSearchImage.setImageResource(R.drawable.btn_head_search);
        //关闭按钮的监听
        searchView.setOnCloseListener(new RecentSearchCloseListener(this));
        //搜索按钮的监听
        searchView.setOnSearchClickListener(new RecentSearchClickListener(this));
        searchView.setOnQueryTextListener(new RecentSearchQueryListener(this));
    }

    /**
     * Only toggles visibility between the normal header with the recent layout and the search
     * layout with its cancel text; it does not clear the query or the results.
     */
    public void setSearchMode(boolean isSearchMode){
        if(isSearchMode){
            findViewById(R.id.rl_head_normal).setVisibility(View.GONE);
            recentContactLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            searchCancelView.setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.rl_head_normal).setVisibility(View.VISIBLE);
            recentContactLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            searchCancelView.setVisibility(View.GONE);
        }
    }

    private void initRecentList() {
        recentContacts = new ArrayList<>();
        recentAdapter = new RecentContactAdapter(this, recentContacts, this);
        recentAdapter.setCallback(recentCallback);
        recentListView.setAdapter(recentAdapter);
        recentListView.setItemsCanFocus(true);
        // itemClickListener is a field initializer, so it already exists when onCreate runs; the
        // same instance also serves the three search lists and tells rows apart by item type.
        recentListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * AdapterView的ItemClick事件监听
     */
    AdapterView.OnItemClickListener itemClickListener = new RecentItemClickListener(this);

    /**
     * Every pick reuses one dialog built with the share parameters, showing it for the single
     * chosen session.
     */
    public void shareTo(String sessionId, SessionTypeEnum sessionType){
        if(shareDialog == null){
            shareDialog = new ShareToSessionDialog(this, shareType, shareData, fromSource);
        }
        shareDialog.showForSingleTarget(sessionId, sessionType);
    }

    /**
     * Skips posting once a load has succeeded; the loader checks recentLoaded again when it runs,
     * because a load may finish between posting and running.
     */
    private void loadRecentContacts(boolean delay) {
        if (!recentLoaded) {
            getHandler().postDelayed(new RecentContactsLoader(this), delay ? 250 : 0);
        }
    }

    /**
     * Called from the load callback: swaps in the loaded list, filters and sorts it, updates the
     * adapter and visibility, then notifies the callback.
     */
    final void refreshRecentContacts() {
        recentContacts.clear();

        if (loadedContacts != null) {
            recentContacts.addAll(loadedContacts);
            loadedContacts = null;
        }

        refreshRecentList(true);
        if (recentCallback != null) {
            recentCallback.onRecentContactsLoaded();
        }
    }

    /**
     * Filters and sorts recentContacts in place, then refreshes the adapter and the section's
     * visibility.
     */
    private void refreshRecentList(boolean delay) {
        filterRecentContacts(recentContacts);
        updateRecentListVisibility();
    }

    public void updateRecentListVisibility() {
        recentAdapter.notifyDataSetChanged();
        // Hidden only when the list is empty after a completed load, so the section stays visible
        // while the first load is pending.
        boolean isEmpty = recentContacts.isEmpty() && recentLoaded;
        if (isEmpty) {
            recentListLayout.setVisibility(View.GONE);
        } else {
            recentListLayout.setVisibility(View.VISIBLE);
        }
    }

    private void filterRecentContacts(List<RecentContact> recentContacts) {
        // An empty list returns before sorting, since there is nothing to order.
        if (recentContacts.size() == 0) {
            return;
        } else if (recentContacts != null && recentContacts.size() != 0) {
            // Walking backwards means removing index i does not shift entries still to be visited.
            for (int i = recentContacts.size() - 1; i >= 0; --i) {
                RecentContact recentContact = recentContacts.get(i);

                // Team sessions stay only if the team is not ignored and is one of mine; P2P
                // sessions only if the account is a friend; other session types are kept.
                if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                    if (TeamUtils.isIgnoredTeam(recentContact.getContactId()) || !TeamDataCache.getInstance().isMyTeam(recentContact.getContactId())) {
                        recentContacts.remove(i);
                        continue;
                    }
                } else if (recentContact.getSessionType() == SessionTypeEnum.P2P
                        && !NIMClient.getService(FriendService.class).isMyFriend(recentContact.getContactId())) {
                    recentContacts.remove(i);
                    continue;
                }

            }
        }
        // Sorting after filtering orders only the kept entries: tagged ones first, then newest
        // first.
        Collections.sort(recentContacts, recentComparator);
    }

    /**
     * Finds layouts and lists, wires click handling, and binds each search list to an adapter over
     * its result list.
     */
    private void initViews(){
        recentListView = (CustomListView) findViewById(R.id.lv_recent_contact);
        newContactLayout = (RelativeLayout) findViewById(R.id.rl_constact_new);
        recentContactLayout = (LinearLayout)findViewById(R.id.ll_recentcontact);
        searchLayout = (LinearLayout)findViewById(R.id.ll_search);
        searchCancelView = (TextView) findViewById(R.id.tv_search_cancel);
        searchCancelView.setOnClickListener(this);
        newContactLayout.setOnClickListener(this);

        recentListLayout = (LinearLayout) findViewById(R.id.ll_recentlist);
        friendListLayout = (LinearLayout) findViewById(R.id.ll_friendlist);
        groupListLayout = (LinearLayout) findViewById(R.id.ll_grouplist);
        clubListLayout = (LinearLayout) findViewById(R.id.ll_clublist);

        recentListView = (CustomListView) findViewById(R.id.lv_recent_contact);
        friendListView = (CustomListView) findViewById(R.id.lv_friend);
        groupListView = (CustomListView) findViewById(R.id.lv_group);
        clubListView = (CustomListView) findViewById(R.id.lv_club);

        friendListView.setOnItemClickListener(itemClickListener);
        clubListView.setOnItemClickListener(itemClickListener);
        groupListView.setOnItemClickListener(itemClickListener);

        // The adapters keep references to these result lists, which is why searchContacts refills
        // the lists instead of replacing them.
        userAdapter = new UserAdapter(RecentContactSelectActivity.this, friendInfos, false, false);
        groupAdapter = new GroupAdapter(getApplicationContext(), searchedGroups);
        clubAdapter = new ClubAdapter(RecentContactSelectActivity.this, searchedClubs, true);
        friendListView.setAdapter(userAdapter);
        groupListView.setAdapter(groupAdapter);
        clubListView.setAdapter(clubAdapter);
    }

    /**
     * Rebuilds the three result lists for the query using String.contains, which is
     * case-sensitive; an empty query leaves them empty and hides every section.
     */
    public void searchContacts(String s){
        searchedGroups.clear();
        friendInfos.clear();
        searchedClubs.clear();

        if(TextUtils.isEmpty(s)){
            clubListLayout.setVisibility(View.GONE);
            friendListLayout.setVisibility(View.GONE);
            groupListLayout.setVisibility(View.GONE);

        }
        else{
            clubAdapter.setKeyWord(s);
            // Groups come from the cache's normal teams and clubs from advancedTeams; the query
            // "ab" matches a team named "Tab Club" but not "ABC".
            for (Team team : TeamDataCache.getInstance().getAllNormalTeams()) {
                if (team.isMyTeam() && team.getName().contains(s)) {
                    searchedGroups.add(team);
                    Log.d("search", team.getName());
                }
            }
            // Friends match by display name; accounts not yet in the user-info cache are skipped.
            for (String nimUserInfo : FriendDataCache.getInstance().getMyFriendAccounts()) {
                if (NimUserInfoCache.getInstance().hasUser(nimUserInfo)) {
                    if (NimUserInfoCache.getInstance().getUserDisplayName(nimUserInfo).contains(s)) {
                        friendInfos.add(NimUserInfoCache.getInstance().getUserInfo(nimUserInfo));
                        Log.d("search", NimUserInfoCache.getInstance().getUserDisplayName(nimUserInfo));
                    }
                }
            }
            for (Team team : advancedTeams) {
                if (team.isMyTeam() && team.getName().contains(s)) {
                    searchedClubs.add(team);
                }
            }
            // Each section is shown, and its adapter notified, only when it has results; otherwise
            // it is hidden.
            if(searchedGroups != null && searchedGroups.size() != 0){
                groupListLayout.setVisibility(View.VISIBLE);
                groupAdapter.notifyDataSetChanged();
            }
            else {
                groupListLayout.setVisibility(View.GONE);
            }

            if(friendInfos != null && friendInfos.size() != 0){
                friendListLayout.setVisibility(View.VISIBLE);
                userAdapter.notifyDataSetChanged();
            }
            else {
                friendListLayout.setVisibility(View.GONE);
            }


            if(searchedClubs != null && searchedClubs.size() != 0){
                clubListLayout.setVisibility(View.VISIBLE);
                clubAdapter.notifyDataSetChanged();
            }
            else {
                clubListLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * data is cast to Serializable for the extra, so a non-Serializable payload throws
     * ClassCastException here; null passes the cast.
     */
    public static void start(Activity activity, int shareType, Object data, int from) {
        Intent intent = new Intent(activity, RecentContactSelectActivity.class);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_data", (Serializable)data);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the search view is expanded, back clears and collapses it and returns to normal
        // mode instead of closing the screen.
        if (!searchView.isIconified()) {
            searchView.setQuery("", true);
            searchView.setIconified(true);
            setSearchMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds, team sessions and all others, matching the two holder classes returned
        // below.
        return 2;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        // position indexes recentContacts directly, so it must be within the list the adapter
        // currently shows.
        if (recentContacts.get(position).getSessionType() == SessionTypeEnum.Team) {
            return SelectModeTeamRecentViewHolder.class;
        }
        return SelectModeCommonRecentViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the full contact picker with the same share parameters; the cancel text resets
            // search the same way back does.
            case R.id.rl_constact_new:
                ContactSelectActivity.ContactSelectOptions option = new ContactSelectActivity.ContactSelectOptions();
                option.title = getString(R.string.contact_select);
                ContactSelectActivity.start(RecentContactSelectActivity.this, option, shareType, shareData, fromSource);
                break;
            case R.id.tv_search_cancel:
                searchView.setQuery("", true);
                searchView.setIconified(true);
                setSearchMode(false);
                break;
            default:
                break;
        }
    }
}
