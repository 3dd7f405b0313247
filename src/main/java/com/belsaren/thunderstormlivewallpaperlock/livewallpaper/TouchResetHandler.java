/*
 * Clears the engine's touching flag for any message it receives; the engine posts message 0 500 ms
 * after a touch ends.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.os.Handler;
import android.os.Message;

class TouchResetHandler extends Handler
{
  final LiveWallpaperEngine engine;

  TouchResetHandler(LiveWallpaperEngine paramLiveWallpaperEngine)
  {
    this.engine = paramLiveWallpaperEngine;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    engine.touching = false;
  }
}
