/*
 * Builds the plain-text body of a crash log: a header of labelled lines, a blank line, then the
 * message and a final newline.
 */
package com.jalratra.chesscircle.chat.main.crash;

import android.content.Context;
import android.os.Build;

import com.jalratra.chesscircle.util.DensityUtil;

/**
 * 崩溃日志内容：首行是同一崩溃的次数（CrashLogWriter 读回累加），然后时间、版本、设备与堆栈
 */
class CrashLogFormatter {

    static String format(Context context, boolean isUncaughtException, String time, String msg, int count) {
        StringBuilder sb = new StringBuilder();
        // Each header line has the form "label: value" and ends in a newline, for example "count:
        // 3" followed by "time: …".
        sb.append("count: ").append(count).append('\n');
        sb.append("time: ").append(time).append('\n');
        sb.append("uncaught: ").append(isUncaughtException).append('\n');
        sb.append("version: ").append(DensityUtil.getVersionName(context)).append('\n');
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
        sb.append('\n').append(msg).append('\n');
        return sb.toString();
    }
}
