/*
 * Runs user and club searches as signed GET requests with the parameters in the query string. Each
 * reply is passed on by its code, and network errors become onFailure. The last search URL is kept
 * as the tag that cancelRequests cancels.
 */
package com.jalratra.chesscircle.ui.action;

import android.app.Activity;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;
import com.jalratra.chesscircle.ui.base.BaseAction;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 搜索用户和俱乐部：关键字（手机号、账号、昵称、俱乐部号或名称），或按地区找俱乐部。
 * 成功时以 onError(0, 返回内容, null) 交回，其他返回码原样交回，请求失败为 onFailure
 */
public class SearchManager extends BaseAction {

    /**
     * Search by area, where the keyword holds the area.
     */
    public static final int TYPE_AREA = 1;
    /**
     * Search by keyword: phone, account, nickname, or club number or name.
     */
    public static final int TYPE_KEY = 2;

    private String searchUrl;

    public SearchManager(Activity activity, View view) {
        super(activity, view);
    }

    public void search(String keyword, RequestCallback2 callback) {
        // Searches by keyword, for example search("abc", cb) sends type=2 and keyword=abc.
        search(TYPE_KEY, keyword, callback);
    }

    public void search(int type, String keyword, final RequestCallback2 callback) {
        // The base parameters go in first, so "type" and "keyword" put after them win on any key
        // clash.
        HashMap<String, String> params = ApiParams.buildParams(context);
        params.put("type", String.valueOf(type));
        params.put("keyword", keyword);
        // Each call overwrites this field, so cancelRequests only cancels by the latest search's
        // tag.
        searchUrl = "http://api.example/index/search" + ApiParams.buildQuery(params);
        SignedStringRequest request = new SignedStringRequest(Request.Method.GET, searchUrl, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                int code;
                try {
                    // Any exception, such as a body that is not JSON or a missing "code", goes to
                    // onFailure.
                    code = new JSONObject((String) response).getInt("code");
                } catch (Exception e) {
                    // callback must not be null: both listeners call it without a check.
                    callback.onFailure();
                    return;
                }
                callback.onError(code, (String) response, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure();
            }
        });
        // Tagged with its full URL, so a search with the same keyword and type shares the tag.
        request.setTag(searchUrl);
        requestQueue.add(request);
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelRequest(searchUrl);
    }
}
