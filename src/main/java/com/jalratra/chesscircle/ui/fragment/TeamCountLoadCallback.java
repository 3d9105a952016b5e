/*
 * Handles the server's per-team count response. It reads the "data" array, rebuilds the fragment's
 * tid-to-count map, publishes the map to TeamGameStatusCache and redraws the list.
 */
package com.jalratra.chesscircle.ui.fragment;

import com.jalratra.chesscircle.callback.JsonResultCallback;
import com.netease.nim.uikit.chesscircle.TeamGameStatusCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeamCountLoadCallback implements JsonResultCallback {
    final RecentContactsFragment fragment;

    TeamCountLoadCallback(RecentContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeReceived(int code) {
    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {
        // If getJSONArray or getJSONObject throws, the rest is skipped, so the cache is not
        // updated and the adapter is not notified. The map may already be cleared and partly
        // filled by then.
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            int length = jsonArray.length();
            // An empty array leaves the previous counts untouched; the map is cleared only when
            // fresh entries arrive.
            if (length != 0) {
                fragment.teamCountMap.clear();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // optString and optInt return defaults instead of throwing on a missing field,
                    // so a malformed element still adds an entry.
                    fragment.teamCountMap.put(object.optString("tid"), object.optInt("count"));
                }
                TeamGameStatusCache.setTeamCountInfo(fragment.teamCountMap);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
