/*
 * Reports whether the device has a connected network, and maps result codes from IM requests to
 * user-facing Chinese messages.
 */
package com.jalratra.chesscircle.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, and the texts for IM request result codes.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline rather than throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getStatusMsg(int code) {
        switch (code) {
            case 408:
                return "请求超时，请稍后再试";
            case 415:
                return "网络连接异常，请检查网络";
            case 403:
            case 802:
                return "没有操作权限";
            // Any other code falls back to a generic failure text with the code appended, so 500
            // gives "操作失败，错误码：500".
            default:
                return "操作失败，错误码：" + code;
        }
    }
}
