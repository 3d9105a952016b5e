// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk;

/** Result codes the stand-in answers with (the app checks these numbers). */
public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** wrong token */
    public static final int RES_WRONG_TOKEN = 302;
    /** no such account or object */
    public static final int RES_NOT_FOUND = 404;
    /** not allowed */
    public static final int RES_FORBIDDEN = 403;
    /** the call needs a login */
    public static final int RES_NOT_LOGGED_IN = 408;
    /** team is over its member limit */
    public static final int RES_TEAM_FULL = 801;
    /** team does not exist or was dismissed */
    public static final int RES_TEAM_NOT_FOUND = 803;
    /** join application sent, waiting for the owner */
    public static final int RES_TEAM_APPLY_SENT = 808;
    /** already a member */
    public static final int RES_TEAM_ALREADY_IN = 809;
    public static final int RES_EXCEPTION = 1000;
}
