/*
 * Draws an animated storm: a screen-sized background, periodic automatic lightning flashes, a
 * lightning sprite that follows the finger, and falling raindrops. The constructor loads the
 * bitmaps and effect flags from PrefsManager. reloadSettings reloads the flags and posts the first
 * message 0, after which WallpaperHandler invalidates the view every 25 ms until stopAnimation or
 * release removes the message. Direct or forwarded touches move the sprite and set touched.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.common.util.BitmapLoader;
import com.belsaren.thunderstormlivewallpaperlock.EffectsHelper;
import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;
import com.belsaren.thunderstormlivewallpaperlock.R;
import com.belsaren.thunderstormlivewallpaperlock.livewallpaper.AnimatedSprite;
import com.belsaren.thunderstormlivewallpaperlock.livewallpaper.DriftingSprite;
import com.belsaren.thunderstormlivewallpaperlock.livewallpaper.Particle;

import java.util.ArrayList;
import java.util.Random;

public class WallpaperImageView extends View {

	Bitmap backgroundBitmap;
	Bitmap raindropBitmap01;
	Bitmap raindropBitmap02;
	Bitmap lightningBitmap;
	AnimatedSprite lightning;
	/**
	 * Counts drawn frames to time the automatic flash. Starting at 65 makes the first flash begin
	 * on the eleventh draw.
	 */
	private int frameCounter = 65;

	private boolean raindropsEnabled = true;
	private boolean lightningAutoEnabled = true;
	private boolean lightningTouchEnabled = true;
	private boolean lightningRotationEnabled = true;

	Paint paint = new Paint();

	private Random random = new Random();

	int screenWidth;
	int screenHeight;

	ArrayList<Particle> raindrops = new ArrayList<>();
	Handler frameHandler = new WallpaperHandler(this);
	boolean touched = false;

	/**
	 * A single scratch transform is shared by the sprite and every raindrop, so each draw must
	 * directly follow its own update.
	 */
	Matrix matrix = new Matrix();
	/**
	 * 0 selects the single-frame touch lightning. Any other value picks a three-image set and
	 * turns on frame cycling in onDraw.
	 */
	int lightningStyle = 0;

	private final static int thunderImageCount = EffectsHelper.iconThunderImages.length;

	public WallpaperImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		loadBackground();

		raindropBitmap01 = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_raindrop01);
		raindropBitmap02 = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_raindrop02);
		lightningStyle = PrefsManager.getInstance().getThunderTypeTouch();
		ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
		if (lightningStyle == 0) {
			Bitmap frame = BitmapFactory.decodeResource(getResources(), R.drawable.touch_thunder_type01);
			frames.add(frame);
		} else {
			// (n - 1) * 3 indexes the first image of the set, so style 2 uses entries 3, 4 and 5
			// of touchThunderImages. Each frame is decoded separately and skipped if it fails, so
			// the list holds zero to three bitmaps; onDraw checks for an empty list.
			int n = PrefsManager.getInstance().getThunderTypeTouch();
			try {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						EffectsHelper.touchThunderImages[(n - 1) * 3]);
				if (frame != null) {
					frames.add(frame);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}

			try {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						EffectsHelper.touchThunderImages[(n - 1) * 3 + 1]);
				if (frame != null) {
					frames.add(frame);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}

			try {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						EffectsHelper.touchThunderImages[(n - 1) * 3 + 2]);
				if (frame != null) {
					frames.add(frame);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
		}
		lightning = AnimatedSprite.createRandom(screenWidth, screenHeight, frames);

		Random dropRandom = new Random();
		// There are forty attempts. nextInt(10) > 5 holds for 6 to 9, so about four drops in ten
		// use raindropBitmap01 and the rest use raindropBitmap02; null sprites are left out.
		for (int i = 0; i < 40; i++) {
			DriftingSprite s = null;
			if (dropRandom.nextInt(10) > 5) {
				s = DriftingSprite.createRandom(screenWidth, screenHeight,
						raindropBitmap01);
			} else {
				s = DriftingSprite.createRandom(screenWidth, screenHeight,
						raindropBitmap02);
			}
			if (s != null) {
				raindrops.add(s);
			}
		}

		lightningAutoEnabled = PrefsManager.getInstance().isLightningAuto();
		lightningTouchEnabled = PrefsManager.getInstance().isLightningTouch();
		lightningRotationEnabled = PrefsManager.getInstance()
				.isLightningRotation();
		raindropsEnabled = PrefsManager.getInstance().isRaindrops();

		// With rotation on, spinStep is left as the sprite was created. reloadSettings sets 0.5
		// instead, and setLightningRotationState sets 10.
		if (!lightningRotationEnabled) {
			lightning.spinStep = 0.0f;
		}
	}

	private void handleTouch(MotionEvent ev, float offset) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Cancelling a clear still pending from the last release keeps the sprite visible on a
			// quick re-touch.
			frameHandler.removeMessages(1);
			touched = true;
			// falls through to position the lightning at the touch point
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Centres the sprite on the finger: a 200×100 sprite touched at (300, 400) is placed
			// at (200, 350).
			lightning.positionX = x - lightning.width / 2.0f;
			lightning.positionY = y - lightning.height / 2.0f + offset;
			break;
		default:
			// Up, cancel and any other action keep the sprite shown for 500 ms before message 1
			// clears touched.
			frameHandler.sendEmptyMessageDelayed(1, 500);
			break;
		}
	}

	private void dispatchTouch(MotionEvent ev) {
		handleTouch(ev, 0);
	}

	/**
	 * Mode 0 uses the bundled image at the saved index. Mode 1 decodes the saved file and falls
	 * back to that image if the decode gives null. A null path, another mode, or a caught
	 * exception or OutOfMemoryError leaves the background null, and onDraw then skips it.
	 */
	private void loadBackground() {
		try {
			int index = PrefsManager.getInstance().getWallpaperIndex();
			int mode = PrefsManager.getInstance().getWallpaperMode();
			if (mode == 0) {
				backgroundBitmap = BitmapLoader.decodeResource(this.getResources(),
						EffectsHelper.backgroundImages[index],
						screenWidth, screenHeight);
			} else if (mode == 1) {
				String wallpaper = PrefsManager.getInstance().getWallpaperPath();
				if (wallpaper != null) {
					backgroundBitmap = BitmapLoader.decodeFile(wallpaper, screenWidth, screenHeight);
					if (backgroundBitmap == null) {
						backgroundBitmap = BitmapLoader.decodeResource(this.getResources(),
								EffectsHelper.backgroundImages[index],
								screenWidth, screenHeight);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	public void reloadSettings() {
		// Posting message 0 starts the redraw loop that WallpaperHandler keeps going.
		frameHandler.sendEmptyMessage(0);
		lightningAutoEnabled = PrefsManager.getInstance().isLightningAuto();
		lightningTouchEnabled = PrefsManager.getInstance().isLightningTouch();
		lightningRotationEnabled = PrefsManager.getInstance()
				.isLightningRotation();
		raindropsEnabled = PrefsManager.getInstance().isRaindrops();
		if (!lightningRotationEnabled) {
			lightning.spinStep = 0.0f;
		} else {
			lightning.spinStep = 0.5f;
		}
	}

	public void onTouchInput(MotionEvent e) {
		dispatchTouch(e);
	}

	public void stopAnimation() {
		frameHandler.removeMessages(0);
	}

	/**
	 * Stops the loop, then recycles and nulls the background, the flash bitmap and the sprite's
	 * bitmap field.
	 */
	public void release() {
		frameHandler.removeMessages(0);
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if (lightningBitmap != null) {
			lightningBitmap.recycle();
			lightningBitmap = null;
		}
		if (lightning != null && lightning.bitmap != null) {
			lightning.bitmap.recycle();
			lightning.bitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if (backgroundBitmap != null) {
			RectF dst = new RectF(0, 0, screenWidth, screenHeight);
			canvas.drawBitmap(backgroundBitmap, null, dst, null);
		}
		// The count goes up before the test. frameCounter % 90 > 75 holds for 76 to 89, so each
		// 90-frame cycle flashes for 14 frames, about 350 ms at 25 ms per frame.
		frameCounter++;
		if (lightningAutoEnabled) {
			// flash during the last frames of every 90-frame cycle
			if (frameCounter % 90 > 75) {
				// One random image is decoded when a flash starts and reused for the rest of that
				// flash. It is recycled afterwards, so each flash may pick a different image.
				if (lightningBitmap == null) {
					int pos = random.nextInt(thunderImageCount);
					int resId = EffectsHelper.iconThunderImages[pos];
					lightningBitmap = BitmapFactory.decodeResource(
							getResources(), resId);
				}
				if (lightningBitmap != null) {
					canvas.drawBitmap(lightningBitmap, -30.0f, 0.0f, null);
				}
			} else {
				if (lightningBitmap != null) {
					lightningBitmap.recycle();
					lightningBitmap = null;
				}
			}
		}

		// The sprite is drawn only while touched and while it has frames. update writes its
		// transform into matrix just before the draw.
		if (lightningTouchEnabled && touched && lightning != null
				&& lightning.frames != null && lightning.frames.size() > 0) {
			lightning.update(screenWidth, screenHeight, matrix);
			canvas.drawBitmap(lightning.frames.get(lightning.frameIndex),
					matrix, paint);
			// Multi-frame styles advance one frame every 300 ms and wrap to 0 after the last
			// frame. Style 0 stays on frame 0.
			if (lightningStyle != 0
					&& System.currentTimeMillis() - lightning.lastFrameTime > 300) {
				lightning.lastFrameTime = System.currentTimeMillis();
				lightning.frameIndex++;
				if (lightning.frameIndex >= lightning.frames.size()) {
					lightning.frameIndex = 0;
				}
			}
		}

		if (raindropsEnabled) {
			for (int i = 0; i < raindrops.size(); i++) {
				Particle raindrop = raindrops.get(i);
				raindrop.update(screenWidth, screenHeight, matrix);
				if (raindrop.isExpired()) {
					// Stepping i back keeps the drop that shifted into slot i from being skipped.
					raindrops.remove(i);
					i--;
				} else {
					canvas.drawBitmap(raindrop.bitmap, matrix, paint);
				}
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps the move and up events of the gesture coming to this view.
		dispatchTouch(ev);
		return true;
	}

	public void setLightningAutoState(boolean state) {
		this.lightningAutoEnabled = state;
	}

	public void setLightningRotationState(boolean state) {
		this.lightningRotationEnabled = state;
		if (state) {
			lightning.spinStep = 10.0f;
		} else {
			lightning.spinStep = 0.0f;
		}
	}

	public void setLightningTouchState(boolean state) {
		this.lightningTouchEnabled = state;
	}

	public void setRaindropsState(boolean state) {
		raindropsEnabled = state;
	}

	/**
	 * Replaces the background with the bundled image at index, decoded for the screen size; it
	 * appears on the next redraw.
	 */
	public void setWallpaper(int index) {
		backgroundBitmap = BitmapLoader.decodeResource(this.getResources(),
				EffectsHelper.backgroundImages[index],
				screenWidth, screenHeight);
	}
}
