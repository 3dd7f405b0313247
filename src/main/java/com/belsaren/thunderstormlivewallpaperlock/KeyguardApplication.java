/*
 * Creates a static Handler on the main looper when the process starts and logs the application's
 * creation and termination.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.os.Handler;
import android.os.Looper;

import com.belsaren.common.BaseApplication;
import com.belsaren.common.util.AppLog;

public class KeyguardApplication extends BaseApplication {

    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Bound to the main looper, so anything posted to it runs on the UI thread whichever
        // thread posts it.
        mainHandler = new Handler(Looper.getMainLooper());
        AppLog.log("KeyguardApplication onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppLog.log("KeyguardApplication onTerminate");
    }
}
