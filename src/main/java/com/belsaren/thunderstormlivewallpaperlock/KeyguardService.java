/*
 * Long-running started service that holds a KeyguardLock and turns action intents into calls. Two
 * of them disable or re-enable the system keyguard, and two lock or unlock the app's own overlay
 * through LockOverlayManager. onCreate registers the screen on/off and call-state receivers,
 * creates the lock and helper, and disables the keyguard if the lock preference is on. onDestroy
 * unregisters both receivers and re-enables the keyguard. keyguardDisabled records the state last
 * set by the two private keyguard methods.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.belsaren.common.util.AppLog;

public class KeyguardService extends Service {
    private KeyguardManager.KeyguardLock keyguardLock;

    boolean inCall = false;
    boolean keyguardDisabled = true;

    /**
     * The field initializers for both receivers run when the service is constructed, before
     * onCreate, so both are non-null when they are registered there.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    @SuppressLint("HandlerLeak")
    Handler delayHandler = new UnlockDelayHandler(this);

    /**
     * The flag is updated before the system call, so it reflects the request even if the call
     * itself fails.
     */
    private void disableSystemKeyguard() {
        AppLog.log("iseven disableKeyguard");
        keyguardDisabled = true;
        keyguardLock.disableKeyguard();
    }

    private void enableSystemKeyguard() {
        AppLog.log("iseven enableKeyguard");
        keyguardDisabled = false;
        keyguardLock.reenableKeyguard();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.log("ISeven KeyguardService onCreate");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);

        IntentFilter filterCall = new IntentFilter();
        filterCall.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filterCall.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(callReceiver, filterCall);

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // keyguardLock must exist before disableSystemKeyguard runs a few lines below, because
        // both keyguard methods dereference it.
        keyguardLock = keyguardManager.newKeyguardLock("LockScreen");

        // onStartCommand's lock and unlock actions depend on lockHelper, and the service lifecycle
        // always runs onCreate before onStartCommand.
        lockHelper = new LockOverlayManager(getApplicationContext());

        // Seeds the flag from the lock-enable preference. When it is false, the keyguard is left
        // as the system has it.
        keyguardDisabled = PrefsManager.getInstance().isLockEnable();
        if (keyguardDisabled) {
            disableSystemKeyguard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(screenReceiver);
        unregisterReceiver(callReceiver);

        // Restores the system keyguard when the service ends, so the device is not left without
        // it.
        enableSystemKeyguard();
    }

    LockOverlayManager lockHelper;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.log("ISeven onStartCommand");

        // After a START_STICKY restart the intent can be null, and then only the log line runs. An
        // unrecognised or missing action is ignored as well.
        if (intent != null) {
            final String action = intent.getAction();
            AppLog.log("action: " + action);

            if (action != null) {
                if (action.equals("com.belsaren.lock.action_enable_sys_keyguard")) {
                    enableSystemKeyguard();
                } else if (action.equals("com.belsaren.lock.action_disable_sys_keyguard")) {
                    disableSystemKeyguard();
                } else if (action.equals("com.belsaren.lock.action_lock")) {
                    lockHelper.lock(getApplicationContext());
                } else if (action.equals("com.belsaren.lock.action_unlock")) {
                    lockHelper.unlock();
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which rebuilds
        // the receivers and keyguard state through onCreate.
        return Service.START_STICKY;
    }

    private BroadcastReceiver callReceiver = new CallStateReceiver(this);
}
