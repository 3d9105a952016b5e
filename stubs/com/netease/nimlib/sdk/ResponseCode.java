// In-process stand-in for the NetEase IM SDK (com.netease.nimlib): only the members this app calls.
package com.netease.nimlib.sdk;

/** Result codes the stand-in answers with (the app checks these numbers). */
public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** wrong token */
    public static final int RES_EUIDPASS = 302;
    /** no such account or object */
    public static final int RES_ENONEXIST = 404;
    /** not allowed */
    public static final int RES_ENOPERMISSION = 403;
    /** the call needs a login */
    public static final int RES_UNLOGIN = 408;
    /** team is over its member limit */
    public static final int RES_ETEAM_MEMBER_LIMIT = 801;
    /** team does not exist or was dismissed */
    public static final int RES_ETEAM_NOT_EXIST = 803;
    /** join application sent, waiting for the owner */
    public static final int RES_ETEAM_APPLY_SENT = 808;
    /** already a member */
    public static final int RES_ETEAM_ALREADY_IN = 809;
    public static final int RES_EXCEPTION = 1000;
}
