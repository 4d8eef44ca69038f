package app.helper;

import android.content.Context;

import com.alleno.txutils.util.MediaFileHelper;

import java.io.File;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String crashDir = MediaFileHelper.getExternalDir().getPath() + File.separator + "crash";
    private static CrashHandler INSTANCE = new CrashHandler();
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context app) {
        // 获得默认的handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置默认的handler为自定义的CrashHandler
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = app.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
