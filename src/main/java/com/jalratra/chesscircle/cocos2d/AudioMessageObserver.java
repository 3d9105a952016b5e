/*
 * Picks out game voice messages from incoming NIM messages and handles them. A message must belong
 * to the current session, be inbound and have its audio downloaded. Each one is removed from chat
 * history, and its file path, sender and duration go to Lua as JSON. It is then queued for
 * playback. The shared state is in PokerActivity's static fields: sessionId and code select
 * messages, mOnAudioMsg names the Lua callback, and audioMessageList is the queue that
 * startPlaySoundList works through.
 */
package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.chesscircle.view.AudioConstant;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

        class AudioMessageObserver implements Observer<IMMessage> {
            final PokerActivity activity;


            AudioMessageObserver(PokerActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onEvent(IMMessage message) {
                handleAudioMessage(message);
            }

            /**
             * When PokerActivity.sessionId is null, as after ExitGameTask, equals returns false
             * and every message is dropped here.
             */
            public void handleAudioMessage(IMMessage message) {
                // 只处理当前会话的消息
                if (!message.getSessionId().equals(PokerActivity.sessionId)) {
                    return;
                }

                // The transferred status means the attachment has finished downloading, so an
                // event fired before the download completes is skipped; isGameAudioMessage with
                // PokerActivity.code decides whether the clip belongs to this game.
                if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() == AttachStatusEnum.transferred && AudioConstant.isGameAudioMessage(message, PokerActivity.code)) {
                    // 收到语音消息，语音下载成功
                    Log.d("PokerActivity", "下载成功：" + message.getUuid());

                    PokerActivity.deleteChattingHistory(message);

                    // 解析语音消息
                    if (message.getAttachment() instanceof AudioAttachment) {
                        AudioAttachment attach = (AudioAttachment) message.getAttachment();

                        String path = attach.getPath();
                        String from = message.getFromAccount();
                        // The duration goes to Lua as a decimal string, e.g. 2300 becomes "2300".
                        String duration = String.valueOf(attach.getDuration());

                        JSONObject info = new JSONObject();
                        info.put("path", path);
                        info.put("from", from);
                        info.put("duration", duration);
                        Log.d("PokerActivity", info.toJSONString());
                        PokerActivity.doLuaFunction(PokerActivity.mOnAudioMsg, info.toJSONString());

                        // 加入播放队列
                        PokerActivity.audioMessageList.add(message);
                        // The message is queued first so that startPlaySoundList finds it in
                        // audioMessageList.
                        PokerActivity.startPlaySoundList();
                    }
                }
            }
        };
