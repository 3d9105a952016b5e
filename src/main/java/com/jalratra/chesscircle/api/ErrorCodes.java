/*
 * Defines the numeric result codes the server puts in a response's code field. It maps a code to a
 * string resource for display and reads that code out of a raw JSON response. A caller can chain
 * them: parse the body with parseResponseCode, compare the result against SUCCESS, then look up a
 * message with getErrorMessageRes for anything else.
 */
package com.jalratra.chesscircle.api;

import com.jalratra.chesscircle.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodes {


    public static final int SUCCESS = 0;

    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2007 = 2007;
    public static final int CODE_2008 = 2008;
    public static final int CODE_2009 = 2009;
    public static final int CODE_2011 = 2011;
    public static final int CODE_2013 = 2013;
    public static final int CODE_2014 = 2014;
    public static final int CODE_3000 = 3000;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3002 = 3002;

    public static final int FORMAT_WRONG = 3003; //数据格式不正确

    public static final int CODE_3004 = 3004;
    public static final int CODE_3005 = 3005;
    public static final int GAME_NOT_EXIST = 3007; //游戏不存在
    public static final int CODE_3008 = 3008;
    public static final int CODE_3010 = 3010;
    public static final int CODE_3011 = 3011;
    public static final int CODE_3012 = 3012;
    public static final int CODE_3013 = 3013;
    public static final int CODE_3014 = 3014;
    public static final int CODE_3015 = 3015;
    public static final int CODE_3016 = 3016;
    public static final int CODE_3017 = 3017;


    public static final int CODE_3021 = 3021;

    public static final int CODE_3024 = 3024;
    public static final int CODE_3025 = 3025;
    public static final int CODE_3026 = 3026;

    public static final int CODE_4003 = 4003;

    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6003 = 6003;

    public static final int CODE_9102 = 9102;
    public static final int CODE_9103 = 9103;
    public static final int CODE_9999 = 9999;
    public static final int CODE_20000 = 20000;


    /**
     * Only FORMAT_WRONG and GAME_NOT_EXIST have their own messages; every other code, including
     * SUCCESS and -1, falls through to the generic failure string.
     */
    public static int getErrorMessageRes(int code){
        switch (code){
            case FORMAT_WRONG:
                return R.string.name_format_wrong;
            case GAME_NOT_EXIST:
                return R.string.game_join_notexist;
            default:
                return R.string.get_failuer;
        }

    }
    /**
     * Returns the code field of the JSON object in result, or -1 if result is not a JSON object. A
     * valid object with no code field yields 0, the same as SUCCESS: {"code":3007} gives 3007,
     * while {"msg":"ok"} gives 0.
     */
    public static  int parseResponseCode(String result){
        int code = 0;
        try {
            JSONObject object = new JSONObject(result);
            code = object.optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
            code = -1;
        }

        return code;
    }
}
