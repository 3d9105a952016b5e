/*
 * Removes in-game audio messages from the local chat history once they are settled. It acts only
 * on incoming team messages that AudioConstant identifies as game audio, and only after their
 * attachment has transferred or failed.
 */
package com.jalratra.chesscircle.ui.activity;

import android.util.Log;

import com.netease.nim.uikit.chesscircle.view.AudioConstant;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class GameAudioMessageObserver implements Observer<IMMessage> {

    final MainActivity activity;

    GameAudioMessageObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(IMMessage message) {
        handleGameAudioMessage(message);
    }

    public void handleGameAudioMessage(IMMessage message) {
        Log.d("MainActivity", "收到游戏内语音:" + message.getUuid());
        // Outgoing messages and messages from non-team sessions fall through untouched.
        if(message.getSessionType() == SessionTypeEnum.Team && message.getDirect() == MsgDirectionEnum.In) {
            // A message whose attachment is still pending is left alone by this event. It is
            // deleted only when a later status event reports it settled.
            if(message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.fail) {
                if(AudioConstant.isGameAudioMessage(message)) {
                    //删除下载好的游戏内语音
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                    Log.d("MainActivity", "删除下载好的游戏内语音:" + message.getUuid());
                }
            }
        }
    }

}
