/*
 * Vibrates the device for duration milliseconds using the Vibrator system service of the current
 * PokerActivity instance.
 */
package com.jalratra.chesscircle.cocos2d;

import android.content.Context;
import android.os.Vibrator;

        /**
         * 震动
         */
        final class VibrateTask implements Runnable {
            final int duration;

            VibrateTask(int duration) {
                this.duration = duration;
            }

            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) PokerActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
                // The int duration is widened to the long millisecond count that vibrate takes.
                vibrator.vibrate(duration);
            }

        }
