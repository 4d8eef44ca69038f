/*
 * Installs itself as the process-wide uncaught-exception handler. It prints each uncaught
 * throwable, then passes it on to whatever handler was installed before.
 */
package app.helper;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler INSTANCE = new CrashHandler();
    private static Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The previous default must be read before this one is set. Otherwise defaultHandler would be
     * this instance and delegation would call itself.
     */
    public void init(Context app) {
        // 获得默认的handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置默认的handler为自定义的CrashHandler
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // When no previous handler existed, nothing happens after the stack trace is printed.
        e.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
