/*
 * Hosts a team chat in a TeamMessageFragment and keeps the header and the game button up to date.
 * The title is the team name, or is built from member names when the name is empty or a single
 * space. The team comes from TeamDataCache or a fetch, and a failed lookup ends in
 * onTeamInfoFailed, which closes the screen. The running-game list is requested through gameHelper
 * on every resume and whenever the new-game broadcast arrives. fragment() must have created
 * teamFragment before updateTeamInfo runs, because updateTeamInfo writes to it.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.message.GameMessageBuilder;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.receiver.NewGameReceiver;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊（俱乐部、群组）：标题为群名，右上角群资料，牌局按钮显示群内进行中的牌局数
 */
public class TeamMessageActivity extends BaseMessageActivity {

    Team team;
    ArrayList<GameInfo> gameList;
    TextView gameButton;
    TeamMessageFragment teamFragment;

    TeamDataObserver teamDataObserver = new TeamDataObserver(this);
    TeamMessageMemberObserver memberObserver = new TeamMessageMemberObserver(this);
    TeamGameStateListener gameStateListener = new TeamGameStateListener(this);
    TeamMessageGameReceiver gameReceiver = new TeamMessageGameReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleView is inherited and here points at the back button, which shows the other
        // sessions' unread count.
        titleView = (TextView) findViewById(R.id.btn_head_back);
        setUnreadText(titleView, newMessageNum);
        gameButton = (TextView) findViewById(R.id.btn_team_game);
        gameButton.setOnClickListener(new GameEntryClickListener(this));
        setHeadRightButton(R.string.session_team_info, new TeamInfoClickListener(this));

        TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataObserver);
        TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(memberObserver);
        BadgeManager.getInstance().addListener(gameStateListener);
        // A receiver registered at runtime for NewGameReceiver.NEW_GAME_ACTION. It must be
        // unregistered in onDestroy, or Android reports a leaked receiver.
        registerReceiver(gameReceiver, new IntentFilter(NewGameReceiver.NEW_GAME_ACTION));

        // A cached team updates the header at once. Otherwise the fetch result goes to
        // TeamInfoCallback.
        Team cached = TeamDataCache.getInstance().getTeamById(sessionId);
        if (cached != null) {
            updateTeamInfo(cached);
        } else {
            TeamDataCache.getInstance().fetchTeamById(sessionId, new TeamInfoCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so games that started or ended while another screen was on
        // top are counted when the user returns.
        refreshGames();
    }

    private void refreshGames() {
        // gameHelper is inherited and may be null, in which case no game list is requested.
        if (gameHelper != null) {
            gameHelper.getPlaying(sessionId, new GameListCallback(this));
        }
    }

    public void updateTeamInfo(Team t) {
        team = t;
        // The team is handed to the fragment before the title is chosen, so the fragment has it
        // even when the title arrives later from the member fetch.
        teamFragment.setTeam(team);
        String name = team.getName();
        // A single space counts as no name. For example, a name of " " falls through to the
        // member-based title.
        if (!TextUtils.isEmpty(name) && !" ".equals(name)) {
            setHeadTitle(name);
            return;
        }
        // 没有群名：像群资料一样以成员名为题
        TeamDataCache.getInstance().fetchTeamMemberList(team.getId(), new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> members) {
                if (success) {
                    setHeadTitle(TeamHelper.getTeamNameByMember(sessionId));
                }
            }
        });
    }

    public void onTeamInfoFailed() {
        // Shows the not-exist toast and closes the chat.
        ToastUtils.show(this, R.string.team_not_exist, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 群里开了新牌局：重新查询牌局数
     */
    public void onNewGameCreated(String gameId) {
        // Requests the whole playing list for this team again.
        refreshGames();
    }

    /**
     * 在本群会话里显示一条只在本地的提示
     */
    public void showTip(String tip) {
        GameMessageBuilder.sendTip(sessionId, SessionTypeEnum.Team, tip, false);
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        // Adds the Team session type to the launch extras and keeps the fragment in teamFragment
        // for updateTeamInfo.
        arguments.putSerializable("type", SessionTypeEnum.Team);
        teamFragment = new TeamMessageFragment();
        teamFragment.setArguments(arguments);
        teamFragment.setContainerId(R.id.message_fragment_container);
        return teamFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_team;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration from onCreate is undone here: both cache observers, the badge listener
        // and the broadcast receiver.
        TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataObserver);
        TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(memberObserver);
        BadgeManager.getInstance().removeListener(gameStateListener);
        unregisterReceiver(gameReceiver);
    }
}
