/*
 * Holds the JSON key "code" and two integer values as constants.
 */
package com.jalratra.chesscircle.api;

public class ResponseKeys {

    //Response Key
    public static final String CODE_KEY = "code";

    public static final int CODE_17 = 17;

    public static final int CODE_22 = 22;

}
