/*
 * Runs a redraw loop for a live wallpaper engine. A Handler reposts drawRunnable every 40 ms while
 * visible, and each run calls drawFrame, which subclasses implement. Offset, surface and
 * visibility changes draw at once and restart the timer. Hiding, surface loss or destroy removes
 * pending posts, so drawing stops.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class BaseWallpaperEngine extends WallpaperService.Engine
{
  private Handler handler = new Handler();
  private Runnable drawRunnable = new EngineRedrawRunnable(this);
  private boolean visible;
  final BaseWallpaperService wallpaper;

  protected BaseWallpaperEngine(BaseWallpaperService paramBaseWallpaperService)
  {
    // The qualified super call is needed because Engine is an inner class of WallpaperService and
    // must have an enclosing service instance.
    paramBaseWallpaperService.super();
    this.wallpaper = paramBaseWallpaperService;
  }

  protected abstract void drawFrame();

  // Reschedules the next frame while the wallpaper is visible
  protected void scheduleDraw()
  {
    // Removing first keeps at most one post pending, so frequent calls don't stack extra frames;
    // 40 ms gives about 25 frames a second.
    this.handler.removeCallbacks(this.drawRunnable);
    if (this.visible)
      this.handler.postDelayed(this.drawRunnable, 40L);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.handler.removeCallbacks(this.drawRunnable);
  }

  @Override
  public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
  {
    scheduleDraw();
    drawFrame();
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height)
  {
    scheduleDraw();
    drawFrame();
  }

  @Override
  public void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    super.onSurfaceDestroyed(paramSurfaceHolder);
    // With visible cleared, a later scheduleDraw posts nothing until visibility returns.
    this.visible = false;
    this.handler.removeCallbacks(this.drawRunnable);
  }

  @Override
  public void onVisibilityChanged(boolean visible)
  {
    this.visible = visible;
    if (visible)
    {
      scheduleDraw();
      drawFrame();
    }
    else
    {
      this.handler.removeCallbacks(this.drawRunnable);
    }
  }
}
