/*
 * Lists the user's normal teams and, outside share mode, lets the user pick contacts to create a
 * new group. The list is loaded by TeamService.queryTeamListByType into LoadTeamsCallback. teams
 * is the same list GroupAdapter shows, so callbacks change it in place and then call
 * updateTeamList to filter and redraw. A newly created group arrives through CreateGroupCallback
 * and onTeamCreated. The share_type, share_data and from extras are kept in fields for the item
 * click listener.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.contact_selector.activity.ContactSelectActivity;
import com.jalratra.chesscircle.chat.team.adapter.GroupAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.view.ShareToSessionDialog;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的群组：列出普通群，右上角选好友建群；分享模式下点群弹出分享框
 */
public class GroupListActivity extends BaseActivity {

    private static final int REQUEST_CODE_CREATE = 1;

    GroupAdapter adapter;
    ArrayList<Team> teams = new ArrayList<>();
    ListView listView;
    View emptyView;

    int shareType;
    Object shareData;
    int shareExtra;
    ShareToSessionDialog shareDialog;

    private final TeamDataCache.TeamDataChangedObserver teamObserver = new GroupListTeamObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        // share_type 0 means plain browsing. Any other value hides the create button and leaves
        // the share fields for GroupListItemClickListener.
        shareType = getIntent().getIntExtra("share_type", 0);
        shareData = getIntent().getSerializableExtra("share_data");
        shareExtra = getIntent().getIntExtra("from", 0);

        setHeadTitle(R.string.group_list_head);
        if (shareType == 0) {
            setHeadRightButton(R.string.group_create, new GroupMemberSelectClickListener(this));
        }
        listView = (ListView) findViewById(R.id.lv_group);
        emptyView = findViewById(R.id.tv_group_list_empty);
        adapter = new GroupAdapter(this, teams);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupListItemClickListener(this));

        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamObserver);
        NIMClient.getService(TeamService.class).queryTeamListByType(TeamTypeEnum.Normal)
                .setCallback(new LoadTeamsCallback(this));
    }

    public void updateTeamList() {
        // 游戏房间的群不在群组里显示
        Iterator<Team> it = teams.iterator();
        while (it.hasNext()) {
            if (TeamUtils.isHiddenTeam(it.next())) {
                it.remove();
            }
        }
        // The empty view follows the filtered list, so a user whose only groups are hidden sees
        // the empty state.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
        // Starts one member-list request per remaining team, each with its own
        // RefreshTeamListCallback.
        for (Team team : teams) {
            TeamDataCache.getInstance().fetchTeamMemberList(team.getId(), new RefreshTeamListCallback(this));
        }
    }

    public void onTeamCreated(Team team) {
        // New groups go to the top, and updateTeamList runs the hidden filter over the whole list
        // again.
        teams.add(0, team);
        updateTeamList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CREATE && resultCode == RESULT_OK && data != null) {
            List<String> selected = data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
            if (selected != null && !selected.isEmpty()) {
                LoadingDialog.show(this, getString(R.string.empty), true);
                // Copies the picked accounts and removes the current user's account, so the user
                // is not in the invited list.
                ArrayList<String> members = new ArrayList<>(selected);
                members.remove(ChatCache.getAccount());
                // 群名留空，列表里按成员名显示
                HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
                fields.put(TeamFieldEnum.Name, "");
                // CreateGroupCallback gets this activity and handles the outcome, which reaches
                // onTeamCreated on success.
                NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", members)
                        .setCallback(new CreateGroupCallback(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamObserver);
    }
}
