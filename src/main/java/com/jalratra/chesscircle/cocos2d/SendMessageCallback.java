/*
 * Handles the result of sending a recorded audio message. Success, a failure code and an exception
 * all end the same way: the message is passed to PokerActivity.deleteChattingHistory.
 */
package com.jalratra.chesscircle.cocos2d;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class SendMessageCallback implements RequestCallback<Void>{
	final AudioRecordCallback owner;
	final IMMessage message;
    SendMessageCallback(AudioRecordCallback callback,IMMessage msg) {
    	owner = callback;
    	message = msg;
	}
 	@Override
 	public void onSuccess(Void param) {
        PokerActivity.deleteChattingHistory(message);
 	}

 	@Override
 	public void onFailed(int code) {
 		PokerActivity.deleteChattingHistory(message);
 	}

 	@Override
 	public void onException(Throwable exception) {
 		PokerActivity.deleteChattingHistory(message);
 	}

 }
