/*
 * Holds, as compile-time constants, the HTTP endpoint addresses the app calls, grouped by area:
 * user, team, shop, friend, share, hand history, game and public pages. It also holds some integer
 * type, mode and flag values and key strings. Each address is written out in full with the same
 * host as BASE_URL rather than built from it, so moving to another host means changing every
 * constant, not just BASE_URL.
 */
package com.jalratra.chesscircle.api;

public class ApiUrls {

    /**
     * These cover user lookups, team endpoints, index search and the shop; TEAM_URL is the bare
     * team path that the update, name, friend, upgrade and recommend addresses extend.
     */
    public static final String FIND_FRIEND_URL = "http://api.example/user/findfriend";
    public static final String AMOUNT_URL = "http://api.example/user/amount";
    public static final String TEAM_URL = "http://api.example/team";
    public static final String TEAM_UPDATE_URL = "http://api.example/team/update";
    public static final String TEAM_NAME_URL = "http://api.example/team/tname";
    public static final String TEAM_FRIEND_URL = "http://api.example/team/friend";
    public static final String TEAM_UPGRADE_URL = "http://api.example/team/upgrade";
    public static final String TEAM_RECOMMEND_URL = "http://api.example/team/recommend";
    public static final String SEARCH_URL = "http://api.example/index/search";
    public static final String SHOP_URL = "http://api.example/shop";
    public static final String SHOP_BUY_URL = "http://api.example/shop/buy";

    /**
     * Adding and removing a friend use two separate paths under friend.
     */
    public static final String FRIEND_ADD_URL = "http://api.example/friend/add";
    public static final String FRIEND_DEL_URL = "http://api.example/friend/del";

    /**
     * SHARE_URL and SHARE_POST_URL hold the identical string, so either constant reaches the same
     * share endpoint.
     */
    public static final String SHARE_URL = "http://api.example/share/share";
    public static final String SHARE_FINDING_URL = "http://api.example/share/finding";
    public static final String SHARE_POST_URL = "http://api.example/share/share";
    public static final String SHARE_LIKE_URL = "http://api.example/share/like";
    public static final String SHARE_REVOKE_URL = "http://api.example/share/revoke";


    /**
     * HAND_HISTORY_URL is the common prefix of the upload, collect and uncollect paths.
     */
    public static final String HAND_HISTORY_UPLOAD_URL = "http://api.example/handhistory/uploads";
    public static final String HAND_HISTORY_COLLECT_URL = "http://api.example/handhistory/collect";
    public static final String HAND_HISTORY_UNCOLLECT_URL = "http://api.example/handhistory/uncollect";
    public static final String HAND_HISTORY_URL = "http://api.example/handhistory";



    /**
     * VERSION_URL sits under index while CHECK_UPDATE_URL sits under game.
     */
    public static final String VERSION_URL = "http://api.example/index/ver";
    public static final String CHECK_UPDATE_URL = "http://api.example/game/checkupdate";

    public static final String GIF_URL = "http://api.example/.gif";
    /**
     * OssTokenProvider reads this address with a plain GET and expects a JSON body holding a
     * Credentials object.
     */
    public static final String OSS_URL = "http://api.example/oss";

    //服务器URL
    public static final String BASE_URL = "http://api.example/";

    //服务协议URL地址
    public static final String SERVICE_PAGE_URL = "http://api.example/public/service.html";
    /**
     * Static HTML pages and an icon image under the public folder are addressed directly rather
     * than through an API path.
     */
    public static final String PRIVACY_PAGE_URL = "http://api.example/public/private.html";
    public static final String HELP_PAGE_URL = "http://api.example/public/help.html";
    public static final String QR_PAGE_URL = "http://api.example/public/qr.html";
    public static final String ICON_URL = "http://api.example/public/res/Icon3.png";

    /**
     * TYPE_DEFAULT and MODE_DEFAULT are both 0, while the other TYPE_ and MODE_ values start at 1.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD= 2;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    public static final String SECRET_KEY_1 = "<secret-key-1>";
    public static final String SECRET_KEY_2 = "<secret-key-2>";
    public static final String SECRET_KEY_4 = "<secret-key-4>";
    public static final String SECRET_KEY_3 = "<secret-key-3>";
    public static final String SECRET_KEY_5 = "<secret-key-5>";
    public static final String SECRET_KEY_6 = "<secret-key-6>";

    /**
     * FLAG_ENABLED and FLAG_SET are the int 1, and VALUE_ONE is the same value as a String.
     */
    public static final int FLAG_ENABLED = 1;
    public static final String VALUE_ONE = "1";
    public static final int FLAG_SET = 1;


    /**
     * Account endpoints for validation, sign, login, password reset and getting a uids list, all
     * under user.
     */
    public static final String VALIDATE_URL = "http://api.example/user/validate";
    public static final String SIGN_URL = "http://api.example/user/sign";
    public static final String LOGIN_URL = "http://api.example/user/login";
    public static final String RESET_PASSWORD_URL = "http://api.example/user/resetpassword";
    public static final String UIDS_LIST_URL = "http://api.example/user/getuidslist";


    //游戏相关的接口
    public static final String GAME_CREATE_URL = "http://api.example/game/create";
    /**
     * Game lifecycle endpoints: getting a tid, starting, joining, cancelling, and querying games
     * in progress singly or as a list.
     */
    public static final String GAME_TID_URL = "http://api.example/game/gettid";
    public static final String GAME_START_URL = "http://api.example/game/start";
    public static final String GAME_JOIN_URL = "http://api.example/game/join";
    public static final String GAME_CANCEL_URL = "http://api.example/game/cancel";
    public static final String GAME_PLAYING_URL = "http://api.example/game/playing";
    public static final String GAME_PLAYING_LIST_URL = "http://api.example/game/playinglist";


    //历史相关查询接口
    public static final String GAME_RECORD_LIST_URL = "http://api.example/game/recordlist";
    /**
     * Record and history queries live under game; GAME_URL is the bare game path that every game
     * address here extends.
     */
    public static final String GAME_USER_STYLE_URL = "http://api.example/game/userstyle";
    public static final String GAME_HISTORY_URL = "http://api.example/game/history";
    public static final String GAME_RECORD_URL = "http://api.example/game/gamerecord";
    public static final String GAME_DATA_URL = "http://api.example/game/gameData";
    public static final String GAME_URL = "http://api.example/game";

    //Control
    public static final String GAME_CONTROL_IN_URL = "http://api.example/game/controlin";

    /**
     * Game endpoints for inviting a friend, waiting, leaving and ignoring.
     */
    public static final String GAME_INVITE_FRIEND_URL = "http://api.example/game/invitefriend";
    public static final String GAME_WAIT_URL = "http://api.example/game/wait";
    public static final String GAME_LEAVE_URL = "http://api.example/game/leave";
    public static final String GAME_IGNORE_URL = "http://api.example/game/ignore";

    /**
     * Friend status is queried under user, not under friend.
     */
    public static final String FRIEND_STATUS_URL = "http://api.example/user/friendstatus";

    public static final String RESET_USER_INFO_URL = "http://api.example/user/resetuinfo";
}
