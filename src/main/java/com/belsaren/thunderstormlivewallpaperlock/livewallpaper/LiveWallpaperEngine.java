/*
 * Draws a thunderstorm live wallpaper on each tick of the base engine's loop: a stretched
 * background, a periodic lightning flash, a thunder sprite that follows touch, and falling
 * raindrops. onCreate reads the effect switches and touch thunder type from PrefsManager, decodes
 * the bitmaps, builds the sprites and registers a receiver that re-reads the switches. Touch
 * events move the thunder sprite and set touching, which TouchResetHandler clears 500 ms after the
 * touch ends. The background is reloaded each time the wallpaper becomes visible.
 */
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

class LiveWallpaperEngine extends BaseWallpaperEngine
{
  /**
   * Effect switches; onCreate and WallpaperUpdateReceiver overwrite these defaults from
   * PrefsManager.
   */
  boolean rotationEnabled = true;
  boolean raindropsEnabled = true;
  boolean thunderEnabled = true;
  boolean touchEnabled = true;
  BroadcastReceiver updateReceiver = new WallpaperUpdateReceiver(this);
  Bitmap background;
  /**
   * Number of lightning images to pick from. If it were zero, nextInt would throw when a flash
   * starts.
   */
  private final int thunderImageCount = EffectsHelper.iconThunderImages.length;
  private Random random = new Random();
  /**
   * Frame counter for the flash cycle. Because it is incremented before the check, starting at 90
   * makes the sixth frame (counter 96) the first flash.
   */
  private int flashCounter = 90;
  int screenWidth;
  int screenHeight;
  /**
   * 0 selects the single-frame touch thunder; any other value selects a three-frame set.
   */
  private int thunderType = 0;
  private Handler touchHandler = new TouchResetHandler(this);
  final LiveWallpaper liveWallpaper;
  int offsetX;
  int offsetY;
  /**
   * Touch thunder sprite; drawScene advances its frameIndex and lastFrameTime.
   */
  AnimatedSprite thunderEffect;
  int wallpaperIndex;
  Bitmap raindropBitmap1;
  Bitmap raindropBitmap2;
  Bitmap thunderBitmap;
  Matrix matrix = new Matrix();
  /**
   * Raindrops. Expired ones are removed while drawing, and drops are added only in onCreate.
   */
  ArrayList<Particle> drops = new ArrayList<>();
  Paint paint = new Paint();
  /**
   * Set on touch down and cleared by TouchResetHandler; the touch sprite is drawn only while this
   * is true.
   */
  boolean touching = false;

  LiveWallpaperEngine(LiveWallpaper paramLiveWallpaper)
  {
    super(paramLiveWallpaper);
    this.liveWallpaper = paramLiveWallpaper;
  }

