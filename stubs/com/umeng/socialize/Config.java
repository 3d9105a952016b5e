// Stand-in for Umeng social share's switches (com.umeng.socialize.Config). No WeChat or Weibo here.
package com.umeng.socialize;

public class Config {

    /** Whether the share SDK shows its own toasts; the app turns them off. */
    public static boolean IsToastTip = true;
}
