/*
 * Uncaught exception handler that writes a crash log through CrashHandler and then passes the same
 * thread and exception on to the handler that CrashHandler captured earlier.
 */
package com.jalratra.chesscircle.chat.main.crash;

/**
 * 描述：系统提供的全局捕获异常的handler实例，实现uncaughtException()，保存崩溃log，并且转移控制权
 */

class CrashForwarder implements Thread.UncaughtExceptionHandler {

    final CrashHandler crashHandler;

    CrashForwarder(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // The log is written first, because the original handler normally ends the process on
        // Android.
        crashHandler.saveCrash(ex, true);

        /**
         * 捕获异常后，将控制权交给原系统处理
         */
        crashHandler.defaultHandler.uncaughtException(thread, ex);
    }
}
