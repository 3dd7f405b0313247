/*
 * Relays screen broadcasts to the service's lockHelper. Screen on calls onScreenOn. Screen off
 * calls lock and then onScreenOff, but only while keyguardDisabled is set and inCall is false.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belsaren.common.util.AppLog;

class ScreenStateReceiver extends BroadcastReceiver
{
  final KeyguardService service;

  ScreenStateReceiver(KeyguardService paramKeyguardService)
  {
    this.service = paramKeyguardService;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Log.d("DEBUG", "mScreenChanged: " + paramIntent.getAction());
    if (paramIntent.getAction().equals("android.intent.action.SCREEN_ON"))
    {
      service.lockHelper.onScreenOn();
    }
    else if (paramIntent.getAction().equals("android.intent.action.SCREEN_OFF"))
    {
      AppLog.log("enable: " + service.keyguardDisabled);
      // inCall is true while a call rings, is active, or is being placed, so no overlay is
      // added then.
      if ((!service.inCall) && (service.keyguardDisabled))
      {
        // lock comes first so that onScreenOff finds a view to act on.
        service.lockHelper.lock(service.getApplicationContext());
        service.lockHelper.onScreenOff();
      }
    }
  }
}
