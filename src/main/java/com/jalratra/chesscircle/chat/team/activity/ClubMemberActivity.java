/*
 * Manages the members of one club: the team id comes from the team_id extra, the team is read from
 * TeamDataCache, and the member list is fetched through ClubMemberLoadCallback. Only the creator
 * gets a more menu with invite and remove-mode entries, plus an upgrade button that opens
 * ClubMemberLimitActivity. Invites go through the contact selector and TeamService.addMembers;
 * removals pass through a confirm dialog, removeTeamMember and removeMemberLocally. Whether the
 * member set changed is returned as the data extra on back press, and the observers registered in
 * onCreate are removed in onDestroy.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact_selector.ContactSelectHelper;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.jalratra.chesscircle.chat.team.adapter.ClubMemberAdapter;
import com.jalratra.chesscircle.chat.team.adapter.TeamMemberAdapter;
import com.jalratra.chesscircle.chat.team.base.BaseTeamActivity;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部成员管理界面
 */
public class ClubMemberActivity extends BaseTeamActivity implements View.OnClickListener, TeamMemberAdapter.MemberInviteListener, TeamMemberAdapter.MemberSelectListener{

    private static final String TAG = "ClubMemberActivity";
    /**
     * Request code for the contact selector started from the invite entry; onActivityResult
     * matches on it.
     */
    private static final int REQUEST_CODE_INVITE = 103;

    /**
     * 控件
     */
    private ListView memberListView;
    LinearLayout inviteLayout, removeLayout;
    ConfirmDialog dialog2;

    /**
     * 数据Adapter
     */
    String teamId, creatorId;
    Team team;
    List<String> accounts;
    List<TeamMember> members;
    ClubMemberAdapter memberAdapter;

    private UserInfoObservable.UserInfoObserver userInfoObserver;
    private boolean isOwner = false;
    private boolean isInviting = false;
    /**
     * Set by removeMemberLocally and returned in the result on back press.
     */
    private boolean membersChanged = false;
    PopupWindow morePopup = null;

    /**
     * 观察者
     */
    TeamDataCache.TeamMemberDataChangedObserver memberDataObserver = new ClubMemberTeamMemberObserver(this);

    /**
     * from is used as the request code, so the caller receives it as requestCode in
     * onActivityResult; a negative value means no result is delivered.
     */
    public static void start(Activity context, String teamId, int from){
        Intent intent = new Intent();
        intent.putExtra("team_id", teamId);
        intent.setClass(context, ClubMemberActivity.class);
        context.startActivityForResult(intent, from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member);
        initTitle();
        // readTeamId must run before loadTeam and fetchMembers, which both use teamId, and
        // initListView must run before initAdapter, which sets the adapter on memberListView.
        readTeamId();
        initListView();
        initAdapter();
        loadTeam();
        observeUserInfo(true);
        observeMemberData(true);
        fetchMembers();
    }

    public void initTitle(){
        setHeadTitle(R.string.club_member_manager);
    }

    public void initAdapter(){
        members = new ArrayList<>();
        accounts = new ArrayList<>();
        // The raw cast holds because members was just created as an ArrayList.
        memberAdapter = new ClubMemberAdapter(getApplicationContext(), (ArrayList)members);
        memberListView.setAdapter(memberAdapter);
    }

    private void readTeamId(){
        teamId = getIntent().getStringExtra("team_id");
    }

    private void loadTeam() {
        team = TeamDataCache.getInstance().getTeamById(teamId);
        // If the cache has no team yet, team and creatorId stay null and no header buttons are
        // added, the same as for a non-owner.
        if (team != null){
            creatorId = team.getCreator();
            // Compares the creator with the signed-in account; only a match shows the more and
            // upgrade buttons.
            if (creatorId.equals(ChatCache.getAccount())){
                isOwner = true;
                setHeadRightButton(R.string.more, this);
                setHeadRightSecondButton(R.string.upgrade, this); //显示俱乐部会员数限制
            }
        }
    }

    private void showMorePopup(){
        // Built on first use and reused; it is focusable with outside touch and a transparent
        // background so that a tap outside closes it, and it is anchored under the header right
        // button and raised 9dp.
        if (morePopup == null){
            View view = LayoutInflater.from(this).inflate(R.layout.pop_club_member_more, null);
            morePopup = new PopupWindow(view);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            morePopup.setBackgroundDrawable(new ColorDrawable(0));
            morePopup.setWidth(DensityUtil.dpToPx(getApplicationContext(), 160.0F));
            morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            inviteLayout = (LinearLayout) view.findViewById(R.id.ll_pop_club_member_invite);
            removeLayout = (LinearLayout) view.findViewById(R.id.ll_pop_club_member_remove);
            inviteLayout.setOnClickListener(this);
            removeLayout.setOnClickListener(this);
        }
        morePopup.showAsDropDown(findViewById(R.id.tv_head_right), 0, -DensityUtil.dpToPx(getApplicationContext(), 9.0F));
    }

    public void dismissPopup(){
        if (morePopup != null && morePopup.isShowing()){
            morePopup.dismiss();
        }
    }

    private void initListView(){
        memberListView = (ListView) findViewById(R.id.lv_members);
        memberListView.setOnScrollListener(new ClubMemberScrollListener(this));
        memberListView.setOnItemClickListener(new ClubMemberItemClickListener(this));
        memberListView.setOnItemLongClickListener(new ClubMemberItemLongClickListener(this));
    }

