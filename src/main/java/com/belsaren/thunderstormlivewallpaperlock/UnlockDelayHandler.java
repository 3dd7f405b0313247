package com.belsaren.thunderstormlivewallpaperlock;

import android.os.Handler;
import android.os.Message;

/**
 * Any message clears inCall, so locking resumes after a call.
 */
class UnlockDelayHandler extends Handler
{
  final KeyguardService service;

  UnlockDelayHandler(KeyguardService paramKeyguardService)
  {
    this.service = paramKeyguardService;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    service.inCall = false;
  }
}
