/*
 * Parses the recommended club response for DiscoveryFragment. On code 0 it reads the data.tid
 * array, appends each new non-empty id to the fragment's teamIds and then starts loadTeams. Parse
 * errors are printed, and other codes and failures are ignored.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.text.TextUtils;

import com.jalratra.chesscircle.callback.RequestCallback2;

import org.json.JSONArray;
import org.json.JSONObject;

class TeamIdsCallback implements RequestCallback2 {

    final DiscoveryFragment fragment;

    TeamIdsCallback(DiscoveryFragment discoveryfragment) {
        fragment = discoveryfragment;
    }

    @Override
    public void onError(int code, String response, Throwable throwable) {
        if (code == 0) {
            try {
                JSONObject obj = new JSONObject(response).optJSONObject("data");
                if ((obj != null) && (obj.has("tid"))) {
                    JSONArray array = obj.optJSONArray("tid");
                    if (array != null) {
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            String teamID = array.optString(i);
                            // Example: tid ["a", "", "a", "b"] adds a and b once each; ids already
                            // held from an earlier response are skipped too.
                            if (!TextUtils.isEmpty(teamID) && !fragment.teamIds.contains(teamID)) {
                                fragment.teamIds.add(teamID);
                            }
                        }
                        fragment.loadTeams();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure() {
    }

}
