// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk;

import android.app.Activity;

/** Status bar notification settings: the activity a tap opens, its sound and vibration. */
public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public boolean ring = true;
    public boolean vibrate = true;
}
