package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

/**
 * Re-posts itself before drawing, which keeps the loop running while visible.
 */
class EngineRedrawRunnable
  implements Runnable
{
  final BaseWallpaperEngine engine;

  EngineRedrawRunnable(BaseWallpaperEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void run()
  {
    engine.scheduleDraw();
    engine.drawFrame();
  }
}
