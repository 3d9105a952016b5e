/*
 * Calls the Lua function with the given handler id when run, passing data as its one string
 * argument; it does the same as DeferredLuaStringCall.
 */
package com.jalratra.chesscircle.cocos2d;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

    /**
     * 执行一次Lua的回调, 入参是一个String
     */
    final class LuaStringCallTask implements Runnable {

        final int callbackId;

        final String data;

        LuaStringCallTask(int id, String data) {
            this.callbackId = id;
            this.data = data;
        }

        @Override
        public void run() {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, data);
        }
    }
