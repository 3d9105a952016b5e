/*
 * Delivers a battery JSON string to the Lua function whose handler id is in the activity's
 * mBatteryListener; BatteryReceiver posts it to the GL thread, where this Lua bridge call runs.
 */
package com.jalratra.chesscircle.cocos2d;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

    /**
     * 电池变化回调Lua
     */
    class BatteryCallbackTask implements Runnable {

        final BatteryReceiver receiver;

        final String data;

        BatteryCallbackTask(BatteryReceiver receiver, String data) {
            this.receiver = receiver;
            this.data = data;
        }

        @Override
        public void run() {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(receiver.activity.mBatteryListener, data);
        }
    }
