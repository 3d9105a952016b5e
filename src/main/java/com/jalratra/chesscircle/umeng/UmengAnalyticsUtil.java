/*
 * Static wrapper over the Umeng MobclickAgent analytics API for page tracking, activity resume and
 * pause, custom events, debug and encryption switches and process-exit saving, plus a helper that
 * builds a JSON device identity. Methods that take no Context use the app-wide one from ChatCache,
 * so they can be called from code without a Context. Umeng matches onPageStart and onPageEnd calls
 * by the same tag string.
 */
package com.jalratra.chesscircle.umeng;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalratra.chesscircle.chat.ChatCache;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class UmengAnalyticsUtil {
    /**
     * Log tag used by collectDeviceInfo.
     */
    public static final String TAG = "UmengAnalytics";

    /**
     * 统计页面
     */
    public static void onPageStart(Context context, String tag){
        // The context parameter is ignored; only the tag reaches the SDK.
        MobclickAgent.onPageStart(tag);
    }

    public static void onPageEnd(String tag){
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * 日志开关
     *
     * @param isDebug true 开启
     */
    public static void setLogEnabled(boolean isDebug){
        MobclickAgent.setDebugMode(isDebug);
    }

    /**
     * 设置session 重新启动计时时间
     */
    public static void setSessionInterval(long millis){
        MobclickAgent.setSessionContinueMillis(millis);
    }


    public static void onResume(Context context){
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context){
        MobclickAgent.onPause(context);
    }

    /**
     * 注册事件
     */
    public static void onEvent(String eventId){
        // Uses the ChatCache context rather than a caller-supplied one.
        MobclickAgent.onEvent(ChatCache.getContext(), eventId);
    }

    public static void onEventEnd(String eventId){
        // Ends a page record named eventId through onPageEnd, so it only pairs with an onPageStart
        // that used the same string.
        MobclickAgent.onPageEnd(eventId);
    }

    /**
     * 设置 只有wifi网络上传数据
     */
    public static void setSendOnlyWifi(boolean isWifi){
        // Analytics 6.x has no Wi-Fi-only switch: it sends on any network.
    }

    /**
     * 即时发送统计数据
     */
    public static void flush(Context context){
        // Issues the SDK's process-kill call; flush, saveCache and onKillProcess all make this
        // same call.
        MobclickAgent.onKillProcess(context);
    }

    /**
     * 设置渠道
     */
    public static void setChannel(String channel){
        // The channel string is passed to onProfileSignIn, so it is reported as a profile sign-in
        // id.
        MobclickAgent.onProfileSignIn(channel);
    }

    /**
     * 注册事件带参数
     */
    public static void onEventWithLabel(String eventId, String label){
        // Sends eventId with one label string, using the ChatCache context.
        MobclickAgent.onEvent(ChatCache.getContext(), eventId, label);
    }

    public static void onKillProcess(){
        MobclickAgent.onKillProcess(ChatCache.getContext());
    }

    /**
     * 设置存储加密
     */
    public static void setEncryptEnabled(boolean enabled){
        MobclickAgent.enableEncrypt(enabled);
    }

    /**
     * 保存缓存到本地
     */
    public static void saveCache(Context context){
        MobclickAgent.onKillProcess(context);
    }

    /**
     * Makes the same SDK call as setLogEnabled.
     */
    public static void setDebugMode(boolean debugMode){
        MobclickAgent.setDebugMode(debugMode);
    }


    public static String collectDeviceInfo(Context context) {
        try {
            JSONObject obj = new JSONObject();
            // getDeviceId reads the telephony id, which needs a phone-state permission; a failure
            // here ends in the catch below.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The MAC comes from the current Wi-Fi connection info and is stored under "mac"
            // whichever id is chosen.
            String mac = wifi.getConnectionInfo().getMacAddress();
            obj.put("mac", mac);

            // Fallback order for device_id: telephony id, then the Wi-Fi MAC, then
            // Settings.Secure.ANDROID_ID; TextUtils.isEmpty treats both null and "" as missing.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            obj.put("device_id", device_id);
            // Logs the finished JSON at debug level before returning it.
            Log.d(TAG,obj.toString());
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
