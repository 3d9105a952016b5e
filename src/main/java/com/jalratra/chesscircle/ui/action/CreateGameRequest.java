/*
 * Signed Volley request that creates a game. The values given to the constructor are kept in final
 * fields and turned into form parameters when Volley asks for the request body.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class CreateGameRequest extends SignedStringRequest {

    final GameAction gameAction;
    final int type;
    final String tid;
    final String name;
    final int blinds;
    final int duration;
    final int tiltMode;
    final int anteMode;
    final boolean isControl;

    CreateGameRequest(GameAction gameaction, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, int type, String tid, String name, int blinds, int duration, int tiltMode, int anteMode, boolean isControl)
    {
        super(method, url, listener, errorlistener);
        gameAction = gameaction;
        this.type = type;
        this.tid = tid;
        this.name = name;
        this.blinds = blinds;
        this.duration = duration;
        this.tiltMode = tiltMode;
        this.anteMode = anteMode;
        this.isControl = isControl;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        // Starts from the shared base parameters and adds the game settings on top, so a key put
        // here replaces any base key of the same name.
        HashMap<String, String> hashmap = ApiParams.buildParams(gameAction.context);
        // The team id is only sent for games of type 0
        if(type == 0 && !TextUtils.isEmpty(tid))
            hashmap.put("tid", tid);
        hashmap.put("name", name);
        // Numbers are sent as decimal strings; for example, blinds 100 becomes "100".
        hashmap.put("blinds", String.valueOf(blinds));
        hashmap.put("duration", String.valueOf(duration));
        hashmap.put("type", String.valueOf(type));
        hashmap.put("tilt_mode", String.valueOf(tiltMode));
        hashmap.put("ante_mode", String.valueOf(anteMode));
        // is_control is sent as "1" only when true; when false the key is left out rather than
        // sent as 0.
        if(isControl)
            hashmap.put("is_control", String.valueOf(1));
        Log.d("GameAction", hashmap.toString());
        return hashmap;
    }
}
