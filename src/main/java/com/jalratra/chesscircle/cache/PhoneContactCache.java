package com.jalratra.chesscircle.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalratra.chesscircle.entity.PhoneUidEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the last phone-to-uid pairs the server returned for the phone's contacts, so search can
 * mark registered contacts without asking again.
 */
public class PhoneContactCache {

    private static final String PREFS_NAME = "phone_contacts";
    private static final String KEY_UIDS = "phone_uids";

    /** Replaces the kept pairs with these. */
    public static void save(Context context, List<PhoneUidEntity> list) {
        JSONArray array = new JSONArray();
        try {
            for (PhoneUidEntity entity : list) {
                array.put(new JSONObject().put("phone", entity.getPhone()).put("uid", entity.getUid()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs(context).edit().putString(KEY_UIDS, array.toString()).apply();
    }

    /** Each kept phone with its uids, in the order saved; empty when nothing was saved. */
    public static HashMap<String, ArrayList<String>> getRegisteredMap(Context context) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(KEY_UIDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ArrayList<String> uids = map.get(json.getString("phone"));
                if (uids == null) {
                    uids = new ArrayList<>();
                    map.put(json.getString("phone"), uids);
                }
                if (!uids.contains(json.getString("uid"))) {
                    uids.add(json.getString("uid"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
