/*
 * Shows the signed-in user's advanced-type teams as a club list with a count footer and an
 * empty-state layout. In the default mode it also shows buttons to create or join a club and to
 * open club messages. onCreate reads from, builds the views and the list, then asks TeamService
 * for the team list; ClubListTeamsCallback and ClubListTeamDataObserver feed results back through
 * setTeams, addTeams and updateList. updateList sorts with teamComparator and chooses between
 * showing the list and showing the empty layout. The message and team-data observers registered in
 * onCreate are removed in onDestroy.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.MessageDataCache;
import com.jalratra.chesscircle.chat.msg.activity.MessageVerifyActivity;
import com.jalratra.chesscircle.chat.msg.helper.NewMessageChecker;
import com.jalratra.chesscircle.chat.team.adapter.ClubAdapter;
import com.jalratra.chesscircle.chat.team.base.BaseTeamActivity;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.view.ContactCountView;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的俱乐部界面
 *
 */
public class ClubListActivity extends BaseTeamActivity implements View.OnClickListener{
    private static final String TAG = "ClubListActivity";
    /**
     * Shared by every instance; updateList sorts clubs in place with it.
     */
    public static Comparator<Team> teamComparator = new CreatorFirstComparator();

    /**
     * 控件
     */
    ListView clubListView;
    LinearLayout emptyLayout, popCreateLayout, popJoinLayout;
    Button createButton, joinButton;
    ImageView messageDot;
    ContactCountView footerView;

    /**
     * 数据Adapter
     */
    ArrayList<Team> clubs;
    ClubAdapter clubAdapter;
    /**
     * Number of kept clubs whose creator is the current account; it is sent to ClubCreateActivity
     * as own_club_count.
     */
    public int ownClubCount = 0;

    private MessageDataCache.MessageListener messageObserver = new ClubListSystemMessageListener(this);
    TeamDataCache.TeamDataChangedObserver teamDataObserver = new ClubListTeamDataObserver(this);
    PopupWindow popupWindow = null;

    /**
     * share is cast to Serializable for the extra, so it must be null or Serializable or the cast
     * throws ClassCastException; from selects the header mode in initTitle.
     */
    public static void start(Activity context, int from, int type, Object share){
        Intent intent = new Intent(context, ClubListActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("share_type", type);
        intent.putExtra("share_data", (Serializable)share);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);
        // from is read before initTitle and refresh, which both branch on it; 0 is the default
        // when the extra is missing.
        from = getIntent().getIntExtra("from", 0);

        initTitle();
        // initViews must come before initList, which adds the footer and the adapter to
        // clubListView.
        initViews();
        initList();
        // The query is asynchronous; the list stays hidden until its callback fills clubs and
        // updateList runs.
        queryTeams(TeamTypeEnum.Advanced);
        // 监听通知
        observeTeamData(true);
        observeMessages(true);
        // 刷新列表
        refresh();
        observeTeamData(true); //监听俱乐部组织列表变化
    }

    private void initList(){
        clubs = new ArrayList<>();
        clubAdapter = new ClubAdapter(this, clubs);
        // The footer starts at a count of 0 and is updated by updateList.
        footerView = new ContactCountView(getApplicationContext());
        footerView.setCount(String.format(getString(R.string.club_num), 0));
        clubListView.addFooterView(footerView);
        clubListView.setAdapter(clubAdapter);
        clubListView.setOnItemClickListener(new ClubListItemClickListener(this));
    }

    private void initTitle(){
        // Only from == 0 gets the more and message buttons; any other value shows the selection
        // title alone.
        if (from == 0){
            setHeadTitle(R.string.me_column_club);
            setHeadRightButton(R.string.more, this);
            setHeadRightSecondButton(R.string.message, this);
        }else {
            setHeadTitle(R.string.select_recent_contact_club_head);
        }
    }

