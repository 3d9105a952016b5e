/*
 * Holds the string key "os" as a shared constant.
 */
package com.jalratra.chesscircle.api;

public class PlatformKeys {

    public static final String OS = "os";

}
