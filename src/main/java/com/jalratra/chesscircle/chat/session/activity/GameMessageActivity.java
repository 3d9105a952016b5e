/*
 * Chat screen for a game team. It hosts a team message fragment beside a quick-game table, reads
 * the game's settings and state from the team's server extension JSON, and drives the game through
 * a GameAction. onCreate sets up the table, loads the team from TeamDataCache or through a
 * TeamService query, fetches members, registers team and user observers and waits on the game
 * code. onDestroy unregisters the observers and frees the manager, the poster popup and the poster
 * bitmap. Header buttons let the creator dismiss the team and members quit it, invite results send
 * P2P messages, and startGame hands off to PokerActivity.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.jalratra.chesscircle.ChessApp;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.message.GameMessageBuilder;
import com.jalratra.chesscircle.chat.session.attachment.GameRoomAttachment;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.view.QuickGameTableView;
import com.jalratra.chesscircle.view.ShareCodeView;
import com.jalratra.chesscircle.view.SharePopupWindow;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.chesscircle.helper.MessageConfigHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMessageActivity extends BaseMessageActivity {

    private final static String TAG = "GameMessageActivity";
    /**
     * 基本数据
     */
    Team team;

    public String teamId;
    public String creatorId;

    /**
     * 群消息
     */
    TeamMessageFragment teamFragment;
    /**
     * 游戏界面控制
     */
    QuickGameTableView gameTableView;
    /**
     * Separate from the inherited gameHelper; this instance handles waitGame, startGame, joinGame
     * and inviteFriends, and onDestroy releases it.
     */
    GameAction gameManager;
    /**
     * 监听
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoChangedObserver(this);
    TeamDataCache.TeamDataChangedObserver teamDataObserver = new GameTeamDataObserver(this);
    TeamDataCache.TeamMemberDataChangedObserver teamMemberObserver = new GameMemberObserver(this);
    /**
     * 网络请求
     */
    protected RequestQueue requestQueue;
    /**
     * Tag for requests on the app-wide queue; cancelRequests ignores it while it is null or empty.
     */
    String requestTag;
    public boolean quitting = false;
    /**
     * Must differ from request code 10, which the parent's onActivityResult handles for shared
     * records.
     */
    public final static int INVITE_REQUEST_CODE = 0x01;

    /**
     * 二维码分享
     */
    SharePopupWindow posterDialog;
    ShareCodeView shareCodeView;
    /**
     * Captured once from shareCodeView and reused by every later showPosterDialog call; onDestroy
     * recycles it.
     */
    Bitmap posterBitmap;
    /**
     * onCreate overwrites this with the server_ip extra, which is null when the screen was opened
     * through launch rather than launchWithIp.
     */
    String serverIp = "";

    public static void launch(Context context, String account, SessionCustomization customization) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.setClass(context, GameMessageActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
        // stacking a second chat screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void launchWithIp(Context context, String account, String serverIp, SessionCustomization customization) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        // The only difference from launch: this is the server address startGame falls back to when
        // the start reply has none.
        intent.putExtra("server_ip", serverIp);
        intent.setClass(context, GameMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    protected void showSecondRightButton() {
        TextView rightBtn = (TextView) findViewById(R.id.tv_head_right_second);
        rightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        requestQueue = ((ChessApp) getApplication()).getRequestQueue();
        gameManager = new GameAction(this, null);
        serverIp = getIntent().getStringExtra("server_ip");

        showSecondRightButton();

        // The table must exist before loadTeam, because a cached team makes updateTeamInfo and
        // parseGameState run at once, and both write to gameTableView.
        initTableView();
        loadTeam();
        fetchMembers();
        registerObservers(true);
        registerUserObserver(true);

        // gameCode has a value here only if parseGameState already ran during loadTeam; otherwise
        // it is still the empty string.
        gameManager.waitGame(gameCode);
    }

    private void initTableView() {
        gameTableView = (QuickGameTableView) findViewById(R.id.mQuickGameTableView);
        gameTableView.setActivity(this);
        gameTableView.setVisibility(View.VISIBLE);
    }

    public void showPosterDialog() {
        if (posterDialog == null) {
            posterDialog = new SharePopupWindow(this);
            posterDialog.setListener(new GameShadowListener(this));
        }

        // captureView needs shareCodeView, which parseGameState looks up only when the team
        // extension is non-empty. The view must also be laid out with a non-zero size, since
        // Bitmap.createBitmap rejects a zero width or height.
        if (posterBitmap == null) {
            posterBitmap = captureView(shareCodeView);
            posterDialog.setShareBitmap(posterBitmap);
        }
        posterDialog.show2();
    }

    /**
     * Decodes at half width and half height (inSampleSize 2): 800x600 becomes 400x300. The
     * bounds-only flag is cleared again before the single decode, so a real bitmap is returned.
     * data must be non-null.
     */
    public static Bitmap decodeSampledBitmap(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        options.inSampleSize = 2;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeBitmap(byte[] data) {
        // Null or empty input returns null without calling the decoder; BitmapFactory also returns
        // null for bytes it cannot decode.
        if (data == null || data.length == 0) {
            return null;
        }

        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public Bitmap captureView(View view) {
        // The bitmap takes the view's current size; RGB_565 has no alpha channel, so transparent
        // parts of the view come out opaque.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the share popup when one exists, whatever the request code; the
        // parent call above has already handled request code 10.
        if (posterDialog != null) {
            posterDialog.handleActivityResult(requestCode, resultCode, data);
        }

        // The picker must return account IDs under RESULT_DATA, and team must already be loaded,
        // because the attachment is built from its server extension string.
        if (requestCode == INVITE_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("RESULT_DATA");
            // P2P 发送牌局消息 创建牌局
            GameRoomAttachment attachment = new GameRoomAttachment(team.getExtServer());
            String tip = String.format(getString(R.string.game_inivite_tip), NimUserInfoCache.getInstance().getUserDisplayName(ChatCache.getAccount()));
            // Each account gets two P2P messages: a tip naming the current user, sent with
            // DeleteHistoryCallback, then a custom message carrying the one shared
            // GameRoomAttachment.
            for (String account : list) {
                IMMessage message = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
                message.setContent(tip);
                message.setConfig(MessageConfigHelper.getTipMessageConfig(message.getConfig()));
                Log.d(TAG, "发送牌局 to :" + account + ";内容：" + team.getExtServer());
                IMMessage customMessage = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, getString(R.string.msg_custom_type_game_create_desc), attachment);
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new DeleteHistoryCallback(GameMessageActivity.this, message));
                NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
            }

            // 发送邀请牌局
            gameManager.inviteFriends(gameCode, list);

            ToastUtils.show(getApplicationContext(), R.string.game_inivite_send_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same observer instances that onCreate registered, so the caches stop
        // calling into this activity.
        super.onDestroy();
        registerObservers(false);
        registerUserObserver(false);
        cancelRequests(requestTag);

        if (gameManager != null) {
            gameManager.release();
            gameManager = null;
        }

        if (posterDialog != null) {
            posterDialog.release();
            posterDialog = null;
        }
        shareCodeView = null;
        if (posterBitmap != null) {
            // recycle frees the pixel memory right away, and clearing the field keeps the recycled
            // bitmap from being drawn again.
            posterBitmap.recycle();
            posterBitmap = null;
        }
    }

    /**
     * The server starts the game first (members in the room are told through the room team's
     * extension); the table opens once it answers.
     */
    public void startGame() {
        // A JSON reply opens PokerActivity with gameId, the team id and the address from
        // data.server, falling back to serverIp when that key is missing, and then finishes this
        // screen. The reply must contain a data object; a code-only reply does nothing.
        gameManager.startGame(gameCode, new JsonResultCallback() {
            @Override
            public void onJsonReceived(JSONObject json) {
                PokerActivity.startGame(GameMessageActivity.this, gameId, team.getId(), 1,
                        json.optJSONObject("data").optString("server", serverIp));
                GameMessageActivity.this.finish();
            }

            @Override
            public void onCodeReceived(int code) {
            }
        });
    }

    /**
     * 加载群组信息
     */
    private void loadTeam() {
        // A cached team is applied synchronously; otherwise TeamService.queryTeam runs and
        // GameTeamInfoCallback receives its result.
        Team tempTeam = TeamDataCache.getInstance().getTeamById(sessionId);
        if (tempTeam != null) {
            updateTeamInfo(tempTeam);
        } else {
            NIMClient.getService(TeamService.class).queryTeam(sessionId).setCallback(new GameTeamInfoCallback(GameMessageActivity.this));
        }
    }

    // /////////////////////////////////////////////////////
    //
    // 界面处理
    //
    // /////////////////////////////////////////////////////

    final void closeActivity() {
        GameMessageActivity.this.finish();
    }

    /**
     * 应用群的相关数据
     *
     * @param tempTeam
     */
    void updateTeamInfo(Team tempTeam) {
        // A null team is ignored. creatorId and teamId must be set before parseGameState, which
        // passes them to the share code view and the table.
        if (tempTeam != null) {
            this.team = tempTeam;
            creatorId = team.getCreator();
            teamId = team.getId();
            // parseGameState reads the team again from TeamDataCache by sessionId rather than
            // using tempTeam, so a team missing from the cache gives false here.
            boolean started = parseGameState();

            // false covers status 0, other game types, an empty extension and a cache miss. In all
            // of these the chat is set up, non-members get no table, and only the creator sees the
            // game controls.
            if (!started) {
                // teamFragment is assigned in fragment() and must exist before this runs.
                teamFragment.setTeam(team);
                teamFragment.setGameTeam(true); // 牌局聊天
                setTitle(team == null ? sessionId : team.getName() + "(" + team.getMemberCount() + "人)");
                setupHeadButtons();
                if (!team.isMyTeam()) {
                    gameTableView.setVisibility(View.GONE);
                    hideHeadRight();
                }
                else {
                    gameTableView.setTeamInfo(team);
                    if (creatorId.equals(ChatCache.getAccount())) {
                        gameTableView.setGameControlBtnVisibility(View.VISIBLE);
                    }
                    else {
                        gameTableView.setGameControlBtnVisibility(View.GONE);
                    }
                }
            }
            else {
                // Game started or finished: a non-creator joins through a GameInfo built from the
                // parsed code and gid, while the creator gets no further action here.
                if (!ChatCache.getAccount().equals(team.getCreator())) //自己不是创建者
                {
                    GameInfo gameInfo = new GameInfo();
                    gameInfo.setCode(gameCode);
                    gameInfo.setGid(gameId);
                    gameInfo.setName("");
                    gameInfo.setTid(sessionId);
                    gameInfo.setType(1);
                    gameManager.joinGame("1", gameInfo, true, false);
                }
            }
        }
    }

    /**
     * All of these stay 0 or empty until parseGameState reads them; optInt and optString also
     * write 0 or "" for keys missing from the JSON.
     */
    int durationType = 0;
    int blindsType = 0;
    int anteMode = 0;
    boolean tiltMode = false;
    public String gameId = "";
    String gameCode = "";

    /**
     * 解析群组中的游戏信息
     */
    public boolean parseGameState() {
        boolean started = false;
        // This local team shadows the field. With no cache entry nothing is parsed, the table is
        // left alone and false is returned.
        Team team = TeamDataCache.getInstance().getTeamById(sessionId);
        if (team != null) {
            String ext = TeamDataCache.getInstance().getTeamById(team.getId()).getExtServer();
            Log.d("extension", "extServer : " + ext);
            int gameType = 0, gameStatus = 0;
            // A malformed extension throws at the JSONObject constructor, so no field changes and
            // gameType stays 0, which makes the result false.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    JSONObject json = new JSONObject(ext);
                    gameType = json.optInt("type");
                    gameStatus = json.optInt("status");
                    blindsType = json.optInt("sblinds");
                    durationType = json.optInt("durations");
                    gameId = json.optString("gid");
                    gameCode = json.optString("code");
                    anteMode = json.optInt("ante_mode");
                    tiltMode = json.optInt("tilt_mode") != 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only type 1 counts. For example, {"type":1,"status":1} shows the start toast,
                // mutes the team and returns true; status 2 shows the finished toast and returns
                // true; any other status returns false.
                if (gameType == 1)
                {
                    if (gameStatus == 0) // 还未开始
                    {
                        started = false;
                    }
                    else if (gameStatus == 1) // 已开始
                    {
                        ToastUtils.show(getApplicationContext(), getString(R.string.game_start_success), Toast.LENGTH_SHORT).show();
                        muteTeam2(team.getId(), true);
                        started = true;
                    }
                    else if (gameStatus == 2) {
                        ToastUtils.show(getApplicationContext(), getString(R.string.game_finished), Toast.LENGTH_SHORT).show();
                        started = true;
                    }
                }
                // The share code view is looked up and filled only once per activity, so later
                // parses do not refresh its code, blinds or duration.
                if (shareCodeView == null) {
                    shareCodeView = (ShareCodeView) findViewById(R.id.mShareCodeView);
                    shareCodeView.showShareCode(creatorId, null, gameCode, blindsType, durationType);
                }
            }
            // Runs whenever the team is cached, even with an empty extension, in which case the
            // table gets the fields' current values.
            gameTableView.setGameInfo(teamId, blindsType, TeamUtils.formatDuration(durationType), gameCode, tiltMode, anteMode);
            LogUtil.e(TAG, "gid : " + gameId + "; code : " + gameCode + "; blindsType : " + blindsType + "; durationType : " + durationType + "; gameType : " + gameType + "; gameStatus : " + gameStatus);
        }
        return started;
    }

    ConfirmDialog quitDialog;

    /**
     * An empty teamId shows nothing. isQuit true picks the dismiss message and false the quit
     * message, and ConfirmDismissListener gets the same flag.
     */
    public void showQuitDialog(final String teamId, boolean isQuit) {
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        String quitTip = getString(R.string.quit_game_dialog_message);
        quitDialog = DialogFactory.createConfirmDialog(this, null, isQuit ? getString(R.string.dismiss_game_dialog_message) : quitTip, true, new ConfirmDismissListener(GameMessageActivity.this, isQuit));
        // A dialog cannot be shown on a finishing or destroyed activity, so in that case it is
        // created but not shown.
        if (!isFinishing() && !isDestroyedCompatible()) {
            quitDialog.show();
        }
    }

    public void muteTeam2(String teamID, boolean mute) {
        NIMClient.getService(TeamService.class).muteTeam(teamID, mute).setCallback(new MuteTeamCallback(GameMessageActivity.this));
    }

    // /////////////////////////////////////////////////////
    //
    // 界面处理
    //
    // /////////////////////////////////////////////////////

    private void setupHeadButtons() {
        setHeadTitle(team.getName());
        // The creator gets the dismiss label wired to MuteOnClickListener; every other member gets
        // the quit label wired to UnmuteOnClickListener.
        if (creatorId.equals(ChatCache.getAccount())) {  // 群主  可解散
            setHeadRightButton(R.string.game_quick_dismiss, new MuteOnClickListener(GameMessageActivity.this));
        }
        else // 群成员  可退出
        {
            setHeadRightButton(R.string.game_quick_quit, new UnmuteOnClickListener(GameMessageActivity.this));
        }
    }

    // 退出群
    public void quitTeam2(final String teamId) {
        // quitting is raised before the request is sent and is not cleared in this class.
        quitting = true;
        LoadingDialog.show(this, getString(R.string.quit_game_ing), false);
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new QuitGameCallback(GameMessageActivity.this, teamId));
    }

    // 解散群
    public void dismissTeam2(final String teamId) {
        LoadingDialog.show(this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new GameDismissTeamCallback(GameMessageActivity.this,
                teamId));
    }

    /**
     * 初始化群成员数据
     **/
    private void fetchMembers() {
        TeamDataCache.getInstance().fetchTeamMemberList(sessionId, new MemberGridCallback(GameMessageActivity.this));
    }

    // /////////////////////////////////////////////////////
    //
    // 群成员管理
    //
    // /////////////////////////////////////////////////////

    /**
     * 注册群信息&群成员更新监听
     *
     * @param register
     */
    private void registerObservers(boolean register) {
        // Call with true and later with false on the same observer fields, as onCreate and
        // onDestroy do.
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberObserver);
        }
        else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberObserver);
        }
    }

    private void registerUserObserver(boolean register) {
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        }
        else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    // /////////////////////////////////////////////////////
    //
    // 界面处理
    //
    // /////////////////////////////////////////////////////

    @Override
    protected MessageFragment fragment() {
        // 添加一个fragment
        Bundle arguments = getIntent().getExtras();
        // launch and launchWithIp always put extras, so getExtras is non-null for those starts;
        // the arguments are then tagged with the Team session type.
        arguments.putSerializable("type", SessionTypeEnum.Team);
        // Kept in teamFragment because updateTeamInfo later sets the team on it.
        teamFragment = new TeamMessageFragment();
        teamFragment.setArguments(arguments);
        teamFragment.setContainerId(R.id.message_fragment_container);
        return teamFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_message;
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    public void cancelRequests(String tag) {
        // Null or empty tags are skipped, since Volley's cancelAll rejects a null tag.
        if (!TextUtils.isEmpty(tag)) {
            requestQueue.cancelAll(tag);
        }
    }

    public void sendCustomMessage(String command) {
        // team must already be loaded, since its id addresses the tip message.
        IMMessage message = GameMessageBuilder.buildTipMessage(team.getId(), SessionTypeEnum.Team, command);
        messageFragment.sendMessage(message);
    }

}
