/*
 * Shows a game table panel with the game settings (chips, time, share code, and an optional ante
 * and insurance), a horizontally scrolling grid of member avatars, and start, invite and share
 * controls. The host calls setActivity with a GameMessageActivity, and calls setTeamInfo or
 * setGameInfo so that team and teamId are set. Member lists then arrive through setMemberGridView,
 * refreshMembers or removeMember. These keep members, memberAccounts and avatarItems in step and
 * then resize the grid to one column per avatar. Clicks go to the activity for starting and
 * sharing, to a contact selector for inviting, and to a profile screen for avatar taps.
 */
package com.jalratra.chesscircle.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact.activity.UserProfileActivity;
import com.jalratra.chesscircle.chat.contact_selector.ContactSelectHelper;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.jalratra.chesscircle.chat.session.activity.GameMessageActivity;
import com.jalratra.chesscircle.chat.session.adapter.GameMemberAvatarAdapter;
import com.jalratra.chesscircle.chat.team.helper.TeamHelper2;
import com.jalratra.chesscircle.chat.team.model.TeamMember2;
import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.jalratra.chesscircle.util.TeamUtils;
import com.netease.nim.uikit.contact.core.item.ContactIdFilter;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuickGameTableView extends RelativeLayout implements View.OnClickListener,GameMemberAvatarAdapter.MemberClickCallback{
    private static final String LOG_TAG = "QuickGameTableView";
    public QuickGameTableView(Context context) {
        super(context);
        initView(context);
    }

    public QuickGameTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickGameTableView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    Context context;
    Team team;
    String teamId;
    /**
     * Members currently shown, kept in the same order as memberAccounts and avatarItems after each
     * rebuild.
     */
    ArrayList<TeamMember> members = new ArrayList<>();
    /**
     * Handed to the adapter at construction, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<TeamMember2> avatarItems = new ArrayList<>();
    ArrayList<String> memberAccounts = new ArrayList<>();

    /**
     * Set only when a member list containing an owner is loaded by setMemberGridView; it is never
     * reset, so a later list without an owner keeps the old value.
     */
    public String ownerAccount = null;

    /**
     * Set to true by addTeamMembers when the signed-in account is a manager or owner; nothing here
     * sets either flag back to false.
     */
    boolean isManager = false;
    boolean isOwner = false;

    View rootView;
    public Button startButton;
    public Button inviteButton;
    RelativeLayout shareLayout;
    TextView anteText;
    TextView chipsText;
    TextView timeText;
    TextView shareCodeText;
    HorizontalScrollView contactSelectArea;
    GridView contactGrid;
    GameMemberAvatarAdapter avatarAdapter;
    TextView insuranceText;
    LinearLayout advancedLayout;
    LinearLayout controlLayout;
    Activity activity;
    /**
     * findViews must run before initAdapter because the adapter is attached to contactGrid, which
     * findViews looks up.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater inflater= LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_game_table, null);
        findViews();
        initAdapter();
        addView(rootView);
    }

    private void initAdapter() {
        avatarAdapter = new GameMemberAvatarAdapter(context,avatarItems,this);
        contactGrid.setAdapter(avatarAdapter);
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }
    /**
     * Replaces all member state with memberList. Owners are tagged "owner" and managers "admin",
     * and everyone else gets a null type. Unlike addTeamMembers, this method does not filter by
     * teamId or isInTeam.
     */
    public synchronized void setMemberGridView(ArrayList<TeamMember> memberList) {
        members.clear();
        members.addAll(memberList);
        avatarItems.clear();
        memberAccounts.clear();
        for (TeamMember member : members) {
            String type = null;
            if (member.getType() == TeamMemberType.Owner) {
                type = "owner";
                ownerAccount = member.getAccount();
            } else if (member.getType() == TeamMemberType.Manager) {
                type = "admin";
            }
            memberAccounts.add(member.getAccount());
            avatarItems.add(new TeamMember2(TeamMember2.EditMode.NORMAL,member.getTid(), member.getAccount(), type));
        }
        refreshGridLayout();
    }
    /**
     * Merges members into the current list. A member is added only if it belongs to teamId, is not
     * already listed by account, and is still in the team. If teamId is unset,
     * getTid().equals(null) is false and nothing is added. Both branches apply the same filter.
     */
    private synchronized void addTeamMembers(List<TeamMember> members) {
        Log.d(LOG_TAG,"addTeamMembers");
        if (members == null || members.isEmpty()) {
            return;
        }
        if (this.members.isEmpty()) {
            for (TeamMember member : members) {
                if (member.getTid().equals(teamId)) {
                    if (!memberAccounts.contains(member.getAccount())) {
                        if (member.isInTeam()) {
                            this.members.add(member);
                        }
                    }
                }
            }

        } else {
            for (TeamMember member : members) {
                if (member.getTid().equals(teamId)) {
                    if (!memberAccounts.contains(member.getAccount())) {
                        if (member.isInTeam()) {
                            this.members.add(member);
                        }
                    }
                }
            }
        }
        // Sorting first means the rebuilt memberAccounts, and therefore the avatars, follow the
        // comparator's order.
        Collections.sort(this.members, TeamHelper2.MEMBER_COMPARATOR);

        // The account list is rebuilt from the sorted members, skipping any no longer in the team.
        // While doing so it records the signed-in user's role.
        memberAccounts.clear();
        for (TeamMember member : this.members) {
            if (member.isInTeam()) {
                if (member.getAccount().equals(ChatCache.getAccount())) {
                    if (member.getType() == TeamMemberType.Manager) {
                        isManager = true;
                    } else if (member.getType() == TeamMemberType.Owner) {
                        isOwner = true;
                    }
                }
            } else {
                continue;
            }
            memberAccounts.add(member.getAccount());
        }
        updateAvatarItems();
    }
    /**
     * Empty or null input returns before the grid is resized, so the layout stays as it was.
     */
    public void refreshMembers(List<TeamMember> members) {
        Log.d(LOG_TAG,"刷新列表");
        if (members == null || members.isEmpty()) {
            return;
        }
        addTeamMembers(members);
        refreshGridLayout();
    }

    /**
     * Removes the first in-team member whose account matches, along with its account entry and its
     * avatar. The method returns right after removing, and the inner loop breaks, because
     * continuing a for-each loop over a list just modified would throw
     * ConcurrentModificationException. If no member matches, the grid is still refreshed.
     */
    public void removeMember(TeamMember member) {
        for (TeamMember m : members) {
            if (m.isInTeam() && member.getAccount().equals(m.getAccount())) {
                TeamMember deleteItem = m;
                members.remove(deleteItem);
                memberAccounts.remove(deleteItem.getAccount());

                for (TeamMember2 m2 : avatarItems) {
                    if (m2.getName().equals(deleteItem.getAccount())) {
                        avatarItems.remove(m2);
                        break;
                    }
                }
                refreshGridLayout();
                return;
            }
        }
        refreshGridLayout();
    }
    private void updateAvatarItems() {
        avatarItems.clear();
        for (String account : memberAccounts) {
            String type = null;
            if (!TextUtils.isEmpty(ownerAccount) && ownerAccount.equals(account)) {
                type = "owner";
            } else {
                for (TeamMember member : members) {
                    if (member.getAccount().equals(account) && member.getType() == TeamMemberType.Manager) {
                        type = "admin";
                        break;
                    }
                }
            }
            // team.getId() requires setTeamInfo to have been called first. The owner and
            // managers are tagged here as in setMemberGridView.
            avatarItems.add(new TeamMember2(TeamMember2.EditMode.NORMAL,team.getId(), account, type));
        }
    }
    /**
     * Sizes the grid as a single row with one column per adapter item. Each cell is the avatar
     * dimension plus 10 px. For example, with 4 items and a 50 px dimension, cells are 60 px,
     * giving a width of 240 and a height of 60.
     */
    private void refreshGridLayout() {
        int avatarSize = (int) context.getResources().getDimension(R.dimen.avatar_size_in_contact_list);
        int padding = 10;
        avatarSize += padding;
        ViewGroup.LayoutParams params = contactGrid.getLayoutParams();
        params.width = (avatarAdapter.getCount()) * avatarSize;
        params.height = avatarSize;
        contactGrid.setLayoutParams(params);
        contactGrid.setNumColumns(avatarAdapter.getCount());
        try {
            int len = params.width;
            int height = params.height;
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none, which the catch absorbs. The runnable receives the computed width and height.
            Handler handler = new Handler();
            handler.post(new ScrollRunnable(this,len,height));
        } catch (Exception e) {
            e.printStackTrace();
        }
        avatarAdapter.notifyDataSetChanged();
    }
    /**
     * The null check lets this be called safely even if the adapter has not been created yet.
     */
    public void refreshAdapter(){
        if(avatarAdapter!=null){
            avatarAdapter.notifyDataSetChanged();
        }
    }
    private void findViews() {
        startButton = (Button) rootView.findViewById(R.id.btn_game_start);
        inviteButton = (Button) rootView.findViewById(R.id.btn_game_invite);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_game_share);
        anteText = (TextView) rootView.findViewById(R.id.tv_game_ante);
        chipsText = (TextView) rootView.findViewById(R.id.tv_game_chips);
        timeText = (TextView) rootView.findViewById(R.id.tv_game_time);
        shareCodeText = (TextView) rootView.findViewById(R.id.tv_game_share_code);
        contactSelectArea = (HorizontalScrollView) rootView.findViewById(R.id.contact_select_area);
        contactGrid = (GridView) rootView.findViewById(R.id.contact_select_area_grid);
        insuranceText = (TextView) rootView.findViewById(R.id.tv_game_insurance);
        advancedLayout = (LinearLayout) rootView.findViewById(R.id.ll_game_advanced);
        controlLayout = (LinearLayout) rootView.findViewById(R.id.ll_game_control);

        // All three views share this class's onClick, which dispatches on the view id.
        shareLayout.setOnClickListener(this);
        startButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
    }
    /**
     * Sets teamId so that later addTeamMembers calls can filter by it.
     */
    public void setGameInfo(String teamId,int chips,String time,String shareCode,boolean hasInsurance,int ante){
        this.teamId = teamId;
        chipsText.setText(TeamUtils.formatBlinds(chips));
        timeText.setText(time);
        shareCodeText.setText(shareCode);
        // The advanced row is hidden only when there is neither insurance nor an ante. In that
        // case postLayoutUpdate is not scheduled.
        if(!hasInsurance && ante==0){
            advancedLayout.setVisibility(GONE);
        }else {
            advancedLayout.setVisibility(VISIBLE);
            if(hasInsurance){
                insuranceText.setVisibility(VISIBLE);
            }else {
                insuranceText.setVisibility(GONE);
            }
            if(ante!=0){
                anteText.setVisibility(VISIBLE);
                // The ante shown is chips times ante. For example, chips 100 and ante 2 display
                // "200" in the ante string.
                anteText.setText(String.format(context.getString(R.string.quick_game_table_ante), String.valueOf(chips*ante)));
            }else {
                anteText.setVisibility(GONE);
            }
            postLayoutUpdate();
        }
    }

    public void postLayoutUpdate(){
        // run the advanced panel update on the UI thread after a short delay
        advancedLayout.postDelayed(new SlideAnimRunnable(this),200);
    }

    /**
     * Must be called before updateAvatarItems runs, which reads team.getId(). It also enables the
     * start button.
     */
    public void setTeamInfo(Team team){
        this.team = team;
        teamId = team.getId();
    }

    public void setGameControlBtnVisibility(int visibility){
        controlLayout.setVisibility(visibility);
    }
    @Override
    public void onClick(View v) {
         // The cast assumes setActivity was given a GameMessageActivity. Start does nothing until
         // setTeamInfo has set team, while share has no such check.
         switch (v.getId()){
             case R.id.btn_game_start:
                 if(team!=null){
                     ((GameMessageActivity)activity).startGame();
                 }
                 break;
             case R.id.rl_game_share:
                 ((GameMessageActivity)activity).showPosterDialog();
                 break;
             case R.id.btn_game_invite:
                 onAddClick();
                 break;
         }
    }
    @Override
    public void onAddClick() {
        ContactSelectActivity.ContactSelectOptions option = new ContactSelectActivity.ContactSelectOptions();
        option.title = context.getString(R.string.game_invite_member_title);
        ArrayList<String> disableAccounts = new ArrayList<>();
        disableAccounts.addAll(memberAccounts);
        Log.d(LOG_TAG,"disableAccounts size:"+disableAccounts.size());
        option.itemFilter = new ContactIdFilter(disableAccounts);
        ContactSelectHelper.startContactSelector(activity, option, 1);
        UmengEventLogger.logGameInvite(context);
    }

    @Override
    public void onMemberClick(String account) {
        if(activity!=null) {
            UserProfileActivity.start(activity, account);
        }
    }
}
