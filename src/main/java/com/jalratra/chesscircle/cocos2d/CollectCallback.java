/*
 * Reports the result of a hand-collect upload started by CollectTask to the Lua callback id held
 * in that task, as JSON with a numeric code and a localized message.
 */
package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.chat.ChatCache;

             class CollectCallback implements RequestCallback2 {
                 final CollectTask task;

                 CollectCallback(CollectTask task) {
                     this.task = task;
                 }

                 /**
                  * onError also carries success: code 0 swaps in the collect_success text, any
                  * other code keeps collect_failure, and the code itself is passed on unchanged,
                  * e.g. {"code":0,"msg":...}.
                  */
                 @Override
                 public void onError(int code, String data, Throwable e) {
                     String msg = ChatCache.getContext().getString(R.string.collect_failure);
                     if (code == 0) {
                         msg = ChatCache.getContext().getString(R.string.collect_success);
                     }

                     JSONObject info = new JSONObject();
                     info.put("code", code);
                     info.put("msg", msg);
                     Log.d("PokerActivity", info.toJSONString());
                     PokerActivity.doLuaFunction(task.callbackId, info.toJSONString());
                 }

                 @Override
                 public void onFailure() {
                     // onFailure has no code of its own, so it always reports code 1 with the
                     // collect_failure text.
                     String msg = ChatCache.getContext().getString(R.string.collect_failure);

                     JSONObject info = new JSONObject();
                     info.put("code", 1);
                     info.put("msg", msg);
                     Log.d("PokerActivity", info.toJSONString());
                     PokerActivity.doLuaFunction(task.callbackId, info.toJSONString());
                 }
             };
