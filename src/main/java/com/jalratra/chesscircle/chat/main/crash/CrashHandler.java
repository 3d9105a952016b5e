/*
 * Installs a process-wide uncaught exception handler on the first getInstance call and remembers
 * the handler that was the default before, so CrashForwarder can hand crashes on to it. The
 * context from that first call is kept for writing logs, and saveCrash can also be called directly
 * for caught exceptions.
 */
package com.jalratra.chesscircle.chat.main.crash;

import android.content.Context;

public class CrashHandler {

    private static CrashHandler instance;

    private Context context;

    Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {

        this.context = context;

        // Captured before the default is replaced; otherwise the forwarder would have no earlier
        // handler to chain to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new CrashForwarder(this));
    }

    public static CrashHandler getInstance(Context context) {
        // Only the first call's context is used; contexts passed later are ignored.
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    /**
     * ********************************* 保存 *********************************
     */
    public final void saveCrash(Throwable ex, boolean isUncaughtException) {
        CrashLogWriter.writeLog(context, ex, isUncaughtException);
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        // Null is ignored, so the previous handler stays in place.
        if (defaultHandler != null) {
            this.defaultHandler = defaultHandler;
        }
    }

}