    /**
     * Titles the action dialog with the member's display name; its single remove action is handled
     * by ClubMemberRemoveClickListener for that member.
     */
    void showRemoveDialog(TeamMember member){
        ActionDialog removeDialog = new ActionDialog(this);
        String message = UserInfoHelper.getUserTitleName(member.getAccount(), SessionTypeEnum.P2P);
        removeDialog.setTitle(message);
        removeDialog.addAction(getString(R.string.club_members_manage_remove), new ClubMemberRemoveClickListener(this, member));
        removeDialog.show();
    }

    void confirmRemove(final String account) {
        // Without a network, only a toast is shown and no dialog opens.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmDialog request = DialogFactory.createConfirmDialog(this, null, getString(R.string.club_remove_members_tip, NimUserInfoCache.getInstance().getUserDisplayName(account)), true, new ClubMemberConfirmListener(this, account));
        // Skips showing the dialog when the activity is finishing or destroyed, since a dialog
        // cannot be attached to a window that is going away.
        if (!this.isFinishing() && !isActivityDestroyed()) {
            request.show();
        }
    }

    public void removeMember3(String account){

        // Shows a loading dialog before the base-class removeTeamMember call;
        // ClubMemberRemoveCallback receives the account to act on the outcome.
        LoadingDialog.show(this, getString(R.string.empty), true);
        removeTeamMember(teamId, account, new ClubMemberRemoveCallback(this, account));
    }

    private void observeMemberData(boolean enable) {
        if (enable) {
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(memberDataObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(memberDataObserver);
        }
    }

    @Override
    public void onInvite() {

    }

    @Override
    public void onSelect(String account) {

    }

    private void fetchMembers() {
        // Asynchronous; the fetched list goes to ClubMemberLoadCallback.
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new ClubMemberLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_INVITE:
                // On RESULT_OK, the accounts in RESULT_DATA are invited; an empty or missing
                // selection does nothing.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                    if (selected == null || selected.isEmpty()) {
                        return;
                    }
                    inviteMembers(selected);
                }
                break;
        }
    }

    /**
     * 群增加成员
     */
    private void inviteMembers(ArrayList<String> accounts) {
        // Adds all selected accounts in one TeamService call; ClubMemberInviteCallback handles the
        // outcome.
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts).setCallback(new ClubMemberInviteCallback(this));
    }

    void removeMemberLocally(String account) {
        // A null or empty account returns without touching the lists or the adapter.
        if (!TextUtils.isEmpty(account)) {
            for (TeamMember teamMember : members) {
                if (teamMember.getAccount() != null && teamMember.getAccount().equals(account)) {
                    // Only the first matching member is removed, and the loop stops right after,
                    // because iterating further over a list just modified would throw
                    // ConcurrentModificationException.
                    members.remove(teamMember);
                    // accounts mirrors members and is handed to the contact selector on invite, so
                    // both are updated together.
                    accounts.remove(teamMember.getAccount());
                    membersChanged = true;
                    break;
                }
            }

            memberAdapter.notifyDataSetChanged();
        }
    }

    private void handleMemberEvent(boolean isAdd, String account) {

    }


    private void observeUserInfo(boolean observe) {
        if (observe) {
            // The observer is created once and reused, so the later unregister removes the same
            // instance.
            if (userInfoObserver == null) {
                userInfoObserver = new ClubMemberUserInfoObserver(this);
            }
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK; the data extra is true only if a member was removed locally
        // during this visit.
        Intent intent = new Intent();
        intent.putExtra("data", membersChanged);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        observeUserInfo(false);
        observeMemberData(false);
        // Drops the popup reference; both observers are removed before super.onDestroy.
        morePopup = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.tv_head_right:
                // In remove mode this button reads finish, so a tap leaves remove mode instead of
                // opening the menu.
                if (memberAdapter.isRemoveMode()){
                    setRemoveMode(false);
                    return;
                }
                if (morePopup != null && morePopup.isShowing()){
                    dismissPopup();
                }else {
                    showMorePopup();
                }
                break;
            case  R.id.ll_pop_club_member_invite:
                dismissPopup();
                // Invites are blocked once the member count reaches the club limit: with a limit
                // of 50 and 50 members, the limit dialog appears instead of the selector.
                if (members.size() >= ClubConstant.getClubMemberLimit(team)){
                    showInviteLimitDialog();
                }else {
                    // Existing accounts and the limit go into the selector options; the selection
                    // comes back under REQUEST_CODE_INVITE.
                    ContactSelectActivity.ContactSelectOptions option = ContactSelectHelper.getContactSelectOptions(accounts, ClubConstant.getClubMemberLimit(team));
                    option.maxSelectTip = getString(R.string.club_invite_member_count_limit);
                    ContactSelectHelper.startContactSelector(this, option, REQUEST_CODE_INVITE);
                }
                break;
            case  R.id.ll_pop_club_member_remove:
                dismissPopup();
                setRemoveMode(true);
                break;
            case R.id.tv_head_right_second:
                ClubMemberLimitActivity.start(this, teamId);
                break;
        }
    }

    public void showInviteLimitDialog(){
        dialog2 = DialogFactory.createConfirmDialog(this, null, getString(R.string.club_invite_limit_dialog_message), true, new ClubMemberLimitDialogListener(this));
        if (!this.isFinishing() && !isActivityDestroyed()) {
            dialog2.show();
        }
    }

    /**
     * Switches the adapter and the header together: remove mode shows finish and hides the second
     * button, and leaving it restores more and, for the owner only, the upgrade button.
     */
    public void setRemoveMode(boolean removeMode){
        memberAdapter.showRemoveMode(removeMode);
        if (removeMode){
            setHeadRightText(R.string.finish);
            hideHeadRightSecond();
        }else{
            setHeadRightText(R.string.more);
            if (isOwner){
                setHeadRightSecondButton(R.string.upgrade, this); //显示俱乐部会员数限制
            }
        }

    }
}