    private void initViews(){
        emptyLayout = (LinearLayout) findViewById(R.id.ll_club_list_null);
        clubListView = (ListView) findViewById(R.id.lv_myclub);
        createButton = (Button) findViewById(R.id.btn_club_create);
        joinButton = (Button) findViewById(R.id.btn_club_join);
        messageDot = (ImageView) findViewById(R.id.iv_head_message_new);
        // Both views start hidden so that neither shows before updateList picks one.
        emptyLayout.setVisibility(View.GONE);
        clubListView.setVisibility(View.GONE);

        createButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    public void refresh(){
        // The message dot is only updated in the default mode, where the message button is shown;
        // it is visible whenever the unread count is non-zero.
        if (from == 0){
            long contactNum = NewMessageChecker.getUnreadCount(getApplicationContext(), 2);
            if (contactNum == 0){
                messageDot.setVisibility(View.GONE);
            }else{
                messageDot.setVisibility(View.VISIBLE);
            }
        }
        if (clubAdapter != null){
            clubAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 观察者
     */

    private void observeMessages(boolean enable){
        if (enable){
            MessageDataCache.getInstance().addListener(messageObserver); //监听俱乐部相关的系统消息变化
        }else{
            MessageDataCache.getInstance().removeListener(messageObserver);
        }
    }

    private void observeTeamData(boolean enable){
        if (enable){
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataObserver); //监听俱乐部组织列表变化
        }else{
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataObserver);
        }
    }

    public void addTeams(List<Team> teams){
       // Null or empty input returns without touching the views.
       if (teams == null || teams.isEmpty()){
           return;
       }
        // 避免重复添加
        Set<String> teamIdSet = new HashSet<>();
        for (Team team : clubs){
            teamIdSet.add(team.getId());
        }
        for (Team team : teams){
            // Besides being new, a team must be one the user belongs to and must not be hidden
            // according to TeamUtils.
            if (!teamIdSet.contains(team.getId())
                    && team.isMyTeam()
                    && !TeamUtils.isHiddenTeam(team)){
                clubs.add(team);
                teamIdSet.add(team.getId());
                if (team.getCreator().equals(ChatCache.getAccount())){
                    ownClubCount++;
                }
            }
        }
        // Any non-empty batch re-sorts and redraws, even when nothing new was added.
        updateList();
    }

    public void queryTeams(TeamTypeEnum type){
        NIMClient.getService(TeamService.class).queryTeamListByType(type).setCallback(new ClubListTeamsCallback(this));
    }

    /**
     * Sorts, notifies the adapter, then shows the list or, in the default mode only, the empty
     * layout. The footer gets the club count formatted with club_num; with 3 clubs, the list
     * becomes visible and the footer shows 3.
     */
    public void updateList(){
        // 更新列表
        boolean enable = clubs != null & clubs.size() != 0;
        if (enable) Collections.sort(clubs, teamComparator);
        if (clubAdapter != null){
            clubAdapter.notifyDataSetChanged();
        }
        if ( clubs == null || clubs.size() == 0 ){
            clubListView.setVisibility(View.GONE);
            if (from == 0){
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }else{
            emptyLayout.setVisibility(View.GONE);
            clubListView.setVisibility(View.VISIBLE);
        }

        footerView.setCount(String.format(getString(R.string.club_num), (clubs == null ? 0 : clubs.size())));
    }

    /**
     * Replaces clubs with the non-hidden entries of teams and recounts ownClubCount from 0. Unlike
     * addTeams, it does not check isMyTeam or duplicates and does not redraw, so updateList has to
     * follow for the views to change; teams must not be null.
     */
    public void setTeams(List<Team> teams){
        clubs.clear();
        ownClubCount = 0;
        for (Team team : teams){
            if (!TeamUtils.isHiddenTeam(team)){
                clubs.add(team);
                if (team.getCreator().equals(ChatCache.getAccount())){
                    ownClubCount++;
                }
            }
        }
        Log.d(TAG, "myOwnClubCount :" + ownClubCount);
    }

    private void showPopup(){
        // Built on first use and reused; it is focusable with outside touch and a transparent
        // background so that a tap outside closes it.
        if (popupWindow == null){
            View view = LayoutInflater.from(this).inflate(R.layout.pop_club_add, null);
            popupWindow = new PopupWindow(view);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setWidth(DensityUtil.dpToPx(getApplicationContext(), 160.0F));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popCreateLayout = (LinearLayout) view.findViewById(R.id.ll_pop_club_create);
            popJoinLayout = (LinearLayout) view.findViewById(R.id.ll_pop_club_join);
            popCreateLayout.setOnClickListener(this);
            popJoinLayout.setOnClickListener(this);
        }
        // Anchored under the header right button, 160dp wide and pulled up 9dp.
        popupWindow.showAsDropDown(findViewById(R.id.tv_head_right), 0, -DensityUtil.dpToPx(getApplicationContext(), 9.0F));
    }

    public void dismissPopup(){
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String errorMsg = data.getStringExtra("RESULT_EXTRA_REASON");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_head_right:
                // The header right button toggles the popup open or closed.
                if (popupWindow != null && popupWindow.isShowing()){
                    dismissPopup();
                }else{
                    showPopup();
                }
                break;
            case R.id.btn_club_create:
                dismissPopup();
                Intent createIntent = new Intent(this, ClubCreateActivity.class);
                createIntent.putExtra("own_club_count", ownClubCount);
                startActivity(createIntent);
                break;
            case R.id.btn_club_join:
                dismissPopup();
                startActivity(new Intent(this, ClubJoinActivity.class));
                break;
            case  R.id.ll_pop_club_create:
                // Reuses the create branch, which also closes the popup before starting
                // ClubCreateActivity.
                createButton.performClick();
                break;
            case  R.id.ll_pop_club_join:
                dismissPopup();
                startActivity(new Intent(this, ClubJoinActivity.class));
                break;
            case R.id.tv_head_right_second:
                // Hides the dot at once; a later refresh shows it again if the unread count is
                // still non-zero.
                messageDot.setVisibility(View.GONE);
                Intent intent = new Intent(this, MessageVerifyActivity.class);
                intent.putExtra("message_type", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both cache singletons so that they stop calling back into this
        // destroyed activity.
        observeTeamData(false);
        observeMessages(false);
    }
}
