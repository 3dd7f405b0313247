package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;

import java.util.ArrayList;

/**
 * Sprite that stays where it is placed and keeps turning; it holds several frames for a caller to
 * cycle through.
 */
public class AnimatedSprite extends Particle {

	public ArrayList<Bitmap> frames;
	public int frameIndex = 0;
	public long lastFrameTime = 0;

	/**
	 * Factory method to create AnimatedSprite
	 * 
	 * @return new sprite, or null if there are no bitmaps
	 */
	public static AnimatedSprite createAt(float width, float height, float x,
			float y, ArrayList<Bitmap> bitmaps, boolean visible) {

		// Frames must be non-empty: the size and the first bitmap come from frame 0.
		if (bitmaps == null || bitmaps.size() == 0) {
			return null;
		}

		AnimatedSprite sprite = new AnimatedSprite();
		sprite.frames = bitmaps;
		sprite.positionX = x;
		sprite.positionY = y;
		sprite.originX = width;
		sprite.originY = height;
		sprite.velocityX = 0;
		sprite.velocityY = 0;
		sprite.spin = (float) Math.random() * 180 - 90;
		sprite.spinStep = 0.5f;

		// Scale lies in [1.2, 1.7); any non-zero touch thunder type adds 1.5, giving [2.7, 3.2).
		float scale = 1.2f + (float) Math.random() * 0.5f;
		if (PrefsManager.getInstance().getThunderTypeTouch() != 0) {
			scale += 1.5f;
		}

		sprite.scale = scale;
		Bitmap bitmap = bitmaps.get(0);
		sprite.width = scale * bitmap.getWidth();
		sprite.height = scale * bitmap.getHeight();
		sprite.bitmap = bitmap;
		sprite.visible = visible;
		return sprite;
	}

	/**
	 * Factory method to create AnimatedSprite at a random position
	 * 
	 * @return new sprite, or null if there are no bitmaps
	 */
	public static AnimatedSprite createRandom(float width, float height,
			ArrayList<Bitmap> bitmaps) {

		if (bitmaps == null || bitmaps.size() == 0) {
			return null;
		}

		Bitmap head = bitmaps.get(0);
		float x = (float) Math.random() * (width - head.getWidth());
		float y = (float) Math.random() * (height - head.getHeight());
		return createAt(width, height, x, y, bitmaps, false);
	}

	@Override
	public void update(int canvasWidth, int canvasHeight, Matrix matrix) {
		// spinStep is the rotation step in degrees per update; setting it to 0 stops the
		// turning.
		spin += spinStep;

		// Order matters: each post call applies after the earlier ones, so the bitmap is scaled,
		// shifted by half its scaled size, rotated, then placed at positionX/positionY.
		matrix.setScale(scale, scale);
		matrix.postTranslate(-width / 2f, -height / 2f);
		matrix.postRotate(spin);
		matrix.postTranslate(width / 2f + positionX, height / 2f + positionY);
	}
}
