/*
 * Requests user data through the inherited requestQueue. fetchUidsList POSTs a comma-joined list
 * of user names, and fetchFriend GETs one uid's friends with its params in the query string. Both
 * return silently when offline, without calling the callback. Each tags its request with its URL
 * and stores that URL in a field, so cancelRequests can cancel by the same tag.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;
import com.jalratra.chesscircle.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户（friendlist）Action （请求server数据并接收response数据）
 */
public class UserAction extends BaseAction {

    private static final String TAG = "UserAction";

    /******************************用户Tag*****************************/
    String listUrl;
    String friendUrl;

    /******************************构造方法****************************/
    public UserAction(Activity activity, View rootView){

        super(activity,rootView);

    }

    /**************************好友Action******************************/

    /**
     * 根据用户名列表请求用户数据
     */
    public void fetchUidsList(ArrayList<String> params, RequestCallback2 callback){

        if(!NetworkUtils.isNetworkAvailable(this.activity)) {
            return;
        }

        // A null or empty list sends nothing and notifies no one.
        if(params == null || params.size() == 0) {
            return;
        }

        listUrl = "http://api.boardgame.example/user/getuidslist";
        Log.d(TAG, listUrl);

        // Each name is followed by a comma, so [a, b] builds "a,b," before the last comma is
        // trimmed.
        StringBuffer buffer = new StringBuffer();
        for(String param : params){
            buffer.append(param).append(",");
        }

        if(buffer.length() == 0){
            return;
        }

        // Drops the final comma: "a,b," becomes "a,b", and a one-name list gives just that name.
        String usernames = buffer.substring(0,buffer.length()-1);

        // UserNamesRequest adds the joined string to the signed form params.
        SignedStringRequest listFriendRequest = new UserNamesRequest(this,Request.Method.POST,listUrl,
                new UserListResponseListener(this, callback),
                new UserListErrorListener(this, callback),usernames);

        /**
         * setTag 用来取消请求
         */
        listFriendRequest.setTag(listUrl);

        requestQueue.add(listFriendRequest);
    }


    /**
     * 请求好友数据
     */
    public void fetchFriend(String uid,final RequestCallback2 callback){
        if(!NetworkUtils.isNetworkAvailable(this.context)) {
            return;
        }

        // This builds a plain map with only uid and os, instead of using ApiParams.buildParams as
        // fetchUidsList's request does.
        HashMap<String,String> params = new HashMap<>();
        params.put("uid",uid);
        params.put("os","1");

        // The same map supplies both the query string and the request's params.
        friendUrl = "http://api.boardgame.example/team/friend" + ApiParams.buildQuery(params);
        Log.d(TAG,friendUrl);

        SignedStringRequest listFriendRequest = new UserFriendRequest(this,Request.Method.GET,friendUrl,
                new UserFriendResponseListener(this,callback),
                new UserFriendErrorListener(this,callback),params);

        /**
         * setTag 用来取消请求
         */
        listFriendRequest.setTag(friendUrl);

        requestQueue.add(listFriendRequest);
    }

    /*************************取消网络请求*********************************/
    @Override
    public void cancelRequests(){

        // The base class cancels its own requests first, then the tags last stored by each fetch
        // method.
        super.cancelRequests();

        /**
         * cancel requests by tag
         */

        cancelRequest(listUrl);
        cancelRequest(friendUrl);

    }

}
