/*
 * Writes info-level log lines only in debug builds; release builds log nothing.
 */
package com.jalratra.chesscircle.util;

import android.util.Log;

import com.jalratra.chesscircle.BuildConfig;

public class LogUtils {

    public static void info(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, message);
        }
    }
}
