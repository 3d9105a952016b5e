/*
 * Receives batches of incoming messages from NIM and checks each one. A message is logged only if
 * it belongs to PokerActivity.sessionId and AudioConstant marks it as game audio for
 * PokerActivity.code. Nothing is played or stored.
 */
package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

import com.netease.nim.uikit.chesscircle.view.AudioConstant;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

class MessageObserver implements Observer<List<IMMessage>> {
	
	final PokerActivity activity;
	MessageObserver(PokerActivity in_activity)
	{
		activity = in_activity;
	}

	@Override
    public void onEvent(List<IMMessage> messages) {
        logAudioMessages(messages);
    }
		
	// 记录当前会话中收到的游戏音频消息
    public void logAudioMessages(List<IMMessage> messages) {
        for (IMMessage message : messages) {
        	// Messages from any other session are skipped, even if they are game audio.
        	if (message.getSessionId().equals(PokerActivity.sessionId) 
                    && AudioConstant.isGameAudioMessage(message,PokerActivity.code)) {
        		Log.d("PokerActivity", "收到新的音频消息：" + message.getUuid() + "; remoteExtension :" + PokerActivity.remoteExtension.toString());
        	}
        }
        
    }
}
