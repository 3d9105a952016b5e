// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk;

/** Status bar notification settings; the stand-in shows no notifications and only keeps them. */
public class StatusBarNotificationConfig {
}
