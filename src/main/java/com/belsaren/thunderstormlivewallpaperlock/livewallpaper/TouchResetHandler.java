package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.os.Handler;
import android.os.Message;

/**
 * Any message hides the touch effect. It is sent 500 ms after a touch ends.
 */
class TouchResetHandler extends Handler
{
  final LiveWallpaperEngine engine;

  TouchResetHandler(LiveWallpaperEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void handleMessage(Message msg)
  {
    engine.touching = false;
  }
}
