/*
 * Calls the Lua function with the given handler id, passing data as its single string argument,
 * when the runnable is run.
 */
package com.jalratra.chesscircle.cocos2d;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

    final class DeferredLuaStringCall implements Runnable {

        final int callbackId;
        final String data;

        DeferredLuaStringCall(int callbackId, String data) {
            this.callbackId = callbackId;
            this.data = data;
        }

        @Override
        public void run() {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, data);
        }
    }
