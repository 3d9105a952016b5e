/*
 * Shows a club's profile and adjusts the actions to the viewer's role. Non-members may apply.
 * Members see the member section and can quit. The creator can also edit, raise the member limit,
 * and dismiss instead of quitting. When opened from a join request (message_data), the creator
 * also gets an agree button until the request is dealt with. The cached team is shown at once and
 * then replaced by the TeamService.searchTeam result. Team, member and user-info observers keep
 * the screen current from onCreate to onDestroy. updateTeamInfo recomputes every role-dependent
 * view, so it can run any number of times.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.jalratra.chesscircle.chat.main.activity.AddVerifyActivity;
import com.jalratra.chesscircle.chat.msg.model.SystemMessage2;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.chat.team.adapter.TeamMemberAdapter;
import com.jalratra.chesscircle.chat.team.base.BaseTeamActivity;
import com.jalratra.chesscircle.chat.team.model.TeamMember2;
import com.jalratra.chesscircle.ui.action.ClubAction;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部资料：名称、地区、简介、创建者、成员、人数上限、消息提醒；成员可进入聊天、邀请、退出，
 * 创建者可编辑资料（点俱乐部头像一栏）、升级人数上限、解散；非成员可申请加入；从入会申请打开时创建者可同意
 */
public class ClubInfoActivity extends BaseTeamActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult for the invite contact selection.
     */
    private static final int REQUEST_CODE_INVITE = 103;
    /**
     * Passed to ClubMemberActivity.start when the member list is opened.
     */
    private static final int REQUEST_CODE_MEMBERS = 104;

    Team team;
    String teamId;
    /**
     * memberAccounts and members are rebuilt together in updateTeamMembers. They keep the same
     * order, and neither holds applicants.
     */
    ArrayList<String> memberAccounts = new ArrayList<>();
    List<TeamMember> members = new ArrayList<>();
    /**
     * Grid rows: one NORMAL item per member plus one trailing ADD item, rebuilt by
     * refreshMemberList.
     */
    ArrayList<TeamMember2> memberItems = new ArrayList<>();
    TeamMemberAdapter memberAdapter;
    View addMemberView;
    String ownerAccount;
    HeadImageView ownerHeadImage;
    TextView ownerNameText;
    /**
     * Mirrors team.mute(); the notify toggle shows its inverse.
     */
    boolean muted;
    CompoundButton notifyToggle;
    /**
     * Non-null only when opened from a join request. It hides the apply button and makes the agree
     * button possible.
     */
    SystemMessage2 messageData;
    /**
     * Once true, updateTeamInfo keeps the agree button hidden, even for the creator.
     */
    boolean messageDealt;

    HeadImageView clubHeadImage;
    TextView nameText, areaText, introduceText, memberCountText, memberLimitText;
    GridView memberGrid;
    ClubAction clubAction;

    private final TeamDataCache.TeamDataChangedObserver teamObserver = new ClubInfoTeamObserver(this);
    private final TeamDataCache.TeamMemberDataChangedObserver memberObserver = new ClubInfoTeamMemberObserver(this);
    private final UserInfoObservable.UserInfoObserver userInfoObserver = new ClubInfoUserInfoObserver(this);

    public static void start(Activity activity, String teamId, int from) {
        Intent intent = new Intent(activity, ClubInfoActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Puts the given team in the cache first, so onCreate finds it and shows it without waiting
     * for the search.
     */
    public static void start(Activity activity, Team team, int from) {
        TeamDataCache.getInstance().addOrUpdateTeam(team);
        start(activity, team.getId(), from);
    }

    /**
     * 从入会申请打开：创建者可同意申请人加入
     */
    public static void start(Activity activity, String teamId, SystemMessage2 messageData) {
        Intent intent = new Intent(activity, ClubInfoActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("message_data", messageData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_info);
        teamId = getIntent().getStringExtra("team_id");
        // Null unless the screen was started through the join-request variant of start.
        messageData = (SystemMessage2) getIntent().getSerializableExtra("message_data");
        setHeadTitle(R.string.club_info_head);
        clubAction = new ClubAction(this, null);

        clubHeadImage = (HeadImageView) findViewById(R.id.iv_club_head);
        nameText = (TextView) findViewById(R.id.tv_club_info_name);
        areaText = (TextView) findViewById(R.id.tv_club_info_area);
        introduceText = (TextView) findViewById(R.id.tv_club_info_introduce);
        memberCountText = (TextView) findViewById(R.id.tv_club_info_member_count);
        memberLimitText = (TextView) findViewById(R.id.tv_club_info_member_limit);
        ownerHeadImage = (HeadImageView) findViewById(R.id.iv_club_info_owner_head);
        ownerNameText = (TextView) findViewById(R.id.tv_club_info_owner_name);
        notifyToggle = (CompoundButton) findViewById(R.id.sb_club_info_notify);
        addMemberView = findViewById(R.id.tv_club_info_invite);
        memberGrid = (GridView) findViewById(R.id.gv_club_info_members);

        memberAdapter = new TeamMemberAdapter(this, memberItems, new TeamMemberAdapter.AddMemberCallback() {
            @Override
            public void onAddMember() {
                // The grid's add cell uses the same member-add listener as elsewhere, passing null
                // as the clicked view.
                new ClubInfoMemberAddListener(ClubInfoActivity.this).onMemberAddClick(null);
            }
        }, null, null);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setOnScrollListener(new ClubInfoScrollListener(this));
        addMemberView.setOnClickListener(this);
        memberLimitText.setOnClickListener(this);
        findViewById(R.id.btn_club_info_apply).setOnClickListener(this);
        findViewById(R.id.btn_club_info_agree).setOnClickListener(this);
        findViewById(R.id.btn_club_info_quit).setOnClickListener(this);
        findViewById(R.id.ll_club_info_head).setOnClickListener(this);
        findViewById(R.id.ll_club_info_members).setOnClickListener(this);

        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamObserver);
        TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(memberObserver);
        UserInfoHelper.registerObserver(userInfoObserver);

        // Cached data fills the screen at once, and the search below refreshes it. Search failures
        // are ignored. If neither source delivers, team stays null and the creator-only and
        // member-only taps do nothing.
        Team cached = TeamDataCache.getInstance().getTeamById(teamId);
        if (cached != null) {
            updateTeamInfo(cached);
        }
        NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team result) {
                updateTeamInfo(result);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    public void updateTeamInfo(Team team) {
        this.team = team;
        nameText.setText(team.getName());
        int areaId = ClubConstant.getClubExtAreaId(team.getExtServer());
        areaText.setText(areaId > 0 ? RegionDBTools.getFullName(areaId, " ") : "");
        introduceText.setText(TextUtils.isEmpty(team.getIntroduce()) ? "" : team.getIntroduce());
        clubHeadImage.loadClubAvatarByUrl(team.getId(), ClubConstant.getClubExtAvatar(team.getExtServer()), HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
        int limit = ClubConstant.getClubMemberLimit(team);
        // Current count over the limit; for example, 35 members with a limit of 50 shows "35/50".
        memberCountText.setText(team.getMemberCount() + "/" + limit);
        memberLimitText.setText(getString(R.string.club_member_limit_current, limit));
        muted = team.mute();
        // The listener is removed before setChecked, so updating from the team is not taken as a
        // user change. Checked means notifications are on, that is, not muted.
        notifyToggle.setOnCheckedChangeListener(null);
        notifyToggle.setChecked(!muted);
        notifyToggle.setOnCheckedChangeListener(new ClubInfoMuteListener(this));

        boolean member = team.isMyTeam();
        if (member) {
            // Only members load the member list; ClubInfoMembersLoadCallback receives it.
            TeamDataCache.getInstance().fetchTeamMemberList(teamId, new ClubInfoMembersLoadCallback(this));
        }
        // The viewer is the creator when the logged-in account equals the team creator.
        // ChatCache.getAccount() is the receiver of equals, so it must not be null here.
        boolean owner = ChatCache.getAccount().equals(team.getCreator());
        ownerAccount = team.getCreator();
        ownerHeadImage.loadBuddyAvatar(ownerAccount);
        ownerNameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(ownerAccount));
        findViewById(R.id.ll_club_info_member_part).setVisibility(member ? View.VISIBLE : View.GONE);
        // Apply shows only to non-members who did not open the screen from a join request.
        findViewById(R.id.btn_club_info_apply).setVisibility(member || messageData != null ? View.GONE : View.VISIBLE);
        // Agree needs all three conditions: the viewer is the creator, the screen came from a join
        // request, and that request is not yet dealt with.
        findViewById(R.id.btn_club_info_agree).setVisibility(owner && messageData != null && !messageDealt ? View.VISIBLE : View.GONE);
        TextView quitButton = (TextView) findViewById(R.id.btn_club_info_quit);
        quitButton.setVisibility(member ? View.VISIBLE : View.GONE);
        // The same button reads dismiss for the creator and quit for others; onClick picks the
        // matching confirmation.
        quitButton.setText(owner ? R.string.club_info_dismiss : R.string.club_info_quit);
    }

    public void updateTeamMembers(List<TeamMember> list) {
        members.clear();
        memberAccounts.clear();
        for (TeamMember member : list) {
            // Applicants (type Apply) are left out of both lists; for example, 10 entries with 2
            // applicants keep 8.
            if (member.getType() == TeamMemberType.Apply) {
                continue;
            }
            members.add(member);
            memberAccounts.add(member.getAccount());
        }
        refreshMemberList();
    }

    public void refreshMemberList() {
        memberItems.clear();
        for (TeamMember member : members) {
            // Each member item carries the team id and the account. The trailing ADD item carries
            // neither.
            memberItems.add(new TeamMember2(TeamMember2.EditMode.NORMAL, teamId, member.getAccount(), null));
        }
        // Always appended, so the grid shows an add cell even when there are no members.
        memberItems.add(new TeamMember2(TeamMember2.EditMode.ADD, null, null, null));
        memberAdapter.notifyDataSetChanged();
    }

    public void showMemberLimitDialog() {
        // Only shows the limit message; ClubInfoMemberLimitListener decides what confirming does.
        DialogFactory.createConfirmDialog(this, null, getString(R.string.club_invite_limit_dialog_message), true,
                new ClubInfoMemberLimitListener(this)).show();
    }

    public void quitClub() {
        LoadingDialog.show(this, getString(R.string.empty), true);
        // quitTeam3 is inherited and reports its result to ClubInfoQuitCallback.
        quitTeam3(teamId, new ClubInfoQuitCallback(this));
    }

    public void dismissClub() {
        final ClubInfoDeleteCallback deleteCallback = new ClubInfoDeleteCallback(this);
        // The dismissal goes to the server through ClubAction. Success and error both call
        // ClubInfoDeleteCallback.onError with the code and response, and a failure calls its
        // onFailure.
        clubAction.dismissClub(teamId, new com.jalratra.chesscircle.callback.RequestCallback() {
            @Override
            public void onSuccess(int code, String response, Throwable error) {
                deleteCallback.onError(code, response, error);
            }

            @Override
            public void onError(int code, String response, Throwable error) {
                deleteCallback.onError(code, response, error);
            }

            @Override
            public void onFailure() {
                deleteCallback.onFailure();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_club_info_invite:
                new ClubInfoInviteClickListener(this).onInvite();
                break;
            case R.id.tv_club_info_member_limit:
                // Only the creator may open the limit screen; for others, or before the team
                // loads, the tap is ignored.
                if (team != null && ChatCache.getAccount().equals(team.getCreator())) {
                    ClubMemberLimitActivity.start(this, teamId);
                }
                break;
            case R.id.ll_club_info_head:
                // The editor opens only for the creator, by the same check as the limit screen.
                if (team != null && ChatCache.getAccount().equals(team.getCreator())) {
                    ClubEditActivity.start(this, teamId);
                }
                break;
            case R.id.ll_club_info_members:
                // The member list opens only for members.
                if (team != null && team.isMyTeam()) {
                    ClubMemberActivity.start(this, teamId, REQUEST_CODE_MEMBERS);
                }
                break;
            case R.id.btn_club_info_apply:
                // Applying to join goes through AddVerifyActivity with the team verify type.
                AddVerifyActivity.start(this, teamId, AddVerifyActivity.VERIFY_TYPE_TEAM);
                break;
            case R.id.btn_club_info_agree:
                LoadingDialog.show(this, getString(R.string.empty), true);
                // messageData is set here, because the agree button is visible only when it is
                // non-null. The sender of the join request is the account approved.
                NIMClient.getService(TeamService.class).passApply(teamId, messageData.getSender())
                        .setCallback(new ClubInfoMessageDealCallback(this));
                break;
            case R.id.btn_club_info_quit:
                // Ownership is checked again at tap time; ClubInfoConfirmListener gets it to
                // choose between dismissing and quitting.
                boolean owner = team != null && ChatCache.getAccount().equals(team.getCreator());
                DialogFactory.createConfirmDialog(this, null,
                        getString(owner ? R.string.club_info_dismiss_confirm : R.string.club_info_quit_confirm), true,
                        new ClubInfoConfirmListener(this, owner)).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_INVITE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
            // A missing or empty selection adds nobody.
            if (selected != null && !selected.isEmpty()) {
                // addTeamMembers is inherited and reports to ClubInfoInviteCallback.
                addTeamMembers(teamId, selected, new ClubInfoInviteCallback(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each observer registered in onCreate is removed here, so the caches and UserInfoHelper
        // no longer reach this activity.
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamObserver);
        TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(memberObserver);
        UserInfoHelper.unregisterObserver(userInfoObserver);
    }
}
