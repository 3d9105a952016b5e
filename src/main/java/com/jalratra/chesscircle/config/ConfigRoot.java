/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalratra.chesscircle.config;

public class ConfigRoot {
}
