/*
 * Starts the game-record requests for a screen. Each public method builds the common API
 * parameters from the context, appends them to a fixed endpoint as a query string, stores that
 * full URL in a field, and queues a GET request tagged with it. loadGameRecord and loadGameData
 * share one response listener, while loadRecordList and loadGame each have their own. When
 * offline, only loadGame shows a toast and only loadRecordList notifies the callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.HashMap;

public class RecordAction extends BaseAction {

    private static final String LOG_TAG = "RecordAction";

    /**
     * 对局数据
     */
    private String gameDataUrl;
    /**
     * 对局记录
     */
    private String gameRecordUrl;
    /**
     * 请求对弈记录列表
     */
    private String recordListUrl;
    /**
     * 游戏信息
     */
    private String gameUrl;

    public RecordAction(Activity activity, View view){
        super(activity, view);
    }

    /**
     * 获取游戏对局列表
     */
    public void loadGameRecord(final RequestCallback2 callback) {
        // When offline this returns without a toast or a callback, so the caller gets no signal.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        HashMap<String, String> params = ApiParams.buildParams(context);
        // The query built here becomes part of the URL, and so part of the tag used for
        // cancelling; the same params map is also handed to the request.
        String sign = ApiParams.buildQuery(params);

        gameRecordUrl = "http://api.boardgame.example/game/gamerecord" + sign;
        Log.d(LOG_TAG, gameRecordUrl);

        SignedStringRequest request = new GameRecordRequest(this, Request.Method.GET, gameRecordUrl,
                new GameRecordResponseListener(this, callback),
                new GameRecordErrorListener(this),
                params);
        request.setTag(gameRecordUrl);
        requestQueue.add(request);
    }

    /**
     * 加载对弈数据
     */
    public void loadGameData(final RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        HashMap<String, String> params = ApiParams.buildParams(context);
        String sign = ApiParams.buildQuery(params);

        gameDataUrl = "http://api.boardgame.example/game/gameData" + sign;
        Log.d(LOG_TAG, gameDataUrl);

        // Reuses GameRecordRequest and GameRecordResponseListener, so only replies with code 0
        // reach the callback.
        SignedStringRequest request = new GameRecordRequest(this, Request.Method.GET, gameDataUrl,
                new GameRecordResponseListener(this, callback),
                new GameRecordErrorListener(this),
                params);
        request.setTag(gameDataUrl);
        requestQueue.add(request);
    }

    /**
     * 根据进度请求对弈信息列表
     * @param p 进度
     * @param callback 完成进度回调
     */
    public void loadRecordList(int p, final RequestCallback2 callback) {
        //网络不可用
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Unlike the other loaders, this one reports onFailure when offline, so a paging
            // caller isn't left waiting.
            if(callback != null) {
                callback.onFailure();
            }
            return;
        }
        //请求参数加入进度
        HashMap<String, String> params = ApiParams.buildParams(context);
        // p is added before buildQuery, so it is part of both the URL and the request parameters.
        params.put("p",String.valueOf(p));

        // Because p is in the URL, each page gets a distinct tag, and only the latest page's URL
        // is kept for cancelling.
        recordListUrl = "http://api.boardgame.example/game/recordlist" + ApiParams.buildQuery(params);
        Log.d(LOG_TAG, recordListUrl);

        SignedStringRequest request = new GameRecordRequest(this, Request.Method.GET, recordListUrl,
                new RecordListResponseListener(this, callback),
                new RecordListErrorListener(this, callback),
                params);
        request.setTag(recordListUrl);
        requestQueue.add(request);
    }

    /**
     * 加载游戏
     */
    public void loadGame(String gid, final RequestCallback2 callback){
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(activity, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is shown only after the network check, so the offline path has no dialog to
        // close.
        LoadingDialog.show(activity, getString(R.string.get_ing), false).setCanceledOnTouchOutside(false);

        HashMap<String, String> params = ApiParams.buildParams(context);
        // gid is already a String, so valueOf returns it unchanged, except that a null gid becomes
        // the text "null".
        params.put("gid", String.valueOf(gid));

        String sign = ApiParams.buildQuery(params);

        gameUrl = "http://api.boardgame.example/game" + sign;
        Log.d(LOG_TAG, gameUrl);

        SignedStringRequest request = new GameRecordRequest(this, Request.Method.GET, gameUrl,
                new GameResponseListener(this, callback),
                new GameErrorListener(this, callback),
                params);
        request.setTag(gameUrl);
        requestQueue.add(request);
    }

    /**
     * 取消所有的网络请求
     */
    @Override
    public void cancelRequests() {
        super.cancelRequests();
        // Each field holds only the most recent URL for its method, so earlier requests with other
        // tags, such as older pages, are not cancelled here.
        cancelRequest(gameDataUrl);
        cancelRequest(gameRecordUrl);
        cancelRequest(recordListUrl);
        cancelRequest(gameUrl);
    }
}
