/*
 * Turns battery broadcast intents into a percentage and a status code stored on the PokerActivity.
 * If a Lua listener id is registered, both are then posted as JSON to the GL thread through a
 * BatteryCallbackTask.
 */
package com.jalratra.chesscircle.cocos2d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

        /**
         * 电池信息接收器
         */
        class BatteryReceiver extends BroadcastReceiver {

            final PokerActivity activity;

            BatteryReceiver(PokerActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // A default of -1 marks a missing extra; it fails the range check below, so the
                // previous mBatteryLevel is kept.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Status codes sent to Lua are 0 for unknown, 1 for discharging or not charging, 2
                // for charging and 3 for full; any other value, including a missing extra, also
                // gives 0.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                // 百分比
                if (level >= 0 && scale > 0) {
                    // Integer percentage rounded down, e.g. level 57 with scale 200 gives 5700 /
                    // 200 = 28; scale must be positive to avoid dividing by zero.
                    activity.mBatteryLevel = (level * 100) / scale;
                }

                // 电源状态
                if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                    activity.mBatteryStatus = 0;  // 未知

                } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    activity.mBatteryStatus = 2;  // 正在充电

                } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                    activity.mBatteryStatus = 1; // 未充电

                } else if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                    activity.mBatteryStatus = 1; // 未充电

                } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                    activity.mBatteryStatus = 3; // 已充满

                } else {
                    activity.mBatteryStatus = 0;
                }

                // 电池信息
                String data = "{\"level\":" + activity.mBatteryLevel + ", \"status\":" + activity.mBatteryStatus + "}";

                // 电池变化, 回调给lua一个json类型的字符串,
                // 格式为 {"level":10, "status":2}
                if (activity.mBatteryListener != 0) {
                    // A listener id of 0 means none is registered, so no Lua call is made;
                    // otherwise the Lua call runs on the Cocos2d-x GL thread rather than inside
                    // onReceive.
                    activity.runOnGLThread(new BatteryCallbackTask(this, data));
                }
            }
        }
