package com.jalratra.chesscircle;

/**
 * Attribute sets read by index, in the order their readers expect.
 */
public final class AppRes {

    public static final class styleable {
        /** progress, color, background color, width, background width */
        public static final int[] CircularProgressBar = {
                R.attr.cpb_progress,
                R.attr.cpb_progressbar_color,
                R.attr.cpb_background_progressbar_color,
                R.attr.cpb_progressbar_width,
                R.attr.cpb_background_progressbar_width,
        };
    }
}
