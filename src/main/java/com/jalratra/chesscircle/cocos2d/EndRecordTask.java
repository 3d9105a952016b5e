/*
 * Ends a recording with the given end code. It passes the code to
 * audioMessageHelper.handleEndRecord and then calls onEndAudioRecord(false, false), the same call
 * StopRecordTask makes for clips long enough to keep.
 */
package com.jalratra.chesscircle.cocos2d;

    /**
     * 结束录音
     */
    class EndRecordTask implements Runnable {

        final /* synthetic */ AudioRecordCallback callback;

        final /* synthetic */ int endCode;

        EndRecordTask(AudioRecordCallback callback, int i) {
            this.callback = callback;
            this.endCode = i;
        }

        @Override
        public void run() {
            // 停止录音
            PokerActivity.audioMessageHelper.handleEndRecord(true, this.endCode);
            PokerActivity.onEndAudioRecord(false, false);

        }
    };
