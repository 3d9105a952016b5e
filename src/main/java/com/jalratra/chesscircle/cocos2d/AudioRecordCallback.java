/*
 * Connects the NIM audio recorder to the game, reading all of its state from PokerActivity's
 * static fields. Start, fail and cancel events each call a stored Lua callback with an empty
 * string. A successful recording is sent as a team audio message to the current session. Reaching
 * the maximum length hands the stop work to an EndRecordTask on the UI thread.
 */
package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

import com.netease.nim.uikit.chesscircle.helper.MessageConfigHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

// 录音回调
final class AudioRecordCallback implements IAudioRecordCallback {
	
	
	@Override
    public void onRecordReady() {
        Log.d("PokerActivity", "onRecordReady");
    }
	
	@Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        Log.d("PokerActivity", "onRecordStart :" + audioFile.getAbsolutePath());
        
        // The Lua start callback fires only once the recorder has actually begun writing the file.
        PokerActivity.doLuaFunction(PokerActivity.mStartCallBack,"");
    }
	
	 @Override
	    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
	        // 录音成功
		 	Log.d("PokerActivity", "onRecordSuccess:" + audioFile.getAbsolutePath() + "; audioLength" + audioLength);
	        //发送音频消息
	        IMMessage message = MessageBuilder.createAudioMessage(PokerActivity.sessionId, SessionTypeEnum.Team, audioFile, audioLength);
	        //附带扩展数据
	        message.setRemoteExtension(PokerActivity.remoteExtension);
	        // The current config is passed in so the game audio settings are applied on top of the
	        // message's defaults.
	        message.setConfig(MessageConfigHelper.getGameAudioMessageConfig(message.getConfig()));
	        // The false flag sends it as a new message, not a resend. SendMessageCallback then
	        // passes the message to deleteChattingHistory whether the send succeeds, fails or
	        // throws.
	        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new SendMessageCallback(this, message));
	    }
	
	 @Override
     public void onRecordFail() {
      // 录音失败
	     PokerActivity.doLuaFunction(PokerActivity.mInterruptCallback,"");
	     Log.d("PokerActivity", "onRecordFail");
     }
	
	 @Override
     public void onRecordCancel() {
      // 取消录音
	     PokerActivity.doLuaFunction(PokerActivity.mCancelCallback,"");
      Log.d("PokerActivity", "onRecordCancel");
     }

    /**
     * 已达到最大录音时间会回调此方法
     * @param maxTime 最大录音时间
     */
    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        Log.d("PokerActivity", "到达指定的最长录音时间 ,maxTime : " + maxTime);
        // Recorder callbacks may arrive off the main thread, so the stop is posted through the
        // activity's runOnUiThread.
        PokerActivity.instance.runOnUiThread(new EndRecordTask(this,maxTime));
    }

     
}
