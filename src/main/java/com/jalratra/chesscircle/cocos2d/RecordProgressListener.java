/*
 * Forwards each elapsed-time update from RecordTimer to the Lua function in
 * mRecordProgressCallback as a decimal string of milliseconds, e.g. 3000 becomes "3000".
 */
package com.jalratra.chesscircle.cocos2d;

import android.util.Log;

        class RecordProgressListener implements RecordTimer.ProgressListener {
            final PokerActivity activity;

            RecordProgressListener(PokerActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onProgress(long elapsed) {
                PokerActivity.doLuaFunction(PokerActivity.mRecordProgressCallback,String.valueOf(elapsed));
                Log.d("PokerActivity", "currentTime : " + elapsed);
            }
        }
