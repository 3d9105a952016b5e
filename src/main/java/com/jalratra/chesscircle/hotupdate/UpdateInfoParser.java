/*
 * Turns the update check's JSON data into an UpdateInfo; a missing required field or a malformed
 * entry throws JSONException.
 */
package com.jalratra.chesscircle.hotupdate;

import com.jalratra.chesscircle.hotupdate.model.FileInfo;
import com.jalratra.chesscircle.hotupdate.model.UpdateInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析检测更新返回的 data：{current_version, new_version, url, files:[{name, md5}]}
 */
public class UpdateInfoParser {

    public static UpdateInfo parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        List<FileInfo> files = new ArrayList<>();
        // files is optional; without it the list is empty, never null.
        JSONArray array = json.optJSONArray("files");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject file = array.getJSONObject(i);
                // Each entry needs both name and md5, or the whole parse fails.
                files.add(new FileInfo(file.getString("name"), file.getString("md5")));
            }
        }
        // current_version falls back to "", while new_version and url are required:
        // {"new_version":"2","url":"u"} parses with no files.
        return new UpdateInfo(json.optString("current_version"), json.getString("new_version"),
                json.getString("url"), files);
    }
}
