/*
 * One tick of the engine's redraw loop: it queues the next tick first, then draws the current
 * frame.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

class EngineRedrawRunnable
  implements Runnable
{
  final BaseWallpaperEngine engine;

  EngineRedrawRunnable(BaseWallpaperEngine paramBaseWallpaperEngine)
  {
    this.engine = paramBaseWallpaperEngine;
  }

  @Override
  public void run()
  {
    engine.scheduleDraw();
    engine.drawFrame();
  }
}
