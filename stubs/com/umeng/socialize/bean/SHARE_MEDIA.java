// Stand-in for Umeng social share's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the
// platforms the app shares to, each with the package of the app that shares for it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
