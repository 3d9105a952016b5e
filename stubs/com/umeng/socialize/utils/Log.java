// Stand-in for Umeng social share's log switch (com.umeng.socialize.utils.Log). No WeChat or Weibo
// here.
package com.umeng.socialize.utils;

public class Log {

    /** Whether the share SDK logs what it does. */
    public static boolean LOG = true;
}
