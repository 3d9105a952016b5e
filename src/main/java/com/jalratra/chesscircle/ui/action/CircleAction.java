/*
 * Sends the chess-circle share requests through the inherited Volley requestQueue: the finding
 * list, share, text comment, like or unlike, and revoke. Each request is paired with a request
 * class and a response and error listener from this package. Every method first checks the network
 * and returns early when offline; some then notify the callback or show a toast, while revoke does
 * neither. Each request is tagged with its URL, and that URL is kept in a field so cancelRequests
 * can later cancel by the same tag.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import java.util.HashMap;

/**
 * 象棋圈（share）发现页面Action （请求server数据并接收response数据）
 */
public class CircleAction extends BaseAction{

    private static final String TAG = "CircleAction";

    /**************************分享相关Url**********************************/
    //圈子发现
    String findingUrl;
    //分享
    String shareUrl;
    // 文字评论
    String shareByTextUrl;
    //赞或取消接口
    String likeUrl;
    //撤销
    String revokeUrl;

    /**************************构造方法**********************************/
    public CircleAction(Activity activity, View rootView){
        super(activity,rootView);
    }

    /**************************象棋圈发现页面**********************************/
    /**
     * 取得象棋圈首页的分享数据
     */
    public void findShares(String lsid,final RequestCallback2 callback){
        // When offline, the callback gets onFailure and nothing is queued.
        if(!NetworkUtils.isNetworkAvailable(this.context)) {
            if(callback!=null){
                callback.onFailure();
            }
            return;
        }
        // lsid is sent only when it is non-empty; a null or empty lsid leaves it out of both the
        // query string and the params map.
        HashMap<String,String> params = ApiParams.buildParams(this.context);
        if (!TextUtils.isEmpty(lsid)) {
            params.put("lsid", lsid);
        }

        // For this GET the params go into the query string, and the same map is also handed to
        // ShareFormRequest.
        findingUrl = "http://api.boardgame.example/share/finding" + ApiParams.buildQuery(params);
        Log.d(TAG, findingUrl);

        SignedStringRequest findingRequest = new ShareFormRequest(this,Request.Method.GET,findingUrl,
                new CircleFindingResponseListener(this,callback),
                new ActionErrorListener(this,callback),params);

        /**
         * setTag 用来取消请求
         */
        findingRequest.setTag(findingUrl);

        // Queuing the tagged request starts it; the result comes back to
        // CircleFindingResponseListener or ActionErrorListener.
        requestQueue.add(findingRequest);
    }

    /**
     * 分享
     */
    public void share(String shareId, int shareType, String shareTarget, RequestCallback2 callback) {
        // Unlike findShares, going offline here shows a toast and does not call the callback.
        if(!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is shown with cancelable set to false, so it stays up until
        // LoadingDialog.dismiss is called.
        LoadingDialog.show(this.activity, getString(R.string.circle_share_ing), false);

        shareUrl = "http://api.boardgame.example/share/share";
        Log.d(TAG, shareUrl);

        SignedStringRequest commentRequest = new ShareRequest(this,Request.Method.POST,shareUrl,
                new ShareResponseListener(this,callback),new ShareErrorListener(this,callback),
                shareId,shareType,shareTarget);

        commentRequest.setTag(shareUrl);

        requestQueue.add(commentRequest);
    }

    /**
     * 文字点评
     */
    public void shareText(String content, String classifyType, String data1, RequestCallback callback) {
        if(!NetworkUtils.isNetworkAvailable(this.activity)) {
            ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        // The loading dialog's message is the empty-string resource.
        LoadingDialog.show(this.activity, getString(R.string.empty), false);

        shareByTextUrl = "http://api.boardgame.example/share/share";
        Log.d(TAG,shareByTextUrl);

        // data1 goes to the request and to both listeners. The error listener gets no callback, so
        // a transport failure is never passed to the caller's callback.
        SignedStringRequest commentRequest = new CommentRequest(this,Request.Method.POST,shareByTextUrl,
                new CommentReplyListener(this,callback,data1),
                new CommentErrorListener(this,data1),
                content, classifyType, data1);

        commentRequest.setTag(shareByTextUrl);

        requestQueue.add(commentRequest);
    }

    /**
     * 赞或取消赞
     */
    public void like(String target, boolean like, RequestCallback2 callback){
        if(!NetworkUtils.isNetworkAvailable(this.activity)) {
            ToastUtils.show(this.context, R.string.network_is_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        likeUrl = "http://api.boardgame.example/share/like";
        Log.d(TAG,likeUrl);

        // LikeErrorListener is built without the callback, so transport errors do not reach the
        // caller.
        SignedStringRequest likeRequest = new LikeRequest(this,Request.Method.POST,likeUrl,
                new CircleLikeResponseListener(this,callback),
                new LikeErrorListener(this),target,like);


        likeRequest.setTag(likeUrl);

        requestQueue.add(likeRequest);
    }

    /**
     * 撤销分享
     */
    public void revoke(String sid, final RequestCallback2 callback){
        // When offline, this returns with no toast and no callback.
        if(!NetworkUtils.isNetworkAvailable(this.context)) {
            return;
        }

        // sid goes into both the query string of the DELETE URL and the params map given to
        // DeleteFormRequest.
        HashMap<String,String> params = ApiParams.buildParams(this.context);
        params.put("sid", sid);

        revokeUrl = "http://api.boardgame.example/share/revoke" + ApiParams.buildQuery(params);
        Log.d(TAG, revokeUrl);

        SignedStringRequest request = new DeleteFormRequest(this, Request.Method.DELETE, revokeUrl,
                new DeleteResponseListener(this,callback),
                new DeleteErrorListener(this),params);

        request.setTag(revokeUrl);

        requestQueue.add(request);
    }

    /**
     * 取消网络请求
     */
    @Override
    public void cancelRequests(){

        // The base class cancels its own requests first. Each field holds only the URL from the
        // most recent call of its method, so only requests tagged with that URL are cancelled.
        super.cancelRequests();

        /**
         * cancel requests by tag
         */

        cancelRequest(findingUrl);
        cancelRequest(shareUrl);
        cancelRequest(shareByTextUrl);
        cancelRequest(likeUrl);
        cancelRequest(revokeUrl);

    }

}
