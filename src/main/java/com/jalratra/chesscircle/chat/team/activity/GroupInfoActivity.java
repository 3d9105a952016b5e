/*
 * Group details screen. It loads the team named by the team_id extra through TeamService.queryTeam
 * and its members through TeamDataCache, then shows the name, a notification switch and a member
 * grid. Async results arrive through separate callback and observer classes that call
 * updateTeamInfo, onGetTeamInfoFailed, addMembers and onMemberRemoved. memberAccounts holds the
 * accounts, and refreshMembers rebuilds memberItems from it for the adapter. After a confirm, the
 * bottom button dismisses the group when isSelfOwner is true and quits it otherwise. Invites and
 * renames go through activities started for result, whose results are applied in onActivityResult.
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
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact_selector.ContactSelectHelper;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.jalratra.chesscircle.chat.team.adapter.TeamMemberAdapter;
import com.jalratra.chesscircle.chat.team.base.BaseTeamActivity;
import com.jalratra.chesscircle.chat.team.model.TeamMember2;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组资料：群名、成员（群主可添加、删除）、消息提醒、退出或解散
 */
public class GroupInfoActivity extends BaseTeamActivity implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell the contact picker's result apart from the
     * rename screen's.
     */
    private static final int REQUEST_CODE_INVITE = 103;
    private static final int REQUEST_CODE_NAME = 104;

    Team team;
    String teamId;
    TeamMemberAdapter memberAdapter;
    View memberContainer;
    String ownerAccount;
    /**
     * Read by refreshMembers, addMembers and onClick to choose the owner-only behaviour: the
     * delete tile, the dismiss label and dismiss instead of quit.
     */
    boolean isSelfOwner;
    boolean isMute;

    /**
     * Accounts in display order with no duplicates, since addMembers skips any account already
     * present. memberItems is derived from it and is the same list the adapter holds, so it must
     * be changed in place, never reassigned.
     */
    ArrayList<String> memberAccounts = new ArrayList<>();
    ArrayList<TeamMember2> memberItems = new ArrayList<>();
    TextView nameText;
    CompoundButton notifyToggle;

    private final TeamDataCache.TeamDataChangedObserver teamObserver = new GroupInfoTeamObserver(this);
    private final TeamDataCache.TeamMemberDataChangedObserver memberObserver = new GroupInfoMemberObserver(this);
    private final UserInfoObservable.UserInfoObserver userInfoObserver = new GroupInfoUserInfoObserver(this);

    public static void start(Activity activity, String teamId) {
        Intent intent = new Intent(activity, GroupInfoActivity.class);
        intent.putExtra("team_id", teamId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        setHeadTitle(R.string.group_info_head);
        teamId = getIntent().getStringExtra("team_id");

        nameText = (TextView) findViewById(R.id.tv_group_name);
        notifyToggle = (CompoundButton) findViewById(R.id.sb_group_info_notify);
        memberContainer = findViewById(R.id.ll_group_info_members);
        GridView grid = (GridView) findViewById(R.id.gv_group_info_members);
        memberAdapter = new TeamMemberAdapter(this, memberItems, new TeamMemberAdapter.AddMemberCallback() {
            @Override
            public void onAddMember() {
                // The picker gets the current accounts and the group member limit.
                ContactSelectActivity.ContactSelectOptions options = ContactSelectHelper.getContactSelectOptions(memberAccounts, ClubConstant.getGroupMemberLimit());
                ContactSelectHelper.startContactSelector(GroupInfoActivity.this, options, REQUEST_CODE_INVITE);
            }
        }, new TeamMemberAdapter.RemoveMemberCallback() {
            @Override
            public void onRemoveMember(String account) {
                // The confirm text names the member. RemoveMemberDialogCallback carries the
                // account so the confirmed action knows whom to remove.
                DialogFactory.createConfirmDialog(GroupInfoActivity.this, null,
                        getString(R.string.club_remove_members_tip, NimUserInfoCache.getInstance().getUserDisplayName(account)),
                        true, new RemoveMemberDialogCallback(GroupInfoActivity.this, account)).show();
            }
        }, null);
        grid.setAdapter(memberAdapter);
        grid.setOnScrollListener(new GroupInfoScrollListener(this));
        grid.setOnTouchListener(new DeleteModeTouchListener(this));
        memberContainer.setVisibility(View.GONE);
        findViewById(R.id.rl_group_info_name).setOnClickListener(this);
        findViewById(R.id.btn_group_info_quit).setOnClickListener(this);

        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamObserver);
        TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(memberObserver);
        UserInfoHelper.registerObserver(userInfoObserver);

        // The two loads run at the same time, so team info and members can arrive in either order.
        // refreshMembers and addMembers read isSelfOwner as it stands when they run.
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new FetchTeamCallback(this));
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new LoadMembersCallback(this));
    }

    public void updateTeamInfo(Team team) {
        this.team = team;
        String name = team.getName();
        // Blank names, meaning empty or a single space, fall back to a name built from the members
        // by TeamHelper. This matches the groups that GroupListActivity creates with an empty
        // name.
        nameText.setText(TextUtils.isEmpty(name) || " ".equals(name) ? TeamHelper.getTeamNameByMember(team.getId()) : name);
        isMute = team.mute();
        // The listener is detached before setChecked so that loading team data does not fire
        // MuteCheckedListener, then it is reattached. Checked means notifications on, so the
        // switch is the inverse of mute.
        notifyToggle.setOnCheckedChangeListener(null);
        notifyToggle.setChecked(!isMute);
        notifyToggle.setOnCheckedChangeListener(new MuteCheckedListener(this));
    }

    /**
     * reason is not shown; every failure gives the same toast and closes the screen.
     */
    public void onGetTeamInfoFailed(String reason) {
        ToastUtils.show(getApplicationContext(), R.string.get_group_member_failure, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * @param reset true 时用 accounts 替换全部成员，否则追加
     */
    public void addMembers(List<String> accounts, boolean reset) {
        // With reset, the list is replaced; otherwise accounts are appended. Duplicates are
        // skipped either way: adding [a, b] to [a] gives [a, b].
        if (reset) {
            memberAccounts.clear();
        }
        for (String account : accounts) {
            if (!memberAccounts.contains(account)) {
                memberAccounts.add(account);
            }
        }
        refreshMembers();
        // The button label is set on every member update, using isSelfOwner at that moment.
        TextView quitButton = (TextView) findViewById(R.id.btn_group_info_quit);
        quitButton.setText(isSelfOwner ? R.string.group_info_dismiss : R.string.group_info_quit);
    }

    public void onMemberRemoved(String account) {
        memberAccounts.remove(account);
        refreshMembers();
    }

    private void refreshMembers() {
        // Rebuilds the tiles: one NORMAL tile per account, then an ADD tile, then a DELETE tile
        // only when the user is the owner and there is more than one member. An owner with 3
        // members gets 5 tiles; a non-owner with 3 gets 4.
        memberItems.clear();
        for (String account : memberAccounts) {
            memberItems.add(new TeamMember2(TeamMember2.EditMode.NORMAL, teamId, account, null));
        }
        memberItems.add(new TeamMember2(TeamMember2.EditMode.ADD, null, null, null));
        if (isSelfOwner && memberAccounts.size() > 1) {
            memberItems.add(new TeamMember2(TeamMember2.EditMode.DELETE, null, null, null));
        }
        memberAdapter.notifyDataSetChanged();
    }

    public void dismissTeam() {
        // A loading dialog covers the request, and DismissGroupCallback, given this activity,
        // handles the result.
        LoadingDialog.show(this, getString(R.string.empty), true);
        dismissTeam3(teamId, new DismissGroupCallback(this));
    }

    public void quitTeam() {
        // Same flow as dismissTeam, but through quitTeam3 with QuitGroupCallback.
        LoadingDialog.show(this, getString(R.string.empty), true);
        quitTeam3(teamId, new QuitGroupCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_group_info_name) {
            Intent intent = new Intent(this, GroupEditNameActivity.class);
            intent.putExtra("team_id", teamId);
            intent.putExtra("team_name", nameText.getText().toString());
            startActivityForResult(intent, REQUEST_CODE_NAME);
        } else if (v.getId() == R.id.btn_group_info_quit) {
            // GroupInfoDialogCallback gets the value of isSelfOwner from this moment, so the
            // action it takes matches the text shown in the dialog.
            DialogFactory.createConfirmDialog(this, null,
                    getString(isSelfOwner ? R.string.group_info_dismiss_confirm : R.string.group_info_quit_confirm), true,
                    new GroupInfoDialogCallback(this, isSelfOwner)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An invite needs RESULT_OK and a non-empty selection. The selection goes to
        // InviteMemberCallback together with this activity.
        if (requestCode == REQUEST_CODE_INVITE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
            if (selected != null && !selected.isEmpty()) {
                LoadingDialog.show(this, getString(R.string.empty), true);
                addTeamMembers(teamId, selected, new InviteMemberCallback(this, selected));
            }
        } else if (requestCode == REQUEST_CODE_NAME && resultCode == 1 && data != null) {
            // The rename screen reports success with result code 1, not RESULT_OK (which is -1),
            // and returns the new name in team_name.
            nameText.setText(data.getStringExtra("team_name"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all three observers registered in onCreate so the caches stop calling into this
        // finished activity.
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamObserver);
        TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(memberObserver);
        UserInfoHelper.unregisterObserver(userInfoObserver);
    }
}
