/*
 * Hides the soft keyboard of the window a given view belongs to, and does nothing without an input
 * manager or a view.
 */
package com.jalratra.chesscircle.circle.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CircleHelper {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
