/*
 * Runs the game-room server API and the join flow for the current activity. Most methods follow
 * one pattern: check the network, sometimes show the loading dialog, build a request subclass
 * paired with its response and error listeners, tag the request with its URL, and add it to the
 * inherited requestQueue. The listeners then dismiss the dialog, show toasts and call the
 * JsonResultCallback. Joining runs enterGame, then joinByTeam, then resumeGame: first the game
 * status is checked, then team membership is made sure of through the NIM team service, and last
 * the room is either joined on the server (status 1) or opened directly (status 0). The URL fields
 * are shared state that cancelRequests uses to cancel everything this object queued.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.jalratra.chesscircle.chat.session.SessionHelper;
import com.jalratra.chesscircle.model.GameInfo;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.umeng.UmengEventLogger;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameAction extends BaseAction {
    private static final String TAG = "GameAction";
    /**
     * Each *Url field holds the last URL built for its operation. That same string is the Volley
     * tag, so cancelRequest can later drop the in-flight request by this value.
     */
    String cancelUrl;
    /**创建游戏url*/
    String createUrl;
    String historyUrl;
    String inviteUrl;
    String joinUrl;
    String playingListUrl;
    String playingUrl;

    /**游戏开始url*/
    String startUrl;
    /**
     * Comma-separated team ids that getPlayingList rebuilds on every call; it is shared, which is
     * why that method is synchronized.
     */
    StringBuffer tidBuffer = new StringBuffer();
    String tidUrl;
    String waitUrl;
    String leaveUrl;
    String ignoreUrl;

    public GameAction(Activity activity, View vFooter) {
        super(activity, vFooter);
    }

    /**
     * Sends a POST (Volley method 1) that creates a game. The game settings go to
     * CreateGameRequest. On server code 0 GameCreateListener leaves the loading dialog to the
     * callback, and it dismisses the dialog on every other outcome.
     */
    public void createGame(int source, String tid, String name, int create_type, int timelimit, int bombmodel, int ante, boolean iscontestdefeat, JsonResultCallback callback) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            LoadingDialog.show(this.activity, "", false);
            this.createUrl = "https://api.example/game/create";
            Log.d("GameAction", this.createUrl);

            /**创建游戏回调*/
            SignedStringRequest request = new CreateGameRequest(this, 1, this.createUrl, new GameCreateListener(this, callback), new GameCreateErrorListener(this), source, tid, name, create_type, timelimit, bombmodel, ante, iscontestdefeat);
            request.setTag(this.createUrl);
            this.requestQueue.add(request);
            return;
        }
        // Offline, only a toast is shown; no dialog was opened, so there is nothing to dismiss.
        ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
    }

    /**加入游戏*/
    public void joinGame(String joinType, GameInfo game, boolean joinprivate, boolean playing) {
        joinGameWithCallback(joinType, game, joinprivate, playing, null);
    }

    /**
     * Only the game code is sent, through SetCodeRequest. The tid, name, type and flags are kept
     * in EnterGameResponseListener for use once the server answers.
     */
    public void joinGameWithCallback(String joinType, GameInfo game, boolean joinprivate, boolean playing, JsonResultCallback callback) {
        String tid = game.getTid();
        String roomName = game.getName();
        String code = game.getCode();
        int source = game.getType();
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            // The dialog may already be up from joinByTeam or getTidByCode earlier in the join
            // chain, so a second one is not opened.
            if (!LoadingDialog.isShowing()) {
                /**加入游戏对话框*/
                LoadingDialog.show(this.activity, getString(R.string.empty), false);
            }
            this.joinUrl = "https://api.example/game/join";
            Log.d("GameAction", this.joinUrl);
            /**加入桌子回调 setcode*/
            SignedStringRequest request = new SetCodeRequest(this, 1, this.joinUrl, new EnterGameResponseListener(this, joinType, game, tid, source, callback, joinprivate, roomName, playing), new JoinErrorListener(this), code);
            request.setTag(this.joinUrl);
            this.requestQueue.add(request);
            return;
        }
        ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
        // Dismissed here because a caller earlier in the join chain may have shown the dialog.
        LoadingDialog.dismiss();
    }

    /**游戏启动*/
    public void startGame(String code, JsonResultCallback callback) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            LoadingDialog.show(this.activity, this.context.getString(R.string.empty), false);
            this.startUrl = "https://api.example/game/start";
            Log.d("GameAction", this.startUrl);
            // GameStartListener and GameStartErrorListener handle the reply; only the code is
            // posted.
            SignedStringRequest request = new GameStartRequest(this, 1, this.startUrl, new GameStartListener(this, callback), new GameStartErrorListener(this), code);
            request.setTag(this.startUrl);
            this.requestQueue.add(request);
            return;
        }
        ToastUtils.show(this.activity, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
    }

    /**解散游戏*/
    public void cancelGame(String tid, String code) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            /**解散游戏对话框*/
            LoadingDialog.show(this.activity, getString(R.string.empty), false);
            this.cancelUrl = "https://api.example/game/cancel";
            Log.d("GameAction", this.cancelUrl);
            // The tid is not posted; GameDismissListener keeps it so that on success it can delete
            // the team's recent contact.
            SignedStringRequest request = new GameCodeRequest(this, 1, this.cancelUrl, new GameDismissListener(this, tid), new GameDismissErrorListener(this), code);
            request.setTag(this.cancelUrl);
            this.requestQueue.add(request);
            return;
        }
        ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
    }

    /**根据code审核获取对方游戏区的id*/
    public void getTidByCode(String joinType, String code, JsonResultCallback callback) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            /**加入游戏对话框*/
            LoadingDialog.show(this.activity, getString(R.string.empty), false);
            // This is a GET (method 0). The same params map is both appended to the URL through
            // buildQuery and handed to TidLookupRequest, which returns it from getParams.
            HashMap<String, String> params = ApiParams.buildParams(this.context);
            params.put("code", code);
            this.tidUrl = "https://api.example/game/gettid" + ApiParams.buildQuery(params);
            Log.d("GameAction", this.tidUrl);
            SignedStringRequest request = new TidLookupRequest(this, 0, this.tidUrl, new GameJoinListener(this, callback, joinType), new GameJoinErrorListener(this), params);
            request.setTag(this.tidUrl);
            this.requestQueue.add(request);
            return;
        }
        ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
    }

    public void getPlaying(String tid, JsonResultCallback callback) {
        // Background query: no dialog and no offline toast. The caller hears back only through
        // PlayingListener on server code 0.
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            HashMap<String, String> params = ApiParams.buildParams(this.context);
            params.put("tid", tid);
            this.playingUrl = "https://api.example/game/playing" + ApiParams.buildQuery(params);
            Log.d("GameAction", this.playingUrl);
            SignedStringRequest request = new PlayingStatusRequest(this, 0, this.playingUrl, new PlayingListener(this, callback), new PlayingErrorListener(this), params);
            request.setTag(this.playingUrl);
            this.requestQueue.add(request);
        }
    }

    public void getHistory(JsonResultCallback callback) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            // The previous history request is cancelled first, so an older response cannot reach
            // the callback after a newer request was sent.
            cancelRequest(this.historyUrl);
            HashMap<String, String> params = ApiParams.buildParams(this.context);
            this.historyUrl = "https://api.example/game/history" + ApiParams.buildQuery(params);
            Log.d("GameAction", this.historyUrl);
            SignedStringRequest request = new GameMapRequest(this, 0, this.historyUrl, new HistoryListener(this, callback), new GameErrorLogListener(this), params);
            request.setTag(this.historyUrl);
            this.requestQueue.add(request);
        }
    }

    public void queryCustomMessages(String sessionId, String creatorAccid, int creator_type) {
        // Asks NIM for up to 1000 custom-type messages in the team session, anchored at an empty
        // message with time 0. CustomMessageListener gets the results along with the creator
        // account and creator type.
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.custom, MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Team, 0L), 1000).setCallback(new CustomMessageListener(this, creatorAccid, creator_type));
    }

    public void inviteFriends(String code, ArrayList<String> accids) {
        // Does nothing when offline or when the list is null or empty.
        if (NetworkUtils.isNetworkAvailable(this.context) && accids != null && accids.size() != 0) {
            int length = accids.size();
            StringBuffer accidsString = new StringBuffer();
            // Joins the ids with commas and no trailing comma, for example ["a","b","c"] becomes
            // "a,b,c".
            for (int i = 0; i < length; i++) {
                accidsString.append(accids.get(i));
                if (i != length - 1) {
                    accidsString.append(",");
                }
            }
            String accidStr = accidsString.toString();
            this.inviteUrl = "https://api.example/game/invitefriend";
            Log.d("GameAction", this.inviteUrl);
            SignedStringRequest request = new InviteFriendsRequest(this, 1, this.inviteUrl, new DismissResponseListener(this), new DismissErrorListener(this), code, accidStr);
            request.setTag(this.inviteUrl);
            this.requestQueue.add(request);
        }
    }

    /**
     * waitGame, leaveGame and ignoreGame each post only the code, show no dialog, and do nothing
     * offline.
     */
    public void waitGame(String code) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            this.waitUrl = "https://api.example/game/wait";
            Log.d("GameAction", this.waitUrl);
            SignedStringRequest request = new JoinCodeRequest(this, 1, this.waitUrl, new InviteResponseListener(this), new DismissErrorToastListener(this), code);
            request.setTag(this.waitUrl);
            this.requestQueue.add(request);
        }
    }

    public void leaveGame(String code) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            this.leaveUrl = "https://api.example/game/leave";
            Log.d("GameAction", this.leaveUrl);
            SignedStringRequest request = new LeaveCodeRequest(this, 1, this.leaveUrl, new CodeResponseListener(this), new DismissErrorToastLogListener(this), code);
            request.setTag(this.leaveUrl);
            this.requestQueue.add(request);
        }
    }

    public void ignoreGame(String code) {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            this.ignoreUrl = "https://api.example/game/ignore";
            Log.d("GameAction", this.ignoreUrl);
            SignedStringRequest request = new KickCodeRequest(this, 1, this.ignoreUrl, new ExitResponseListener(this), new GameRequestErrorLogListener(this), code);
            request.setTag(this.ignoreUrl);
            this.requestQueue.add(request);
        }
    }

    public synchronized void getPlayingList(List<RecentContact> recents, JsonResultCallback callback) {
        if (recents != null) {
            if (!recents.isEmpty()) {
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    this.tidBuffer = new StringBuffer();
                    for (RecentContact recent : recents) {
                        // Only team sessions count whose team is in the local cache, that the user
                        // belongs to, and that TeamUtils does not treat as hidden.
                        if (recent.getSessionType() == SessionTypeEnum.Team) {
                            Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                            if (team != null && team.isMyTeam() && !TeamUtils.isHiddenTeam(team)) {
                                this.tidBuffer.append(recent.getContactId()).append(",");
                            }
                        }
                    }
                    // If no recent contact qualifies, no request is sent and the callback is never
                    // called.
                    if (this.tidBuffer.length() != 0) {
                        // Drops the trailing comma left by the loop, for example "t1,t2," becomes
                        // "t1,t2".
                        String tids = this.tidBuffer.substring(0, this.tidBuffer.length() - 1);
                        HashMap<String, String> params = ApiParams.buildParams(this.context);
                        params.put("tids", tids);
                        this.playingListUrl = "https://api.example/game/playinglist" + ApiParams.buildQuery(params);
                        Log.d("GameAction", this.playingListUrl);
                        SignedStringRequest request = new PlainMapRequest(this, 0, this.playingListUrl, new ResultDispatchListener(this, callback), new JoinErrorLogListener(this), params);
                        request.setTag(this.playingListUrl);
                        this.requestQueue.add(request);
                    }
                }
            }
        }
    }

    public void fetchTidThenJoin(String joinType, String code, JsonResultCallback callback) {
        // Looks up the tid by code first; TeamJoinCallback receives that result and carries the
        // code, join type and the caller's callback on into the rest of the join.
        getTidByCode(joinType, code, new TeamJoinCallback(this, code, joinType, callback));
    }

    public void enterGame(String joinType, GameInfo gameInfo, JsonResultCallback callback) {
        int state = gameInfo.getStatus();
        // Statuses 0 and 1 go on to join and status 2 means the game is finished. Any other status
        // does nothing, and a dialog shown by the caller stays open.
        if (state == 0 || state == 1) {
            joinByTeam(joinType, gameInfo, callback);
        } else if (state == 2) {
            LoadingDialog.dismiss();
            ToastUtils.show(this.context, getString(R.string.game_finished), Toast.LENGTH_SHORT).show();
        }
    }

    public void joinByTeam(String joinType, GameInfo gameInfo, JsonResultCallback callback) {
        String tid = gameInfo.getTid();
        Team t = TeamDataCache.getInstance().getTeamById(tid);
        // Not yet a member, or the team is not cached: a join request is needed, and it can only
        // be sent while NIM is logged in. Otherwise it fails at once with a toast and the dialog
        // is dismissed.
        if (t == null || !t.isMyTeam()) {
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                ToastUtils.show(this.context, R.string.game_join_failure, Toast.LENGTH_SHORT).show();
                LoadingDialog.dismiss();
                return;
            }
            if (!LoadingDialog.isShowing()) {
                LoadingDialog.show(this.activity, getString(R.string.empty), false);
            }
            // The apply message is empty; TeamJoinRequestCallback takes the flow on once NIM
            // answers.
            NIMClient.getService(TeamService.class).applyJoinTeam(tid, "").setCallback(new TeamJoinRequestCallback(this, joinType, gameInfo, callback));
            return;
        }
        // Already a member, so no team request is needed.
        resumeGame(joinType, gameInfo, callback);
    }

    public void resumeGame(String joinType, GameInfo gameInfo, JsonResultCallback callback) {
        // Status 1 must be joined through the server first, with joinprivate and playing both
        // false. Status 0 opens the room locally with no server call.
        if (gameInfo.getStatus() == 1) {
            joinGameWithCallback(joinType, gameInfo, false, false, callback);
        } else if (gameInfo.getStatus() == 0) {
            UmengEventLogger.logJoinRoom(this.context, joinType);
            if (callback != null) {
                // Given null so the caller still learns that the join went through, even though
                // there is no server JSON.
                callback.onJsonReceived(null);
            }
            // MainActivity can open the game room itself; any other activity starts a team chat
            // session with the tid and code instead.
            if (this.activity instanceof MainActivity) {
                ((MainActivity) this.activity).openGameRoom(gameInfo.getTid(), gameInfo.getCode(), false);
            } else {
                SessionHelper.startTeamSession(this.activity, gameInfo.getTid(), gameInfo.getCode());
            }
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void cancelRequests() {
        // The base requests are cancelled first, then each game request by its last URL tag. A URL
        // field that was never set passes its current value, which is null.
        super.cancelRequests();
        cancelRequest(this.createUrl);
        cancelRequest(this.joinUrl);
        cancelRequest(this.startUrl);
        cancelRequest(this.cancelUrl);
        cancelRequest(this.playingUrl);
        cancelRequest(this.tidUrl);
        cancelRequest(this.historyUrl);
        cancelRequest(this.inviteUrl);
        cancelRequest(this.waitUrl);
        cancelRequest(this.leaveUrl);
        cancelRequest(this.ignoreUrl);
        cancelRequest(this.playingListUrl);
    }
}
