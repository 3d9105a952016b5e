/*
 * Stops an active recording. It brings the timer up to the current time, then ends the recording
 * as discarded if it lasted under 700 ms and as kept otherwise. When nothing is recording or the
 * timer is null, it does nothing.
 */
package com.jalratra.chesscircle.cocos2d;

import android.os.SystemClock;
import android.util.Log;

    /**
     * 执行停止录音
     */
    final class StopRecordTask implements Runnable {

        @Override
        public void run() {
            Log.d("PokerActivity", "stopRecordSound recording:" + PokerActivity.isRecording());
            if (PokerActivity.isRecording() && PokerActivity.time != null) {
                // The timer ticks once a second, so elapsed is brought up to now first.
                PokerActivity.time.updateElapsed(SystemClock.elapsedRealtime());
                // 结束录音, 时间太短则不发送
                if (PokerActivity.time.getElapsed() < 700) {
                    // E.g. an elapsed time of 450 ms lands here and calls onEndAudioRecord(true,
                    // true); 700 ms or more takes the else branch.
                    Log.d("PokerActivity", "录音时间太短 : " + PokerActivity.time.getElapsed());
                    PokerActivity.onEndAudioRecord(true, true);
                } else {
                    PokerActivity.onEndAudioRecord(false, false);
                }
            }
        }
    }
