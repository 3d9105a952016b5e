/*
 * Reacts to playback events from the NIM audio control for the voice-message queue kept in
 * PokerActivity. When a clip ends and it is still queued, Lua is told the uid from its remote
 * extension. The message is then recorded as its sender's latest clip and dropped from
 * audioMessageList. startPlaySoundList is then called to move on to the next one.
 */
package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;

    /**
     * 播放监听器
     */
    final class AudioPlayListener implements BaseAudioControl.AudioControlListener {

        @Override
        public void onAudioControllerReady(Playable playable) {
            Log.d("PokerActivity", "onAudioControllerReady");
            // 准备播放
        }

        @Override
        public void onEndPlay(Playable playable) {
            Log.d("PokerActivity", "onEndPlay");

            // 播放结束
            if (PokerActivity.currentMessage != null && PokerActivity.audioMessageList.contains(PokerActivity.currentMessage)) {
                // The Lua end-play callback fires only if the message has a remote extension
                // containing uid; that value is cast to String.
                if (PokerActivity.currentMessage.getRemoteExtension() != null
                        && PokerActivity.currentMessage.getRemoteExtension().containsKey("uid")) {
                    PokerActivity.doLuaFunction(PokerActivity.mEndPlay, (String) PokerActivity.currentMessage.getRemoteExtension().get("uid"));
                }

                // historyAudioMessageMap holds one message per sender account, so a later clip
                // from the same sender replaces the earlier one.
                PokerActivity.historyAudioMessageMap.put(PokerActivity.currentMessage.getFromAccount(), PokerActivity.currentMessage);
                PokerActivity.audioMessageList.remove(PokerActivity.currentMessage);
                PokerActivity.currentMessage = null;
            }

            // Called even when currentMessage was null or no longer queued, so playback of the
            // queue keeps going.
            PokerActivity.startPlaySoundList();
        }

        @Override
        public void updatePlayingProgress(Playable playable, long currPosition) {
            Log.d("PokerActivity", "updatePlayingProgress ：" + currPosition);
            if (currPosition > playable.getDuration()) {
            }
        }

    }
