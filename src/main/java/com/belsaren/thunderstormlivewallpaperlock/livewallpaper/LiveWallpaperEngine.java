package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.belsaren.common.util.BitmapLoader;
import com.belsaren.thunderstormlivewallpaperlock.EffectsHelper;
import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;
import com.belsaren.thunderstormlivewallpaperlock.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Draws the background, periodic lightning, a touch-following thunder sprite and raindrops.
 * Switches come from PrefsManager and are refreshed by broadcast.
 */
class LiveWallpaperEngine extends BaseWallpaperEngine
{
  boolean parallaxEnabled = true;
  boolean raindropsEnabled = true;
  boolean thunderEnabled = true;
  boolean touchEnabled = true;
  BroadcastReceiver screenReceiver = new ThemeChangeReceiver(this);
  Bitmap background;
  private final int thunderTypeCount = EffectsHelper.iconThunderImages.length;
  private Random random = new Random();
  /**
   * Starting at 90 puts the first flash 6 frames in. Counts 96 to 119 of each 120 draw a flash: 24
   * frames, about 0.96 s of every 4.8 s at 40 ms.
   */
  private int rotation = 90;
  int screenWidth;
  int screenHeight;
  private int themeType = 0;
  private Handler touchHandler = new TouchResetHandler(this);
  final LiveWallpaper wallpaper2;
  int offsetX;
  int offsetY;
  AnimatedSprite thunderEffect;
  int themeIndex;
  Bitmap raindropBitmap1;
  Bitmap raindropBitmap2;
  Bitmap thunderBitmap;
  Matrix matrix = new Matrix();
  ArrayList drops = new ArrayList<>();
  Paint paint = new Paint();
  boolean touching = false;

  LiveWallpaperEngine(LiveWallpaper paramLiveWallpaper)
  {
    super(paramLiveWallpaper);
    this.wallpaper2 = paramLiveWallpaper;
  }

