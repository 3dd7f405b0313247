package com.belsaren.common;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context where code without a context of its own can reach it.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
