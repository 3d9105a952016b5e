/*
 * Drives a screen's hand-collect features: loading collect history, collecting a hand, removing a
 * collect, and downloading and replaying a hand file. Collecting is a chain: uploadHand checks the
 * collect limit and the network and puts the local file into OSS. After that succeeds, collectHand
 * posts the hand's JSON, and UploadResultCallback and CollectSuccessRunnable apply the reply.
 * Results return through RequestCallback2, where onError carries a result code and body. Reports
 * from background callbacks are posted to the activity's UI thread. The last URL of each HTTP
 * request kind is kept as its tag so release can cancel it.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.cocos2d.PokerActivity;
import com.jalratra.chesscircle.util.AudioFileUtil;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.oss.OssClient;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandCollectAction extends BaseAction {

    private final static String TAG = "HandCollectAction";

    /**
     * Created lazily by showLimitDialog and reused after that; release sets it back to null.
     */
    ConfirmDialog limitDialog;
    /**
     * Field initializers run after the BaseAction constructor, so this reads the inherited context
     * as that constructor left it.
     */
    AccountManager limitCounter = AccountManager.getInstance(context);
    /**
     * Each URL field keeps the last URL of its request kind. That URL is also the request tag that
     * release cancels by.
     */
    String historyUrl;
    String collectUrl;
    String uncollectUrl;

    public HandCollectAction(Activity activity, View view) {
        super(activity, view);
    }

    public void setLimitCount(int count) {
        limitCounter.setCollectCount(count);
    }

    /**
     * Moves the stored count by one in either direction. Lowering clamps at zero, so a count of 0
     * stays 0 instead of becoming -1.
     */
    public void updateCollectCount(boolean isCollect) {
        int count = limitCounter.getCollectCount();
        if(isCollect) {
            count++;
        } else {
            count--;
            if(count < 0) {
                count = 0;
            }
        }
        limitCounter.setCollectCount(count);
    }

    /**
     * 收藏次数
     * @return
     */
    public int getCollectCount() {
        return limitCounter.getCollectCount();
    }

    /**
     * 请求收藏记录
     * @param lastHid
     */
    public void requestHistory(String lastHid, RequestCallback2 callback) {
        // With no network, the callback's onFailure is called at once and nothing is queued.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if(callback != null) {
                callback.onFailure();
            }
            return;
        }

        HashMap<String, String> params = ApiParams.buildParams(context);
        // last_hid is sent only when lastHid is non-empty, so null and "" both produce a request
        // without it.
        if(!TextUtils.isEmpty(lastHid)) {
            params.put("last_hid", lastHid);
        }
        // The same params map is encoded into the query string and also handed to CollectRequest.
        historyUrl = "https://api.example/handhistory" + ApiParams.buildQuery(params);
        Log.d(TAG, historyUrl);
        SignedStringRequest request = new CollectRequest(this, Request.Method.GET, historyUrl,
                new HandHistoryListener(this, callback),
                new HistoryErrorListener(this, callback),
                params);
        request.setTag(historyUrl);
        requestQueue.add(request);
    }

    /**
     * 收藏牌局
     * @param record    牌局信息
     * @param hasDialog 是否显示提示
     * @param callback
     */
    public void collectHand(HandRecord record, boolean hasDialog, RequestCallback2 callback) {
        // Also reached from UploadSuccessRunnable after an upload. With no network it closes any
        // loading dialog, such as the one uploadHand opened, and returns without calling the
        // callback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (hasDialog) {
                ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            }
            LoadingDialog.dismiss();
            return;
        }
        // The record's JSON is handed to MultipartCollectRequest, while the common params go into
        // the URL query.
        String json = buildCollectJson(record);

        HashMap<String, String> params = ApiParams.buildParams(context);
        collectUrl = "https://api.example/handhistory/collect" + ApiParams.buildQuery(params);
        Log.d(TAG, collectUrl);
        SignedStringRequest request = new MultipartCollectRequest(this, Request.Method.POST,
                collectUrl,
                new CollectResponseListener(this, hasDialog, callback),
                new CollectErrorListener(this, hasDialog, callback),
                params,
                json);
        request.setTag(collectUrl);
        requestQueue.add(request);
    }

    /**
     * 取消收藏
     * @param record
     * @param callback
     */
    public void uncollectHand(HandRecord record, RequestCallback2 callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            LoadingDialog.dismiss();
            return;
        }

        LoadingDialog.show(activity, getString(R.string.collect_cancel_ing), false);

        // This URL has no query string; the record itself is handed to CancelCollectRequest.
        uncollectUrl = "https://api.example/handhistory/uncollect";
        Log.d(TAG, uncollectUrl);
        SignedStringRequest request = new CancelCollectRequest(this, Request.Method.POST, uncollectUrl,
                new CancelCollectResponseListener(this, record, callback),
                new CancelCollectErrorListener(this, callback),
                record);
        request.setTag(uncollectUrl);
        requestQueue.add(request);
    }

    /**
     * 上传
     * @param record
     * @param hasDialog
     * @param callback
     */
    public void uploadHand(HandRecord record, boolean hasDialog, RequestCallback2 callback) {
        // The limit is checked before the network. When the limit is reached, the dialog appears
        // only if hasDialog is set, but the caller still gets onFailure.
        if (CollectLimitProvider.isLimitReached()) {
            if (hasDialog) {
                showLimitDialog();
            }
            notifyCollectFailed(callback, hasDialog);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (hasDialog) {
                ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            }
            notifyCollectFailed(callback, hasDialog);
            return;
        }
        if (hasDialog) {
            // Keeps a tap outside the dialog from dismissing it while the upload runs.
            LoadingDialog.show(activity, getString(R.string.collect_ing), false).setCanceledOnTouchOutside(false);
        }

        // The record's file path is the object key in the bucket, and its local path is the file
        // to upload. downloadHand later fetches by the same key.
        String fileName = record.getFilePath();
        String localFile = record.getLocalPath();

        PutObjectRequest putObjectRequest = new PutObjectRequest("texasclub-hand", fileName, localFile);
        putObjectRequest.setProgressCallback(new UploadProgressCallback(this));
        // Returns at once. UploadCompletedCallback continues the chain, and a successful upload
        // leads on to collectHand.
        OssClient.getInstance(context).asyncPutObject(putObjectRequest, new UploadCompletedCallback(this, record, hasDialog, callback));
    }

    /**
     * 通知收藏失败
     * @param callback
     * @param hasDialog
     */
    public void notifyCollectFailed(RequestCallback2 callback, boolean hasDialog) {
        // Posted with runOnUiThread so the toast and dialog work happen on the UI thread,
        // whichever thread calls this.
        activity.runOnUiThread(new CollectFailureRunnable(this, hasDialog, callback));
    }
    

    /**
     * 下载
     * @param record
     * @param file
     * @param callback
     */
    public void downloadHand(HandRecord record, File file, RequestCallback2 callback) {
        // With no network only a toast is shown and the callback is not called, so a pending
        // playRecord does nothing more.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        LoadingDialog.show(activity, getString(R.string.get_ing), false).setCanceledOnTouchOutside(false);

        String fileName = record.getFilePath();

        // Uses the same bucket and key as uploadHand, so it fetches the file that an earlier
        // upload stored.
        GetObjectRequest getObjectRequest = new GetObjectRequest("texasclub-hand", fileName);
        OssClient.getInstance(context).asyncGetObject(getObjectRequest, new DownloadCompletedCallback(this, file, callback));
    }

    public void notifyDownloadFailed(RequestCallback2 callback, File file) {
        activity.runOnUiThread(new DownloadFailureRunnable(this, file, callback));
    }

    /**
     * Builds the JSON for collectHand. A null or empty card list becomes an empty array, so all
     * three card keys are present; for example, hand cards 12 and 25 give "hand_cards":[12,25]. A
     * JSONException is only logged, and the partly filled object is still returned.
     */
    public String buildCollectJson(HandRecord record) {
        JSONObject param = new JSONObject();
        try {
            param.put("uid", record.getUid());
            param.put("card_type", record.getCardType());
            param.put("gid", record.getGameInfo().getGid());
            param.put("hands_cnt", record.getHandsCount());
            param.put("win_chips", record.getWinChips());
            param.put("file_name", record.getFileName());
            param.put("file_path", record.getFilePath());

            JSONArray handJSON = new JSONArray();
            JSONArray poolJSON = new JSONArray();
            JSONArray typeJSON = new JSONArray();

            if (record.getHandCards() != null && record.getHandCards().size() != 0) {
                for (Integer v : record.getHandCards()) {
                    handJSON.put(v.intValue());
                }
            }
            if (record.getPoolCards() != null && record.getPoolCards().size() != 0) {
                for (Integer v : record.getPoolCards()) {
                    poolJSON.put(v.intValue());
                }
            }
            if (record.getCardTypeCards() != null && record.getCardTypeCards().size() != 0) {
                for (Integer v : record.getCardTypeCards()) {
                    typeJSON.put(v.intValue());
                }
            }
            param.put("hand_cards", handJSON);
            param.put("pool_cards", poolJSON);
            param.put("cardtype_cards", typeJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = null;
        if (param != null) {
            Log.d(TAG, param.toString());
            json = param.toString();
        }
        return json;
    }

    /**
     * 回放牌局
     * @param record
     */
    public void playRecord(HandRecord record) {
        // 优先取收藏的文件
        File file = AudioFileUtil.getRecordFile(context, record.getFileName());
        // Lookup order is the collected file, then the cache copy. If neither exists, the file is
        // downloaded into the collected location and PlayRecordCallback starts the replay.
        if (file.exists()) {
            // 文件存在 打开游戏开始播放
            PokerActivity.startGamePlayRecord(activity, record.getUid(), file.getPath());
        } else {
        // 取cache文件
            File cacheFile = AudioFileUtil.getCacheRecordFile(context, record.getFileName());
            if (cacheFile.exists()) {
                PokerActivity.startGamePlayRecord(activity, record.getUid(), cacheFile.getPath());
            } else {
                // 不存在 下载 下载后打开游戏开始回放
                File downloadFile = AudioFileUtil.getRecordFile(context, record.getFileName());
                Log.d(TAG, "不存在 :" + file.getName());
                downloadHand(record, downloadFile, new PlayRecordCallback(this, record, downloadFile));
            }
        }
    }

    /**
     * 收藏上限提示框
     */
    public void showLimitDialog() {
        if (limitDialog == null) {
            limitDialog = DialogFactory.createConfirmDialog(activity, "",
                    getString(R.string.hand_collect_count_is_limit),
                    getString(R.string.buy),
                    getString(R.string.cancel),
                    true,
                    new ShopDialogListener(this));
        }
        // A finishing activity cannot show a dialog, so show is skipped; the dialog stays cached.
        if (!activity.isFinishing()) {
            limitDialog.show();
        }
    }

    @Override
    public void release() {
        // Each of the three stored URLs goes to cancelRequest, including any still null because
        // that kind was never requested.
        super.release();
        cancelRequest(historyUrl);
        cancelRequest(collectUrl);
        cancelRequest(uncollectUrl);
        limitDialog = null;
    }
}
