/*
 * Drives the RecordTimer tick loop. On each message, while the owner is still ticking, it updates
 * elapsed to now and posts the next message intervalMs later. The loop therefore ends by itself
 * once ticking turns false.
 */
package com.jalratra.chesscircle.cocos2d;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

    /**
     * 计时器的handler, 实现定时递归
     *
     */
    class RecordTimerHandler extends Handler {
        final RecordTimer owner;

        RecordTimerHandler(RecordTimer timer) {
            this.owner = timer;
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner.ticking) {
                // 更新进度并递归
                long now = SystemClock.elapsedRealtime();
                owner.updateElapsed(now);
                // 2 is the same what value as RecordTimer's MSG_TICK, so stop can remove these
                // messages.
                Message m2 = Message.obtain(this, 2);
                this.sendMessageDelayed(m2, owner.intervalMs);
            }
        }
    }
