/*
 * On receiving its broadcast, it sends the lock action to this app's service when the lock
 * preference is on, so the lock overlay comes up without the app being opened.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsaren.common.util.AppLog;

public class PhoneBootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        AppLog.log("iseven PhoneBootCompleteReceiver");

        // Nothing is sent while the lock is disabled.
        if(PrefsManager.getInstance().isLockEnable()){
            Intent intent=new Intent("com.belsaren.lock.action_lock");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Setting the package limits delivery of the action intent to a service inside this
            // app.
            intent.setPackage(context.getPackageName());
            // The action is handled by KeyguardService.onStartCommand, which locks through
            // LockOverlayManager.
            context.startService(intent);
        }
    }
}
