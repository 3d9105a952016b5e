/*
 * Finishes a voice recording. It tells audioMessageHelper whether to discard the clip, stops the
 * shared record timer and resets its base time to now. It then calls exactly one Lua callback:
 * mStopCallBack when the clip is kept, or mNotSendCallback or mCancelCallback when it is
 * discarded, depending on notSend.
 */
package com.jalratra.chesscircle.cocos2d;

import android.os.SystemClock;
import android.util.Log;

    /**
     * 完成录音, 停止计时器并回调Lua
     */
    class CompleteRecordTask implements Runnable {
        final boolean discard; // 是否只是取消录音, 不发送语音消息
        final boolean notSend; // 不发送时回调mNotSendCallback, 否则回调mCancelCallback

        CompleteRecordTask(boolean discard_, boolean notSend_) {
            this.discard = discard_;
            this.notSend = notSend_;
        }

        @Override
        public void run() {
            if (PokerActivity.audioMessageHelper != null) {
                PokerActivity.audioMessageHelper.completeRecord(discard);
            }

            PokerActivity.time.stop();
            // Resetting the base to now makes elapsed 0, and setBaseTime reports that 0 to the
            // progress listener.
            PokerActivity.time.setBaseTime(SystemClock.elapsedRealtime());

            if (discard) {
                Log.d("PokerActivity", "停止录音，不发送");
                if (notSend) {
                    PokerActivity.doLuaFunction(PokerActivity.mNotSendCallback, "");
                } else {
                    PokerActivity.doLuaFunction(PokerActivity.mCancelCallback, "");
                }

            } else {
                Log.d("PokerActivity", "停止录音，发送");
                PokerActivity.doLuaFunction(PokerActivity.mStopCallBack, "");
            }

        }
    }
