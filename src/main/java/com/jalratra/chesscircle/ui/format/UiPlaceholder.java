/*
 * Empty class with no members or behavior.
 */
package com.jalratra.chesscircle.ui.format;

public class UiPlaceholder {
}
