/*
 * Writes one file per distinct crash to the app's log storage and counts repeats. The stack trace
 * and its cause chain are rendered to text, parenthesized source details are stripped, and the MD5
 * of the remaining text names the file. If that file exists, its recorded count is read and the
 * file is replaced, and the new content from CrashLogFormatter carries that count plus one.
 */
package com.jalratra.chesscircle.chat.main.crash;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：写Crash log的工具类
 */
class CrashLogWriter {

    public static final void writeLog(Context context, Throwable ex, boolean isUncaughtException) {
        // Without external storage nothing is written.
        if (!StorageUtil.isExternalStorageExist()) {
            return;
        }
        String msg = "";
        Writer writer = null;
        PrintWriter printWriter = null;
        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            // Prints the exception and then each cause in turn into an in-memory string.
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            msg = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
        }

        String crashKey = null;

        /**
         * 1.根据msg获得log的key
         * 2.保存在本地Log中
         */
        String logContent = msg.replaceAll("\\([^\\(]*\\)", "");
        crashKey = MD5.getStringMD5(logContent);

        if (TextUtils.isEmpty(crashKey)) {
            return;
        }
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(now);

        BufferedWriter logWriter = null;
        try {
            int count = 1;
            // Files are named by the key, so repeats of the same crash reuse one file.
            File file = new File(StorageUtil.getWritePath(crashKey + ".crashlog", StorageType.TYPE_LOG));
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (file.exists()) {
                LineNumberReader reader = null;
                try {
                    reader = new LineNumberReader(new FileReader(file));
                    String countLine = reader.readLine();
                    // Expects a first line such as count: 3, which yields 4; a missing or
                    // unreadable count leaves the count at 1.
                    if (countLine.startsWith("count")) {
                        int index = countLine.indexOf(":");
                        if (index != -1) {
                            String countStr = countLine.substring(index + 1);
                            if (countStr != null) {
                                countStr = countStr.trim();
                                count = Integer.parseInt(countStr) + 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The old file is deleted and recreated, so it holds only the newest trace
                // together with the updated count.
                file.delete();
            }

            file.createNewFile();
            // Append mode on a freshly created file writes from its start.
            logWriter = new BufferedWriter(new FileWriter(file, true));

            logWriter.append(CrashLogFormatter.format(context, isUncaughtException, time, msg, count));
            logWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (logWriter != null) {
                try {
                    logWriter.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }
}
