/*
 * Receives the result of the friend request sent by AddFriendTask; success, failure codes and
 * exceptions all return without doing anything, so the outcome is not reported to Lua or to the
 * user.
 */
package com.jalratra.chesscircle.cocos2d;

import com.netease.nimlib.sdk.RequestCallback;

             class AddFriendCallback implements RequestCallback<Void> {

                 final AddFriendTask task;

                 AddFriendCallback(AddFriendTask task) {
                     this.task = task;
                 }

                 @Override
                 public void onSuccess(Void param) {
                     // 好友请求发送成功
                 }

                 @Override
                 public void onFailed(int code) {
                 }

                 @Override
                 public void onException(Throwable t) {
                 }
             };
