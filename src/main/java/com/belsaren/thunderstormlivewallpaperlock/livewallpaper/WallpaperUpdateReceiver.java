/*
 * Applies changed effect settings to a running engine when the update broadcast it is registered
 * for arrives.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;

/**
 * Re-reads the four effect switches on the update broadcast. thunderType and the background are not
 * re-read here.
 */
class WallpaperUpdateReceiver extends BroadcastReceiver
{
  final LiveWallpaperEngine engine;

  WallpaperUpdateReceiver(LiveWallpaperEngine paramLiveWallpaperEngine)
  {
    this.engine = paramLiveWallpaperEngine;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    engine.thunderEnabled = PrefsManager.getInstance().isLightningAuto();
    engine.touchEnabled = PrefsManager.getInstance().isLightningTouch();
    engine.rotationEnabled = PrefsManager.getInstance().isLightningRotation();
    engine.raindropsEnabled = PrefsManager.getInstance().isRaindrops();
    // With rotation on, the spin step is always set to 0.5, replacing the value the sprite was
    // created with; with rotation off, 0 stops the spin.
    if (!engine.rotationEnabled)
      engine.thunderEffect.spinStep = 0.0F;
    else
      engine.thunderEffect.spinStep = 0.5F;
  }
}