  /**
   * Mode 0 uses the bundled image for wallpaperIndex. Mode 1 uses the saved file, falling back to the
   * bundled image if decoding returns null. A null path or any other mode leaves the background
   * unchanged.
   */
  private void loadBackground()
  {
    try
    {
      // The index is read here without the clamp onCreate applies. An out-of-range value throws
      // inside the try, so no new background is assigned.
      this.wallpaperIndex = PrefsManager.getInstance().getWallpaperIndex();
      int mode = PrefsManager.getInstance().getWallpaperMode();
      if (mode == 0)
      {
        this.background = BitmapLoader.decodeResource(this.liveWallpaper.getResources(), EffectsHelper.backgroundImages[this.wallpaperIndex], this.screenWidth, this.screenHeight);
      }
      else if (mode == 1)
      {
        String path = PrefsManager.getInstance().getWallpaperPath();
        if (path != null)
        {
          this.background = BitmapLoader.decodeFile(path, this.screenWidth, this.screenHeight);
          if (this.background == null)
            this.background = BitmapLoader.decodeResource(this.liveWallpaper.getResources(), EffectsHelper.backgroundImages[this.wallpaperIndex], this.screenWidth, this.screenHeight);
        }
      }
    }
    catch (Exception localException)
    {
      // Exceptions and OutOfMemoryError from decoding are only printed, so the engine keeps
      // running with whatever background was last assigned.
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
      // lockCanvas can return null, for example while the surface is not ready, and drawing is
      // then skipped for this tick.
      localCanvas = localSurfaceHolder.lockCanvas();
      if (localCanvas != null)
        drawScene(localCanvas);
    }
    finally
    {
      // The canvas is posted in finally, so the surface is released even if drawScene throws;
      // errors from posting are ignored.
      if (localCanvas != null)
      {
        try
        {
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
    paramCanvas.save();
    if (this.background != null)
    {
      // The background is stretched to the full screen size, whatever its own dimensions.
      RectF localRectF = new RectF(0.0F, 0.0F, this.screenWidth, this.screenHeight);
      paramCanvas.drawBitmap(this.background, null, localRectF, null);
    }
    if (this.thunderEnabled)
    {
      this.flashCounter++;
      // show a lightning flash for part of every 120-frame cycle
      if (this.flashCounter % 120 > 95)
      {
        // Counter values 96 to 119 of each cycle draw the flash, so it lasts 24 frames, about 0.96
        // s at the 40 ms tick. A random image is decoded at the start of each flash.
        if (this.thunderBitmap == null)
        {
          int resId = EffectsHelper.iconThunderImages[this.random.nextInt(this.thunderImageCount)];
          this.thunderBitmap = BitmapFactory.decodeResource(this.liveWallpaper.getResources(), resId);
        }
        if (this.thunderBitmap != null)
          paramCanvas.drawBitmap(this.thunderBitmap, -30.0F, 0.0F, null);
      }
      else if (this.thunderBitmap != null)
      {
        // Between flashes the bitmap is recycled and cleared, so the next flash decodes a newly
        // chosen image.
        this.thunderBitmap.recycle();
        this.thunderBitmap = null;
      }
    }
    // The sprite is drawn only when it exists and its frame list is not empty; the list is empty
    // when every decode failed.
    if ((this.touchEnabled) && (this.touching) && (this.thunderEffect != null) && (this.thunderEffect.frames != null) && (this.thunderEffect.frames.size() > 0))
    {
      // update is given the shared matrix that the next line draws with.
      this.thunderEffect.update(this.screenWidth, this.screenHeight, this.matrix);
      paramCanvas.drawBitmap(this.thunderEffect.frames.get(this.thunderEffect.frameIndex), this.matrix, this.paint);
      // Frames advance only for non-zero thunder types, at most one step per 300 ms, and wrap to
      // 0; three frames cycle 0, 1, 2, 0.
      if ((this.thunderType != 0) && (System.currentTimeMillis() - this.thunderEffect.lastFrameTime > 300L))
      {
        this.thunderEffect.lastFrameTime = System.currentTimeMillis();
        this.thunderEffect.frameIndex++;
        if (this.thunderEffect.frameIndex >= this.thunderEffect.frames.size())
          this.thunderEffect.frameIndex = 0;
      }
    }
    if (this.raindropsEnabled)
    {
      for (int j = 0; j < this.drops.size(); j++)
      {
        Particle localParticle = this.drops.get(j);
        localParticle.update(this.screenWidth, this.screenHeight, this.matrix);
        if (localParticle.isExpired())
        {
          // Removing at j shifts the later drops down, so j is stepped back to visit the drop now
          // at j.
          this.drops.remove(j);
          j--;
        }
        else
        {
          // Each drop's update runs just before its draw, so one matrix is reused for every
          // sprite.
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
    // Without this, onTouchEvent receives no touches.
    setTouchEventsEnabled(true);
    this.thunderEnabled = PrefsManager.getInstance().isLightningAuto();
    this.touchEnabled = PrefsManager.getInstance().isLightningTouch();
    this.rotationEnabled = PrefsManager.getInstance().isLightningRotation();
    this.raindropsEnabled = PrefsManager.getInstance().isRaindrops();
    // thunderType is read only here. A later type change takes effect only when a new engine is
    // created.
    this.thunderType = PrefsManager.getInstance().getThunderTypeTouch();
    this.wallpaperIndex = PrefsManager.getInstance().getWallpaperIndex();
    // Clamped to the bounds of backgroundImages; for example, -1 becomes 0 and any value past the
    // end becomes the last index.
    if (this.wallpaperIndex < 0)
      this.wallpaperIndex = 0;
    else if (this.wallpaperIndex >= EffectsHelper.backgroundImages.length)
      this.wallpaperIndex = EffectsHelper.backgroundImages.length - 1;
    // Each bitmap is decoded only if it has not been set yet.
    if (this.raindropBitmap1 == null)
      this.raindropBitmap1 = BitmapFactory.decodeResource(this.liveWallpaper.getResources(), R.drawable.icon_raindrop01);
    if (this.raindropBitmap2 == null)
      this.raindropBitmap2 = BitmapFactory.decodeResource(this.liveWallpaper.getResources(), R.drawable.icon_raindrop02);
    if (this.thunderBitmap == null)
      this.thunderBitmap = BitmapFactory.decodeResource(this.liveWallpaper.getResources(), R.drawable.icon_thunder01);
    // Screen size comes from display metrics, not from the surface size passed to
    // onSurfaceChanged.
    DisplayMetrics localDisplayMetrics = this.liveWallpaper.getResources().getDisplayMetrics();
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
    if (this.thunderEffect == null)
    {
      ArrayList<Bitmap> frames = new ArrayList<>();
      if (this.thunderType == 0)
      {
        frames.add(BitmapFactory.decodeResource(this.liveWallpaper.getResources(), R.drawable.touch_thunder_type01));
      }
      else
      {
        // each touch thunder type has three animation frames
        int type = PrefsManager.getInstance().getThunderTypeTouch();
        try
        {
          // Type t uses entries 3(t-1) to 3(t-1)+2, so type 2 uses indices 3, 4 and 5. Each frame
          // is decoded in its own try, so a failed or null decode just leaves that frame out.
          Bitmap frame = BitmapFactory.decodeResource(this.liveWallpaper.getResources(), EffectsHelper.touchThunderImages[(3 * (type - 1))]);
          if (frame != null)
            frames.add(frame);
        }
        catch (Exception | OutOfMemoryError localThrowable)
        {
        }
        try
        {
          Bitmap frame = BitmapFactory.decodeResource(this.liveWallpaper.getResources(), EffectsHelper.touchThunderImages[(1 + 3 * (type - 1))]);
          if (frame != null)
            frames.add(frame);
        }
        catch (Exception | OutOfMemoryError localThrowable)
        {
        }
        try
        {
          Bitmap frame = BitmapFactory.decodeResource(this.liveWallpaper.getResources(), EffectsHelper.touchThunderImages[(2 + 3 * (type - 1))]);
          if (frame != null)
            frames.add(frame);
        }
        catch (Exception | OutOfMemoryError localThrowable)
        {
        }
      }
      // The frames list may be empty here; drawScene checks for that before drawing.
      this.thunderEffect = AnimatedSprite.createRandom(this.screenWidth, this.screenHeight, frames);
    }
    // With rotation off the spin step is set to 0; otherwise it keeps whatever createRandom set.
    if ((!this.rotationEnabled) && (this.thunderEffect != null))
      this.thunderEffect.spinStep = 0.0F;
    Random localRandom = new Random();
    // Creates 40 raindrops. nextInt(10) > 5 holds for 6 to 9, so about 40% use the first bitmap
    // and 60% the second.
    for (int i = 0; i < 40; i++)
    {
      DriftingSprite localDriftingSprite;
      if (localRandom.nextInt(10) > 5)
        localDriftingSprite = DriftingSprite.createRandom(this.screenWidth, this.screenHeight, this.raindropBitmap1);
      else
        localDriftingSprite = DriftingSprite.createRandom(this.screenWidth, this.screenHeight, this.raindropBitmap2);
      if (localDriftingSprite != null)
        this.drops.add(localDriftingSprite);
    }
    // Runs after screenWidth and screenHeight are set, because decoding is sized to them.
    loadBackground();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.belsaren.action.update_live_wallpaper");
    // Registered here and unregistered in onDestroy, so each engine holds one registration for its
    // lifetime.
    this.liveWallpaper.registerReceiver(this.updateReceiver, localIntentFilter);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.liveWallpaper.unregisterReceiver(this.updateReceiver);
  }

  @Override
  public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
  {
    // Stored before the base call, which draws immediately.
    this.offsetX = xPixelOffset;
    this.offsetY = yPixelOffset;
    super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int width, int height)
  {
    super.onSurfaceChanged(paramSurfaceHolder, format, width, height);
  }

  @Override
  public void onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // Cancels a pending reset from an earlier lift, so the sprite stays shown through a new
      // touch.
      this.touchHandler.removeMessages(0);
      this.touching = true;
      // falls through to move the effect to the touch point
    case MotionEvent.ACTION_MOVE:
    {
      float x = paramMotionEvent.getX();
      float y = paramMotionEvent.getY();
      // Centres the sprite on the touch point; a sprite 100 wide touched at x 300 gets positionX
      // 250.
      this.thunderEffect.positionX = (x - this.thunderEffect.width / 2.0F);
      this.thunderEffect.positionY = (y - this.thunderEffect.height / 2.0F);
      break;
    }
    default:
    {
      // Any other action, such as up or cancel, queues message 0, and TouchResetHandler clears
      // touching 500 ms later unless a new touch removes the message first.
      this.touchHandler.sendEmptyMessageDelayed(0, 500L);
      break;
    }
    }
    super.onTouchEvent(paramMotionEvent);
  }

  @Override
  public void onVisibilityChanged(boolean visible)
  {
    super.onVisibilityChanged(visible);
    // super has already drawn one frame with the old background, so a newly chosen one shows from
    // the next tick.
    if (visible)
      loadBackground();
  }
}
