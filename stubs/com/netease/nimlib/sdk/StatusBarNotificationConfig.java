// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk;

/** Status bar notification settings; the stand-in shows no notifications and only keeps them. */
public class StatusBarNotificationConfig {
}
