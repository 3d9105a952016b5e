/*
 * Applies the server reply to a collect request on the record screen. The returned hid and collect
 * time are stored on the record at the saved position, the record is marked collected, and its
 * hand key is mapped to the hid.
 */
package com.jalratra.chesscircle.hands.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

class CollectSuccessCallback implements RequestCallback2 {

    final RecordItemActionListener parent;
    final int position;

    CollectSuccessCallback(RecordItemActionListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onError(int errorCode, String errorMessage, Throwable exception) {
        // Codes 0 and 9102 are both handled as success and must carry a JSON body with a "data"
        // object; other codes leave the record unchanged.
        if(errorCode == 0 || errorCode == 9102) {
            try {
                JSONObject json = new JSONObject(errorMessage);
                JSONObject jobj = json.getJSONObject("data");
                String hid = jobj.optString("hid");
                long collectTime = jobj.optLong("collect_time");
                parent.activity.recordList.get(position).setHid(hid);
                parent.activity.recordList.get(position).setCollectTime(collectTime);

                parent.activity.recordList.get(position).setCollected(true);
                // An existing mapping for the hand key is kept rather than overwritten with the
                // new hid.
                if(!parent.activity.collectIdMap.containsKey(parent.activity.recordList.get(position).getHandKey())) {
                    parent.activity.collectIdMap.put(parent.activity.recordList.get(position).getHandKey(), hid);
                }
                parent.activity.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
