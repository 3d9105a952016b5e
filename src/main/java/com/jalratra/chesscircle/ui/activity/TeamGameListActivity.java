/*
 * Lists the game desks of one club, passed in as "team_id", in a grid. The grid's first cell is an
 * add-desk entry and its other cells are games appended as they arrive. onCreate binds the grid,
 * builds the list, asks GameAction for the club's current games through a callback object and
 * starts a hot-update check. Joining a game picks a play type from the cached club type. A game
 * returned from a new-game screen is broadcast, appended and opened.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.GridView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.hotupdate.HotUpdateAction;
import com.jalratra.chesscircle.hotupdate.HotUpdateState;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.ui.adapter.GameDeskAdapter;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 俱乐部玩法页面
 */
public class TeamGameListActivity extends BaseActivity {

    private static final String LOG_TAG = "TeamGameListActivity";

    /**
     * Request code that onActivityResult matches to handle a new-game result.
     */
    private static final int REQUEST_NEW_GAME = 1;

    private GridView gameGridView;
    GameDeskAdapter gameAdapter;
    ArrayList<GameInfo> gameItems;

    HotUpdateAction hotUpdateChecker;

    private GameAction dialogManager;

    JsonResultCallback gameRequestListener = new TeamGameDataHandler(this);

    String teamId = "";
    String pendingGameId;

    // 供同包的回调类追加加载到的牌局
    static void deliverGames(TeamGameListActivity activity, ArrayList list) {
        activity.addGames(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_game_list);

        setHeadTitle(R.string.game_desk_head);

        dialogManager = new GameAction(this, null);

        hotUpdateChecker = new HotUpdateAction(this, null);

        teamId = getIntent().getStringExtra("team_id");
        Log.d(LOG_TAG, teamId);

        // The grid must be bound before initGameList attaches the adapter, and the list must exist
        // before loading starts, because loaded games are appended to it.
        findViews();
        initGameList();
        //加载俱乐部Game
        loadTeamGames(teamId);
        hotUpdateChecker.checkUpdate(false, null);
    }

    public void initGameList() {
        gameItems = new ArrayList<>();
        GameInfo addDesk = new GameInfo();
        addDesk.setDeskType(GameInfo.DeskType.ADD);
        // The add-desk entry sits at index 0; games added later through addGames or
        // onActivityResult go after it.
        gameItems.add(0, addDesk);
        gameAdapter = new GameDeskAdapter(this, gameItems);
        gameGridView.setAdapter(gameAdapter);
        gameGridView.setOnItemClickListener(new TeamGameItemClickListener(this));
    }

    /**
     * Runs startListener at once when no update is running and none is due, and passes it to a
     * forced update check when one is due. While an update is already running nothing happens and
     * the listener is not called.
     */
    public void checkHotUpdate(StartListener startListener) {
        //判断是否在热更新
        if (HotUpdateState.isUpdating() == false) {
            //需要更新则先更新，否则直接开始
            if (HotUpdateState.isUpdateDue()) {
                hotUpdateChecker.checkUpdate(true, startListener);
            } else {
                startListener.onStart();
            }
        }
    }

    /**
     * 按俱乐部类型加入牌局
     * @param gameInfo
     */
    public void showGameDialog(GameInfo gameInfo) {
        String playtype;

        // Play type "3" is used only for a club found in the cache with the Advanced type; an
        // empty id, an uncached club or any other type gives "4".
        if (!TextUtils.isEmpty(teamId)
                && TeamDataCache.getInstance().getTeamById(teamId) != null
                && TeamDataCache.getInstance().getTeamById(teamId).getType() == TeamTypeEnum.Advanced) {
            playtype = "3";
        } else {
            playtype = "4";
        }

        dialogManager.joinGame(playtype, gameInfo, false, false);

    }

    /**
     * 初始化View
     */
    private void findViews() {
        gameGridView = (GridView) findViewById(R.id.grid_game_desk);
    }

    /**
     * Appends after the add-desk entry and refreshes the grid; it must run after initGameList has
     * created the list and adapter.
     */
    void addGames(ArrayList<GameInfo> items) {
        gameItems.addAll(items);
        gameAdapter.notifyDataSetChanged();
    }

    /**
     * 俱乐部玩法
     *
     * @param teamId
     */
    public void loadTeamGames(String teamId) {
        dialogManager.getPlaying(teamId, gameRequestListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The game JSON is broadcast before it is parsed, so receivers get it even when parsing
        // throws. A parsed game is appended to the grid and, when it has a game id, opened with
        // this club id.
        if (requestCode == REQUEST_NEW_GAME) {
            if (resultCode == RESULT_OK && intent != null) {
                String data = intent.getStringExtra("data");
                try {
                    broadcastNewGame(data);
                    GameInfo gameItem = TeamUtils.parseGame(data);
                    gameItem.setDeskType(gameItem.getDeskType());
                    gameItems.add(gameItem);
                    gameAdapter.notifyDataSetChanged();
                    if (gameItem != null && !TextUtils.isEmpty(gameItem.getGid())) {
                        PokerActivity.startGame(this, gameItem.getGid(), teamId, gameItem.getType(), gameItem.getServer());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void broadcastNewGame(String gameJson) {
        Intent intent = new Intent("com.jalratra.chesscircle.action.newgame");
        intent.putExtra("data", gameJson);
        sendBroadcast(intent);
    }

    /**
     * After the base teardown and the request cancel, each helper is released once and its field
     * set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest(pendingGameId);
        if (dialogManager != null) {
            dialogManager.release();
            dialogManager = null;
        }
        if (hotUpdateChecker != null) {
            hotUpdateChecker.release();
            hotUpdateChecker = null;
        }
    }

}
