/*
 * Tracks whether a phone call is under way through the service's inCall flag. An outgoing-call
 * broadcast sets the flag at once. Any other broadcast reads the current call state from
 * TelephonyManager: ringing and off-hook set the flag, and idle clears it.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.belsaren.common.util.AppLog;

class CallStateReceiver extends BroadcastReceiver
{
  final KeyguardService service;

  CallStateReceiver(KeyguardService paramKeyguardService)
  {
    this.service = paramKeyguardService;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // getAction() is called without a null check, so every intent delivered here must carry an
    // action.
    if (paramIntent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
    {
      AppLog.log("ACTION_NEW_OUTGOING_CALL");
      service.inCall = true;
    }
    else
    {
      switch (((TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getCallState())
      {
      case TelephonyManager.CALL_STATE_IDLE:
        AppLog.log("CALL_STATE_IDLE");
        service.inCall = false;
        // On idle it also posts empty message 0 to the service's delayHandler after 5000 ms; what
        // then runs depends on that handler.
        service.delayHandler.sendEmptyMessageDelayed(0, 5000L);
        break;
      case TelephonyManager.CALL_STATE_RINGING:
        AppLog.log("CALL_STATE_RINGING");
        service.inCall = true;
        break;
      case TelephonyManager.CALL_STATE_OFFHOOK:
        AppLog.log("CALL_STATE_OFFHOOK");
        service.inCall = true;
        break;
      default:
        break;
      }
    }
  }
}
