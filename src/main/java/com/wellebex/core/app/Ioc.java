/*
 * Process-wide singleton holding the Application and a logger. init has to be called before
 * getApplication is used; before that it returns null.
 */
package com.wellebex.core.app;

import android.app.Application;
import android.util.Log;

/**
 * 全局容器：应用实例与日志
 */
public final class Ioc {
    private static final Ioc IOC = new Ioc();
    private final Logger logger = new Logger();
    private Application application;

    private Ioc() {
    }

    public static Ioc getIoc() {
        return IOC;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * All entries go out under one tag.
     */
    public static final class Logger {
        private static final String TAG = "wellebex";

        public void e(Throwable e) {
            // String.valueOf lets a null throwable or message log as "null" instead of failing.
            Log.e(TAG, String.valueOf(e), e);
        }

        public void d(String msg) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
