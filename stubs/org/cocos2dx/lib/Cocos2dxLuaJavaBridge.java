// Stand-in for the Cocos2d-x engine's Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge). The Lua
// game is not here: each call Java makes to a Lua function is kept, in order, so a run can read
// what the game would have been told.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    /** One call from Java to a Lua function: the function's id and the string handed to it. */
    public static final class LuaCall {
        public final int functionId;
        public final String value;

        LuaCall(int functionId, String value) {
            this.functionId = functionId;
            this.value = value;
        }
    }

    private static final List<LuaCall> calls = new ArrayList<LuaCall>();

    public static void callLuaFunctionWithString(int functionId, String value) {
        Log.d("Cocos2dxLuaJavaBridge", "lua function " + functionId + " <- " + value);
        synchronized (calls) {
            calls.add(new LuaCall(functionId, value));
        }
    }

    /** The calls made so far, oldest first. */
    public static List<LuaCall> getCalls() {
        synchronized (calls) {
            return new ArrayList<LuaCall>(calls);
        }
    }
}
