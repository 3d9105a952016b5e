/*
 * Static wrappers around the com.igexin PushManager singleton, so callers can start or stop the
 * push service, switch push on or off, read the client id and SDK version, and set tags or
 * aliases. Each method passes the given Context and arguments to the matching PushManager call,
 * and returns its result where it has one. No state is kept in this class.
 */
package com.jalratra.chesscircle.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

/**
 * @description 个推推送工具
 */
public class GetuiPushHelper {

    private static final String TAG = "GeTuiTools";

    public static void initPush(Context context) {
        PushManager.getInstance().initialize(context);
        // The client id is read twice, once for the check and once for the log, and is logged only
        // when it is non-empty.
        if (!TextUtils.isEmpty(getClientId(context))) {
            Log.d("PushLog", getClientId(context));
        }
    }

    public static void stopPushService(Context context){
        PushManager.getInstance().stopService(context);
    }
    public static boolean isPushTurnedOn2(Context context) {
        return PushManager.getInstance().isPushTurnedOn(context);
    }

    public static void turnOnPush2(Context context) {
        PushManager.getInstance().turnOnPush(context);
    }

    public static void turnOffPush2(Context context) {
        PushManager.getInstance().turnOffPush(context);
    }

    public static String getVersion2(Context context) {
        return PushManager.getInstance().getVersion(context);
    }

    public static String getClientId(Context context) {
        return PushManager.getInstance().getClientid(context);
    }

    /**
     * Returns the SDK's result code unchanged, with no checking here, so callers must read that
     * code themselves.
     */
    public static int setTags(Context context, Tag[] tags) {
        return PushManager.getInstance().setTag(context, tags);
    }

    public static void bindAlias2(Context context, String alias) {
        PushManager.getInstance().bindAlias(context, alias);
    }

    /**
     * isSelf is passed through as is to PushManager.unBindAlias.
     */
    public static void unbindAlias(Context context, String alias, boolean isSelf) {
        PushManager.getInstance().unBindAlias(context, alias, isSelf);
    }

}
