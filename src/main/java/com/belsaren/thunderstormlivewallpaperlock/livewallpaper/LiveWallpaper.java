/*
 * Wallpaper service entry point; each engine the system requests is a new LiveWallpaperEngine.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.service.wallpaper.WallpaperService;

public class LiveWallpaper extends BaseWallpaperService
{
  @Override
  public WallpaperService.Engine onCreateEngine()
  {
    return new LiveWallpaperEngine(this);
  }
}
