// Stand-in for Umeng social share's share request (com.umeng.socialize.ShareAction). No WeChat or
// Weibo app exists here: a share to a platform whose app is missing reports an error to the
// listener; otherwise the content is sent to that app and the listener hears the result it returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMImage media;
    private String text;
    private String title;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        UMShareAPI api = UMShareAPI.get(activity);
        if (!api.isInstall(activity, platform)) {
            if (Log.LOG) {
                android.util.Log.d("UMShare", platform + ": app " + platform.packageName + " not installed");
            }
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(platform.packageName + " is not installed"));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.packageName);
        send.setType(media != null ? "image/*" : "text/plain");
        if (media != null && media.url != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(media.url));
        }
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        String body = text == null ? targetUrl : targetUrl == null ? text : text + " " + targetUrl;
        if (body != null) {
            send.putExtra(Intent.EXTRA_TEXT, body);
        }
        api.pending = this;
        activity.startActivityForResult(send, UMShareAPI.REQUEST_SHARE);
    }

    /** The platform app's answer: RESULT_OK is a share made, anything else a share cancelled. */
    void finish(int resultCode) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
