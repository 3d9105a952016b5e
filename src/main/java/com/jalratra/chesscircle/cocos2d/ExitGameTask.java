/*
 * Tears down the game screen. It pauses GL drawing and drops every pending message on the shared
 * handler. It clears the session identifiers and the recording and playback state held in
 * PokerActivity's static fields, and resets the Lua callback ids to 0. Finally it finishes the
 * activity.
 */
package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

        final class ExitGameTask implements Runnable {

            @Override
            public void run() {
                Log.d("PokerActivity", "exitGame");

                PokerActivity.instance.mGLSurfaceView.pauseDraw();

                if (PokerActivity.handler != null) {
                    // A null token removes every pending callback and message on the handler, not
                    // just one kind.
                    PokerActivity.handler.removeCallbacksAndMessages(null);
                    PokerActivity.handler = null;
                }
                PokerActivity.token = null;
                PokerActivity.code = null;
                PokerActivity.uid = null;
                PokerActivity.sessionId = null;
                PokerActivity.remoteExtension = null;
                PokerActivity.audioMessageHelper = null;
                if (PokerActivity.time != null) {
                    // The timer is stopped before release because stop removes pending tick
                    // messages through the handler, which release then sets to null.
                    PokerActivity.time.stop();
                    PokerActivity.time.release();
                    PokerActivity.time = null;
                }
                PokerActivity.started = false;
                PokerActivity.cancelled = false;

                // 语音播放
                PokerActivity.audioControl = null;
                PokerActivity.onPlayListener = null;
                PokerActivity.audioMessageList = null;
                PokerActivity.currentMessage = null;
                // 0 is the id this code treats as no callback, as the mBatteryListener check in
                // BatteryReceiver shows.
                PokerActivity.mStartCallBack = 0;
                PokerActivity.mStopCallBack = 0;
                PokerActivity.mCancelCallback = 0;
                PokerActivity.mInterruptCallback = 0;
                PokerActivity.mBeginPlay = 0;
                PokerActivity.mEndPlay = 0;
                PokerActivity.mInterruptPlay = 0;

                // finish is called last, after all the static state has been cleared.
                PokerActivity.instance.finish();
            }
        }