  /**
   * Mode 0 uses the bundled image for themeIndex. Mode 1 uses the saved file, falling back to the
   * bundled image if decoding returns null. A null path or any other mode leaves the background
   * unchanged.
   */
  private void loadBackground()
  {
    try
    {
      this.themeIndex = PrefsManager.getInstance().getWallpaperIndex();
      int i = PrefsManager.getInstance().getWallpaperMode();
      if (i == 0)
      {
        this.background = BitmapLoader.decodeResource(this.wallpaper2.getResources(), EffectsHelper.backgroundImages[this.themeIndex], this.screenWidth, this.screenHeight);
      }
      else if (i == 1)
      {
        String str = PrefsManager.getInstance().getWallpaperPath();
        if (str != null)
        {
          this.background = BitmapLoader.decodeFile(str, this.screenWidth, this.screenHeight);
          if (this.background == null)
            this.background = BitmapLoader.decodeResource(this.wallpaper2.getResources(), EffectsHelper.backgroundImages[this.themeIndex], this.screenWidth, this.screenHeight);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localOutOfMemoryError.printStackTrace();
    }
  }

  @Override
  protected void drawFrame()
  {
    SurfaceHolder localSurfaceHolder = getSurfaceHolder();
    Canvas localCanvas = null;
    try
    {
      // lockCanvas can return null while the surface is unavailable. That frame is then skipped.
      localCanvas = localSurfaceHolder.lockCanvas();
      if (localCanvas != null)
        drawScene(localCanvas);
    }
    finally
    {
      if (localCanvas != null)
      {
        try
        {
          // A failed post is swallowed so the loop keeps going.
          localSurfaceHolder.unlockCanvasAndPost(localCanvas);
        }
        catch (Exception localException)
        {
        }
      }
    }
  }

  void drawScene(Canvas paramCanvas)
  {
    int j = 0;
    paramCanvas.save();
    if (this.background != null)
    {
      RectF localRectF = new RectF(0.0F, 0.0F, this.screenWidth, this.screenHeight);
      // A null source rectangle stretches the whole bitmap over the screen.
      paramCanvas.drawBitmap(this.background, null, localRectF, null);
    }
    if (this.thunderEnabled)
    {
      this.rotation = (1 + this.rotation);
      // show a lightning flash for part of every 120-frame cycle
      if (this.rotation % 120 > 95)
      {
        // A new random image is chosen for each flash and recycled once the flash ends. This also
        // recycles the bitmap preloaded in onCreate on the first non-flash frame.
        if (this.thunderBitmap == null)
        {
          int i = EffectsHelper.iconThunderImages[this.random.nextInt(this.thunderTypeCount)];
          this.thunderBitmap = BitmapFactory.decodeResource(this.wallpaper2.getResources(), i);
        }
        if (this.thunderBitmap != null)
          paramCanvas.drawBitmap(this.thunderBitmap, -30.0F, 0.0F, null);
      }
      else if (this.thunderBitmap != null)
      {
        this.thunderBitmap.recycle();
        this.thunderBitmap = null;
      }
    }
    if ((this.touchEnabled) && (this.touching) && (this.thunderEffect != null) && (this.thunderEffect.frames != null) && (this.thunderEffect.frames.size() > 0))
    {
      this.thunderEffect.update(this.screenWidth, this.screenHeight, this.matrix);
      paramCanvas.drawBitmap((Bitmap)this.thunderEffect.frames.get(this.thunderEffect.frameIndex), this.matrix, this.paint);
      // Type 0 has a single frame and never advances. Other types step every 300 ms and wrap to 0.
      if ((this.themeType != 0) && (System.currentTimeMillis() - this.thunderEffect.lastFrameTime > 300L))
      {
        this.thunderEffect.lastFrameTime = System.currentTimeMillis();
        this.thunderEffect.frameIndex++;
        if (this.thunderEffect.frameIndex >= this.thunderEffect.frames.size())
          this.thunderEffect.frameIndex = 0;
      }
    }
    if (this.raindropsEnabled)
    {
      for (; j < this.drops.size(); j++)
      {
        Particle localParticle = (Particle)this.drops.get(j);
        localParticle.update(this.screenWidth, this.screenHeight, this.matrix);
        if (localParticle.isExpired())
        {
          // Removing during the loop needs j-- so the next drop is not skipped. Nothing here adds
          // drops back, so the list only shrinks after onCreate.
          this.drops.remove(j);
          j--;
        }
        else
        {
          paramCanvas.drawBitmap(localParticle.bitmap, this.matrix, this.paint);
        }
      }
    }
    paramCanvas.restore();
  }

  @Override
  protected void scheduleDraw()
  {
    super.scheduleDraw();
  }

  @Override
  public void onCreate(SurfaceHolder paramSurfaceHolder)
  {
    super.onCreate(paramSurfaceHolder);
    setTouchEventsEnabled(true);
    this.thunderEnabled = PrefsManager.getInstance().isLightningAuto();
    this.touchEnabled = PrefsManager.getInstance().isLightningTouch();
    this.parallaxEnabled = PrefsManager.getInstance().isLightningRotation();
    this.raindropsEnabled = PrefsManager.getInstance().isRaindrops();
    // themeType is read only here. A later type change takes effect only when a new engine is
    // created.
    this.themeType = PrefsManager.getInstance().getThunderTypeTouch();
    this.themeIndex = PrefsManager.getInstance().getWallpaperIndex();
    // Clamps the stored index into the background image table.
    if (this.themeIndex < 0)
      this.themeIndex = 0;
    else if (this.themeIndex >= EffectsHelper.backgroundImages.length)
      this.themeIndex = (-1 + EffectsHelper.backgroundImages.length);
    if (this.raindropBitmap1 == null)
      this.raindropBitmap1 = BitmapFactory.decodeResource(this.wallpaper2.getResources(), R.drawable.icon_raindrop01);
    if (this.raindropBitmap2 == null)
      this.raindropBitmap2 = BitmapFactory.decodeResource(this.wallpaper2.getResources(), R.drawable.icon_raindrop02);
    if (this.thunderBitmap == null)
      this.thunderBitmap = BitmapFactory.decodeResource(this.wallpaper2.getResources(), R.drawable.icon_thunder01);
    DisplayMetrics localDisplayMetrics = this.wallpaper2.getResources().getDisplayMetrics();
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    if (this.thunderEffect == null)
    {
      ArrayList localArrayList = new ArrayList();
      if (this.themeType == 0)
      {
        localArrayList.add(BitmapFactory.decodeResource(this.wallpaper2.getResources(), R.drawable.touch_thunder_type01));
      }
      else
      {
        // each touch thunder type has three animation frames
        int j = PrefsManager.getInstance().getThunderTypeTouch();
        // Each frame decode is guarded on its own, so the list may hold 0 to 3 frames. drawScene
        // checks for empty.
        try
        {
          Bitmap localBitmap1 = BitmapFactory.decodeResource(this.wallpaper2.getResources(), EffectsHelper.touchThunderImages[(3 * (j - 1))]);
          if (localBitmap1 != null)
            localArrayList.add(localBitmap1);
        }
        catch (Exception | OutOfMemoryError localThrowable)
        {
        }
        try
        {
          Bitmap localBitmap2 = BitmapFactory.decodeResource(this.wallpaper2.getResources(), EffectsHelper.touchThunderImages[(1 + 3 * (j - 1))]);
          if (localBitmap2 != null)
            localArrayList.add(localBitmap2);
        }
        catch (Exception | OutOfMemoryError localThrowable)
        {
        }
        try
        {
          Bitmap localBitmap3 = BitmapFactory.decodeResource(this.wallpaper2.getResources(), EffectsHelper.touchThunderImages[(2 + 3 * (j - 1))]);
          if (localBitmap3 != null)
            localArrayList.add(localBitmap3);
        }
        catch (Exception | OutOfMemoryError localThrowable)
        {
        }
      }
      this.thunderEffect = AnimatedSprite.createRandom(this.screenWidth, this.screenHeight, localArrayList);
    }
    if ((!this.parallaxEnabled) && (this.thunderEffect != null))
      this.thunderEffect.parallaxFactor = 0.0F;
    Random localRandom = new Random();
    for (int i = 0; i < 40; i++)
    {
      DriftingSprite localDriftingSprite;
      // nextInt(10) > 5 holds for 6 to 9, so about 40% use the first drop image.
      if (localRandom.nextInt(10) > 5)
        localDriftingSprite = DriftingSprite.createRandom(this.screenWidth, this.screenHeight, this.raindropBitmap1);
      else
        localDriftingSprite = DriftingSprite.createRandom(this.screenWidth, this.screenHeight, this.raindropBitmap2);
      if (localDriftingSprite != null)
        this.drops.add(localDriftingSprite);
    }
    loadBackground();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.belsaren.action.update_live_wallpaper");
    // Registered here and unregistered in onDestroy. The two must stay paired.
    this.wallpaper2.registerReceiver(this.screenReceiver, localIntentFilter);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.wallpaper2.unregisterReceiver(this.screenReceiver);
  }

  @Override
  public void onOffsetsChanged(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, int paramInt1, int paramInt2)
  {
    // Stored before super, because super draws a frame immediately.
    this.offsetX = paramInt1;
    this.offsetY = paramInt2;
    super.onOffsetsChanged(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramInt1, paramInt2);
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    // Screen size comes from display metrics read in onCreate, not from these arguments.
    super.onSurfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
  }

  @Override
  public void onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case 0:
      // A new press cancels a pending reset so the effect stays visible.
      this.touchHandler.removeMessages(0);
      this.touching = true;
      // falls through to move the effect to the touch point
    case 2:
    {
      float f1 = paramMotionEvent.getX();
      float f2 = paramMotionEvent.getY();
      // Centres the sprite on the finger.
      this.thunderEffect.positionX = (f1 - this.thunderEffect.width / 2.0F);
      this.thunderEffect.positionY = (f2 - this.thunderEffect.height / 2.0F);
      break;
    }
    default:
    {
      // Other actions hide the effect 500 ms later.
      this.touchHandler.sendEmptyMessageDelayed(0, 500L);
      break;
    }
    }
    super.onTouchEvent(paramMotionEvent);
  }

  @Override
  public void onVisibilityChanged(boolean paramBoolean)
  {
    // super draws a frame before the reload, so that frame still shows the previous background.
    super.onVisibilityChanged(paramBoolean);
    if (paramBoolean)
      loadBackground();
  }
}
