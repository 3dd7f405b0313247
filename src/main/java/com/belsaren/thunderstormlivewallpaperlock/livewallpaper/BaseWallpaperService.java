/*
 * Empty abstract WallpaperService base that BaseWallpaperEngine takes as its enclosing service.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.service.wallpaper.WallpaperService;

public abstract class BaseWallpaperService extends WallpaperService
{
}
