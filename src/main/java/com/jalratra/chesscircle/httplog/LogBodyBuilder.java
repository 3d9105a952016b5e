/*
 * Builds the JSON text of one HTTP log body from the app's package name and version name, the
 * Android release, the device model, the current time in milliseconds and the given data.
 */
package com.jalratra.chesscircle.httplog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志正文：应用与设备信息加上日志内容，JSON文本
 */
final class LogBodyBuilder {

    private LogBodyBuilder() {
    }

    static String build(Context context, String data) {
        JSONObject body = new JSONObject();
        try {
            String version;
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found, a body is still built, with an empty version.
                version = "";
            }
            body.put("package", context.getPackageName());
            body.put("version", version);
            body.put("os", "android " + Build.VERSION.RELEASE);
            body.put("model", Build.MODEL);
            body.put("time", System.currentTimeMillis());
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
